/*
 * Binds the style list: type 0 rows use the default layout, type 1 rows use the style layout and
 * show the bean's icon. The checkmark is visible only on the row whose layout position equals
 * selectedPosition, and hidden on every other row.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class CartoonListAdapter :
    BaseMultiItemQuickAdapter<CartoonChangeBean, BaseViewHolder>(null) {
    init {
        // 0: default item, 1: cartoon style item
        addItemType(0, R.layout.item_cartoon_list_adapter_0)
        addItemType(1, R.layout.item_cartoon_list_adapter)
    }

    /**
     * Read only while binding, so rows must be rebound after it changes for the checkmark to move.
     */
    var selectedPosition = 0
    override fun convert(
        helper: BaseViewHolder,
        item: CartoonChangeBean
    ) {
        val position = helper.layoutPosition
        if (item.itemType == 1) {
            helper.itemView.findViewById<ImageView>(R.id.imgPhoto)
                .setImageResource(item.icon)
        }
        if (position == selectedPosition) {
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
        }

    }
}
