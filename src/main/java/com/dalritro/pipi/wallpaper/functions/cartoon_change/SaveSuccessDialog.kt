/*
 * Centered popup shown after a save succeeds. tvKnow dismisses it, and the three share icons open
 * an external app through AppLinkHelper. An ad loads into flAd when the popup is created. The
 * companion's show builds and displays it through XPopup.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.ViewState
import unnamed.AdLoader2
import com.lxj.xpopup.XPopup

class SaveSuccessDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    /**
     * Constructor context used for opening apps; loadAd uses getContext() instead.
     */
    private var context = mContext

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    /**
     * The listeners and ad look up views from the layout given by getImplLayoutId.
     */
    override fun onCreate() {
        super.onCreate()
        initClickListeners()
        loadAd()
    }

    private fun initClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }

    private fun openApp(appInfo: AppLinkHelper.AppInfo) {
        AppLinkHelper.openApp(context, appInfo)
    }

    private fun loadAd() {
        // No ad is loaded when the popup's context is not an Activity.
        val activity = getContext() as? Activity ?: return
        // showOnLoad displays the ad as soon as it loads, inside the flAd container.
        AdLoader2.Builder(AdTag.AD_33005)
            .showOnLoad()
            .container(ViewState()
.also { it.container = findViewById<FrameLayout>(R.id.flAd) })
            .build()
            .showAd(activity)
    }

    override fun onShow() {
        super.onShow()
    }

    companion object {
        /**
         * Entry point the presenter calls after a successful album save.
         */
        fun show(context: Context) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context)).show()
        }
    }
}
