package com.dalritro.pipi.wallpaper.vip.adapter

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
            binding.prefixView.text=StringCrypto.decrypt("")
            binding.suffixView.text=""
        }

        if (selectedIndex == position) {
            // 选中状态
            var showDoc = item.showDoc
            if(!TextUtils.isEmpty(showDoc)){
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility=View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvTag).text=showDoc
            }else{
                holder.itemView.findViewById<TextView>(R.id.tvTag).visibility=View.GONE
            }
            binding.titleView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.prefixView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.suffixView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.amountView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.buttonView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.rootView.setBackgroundResource(R.drawable.bg_vip_product_item_sel)
        } else {
            // 未选中状态
            holder.itemView.findViewById<TextView>(R.id.tvTag).visibility=View.GONE
            binding.titleView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.prefixView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.suffixView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.amountView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.buttonView.setTextColor(Color.parseColor(StringCrypto.decrypt("")))
            binding.rootView.setBackgroundResource(R.drawable.bg_vip_product_item_un_sel)
        }

    }
}
