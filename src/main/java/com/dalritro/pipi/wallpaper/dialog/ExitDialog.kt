/*
 * A centered popup that asks the user to confirm leaving the app. It logs an analytics event each
 * time it appears. onCreate wires three controls: the close icon only dismisses, cancel reports a
 * click and dismisses, and exit reports a click and ends the whole app through AppUtils.exitApp.
 * When isShowAd is true, an ad for AD_33001 is loaded into the flAd frame using the stored
 * activity. Every event goes through reportClick to AnalyticsTracker.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdLoader2
import unnamed.AnalyticsTracker
import unnamed.StringCrypto
import unnamed.ViewState

// 退出弹窗
class ExitDialog(activity: Activity, var isShowAd: Boolean = true) : BaseCenterPopupView(activity) {

    /**
     * The constructor parameter is also kept as a field so that onCreate can hand it to showAd
     * later.
     */
    var activity: Activity = activity

    override fun getImplLayoutId() = R.layout.layout_exit_dialog

    /**
     * For example, on a 1080px-wide screen at density 3, 64dp is 192px, so the popup is at most
     * 888px wide.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onShow() {
        super.onShow()
        // The view event overrides only pageId, so it uses a different pageId from the button
        // clicks while keeping the default pageName.
        reportClick("", pageId = StringCrypto.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()
        popupImplView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            reportClick(StringCrypto.decrypt(""))
            dismiss()
        }
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            reportClick(StringCrypto.decrypt(""))
            AppUtils.exitApp()
        }
        if (isShowAd) {
            // The ad is requested only when isShowAd is true, and the ViewState container points
            // it at the flAd frame in this popup.
            AdLoader2.Builder(AdTag.AD_33001).showOnLoad()
                .container(
                    ViewState().apply {
                        container = findViewById<FrameLayout>(R.id.flAd)
                    }
                )
                .build()
                .showAd(activity)
        }
    }

    /**
     * Builds a property set from the event type, page and button, then tracks it under an event
     * name. pageName and pageId default to the values shared by the cancel and exit clicks.
     */
    private fun reportClick(
        buttonName: String,
        pageName: String = StringCrypto.decrypt(""),
        pageId: String = StringCrypto.decrypt("")
    ) {
        val simpleProperties = AnalyticsTracker.instance.buildProperties(
            eventType = StringCrypto.decrypt(""),
            pageName = pageName,
            buttonName = buttonName,
            pageId = pageId
        )
        AnalyticsTracker.instance.trackEvent(
            StringCrypto.decrypt(""),
            simpleProperties
        )
    }

}
