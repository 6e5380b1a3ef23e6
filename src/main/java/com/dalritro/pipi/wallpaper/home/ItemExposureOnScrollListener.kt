/*
 * Reports each RecyclerView item as exposed once it is fully visible on screen. Each onScrolled
 * call, or a postRefresh call, runs refreshItemExposure. It walks the layout manager's visible
 * positions, keeps those below getItemCount that are fully on screen, and asks the subclass
 * through getExposureItem whether to report each one and which item it holds. Reported items are
 * kept in a hash set, so an equal item is not reported again until resetExposure clears the set.
 * Only a LinearLayoutManager is handled.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @Desc: 滚动时item曝光监听器，主要功能是判断item是否滑动到屏幕上
 * 并根据返回的数据做曝光回调
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {
    // 记录曝光过的item
    private val exposedItems = hashSetOf<T>()

    /**
     *  判断item是否滑动到屏幕上
     * @param position Int
     * @param recyclerView RecyclerView
     * @param layoutManager LinearLayoutManager
     * @return Boolean
     */
    private fun isItemVisible(position: Int,recyclerView: RecyclerView,layoutManager: LinearLayoutManager): Boolean {
        // 1.根据position 找到对应的view
        val view = layoutManager.findViewByPosition(position) ?: return false
        // 2. 判断view是否完全可见
        val rect = Rect()
        // Fully visible means the on-screen part is at least as tall as the view: a 300px tall
        // item with only 200px showing returns false. Only height is compared, so horizontal
        // clipping is not checked.
        return if(view.getGlobalVisibleRect(rect) && (rect.bottom - rect.top  >= view.height)) {
            true
        } else false
    }

    abstract fun getItemCount(): Int

    abstract fun getExposureItem(position: Int): Pair<Boolean, T?>

    abstract fun onItemExposed(position: Int, item: T)

    open fun onItemUnexposed(position: Int) {}

    private fun refreshItemExposure(recyclerView: RecyclerView) {
        // With any other layout manager, or none, the whole refresh does nothing.
        val layoutManager =
            recyclerView.layoutManager as? LinearLayoutManager ?: return

        // 得到recyclerView当前屏幕可见的起始位置和结束位置
        val visibleRange = layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()
        // 预处理 --》 过滤出符合条件的 Item 位置 -》 收集到一个集合
        visibleRange.asSequence()
            // 过滤掉 position 不 < itemCount 的（即去除那些非法索引）
            .filter { it < getItemCount() }
            // 判断每个 item 是否可见
            .filter { checkItemVisible(this, it, recyclerView, layoutManager) }
            // 遍历所有掉可见item。
            .forEach { position ->
                val (needExposure, item) = getExposureItem(position)
                // This runs for every fully visible position before the exposure checks, including
                // positions whose item is then skipped or was already reported.
                onItemUnexposed(position)
                if (!needExposure || item == null) return@forEach
                // Items are deduplicated by the item's equals and hashCode, not by position, so
                // the same item showing up at a new position is not reported twice.
                if (!exposedItems.contains(item)) {
                    onItemExposed(position, item)
                    exposedItems += item
                }
            }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshItemExposure(recyclerView)
    }

    /**
     * 用于手动重置曝光项。
     */
    fun resetExposure() {
        exposedItems.clear()
    }

    /**
     * 延迟 16ms 后重新检查一次曝光状态
     */
    fun postRefresh(recyclerView: RecyclerView) {
        // The check is posted to the view's message queue to run about one frame later instead of
        // running immediately.
        recyclerView.postDelayed({ refreshItemExposure(recyclerView=recyclerView) }, 16)
    }

    companion object {
        @JvmStatic
        fun checkItemVisible(
            listener: ItemExposureOnScrollListener<*>,
            position: Int,
            recyclerView: RecyclerView,
            layoutManager: LinearLayoutManager
        ): Boolean {
            return listener.isItemVisible(position, recyclerView, layoutManager)
        }
    }
}
