// Stand-in for drake BRV (com.drake.brv, not served by the registry): spacing between the items of a list or grid.
package com.drake.brv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

/**
 * This stub only reserves gaps and draws nothing in them; the real decoration can fill its
 * dividers with a color or a drawable.
 */
class DefaultDecoration : RecyclerView.ItemDecoration() {
    var orientation: DividerOrientation = DividerOrientation.HORIZONTAL

    /** Also a gap before the first and after the last item (or row/column). */
    var includeVisible: Boolean = false

    private var size = 1

    /** Gap of [width] px, or dp when [dp] is true. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) (width * android.content.res.Resources.getSystem().displayMetrics.density).toInt() else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        when (val lm = parent.layoutManager) {
            is GridLayoutManager -> grid(outRect, position, count, lm)
            is LinearLayoutManager -> {
                val first = position == 0
                val last = position == count - 1
                val before = if (first) (if (includeVisible) size else 0) else size
                val after = if (last && includeVisible) size else 0
                if (lm.orientation == RecyclerView.VERTICAL) outRect.set(0, before, 0, after)
                else outRect.set(before, 0, after, 0)
            }
        }
    }

    private fun grid(outRect: Rect, position: Int, count: Int, lm: GridLayoutManager) {
        val span = lm.spanCount
        val column = lm.spanSizeLookup.getSpanIndex(position, span)
        val row = lm.spanSizeLookup.getSpanGroupIndex(position, span)
        val lastRow = lm.spanSizeLookup.getSpanGroupIndex(count - 1, span)
        val vertical = lm.orientation == RecyclerView.VERTICAL
        // gaps across the scroll direction are shared out so each cell keeps the same width
        val across = orientation == DividerOrientation.GRID || orientation == (if (vertical) DividerOrientation.VERTICAL else DividerOrientation.HORIZONTAL)
        val along = orientation == DividerOrientation.GRID || orientation == (if (vertical) DividerOrientation.HORIZONTAL else DividerOrientation.VERTICAL)
        var start = 0
        var end = 0
        if (across) {
            if (includeVisible) {
                start = size - column * size / span
                end = (column + 1) * size / span
            } else {
                start = column * size / span
                end = size - (column + 1) * size / span
            }
        }
        var top = 0
        var bottom = 0
        if (along) {
            top = if (row == 0) (if (includeVisible) size else 0) else size
            bottom = if (row == lastRow && includeVisible) size else 0
        }
        if (vertical) outRect.set(start, top, end, bottom) else outRect.set(top, start, bottom, end)
    }
}
