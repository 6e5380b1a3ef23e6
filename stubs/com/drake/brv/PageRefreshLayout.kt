// Stand-in for drake BRV (com.drake.brv, not served by the registry): a SmartRefreshLayout that loads a list page by
// page: onRefresh's block runs for a refresh (index back to the first page) and for each next page; addData shows
// the page in the RecyclerView inside and ends the refresh or load.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SmartRefreshLayout(context, attrs) {

    /** Number of the first page. */
    var startIndex: Int = 1

    /** Number of the page being loaded. */
    var index: Int = startIndex

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var loadingMore = false

    init {
        setOnRefreshListener {
            index = startIndex
            loadingMore = false
            resetNoMoreData()
            onRefresh?.invoke(this)
        }
        setOnLoadMoreListener {
            loadingMore = true
            onRefresh?.invoke(this)
        }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    /** Starts loading the first page without the pull animation. */
    fun showLoading() {
        // Nothing is shown while the first page loads here; the real layout shows its loading
        // state page first.
        index = startIndex
        loadingMore = false
        resetNoMoreData()
        onRefresh?.invoke(this)
    }

    /**
     * Shows a loaded page: the first page replaces the list, a later one is added to it; [hasMore] tells whether a
     * next page may follow.
     */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        isEmpty: () -> Boolean = { data.isNullOrEmpty() },
        hasMore: BindingAdapter.(List<Any?>?) -> Boolean = { true },
    ) {
        // An empty first page shows no empty state in this stub, unlike the real layout, which
        // switches to its empty page.
        val a = adapter ?: findRecyclerView(this)?.adapter as? BindingAdapter
            ?: throw IllegalStateException("PageRefreshLayout holds no RecyclerView with a BindingAdapter")
        if (index == startIndex) a.models = data else a.addModels(data)
        val more = !isEmpty() && a.hasMore(data)
        index++
        finish(true, more)
    }

    /** Ends the refresh or load of a page; a failed next page may be tried again. */
    fun finish(success: Boolean = true, hasMore: Boolean = true) {
        if (loadingMore) {
            if (success && !hasMore) finishLoadMoreWithNoMoreData() else finishLoadMore(success)
        } else {
            finishRefresh(success)
            setNoMoreData(success && !hasMore)
        }
        loadingMore = false
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecyclerView(view.getChildAt(i))?.let { return it }
        return null
    }
}
