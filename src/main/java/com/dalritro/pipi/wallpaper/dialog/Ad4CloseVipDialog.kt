/*
 * Shows a centered popup that counts down and then loads and shows a rewarded ad. Tapping the play
 * area does the same at once. The countdown, the close button and the ad listener all end in
 * dismiss(). onDismiss() then calls one of the two AdCallback methods, chosen by the adRewarded
 * flag that the listener sets. Each user action and ad event is also sent to the analytics tracker
 * with the category, material and scene from Params. Callers open the popup through
 * Launcher.show().
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdFailureHandler
import unnamed.AdListener3
import unnamed.AdLoader2
import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

/**
 * 观看激励视频广告的弹窗，倒计时结束后自动播放广告
 */
class Ad4CloseVipDialog(
    private val activity: Activity,
    var params: Params,
    var callback: AdCallback
) : BaseCenterPopupView(activity) {

    /**
     * Inputs for the popup; the bean's materialId, categoryName and scene feed the analytics
     * events, and a null materialId is sent as an empty string.
     */
    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )

    /**
     * Set by the ad listener before it dismisses; onDismiss() reads it to choose between
     * onRewarded() and close(), so a dismissal before any reward-type callback reports close().
     */
    private var adRewarded = false
    private val ad: AdTag
        get() = AdTag.AD_44016

    /**
     * Runs for appConfig.timeForAdVideoFaceChange seconds, or 5 when the config is missing,
     * ticking once per second; for example, 5 gives a 5000 ms total.
     */
    private val countDownTimer = object :
        CountDownTimer((UserSettings.appConfig?.timeForAdVideoFaceChange ?: 5) * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds the remaining time up to whole seconds, so 4300 ms shows 5 and 900 ms shows
            // 1, and the label never shows 0 while time remains.
            val time = Math.ceil(millisUntilFinished / 1000.0).toInt()
            val text = "$time${StringCrypto.decrypt("")}"
            findViewById<TextView>(R.id.tvTimeInfo).text = text
        }

        // Reached only if neither the play tap nor onDismiss() cancelled the timer first; it hides
        // the label, logs the auto-play event and starts the ad load.
        override fun onFinish() {
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.INVISIBLE
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.instance.buildProperties(StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt(""), category_name =  params.categoryName, vipstatus = UserSettings.gender.code, material_id =  params.bean.materialId ?:"", function_scene = SceneMapper.instance.getSceneName( params.scene))
            )
            loadRewardAd()
        }
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.instance.buildProperties(StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt(""), category_name = params.categoryName, vipstatus = UserSettings.gender.code, material_id = params.bean.materialId ?:"", function_scene = SceneMapper.instance.getSceneName( params.scene))
            )

            // Cancelling first stops onFinish() from starting a second loadRewardAd() later.
            countDownTimer.cancel()
            loadRewardAd()
        }

        // Dismissing here leaves adRewarded false unless an ad callback already set it, so the
        // caller gets close().
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.instance.buildProperties(StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt(""),StringCrypto.decrypt(""), category_name = params.categoryName, vipstatus = UserSettings.gender.code, material_id =  params.bean.materialId ?:"", function_scene = SceneMapper.instance.getSceneName( params.scene))
            )

            dismiss()
        }
    }

    /**
     * Logs an ad outcome with fixed ad fields and the scene; shared by the rewarded, completed,
     * failed and closed callbacks.
     */
    private fun reportAdEvent() {
        AnalyticsTracker.instance.trackEvent(
            StringCrypto.decrypt(""), AnalyticsTracker.instance.buildProperties(
                ad_type = StringCrypto.decrypt(""),
                ad_format = StringCrypto.decrypt(""),
                ad_position = StringCrypto.decrypt(""),
                is_ad_show =  StringCrypto.decrypt(""),
                function_scene = SceneMapper.instance.getSceneName( params.scene)
            )
        )
    }

    /**
     * Shows the ad as soon as it loads and routes its reward, completion, failure, show and close
     * events back to this popup.
     */
    private fun loadRewardAd() {
        AdReportManager.instance.init()
        AdLoader2.Builder(ad)
            .showOnLoad()
            .toastMessage(StringCrypto.decrypt(""))
            .listener(object : AdListener3() {
                // Rewarded, completed and closed each set adRewarded before calling dismiss(), so
                // any of them makes onDismiss() call onRewarded().
                override fun onAdRewarded(mn: AdLoader2) {
                    super.onAdRewarded(mn)
                    adRewarded = true
                    AdReportManager.instance.reportSuccess()
                    // 埋点 做奖励处理
                    reportAdEvent()
                    dismiss()
                }

                override fun onAdCompleted(mn: AdLoader2) {
                    super.onAdCompleted(mn)
                    adRewarded = true
                    AdReportManager.instance.reportSuccess()
                    reportAdEvent()
                    dismiss()
                }

                // A failure neither sets adRewarded nor dismisses, so the popup stays open for a
                // tap on the play area or the close button.
                override fun onAdFailed(mn: AdLoader2) {
                    super.onAdFailed(mn)
                    reportAdEvent()
                    AdFailureHandler.instance.handleFailure()
                }

                override fun onAdShown(mn: AdLoader2) {
                    super.onAdShown(mn)
                    AdReportManager.instance.reportSuccess()
                    AnalyticsTracker.instance.trackEvent(
                        StringCrypto.decrypt(""),
                        AnalyticsTracker.instance.buildProperties(
                            ad_type = StringCrypto.decrypt(""),
                            ad_format = StringCrypto.decrypt(""),
                            ad_position = StringCrypto.decrypt(""),
                            is_ad_show = StringCrypto.decrypt(""),
                            function_scene =  SceneMapper.instance.getSceneName( params.scene)
                        )
                    )
                }

                override fun onAdClosed(mn: AdLoader2) {
                    super.onAdClosed(mn)
                    adRewarded = true
                    dismiss()
                    reportAdEvent()
                }
            }).build()
            .showAd(activity)
    }

    /**
     * Requests the ad with no listener, so nothing from this request changes adRewarded or
     * dismisses the popup.
     */
    private fun showRewardAd() {
        AdLoader2.Builder(ad).build().showAd(activity)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ad_for_close_vip
    }

    /**
     * Cancelling the timer keeps onFinish() from updating the label or loading an ad after the
     * popup is dismissed.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
        if (adRewarded) {
            callback.onRewarded()
        } else {
            callback.close()
        }
    }

    /**
     * Receives the result once the popup is dismissed: onRewarded() when adRewarded is true,
     * otherwise close().
     */
    interface AdCallback {
        fun onRewarded()
        fun close()
    }

    /**
     * Each time the popup appears, it logs a show event, requests the ad through showRewardAd()
     * and starts the countdown.
     */
    override fun onShow() {
        super.onShow()

        // 埋点 - 显示弹窗
        AnalyticsTracker.instance.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.instance.buildProperties(StringCrypto.decrypt(""),StringCrypto.decrypt(""),"",StringCrypto.decrypt(""), category_name =params.categoryName, vipstatus = UserSettings.gender.code, material_id = params.bean.materialId ?:"", function_scene = SceneMapper.instance.getSceneName( params.scene))
        )
        showRewardAd()
        countDownTimer.start()
    }

    companion object Launcher {

        /**
         * Back press and outside touch are turned off, so the popup closes only through the close
         * button or the ad listener's dismiss() calls.
         */
        fun show(activity: Activity, params: Params, callback: AdCallback) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)// 禁用弹窗动画
                .dismissOnBackPressed(false)    // 禁用返回键关闭
                .dismissOnTouchOutside(false)   // 禁用外部点击关闭
                .asCustom(Ad4CloseVipDialog(activity, params, callback))
                .show()
        }

    }

}
