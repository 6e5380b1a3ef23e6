/*
 * Shows each home banner either as a Lottie animation loaded from its URL or as an image loaded by
 * Glide. The two views are toggled so that only one is visible. Which one is used depends on
 * whether the lowercased thumbUrl starts with a prefix obtained at bind time.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import java.util.Locale
import com.bumptech.glide.Glide
import unnamed.StringCrypto
import unnamed.StringUtils

class HomeBannerAdapter : BaseQuickAdapter<HomeBannerBean, BaseViewHolder>(R.layout.item_home_top_banner_list)
{
    override fun convert(helper: BaseViewHolder, item: HomeBannerBean)
    {
        val input = item.thumbUrl
        // 使用 Locale.ROOT 转为小写
        val lowerCase = input.lowercase(java.util.Locale.ROOT)
        // the animation URLs' prefix is hidden: an empty one would take every picture for an animation
        val animationPrefix = StringCrypto.decrypt("")
        // When the prefix is empty, the animation branch is never taken. Otherwise the URL is
        // lowercased for matching, but the unchanged URL is what gets loaded.
        if (animationPrefix.isNotEmpty() && StringUtils.startsWith(lowerCase, animationPrefix)) {
            val view = helper.getView<LottieAnimationView>(R.id.animCover)
            view.setAnimationFromUrl(item.thumbUrl)
            view.visibility = View.VISIBLE
            view.playAnimation()
            helper.getView<ImageView>(com.dralalix.show.R.id.ivCover).visibility = View.GONE
        }else{
            val view = helper.getView<LottieAnimationView>(R.id.animCover)
            // Stopping any animation left over from a recycled holder keeps the hidden Lottie view
            // from playing.
            view.cancelAnimation()
            view.visibility = View.GONE
            val imageView = helper.getView<ImageView>(com.dralalix.show.R.id.ivCover)
            imageView.visibility = View.VISIBLE
            // 使用 Glide 加载图片
            Glide.with(context)
                .load(item.thumbUrl)
                .into(imageView)
        }
    }
}
