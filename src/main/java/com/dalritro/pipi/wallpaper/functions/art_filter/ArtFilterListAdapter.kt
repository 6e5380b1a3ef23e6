/*
 * Binds filter items to rows of the horizontal list and marks one row as chosen. Type 0 rows use
 * their own layout and get no icon or text, while types 1 to 4 share one layout filled with the
 * item's icon and info. selectedPosition is set from outside and only shows on the next bind, so
 * callers must refresh the rows after changing it.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.FilterItem

class ArtFilterListAdapter : BaseMultiItemQuickAdapter<FilterItem, BaseViewHolder>() {

    /**
     * Starts at 0, so the first row is marked before anything is picked.
     */
    var selectedPosition: Int = 0

    init {
        addItemType(0, R.layout.item_art_filter_0)
        addItemType(1, R.layout.item_art_filter_1)
        addItemType(2, R.layout.item_art_filter_1)
        addItemType(3, R.layout.item_art_filter_1)
        addItemType(4, R.layout.item_art_filter_1)
    }

    override fun convert(holder: BaseViewHolder, item: FilterItem) {
        val adapterPosition = holder.layoutPosition
        // 显示图标
        if (item.itemType != 0) {
            holder.itemView.findViewById<ImageView>(R.id.imgPhoto).setImageResource(item.imageResId)
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.info
        }

        // Both marker views change together, and every bound row is set one way or the other, so
        // recycled rows do not keep an old mark.
        if (adapterPosition == selectedPosition) {
            holder.itemView.findViewById<View>(R.id.imgSelect).setVisibility(View.VISIBLE)
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).setVisibility(View.VISIBLE)
        } else {
            holder.itemView.findViewById<View>(R.id.imgSelect).setVisibility(View.GONE)
            holder.itemView.findViewById<ImageView>(R.id.imgSelect2).setVisibility(View.GONE)
        }
    }

}
