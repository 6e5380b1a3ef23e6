/*
 * Binds a two-type age list: type 0 rows use their own layout with no data binding, and type 1
 * rows show the item's icon and description. Every row then gets a selected or normal look
 * depending on whether its layout position equals selectedPosition. Setting selectedPosition
 * redraws nothing by itself; rows show the change only when convert runs again.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ColorResolver
import unnamed.StringCrypto

class AgeListAdapter : BaseMultiItemQuickAdapter<AgeChangeBean, BaseViewHolder>(null){

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    var selectedPosition = 0

    init {
        addItemType(0, R.layout.item_age_list_adapter_0)
        addItemType(1, R.layout.item_age_list_adapter)
    }

    override fun convert(holder: BaseViewHolder, item: AgeChangeBean) {
        // The layout position is compared with selectedPosition, so callers must count positions
        // the same way.
        val adapterPosition =  holder.layoutPosition
        when(item.itemType){
            1 -> {
                holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.icon)
                holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.des
            }
        }
        // This runs for every item type, so both layouts need tvInfo and imgSelect. Both branches
        // set the background and visibility because holders are recycled; without the else branch,
        // a reused view would keep a stale highlight.
        if (adapterPosition == selectedPosition){
            holder.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.func_item_selected_bg))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tvInfo).setBackgroundColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.func_item_normal_bg))
            holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }
    }
}
