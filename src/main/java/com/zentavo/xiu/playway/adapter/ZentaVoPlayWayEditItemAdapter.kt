/*
 * Renders one row per ZentaVoPlayWayItemType and tracks which row is highlighted. BaseQuickAdapter
 * calls convert for each visible row. convert reads the shared selectedPosition to choose the
 * highlighted or plain background, and it treats the row at position 0 differently from every
 * other row. setSelectedPosition changes that state and asks for the old and new rows to be
 * rebound, so the highlight only moves on screen once convert runs again.
 */
package com.zentavo.xiu.playway.adapter

import android.graphics.Color
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.zentavo.xiu.R
import com.zentavo.xiu.databinding.ZentavoItemPlayWayEditBinding
import com.zentavo.xiu.playway.bean.ZentaVoPlayWayItemType
import unnamed.DpConverter
import unnamed.SelectedBackgroundDrawable

class ZentaVoPlayWayEditItemAdapter :
    BaseQuickAdapter<ZentaVoPlayWayItemType, BaseViewHolder>(R.layout.zentavo_item_play_way_edit) {

    /**
     * Maps an entry to its placeholder picture; ORIGIN is the only entry not listed, so it falls
     * through to 0.
     */
    private fun getPlaceholderResId(type: ZentaVoPlayWayItemType): Int {
        return when (type) {
            ZentaVoPlayWayItemType.CHILD -> R.mipmap.zentavo_img_play_way_edit_child_placeholder
            ZentaVoPlayWayItemType.YOUTH -> R.mipmap.zentavo_img_play_way_edit_youth_placeholder
            ZentaVoPlayWayItemType.MIDDLE_AGED -> R.mipmap.zentavo_img_play_way_edit_middle_aged_placeholder
            ZentaVoPlayWayItemType.MIDDLE_AGED_AND_ELDERLY -> R.mipmap.zentavo_img_play_way_edit_middle_aged_and_elderly_placeholder
            ZentaVoPlayWayItemType.ELDER -> R.mipmap.zentavo_img_play_way_edit_elder_placeholder
            ZentaVoPlayWayItemType.PHOTO_RESTORATION -> R.mipmap.zentavo_img_play_way_edit_photo_restoration_placeholder
            ZentaVoPlayWayItemType.JPCARTOON_HEAD -> R.mipmap.zentavo_img_play_way_edit_jpcartoon_head_placeholder
            ZentaVoPlayWayItemType.JPCARTOON -> R.mipmap.zentavo_img_play_way_edit_jpcartoon_placeholder
            ZentaVoPlayWayItemType.HKCARTOON -> R.mipmap.zentavo_img_play_way_edit_hkcartoon_placeholder
            ZentaVoPlayWayItemType.CLASSIC_CARTOON -> R.mipmap.zentavo_img_play_way_edit_classic_placeholder
            ZentaVoPlayWayItemType.TCCARTOON -> R.mipmap.zentavo_img_play_way_edit_tccartoon_placeholder
            ZentaVoPlayWayItemType.MASCULINE -> R.mipmap.zentavo_img_play_way_edit_masculine_placeholder
            ZentaVoPlayWayItemType.FEMININE -> R.mipmap.zentavo_img_play_way_edit_feminine_placeholder
            else -> 0
        }
    }
    
    public override fun convert(holder: BaseViewHolder, item: ZentaVoPlayWayItemType) {
        // The binding wraps a recycled item view, so each field set below is set in both branches;
        // otherwise values from a previously bound row would carry over.
        val binding = ZentavoItemPlayWayEditBinding.bind(holder.itemView)
        
        // Set background
        if (selectedPosition == holder.layoutPosition) {
            binding.itemBackground.background = SelectedBackgroundDrawable(true)
        } else {
            binding.itemBackground.background = SelectedBackgroundDrawable(false)
        }
        
        // Set name
        binding.nameText.text = item.itemName
        
        // Row 0 gets the mask, no picture and a dark fill with two corners rounded by 4 dp,
        // whatever its item is.
        if (holder.layoutPosition == 0) {
            binding.mask.isVisible = true
            binding.avatar.setImageDrawable(null)
            binding.avatar.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#282536"))
                .setCornersRadius(0F, 0F, DpConverter.intDpToPxFloat(4, holder.itemView.context), DpConverter.intDpToPxFloat(4, holder.itemView.context))
                .build()
        } else {
            binding.mask.isVisible = false
            // Set placeholder image
            binding.avatar.setImageResource(getPlaceholderResId(item))
            // Clears the fill that row 0 sets, in case this view was last used for position 0.
            binding.avatar.background = null
        }
        
    }
    
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private var selectedPosition = 0
    
    /**
     * Returns early when the position is unchanged. Otherwise both rows are refreshed: moving from
     * 0 to 3 rebinds rows 0 and 3, removing the old highlight and drawing the new one.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        if (position == oldPosition) {
            return
        }
        selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }
}
