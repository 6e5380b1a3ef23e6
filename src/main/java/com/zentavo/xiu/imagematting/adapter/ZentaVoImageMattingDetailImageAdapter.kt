/*
 * Shows image-matting materials in a load-more list, with each cover image and a mask over at most
 * one selected row. setSelectedPosition stores the selected index and rebinds only the affected
 * rows, and convert reads that index to show or hide each row's mask.
 */
package com.zentavo.xiu.imagematting.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zentavo.xiu.R
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingMaterial
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.DpConverter
import unnamed.ImageLoader

class ZentaVoImageMattingDetailImageAdapter :
    BaseQuickAdapter<ZentaVoImageMattingMaterial, BaseViewHolder>(
        R.layout.zentavo_item_image_matting_detail_image, mutableListOf()
    ), LoadMoreModule {

    /**
     * -1 means nothing is selected, and no row position ever matches it in convert.
     */
    private var selectedPosition: Int = -1

    /**
     * Moves the selection mask to [position]; an out-of-range position clears the current selection.
     */
    fun setSelectedPosition(position: Int) {
        if (position in 0..(itemCount - 1)) {
            val old = selectedPosition
            selectedPosition = position
            // Selecting the row that is already selected skips both rebinds.
            if (old != position) {
                notifyItemChanged(old)
                notifyItemChanged(selectedPosition)
            }
        } else {
            // Only a previously valid selection has a mask to clear; e.g. passing -1 while row 3
            // is selected stores -1 and rebinds row 3 alone.
            if (selectedPosition in 0 until itemCount) {
                val old = selectedPosition
                selectedPosition = position
                notifyItemChanged(old)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ZentaVoImageMattingMaterial) {
        val layoutPosition = holder.layoutPosition
        // Only the first row keeps the leading space; every other row hides it.
        holder.setGone(R.id.space_first, layoutPosition != 0)
        holder.setVisible(R.id.iv_selected_mask, selectedPosition == layoutPosition)
        ImageLoader.loadImage(
            holder.getView<ImageView>(R.id.iv_image),
            item.coverUrl,
            DpConverter.intDpToPx(8, holder.itemView.context)
        )
    }
}
