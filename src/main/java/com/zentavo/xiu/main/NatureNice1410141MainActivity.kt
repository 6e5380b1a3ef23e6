/*
 * Serves as the home screen. Taps on banner and feature icons open either the image-matting detail
 * screen or the play-way preview screen, each with a fixed mode number or id argument. Either
 * user-center icon opens ZentaVoMineActivity. initView sends every clickable view to the single
 * onClick dispatcher. When UserSettings.isHuaweiChannel() is true, it hides the normal scroll
 * layout, shows the alternate logo, list and user-center icon, and fills the list through
 * initHuaweiFeatureList. Four list items reuse banner destinations, so a destination edited in
 * onClick has a twin in the list click handler.
 */
package com.zentavo.xiu.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.zentavo.xiu.R
import com.zentavo.xiu.databinding.ZentavoActivityMainBinding
import com.zentavo.xiu.imagematting.page.ZentaVoImageMattingDetailActivity
import com.zentavo.xiu.playway.page.ZentaVoPlayWayPreviewActivity
import unnamed.DpConverter
import unnamed.FeatureItem
import unnamed.UserSettings

/**
 * ARouter registers this screen under the path string, so navigation by that string reaches this
 * class; renaming the path breaks any lookup that uses the old string.
 */
@Route(path = "/nature/NatureNice1410141ShiGuangMainPage")
class NatureNice1410141MainActivity : BaseNatureActivity<ZentavoActivityMainBinding, ViewModel>(),
    View.OnClickListener {

    /**
     * Builds the list with BRV: a linear layout manager, a 12 dp gap between rows, one item layout
     * bound to FeatureItem, and four fixed models. initView calls it only in the isHuaweiChannel
     * branch, so outside that branch the list is never set up.
     */
    private fun initHuaweiFeatureList() {
        binding.rvFeatureHuawei.linear().divider {
            orientation = DividerOrientation.VERTICAL
            // DpConverter turns 12 dp into pixels for this activity, so the gap scales with screen
            // density.
            setDivider(DpConverter.intDpToPx(12, this@NatureNice1410141MainActivity))
        }.setup {
            addType<FeatureItem>(R.layout.zentavo_item_activity_main_feature)
            // The click is bound to the icon view inside each row, not the whole row. The model is
            // read when the click happens, so the branch follows the item at the tapped position.
            onClick(R.id.iv_item_feature) {
                // Feature type codes: -1 change background, -2 daily bless, -3 smart frame
                when (getModel<FeatureItem>().cartoonType) {
                    -1 -> {
                        ZentaVoImageMattingDetailActivity.launch(
                            this@NatureNice1410141MainActivity,
                            null, 0
                        )
                    }
                    -2 -> {
                        // A fixed id instead of null opens the matting screen on a given preset.
                        // The ids here and in the -3 branch are the same ones onClick passes for
                        // dailyBlessIcon and smartPhotoFrameIcon, so each pair must change
                        // together.
                        ZentaVoImageMattingDetailActivity.launch(
                            this@NatureNice1410141MainActivity,
                            "1661278037959790594", 0
                        )
                    }
                    -3 -> {
                        ZentaVoImageMattingDetailActivity.launch(
                            this@NatureNice1410141MainActivity,
                            "1673972781080924162", 0
                        )
                    }
                    else -> {
                        // Any code not matched above ends here. Among the current models, only the
                        // item with code 1 does, and it opens the preview in mode 1, the same mode
                        // as mainBannerCartoonIcon.
                        ZentaVoPlayWayPreviewActivity.start(
                            this@NatureNice1410141MainActivity,
                            1
                        )
                    }
                }
            }
            onBind {
                // Runs on every bind, so a recycled row always shows its current model's icon,
                // never the previous item's.
                findView<ImageView>(R.id.iv_item_feature).setImageResource(getModel<FeatureItem>().icon)
            }
        }.models =
                mutableListOf(
                    FeatureItem(
                        1,
                        R.mipmap.zentavo_img_feature_cartoon
                    ),
                    FeatureItem(
                        -1,
                        R.mipmap.zentavo_img_feature_change_background
                    ),
                    FeatureItem(
                        -2,
                        R.mipmap.zentavo_img_feature_daily_bless
                    ),
                    FeatureItem(
                        -3,
                        R.mipmap.zentavo_img_feature_smart_frame
                    ),
                )
    }


    /**
     * One listener serves all ten views registered in initView, so the branch is chosen by
     * comparing view ids. If v is null, v?.id is null and every comparison fails. With no else
     * branch, a null view or an unregistered id does nothing. Preview modes used: 4 for both
     * photo-convert icons, 1 for cartoon, 3 for age generation, 6 for gender switch.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == binding.topBannerPhotoConvertIcon.id || v?.id == binding.mainBannerPhotoConvertIcon.id -> {
                ZentaVoPlayWayPreviewActivity.start(
                    this@NatureNice1410141MainActivity,
                    4
                )
            }
            v?.id == binding.mainBannerCartoonIcon.id -> {
                ZentaVoPlayWayPreviewActivity.start(
                    this@NatureNice1410141MainActivity,
                    1,
                )
            }
            v?.id == binding.topBannerAgeGenerationIcon.id -> {
                ZentaVoPlayWayPreviewActivity.start(
                    this@NatureNice1410141MainActivity,
                    3
                )
            }
            // A null id opens the matting screen with no preset, the same call as code -1 in the
            // feature list.
            v?.id == binding.mainBannerSwitchBackgroundIcon.id -> {
                ZentaVoImageMattingDetailActivity.launch(
                    this@NatureNice1410141MainActivity,
                    null, 0
                )
            }
            v?.id == binding.smartPhotoFrameIcon.id -> {
                ZentaVoImageMattingDetailActivity.launch(
                    this@NatureNice1410141MainActivity,
                    "1673972781080924162", 0
                )
            }
            v?.id == binding.dailyBlessIcon.id -> {
                ZentaVoImageMattingDetailActivity.launch(
                    this@NatureNice1410141MainActivity,
                    "1661278037959790594", 0
                )
            }
            v?.id == binding.genderSwitchIcon.id -> {
                ZentaVoPlayWayPreviewActivity.start(
                    this@NatureNice1410141MainActivity,
                    6,
                )
            }

            // Both user-center icons open the same screen with an explicit class intent and no
            // extras.
            v?.id == binding.userCenterIcon.id || v?.id == binding.ivUserCenterHuawei.id -> {
                val intent = Intent()
                intent.setClass(this@NatureNice1410141MainActivity, ZentaVoMineActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Registers the listener on all ten icons before the channel check, so the alternate
     * user-center icon is already wired when it is made visible. If the check is false, the views
     * keep the visibility set in the layout.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.userCenterIcon.setOnClickListener(this)
        binding.ivUserCenterHuawei.setOnClickListener(this)
        binding.topBannerAgeGenerationIcon.setOnClickListener(this)
        binding.topBannerPhotoConvertIcon.setOnClickListener(this)
        binding.mainBannerCartoonIcon.setOnClickListener(this)
        binding.mainBannerPhotoConvertIcon.setOnClickListener(this)
        binding.mainBannerSwitchBackgroundIcon.setOnClickListener(this)
        binding.smartPhotoFrameIcon.setOnClickListener(this)
        binding.dailyBlessIcon.setOnClickListener(this)
        binding.genderSwitchIcon.setOnClickListener(this)

        // Huawei channel replaces the normal layout with its own feature list
        if (UserSettings.isHuaweiChannel()) {
            binding.svNormalChannelLayout.visibility = View.GONE
            binding.ivLogoHuawei.visibility = View.VISIBLE
            binding.rvFeatureHuawei.visibility = View.VISIBLE
            binding.ivUserCenterHuawei.visibility = View.VISIBLE
            initHuaweiFeatureList()
        }
    }
}
