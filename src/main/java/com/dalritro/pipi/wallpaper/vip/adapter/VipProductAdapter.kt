/*
 * Binds one VIP product row: name, button text, price and colors, styled by whether the row's
 * position equals selectedIndex. Average-style items show the per-day amount between their prefix
 * and suffix. Other items show the full amount with a decrypted prefix and no suffix. The selected
 * row shows the tag when showDoc is non-empty, and it uses the selected colors and background.
 * Other rows hide the tag and use the plain ones.
 */
package com.dalritro.pipi.wallpaper.vip.adapter

import unnamed.ColorResolver

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemVipListBinding
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.StringCrypto

/**
 * VIP 商品列表单行 Adapter
 */
class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        val binding = ItemVipListBinding.bind(holder.itemView)
        // Styling depends on this position, so a change of selectedIndex reaches the screen only
        // when rows are bound again.
        val position = holder.layoutPosition
        // 商品名称
        binding.titleView.text = item.showGoodsName.toString()
        // 按钮文案
        binding.buttonView.text = item.buttonDoc

        if (item.isAvgStyle()) {
            binding.prefixView.text=item.accountPrefix
            binding.amountView.text = item.showDayAmount
            binding.suffixView.text=item.accountSuffix
        } else {
            // 价格
            binding.amountView.text = item.showAmount.toString()
            // Prefix and suffix are set in both branches because row views are reused, and a view
            // bound to an average-style item would otherwise keep its old text.
            binding.prefixView.text=StringCrypto.decrypt("")
            binding.suffixView.text=""
        }

        if (selectedIndex == position) {
            // 选中状态
            var showDoc = item.showDoc
            // An empty showDoc hides the tag. Unselected rows also set GONE so a reused view does
            // not keep a tag.
            if(!TextUtils.isEmpty(showDoc)){
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvTag).text=showDoc
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility=View.GONE
            }
            // Each text color is resolved by ColorResolver.parseColor from a decrypted string and
            // a selected-state color resource.
            binding.titleView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_sel_title))
            binding.prefixView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_sel_prefix))
            binding.suffixView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_sel_suffix))
            binding.amountView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_sel_amount))
            binding.buttonView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_sel_button))
            // The background is set in both branches so a reused view never keeps the other
            // state's drawable.
            binding.rootView.setBackgroundResource(R.drawable.bg_vip_product_item_sel)
        } else {
            // 未选中状态
            holder.itemView.findViewById<TextView>(R.id.tvTag).visibility=View.GONE
            binding.titleView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_title))
            binding.prefixView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_prefix))
            binding.suffixView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_suffix))
            binding.amountView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_amount))
            binding.buttonView.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_vip_button))
            binding.rootView.setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
        }

    }
}
