/*
 * Shows tab names in a list and highlights one selected tab in blue bold text, with the others in
 * grey normal text. selectPosition moves the highlight and refreshes only the old row and the new
 * row. convert reads selectedPosition each time a row binds, so those refreshes redraw both rows
 * in their new state.
 */
package com.zentavo.xiu.imagematting.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentavo.xiu.R
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingTabItem

class ZentaVoImageMattingDetailTabAdapter :
    BaseQuickAdapter<ZentaVoImageMattingTabItem, BaseViewHolder>(
        R.layout.zentavo_item_image_matting_detail_classify,
        mutableListOf()
    ) {

    private var selectedPosition = 0

    fun selectPosition(position: Int) {
        // Positions outside 0..itemCount-1 are ignored, so the highlight never points past the end
        // of the list.
        if (position < 0 || position > itemCount - 1) return
        val lastPosition = selectedPosition
        selectedPosition = position
        if (lastPosition != position) {
            notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ZentaVoImageMattingTabItem) {
        val attrsTv: TextView = holder.getView(R.id.tv_classify_name)

        // The row is compared by its holder's layout position, so a rebind after notifyItemChanged
        // picks up the new selection.
        val isSelected = selectedPosition == holder.layoutPosition
        val hexColor = if (isSelected) "#4587E4" else "#919299"
        val style = if (isSelected) Typeface.BOLD else Typeface.NORMAL
        attrsTv.apply {
            text = item.name
            setTextColor(Color.parseColor(hexColor))
            setTypeface(null, style)
        }
    }
}
