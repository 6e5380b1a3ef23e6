/*
 * Gives a horizontal RecyclerView a leading margin on its first item and a trailing margin on its
 * last, sized so that the item can sit centred in the parent. getItemOffsets does not fill
 * outRect. It posts work to the item view instead, and applyOffsetsDeferred later writes the
 * margins into the item's layout params. The spacing is taken from the first view that yields a
 * positive value and is cached for later items.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringCrypto

class HorizontalDecoration() : RecyclerView.ItemDecoration() {
    /**
     * Zero or negative means no usable value yet, so getSpacing recomputes it.
     */
    private var cachedSpacing = 0 // 缓存计算结果

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        Tag.log(StringCrypto.decrypt("") + position + StringCrypto.decrypt("") + parent.childCount)
        val params = view.layoutParams as RecyclerView.LayoutParams
        val itemCount = parent.adapter!!.itemCount
        // Posting defers the work until after layout, when the item and the parent have real
        // widths.
        view.post {
        applyOffsetsDeferred(parent, view, position, params, itemCount, outRect, state)
        }
         }

    private fun applyOffsetsDeferred(
        parent: RecyclerView,
        view: View,
        position: Int,
        params: RecyclerView.LayoutParams,
        itemCount: Int,
        outRect: Rect,
        state: RecyclerView.State
    ){
                val spacing = getSpacing(parent, view)
                cachedSpacing = spacing
        // If the list has only one item, position 0 matches the first branch, so that item gets
        // only the leading margin.
        when (position) {
            0 -> { params.setMargins(spacing, 0, 0, 0) }                 //第一个项有开头边界
            itemCount - 1 -> { params.setMargins(0, 0, spacing, 0) }     //最后一个项有结尾边界
            else -> { params.setMargins(0, 0, 0, 0)                   //两边都没有边界
            }
        }
        view.layoutParams = params
                super.getItemOffsets(outRect, view, parent, state)

    }
    private fun getSpacing(parent: RecyclerView, view: View):Int {
        if (cachedSpacing <=0){
        cachedSpacing = computeCenterOffset(parent,view)
         }
        return cachedSpacing
                   }
    fun computeCenterOffset(parent: RecyclerView, view: View):Int {
        val containerWidth = if (parent.width != 0) parent.width else parent.measuredWidth
        val measuredWidth = view.measuredWidth
        val layoutWidth = view.width
        // For example, a parent 1080 wide and an item 300 wide give 390, the margin that centres
        // the item. Before the parent is laid out, its measured width is used instead.
        return containerWidth / 2 - layoutWidth / 2
                   }
    }
