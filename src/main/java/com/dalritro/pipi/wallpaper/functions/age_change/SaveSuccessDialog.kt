/*
 * Shows a centred XPopup confirmation after a save, with a "got it" button, three share buttons
 * and an ad slot. The static show() builds the popup. Once its layout is inflated, onCreate wires
 * the clicks and then loads the ad into flAd. Each button and the dismissal itself log an
 * analytics event built from eventHelper's fromPage, unlockScene and ageId. A missing fromPage is
 * logged as an empty string. Because tvKnow also dismisses the popup, tapping it records two
 * events: its own and the one from onDismiss.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.ViewState
import unnamed.AdLoader2
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto

/**
 * mContext is kept separately and passed to AppLinkHelper when opening a share target.
 */
class SaveSuccessDialog(
    private var mContext: Context,
    var eventHelper: SaveSuccessEventHelper

) : BaseCenterPopupView(mContext) {

    companion object {
        /**
         * 显示保存成功弹窗
         * @param context 上下文
         * @param eventHelper 保存数据事件助手
         */
        fun show(context: Context, eventHelper: SaveSuccessEventHelper) {
            val builder = XPopup.Builder(context)
                .asCustom(
                    SaveSuccessDialog(context, eventHelper)
                )
            builder.show()
        }
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        // Returns without loading an ad when the popup's context is not an Activity, because
        // showAd needs one.
        val activity = context as? Activity ?: return
        //设置广告容器
        val adContainer = findViewById<FrameLayout>(R.id.flAd)
        // The ad container reaches the loader only through this ViewState, so it must be assigned
        // before build.
        val callback = ViewState()

        callback.container = adContainer
        val adLoader = AdLoader2.Builder(AdTag.AD_33005).showOnLoad().container(callback).build()
        adLoader.showAd(activity)
    }





    /**
     * 绑定点击事件
     * 处理用户点击"我知道了"按钮及分享按钮的事件
     */
    private fun bindClicks() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            AnalyticsTracker.instance.trackEvent(
                eventName = StringCrypto.decrypt(""),
                properties = AnalyticsTracker.instance.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    eventHelper.fromPage?.info?:"",
                    eventHelper.unlockScene
                )
            )
            // dismiss leads to onDismiss, which logs a second event after the one above.
            dismiss()
        }

        // The three share buttons differ only in the AppInfo they pass.
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.DouYin)
        }

        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * Logs the share first, adding ageId and the target app's appName, and then opens that app.
     */
    private fun shareToApp(appInfo: AppLinkHelper.AppInfo){
        AnalyticsTracker.instance.trackEvent(
            eventName = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.instance.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                eventHelper.fromPage?.info?:"",
                eventHelper.unlockScene,
                keyBeautyName = eventHelper.ageId,
                keySourcePageName = appInfo.appName
            )
        )
        AppLinkHelper.openApp(mContext,appInfo)
    }

    /**
     * This layout must contain flAd, tvKnow, ivWxShared, ivDyShared and ivKsShared, since they are
     * looked up without null checks.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onCreate() {
        super.onCreate()
        // Click binding and ad loading both need the inflated views, so they run here after
        // super.onCreate.
        bindClicks()
        loadAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, whatever caused it. Its third property is a literal empty
        // string rather than a decrypted value.
        AnalyticsTracker.instance.trackEvent(
            eventName = StringCrypto.decrypt(""),
            properties = AnalyticsTracker.instance.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                "",
                StringCrypto.decrypt(""),
                eventHelper.fromPage?.info?:"",
                eventHelper.unlockScene,
                keyBeautyName = eventHelper.ageId
            )
        )
    }
}
