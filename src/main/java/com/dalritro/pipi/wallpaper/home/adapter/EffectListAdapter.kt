/*
 * Binds a multi-type home list. Type 0 rows show a material thumbnail with a VIP badge, and types
 * 1 and 2 host ads. convert dispatches on itemType. Ad rows clear their container and then load
 * the ad on a later main-thread pass, each ad type with its own AdTag. The layout for type 0 is
 * chosen once from scene when the adapter is constructed.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdLoader2
import unnamed.AdStatistics
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ExecutableItem
import unnamed.ImageLoader

class EffectListAdapter(private val mActivity: Activity,
                        var scene: FunctionScene = FunctionScene.UNKNOWN) :
    BaseMultiItemQuickAdapter<ExecutableItem, BaseViewHolder>()  , LoadMoreModule{

    /**
     * scene is read only here, so assigning it after construction does not change the row layout.
     */
    init {
        when(scene)
        {
            FunctionScene.PORTRAIT_DRIVER   ->
                addItemType(0,R.layout.item_home_tab_list_for_portrait_driver)
            else    ->
                addItemType(0,R.layout.item_home_tab_list)
        }
        // Both ad types share one layout and differ only in the AdTag that convert passes in.
        addItemType(1,R.layout.item_home_tab_list_type_ad)
        addItemType(2,R.layout.item_home_tab_list_type_ad)
    }
    /**
     * A null thumbUrl is passed as an empty string, which leaves the placeholder images in view.
     * The badge shows only when vipStatus is exactly 1.
     */
    private fun bindMaterialItem(helper: BaseViewHolder, item: MaterialBean) {
        // 设置缩略图
        ImageLoader.loadImageWithPlaceholder(helper.getView(com.dralalix.show.R.id.ivCover),item.thumbUrl?:"" ,
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )
        // 角标 会员显示
        helper.itemView.findViewById<ImageView>(R.id.imgVipTag).visibility = if(item.vipStatus == 1)View.VISIBLE else View.GONE


    }
    /**
     * 绑定广告
     * @param helper BaseViewHolder
     * @param adTag AdTag
     */
    private fun bindAdItem(helper: BaseViewHolder, adTag: AdTag) {
        val container  = helper.itemView.findViewById<FrameLayout>(R.id.adContainer)
        // A recycled holder may still hold a previous ad view, so it is removed before a new ad is
        // added.
        container.removeAllViews()
        container.post {
            AdLoader2.Builder(adTag)
                .tag(helper.layoutPosition)
                .container(AdStatistics.createContainer(container))
                .showOnLoad()
                .build()
                .showAd(mActivity);
        }
    }

    override fun convert(helper: BaseViewHolder, item: ExecutableItem) {
        when (item.itemType) {
            // A type-0 item that is not a MaterialBean throws a ClassCastException here, and any
            // other itemType binds nothing.
            0 -> bindMaterialItem(helper, item as MaterialBean)
            1 -> bindAdItem(helper, AdTag.AD_33002)
            2 -> bindAdItem(helper, AdTag.AD_33003)
        }
    }
}
