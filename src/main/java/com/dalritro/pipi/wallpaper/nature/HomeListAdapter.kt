/*
 * Binds each nature item to a grid cell by loading its image resource with Glide and showing its
 * title.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.bumptech.glide.Glide
import unnamed.NatureItem

class HomeListAdapter :
    BaseQuickAdapter<NatureItem, BaseViewHolder>(R.layout.item_nature_home_list_1) {

    override fun convert(holder: BaseViewHolder, item: NatureItem) {
        // If the layout lacks either view, the cell is left unbound instead of failing.
        val ivCover = holder.getViewOrNull<ImageView>(com.dralalix.show.R.id.ivCover) ?: return
        val tvTitle = holder.getViewOrNull<TextView>(com.dralalix.show.R.id.tvTitle) ?: return
        val loader = Glide.with(context)
        loader.load(item.imageRes).into(ivCover)
        tvTitle.text = item.title
    }
}
