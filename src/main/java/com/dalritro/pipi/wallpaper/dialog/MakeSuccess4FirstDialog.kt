/*
 * Shows a full-screen popup that counts down and then plays a rewarded ad, and lets the user start
 * the ad early by tapping the play area. show() opens it through XPopup. onShow preloads the ad,
 * starts the timer and logs an event, and then either the timer's onFinish or the clPlayAd click
 * calls showRewardAd. The timer is shared state: the click cancels it before showing the ad, and
 * onDismiss cancels it so onFinish cannot fire after the popup has gone. Every analytics event
 * carries a scene and a source derived from params.scene.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout

import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R

import kotlin.math.ceil

import unnamed.AdListener3
import unnamed.AdLoader2
import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

class MakeSuccess4FirstDialog constructor(private val mActivity: Activity, var params: Params) :
    BaseFullScreenPopupView(mActivity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_success_for_first
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancelling here keeps a running countdown from reaching onFinish and requesting an ad
        // after the popup has closed.
        countDownTimer.cancel()
    }

    override fun onShow() {
        super.onShow()

        // The ad is requested before the countdown starts, using the same tag that showRewardAd
        // uses later.
        preloadAd()


        //开始倒计时
        countDownTimer.start()
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                element = StringCrypto.decrypt(""),
                scene = SceneMapper.getSceneName(params.scene),
                source = SceneMapper.getSourceName(params.scene)
            )
        )
    }

    /**
     * Shows the loading indicator, then loads the AD_44010 ad with showOnLoad so it is shown once
     * loaded. Whether the ad closes, fails to load or fails to show, the listener dismisses the
     * popup and then calls reportShow, so the popup ends after any of these outcomes.
     */
    private fun showRewardAd() {
        AdReportManager.showLoading()
        AdLoader2.Builder(AdTag.AD_44010)
            .showOnLoad()
            .listener(object : AdListener3() {
                override fun onAdClosed(mn: AdLoader2) {
                    super.onAdClosed(mn)
                    dismiss()
                    reportShow()
                }

                override fun onAdLoadFailed(mn: AdLoader2) {
                    super.onAdLoadFailed(mn)
                    AdReportManager.hideLoading()
                    dismiss()
                    reportShow()
                }

                override fun onAdShowFailed(mn: AdLoader2) {
                    super.onAdShowFailed(mn)
                    AdReportManager.hideLoading()
                    dismiss()
                    reportShow()
                }

                override fun onAdShowed(mn: AdLoader2) {
                    super.onAdShowed(mn)

                    // Loading is hidden here once the ad appears; onAdClosed does not call
                    // hideLoading itself.
                    AdReportManager.hideLoading()
                    AnalyticsTracker.trackEvent(
                        StringCrypto.decrypt(""),
                        AnalyticsTracker.buildParams(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt(""),
                            scene = SceneMapper.getSceneName(params.scene),
                            source = SceneMapper.getSourceName(params.scene)
                        )
                    )
                }
            }).build().showAd(mActivity)
    }

    override fun onCreate() {
        super.onCreate()
        // Tapping the play area logs a click event and opens the ad before the countdown ends.
        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    scene = SceneMapper.getSceneName(params.scene),
                    source = SceneMapper.getSourceName(params.scene)
                )
            )
            // 停止倒计时
            countDownTimer.cancel()
            // The timer was cancelled just above, so onFinish cannot request a second ad while
            // this one loads.
            showRewardAd()
        }
    }

    /**
     * 预加载广告
     */
    private fun preloadAd() {
        // Builds a loader for the same tag without showOnLoad or a listener, so nothing in this
        // call dismisses the popup or logs events.
        AdLoader2.Builder(AdTag.AD_44010)
            .build()
            .showAd(mActivity)
    }

    /**
     * Logs an event with the popup's scene and source. Each listener path that dismisses the popup
     * calls this afterwards.
     */
    private fun reportShow() {
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                scene = SceneMapper.getSceneName(params.scene),
                source = SceneMapper.getSourceName(params.scene)
            )
        )
    }

    /**
     * The total time is timeForAdFirstMakeSuccess in seconds, and it falls back to 5 when
     * appConfig or the value is null. The timer ticks once a second, so a value of 5 gives 5000
     * ms. The timer is built with the popup and is cancelled by a tap or by dismissal.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(
        (UserSettings.appConfig?.timeForAdFirstMakeSuccess
            ?: 5) * 1000L, 1000L
    ) {

        override fun onFinish() {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildParams(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    scene = SceneMapper.getSceneName(params.scene),
                    source = SceneMapper.getSourceName(params.scene)
                )
            )

            // The countdown text is hidden before the ad is requested.
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            showRewardAd()
        }

        override fun onTick(millisUntilFinished: Long) {
            // The remaining milliseconds are rounded up to whole seconds, so 4999 ms shows 5 and
            // 1001 ms shows 2. A suffix string follows the number.
            findViewById<TextView>(R.id.tvTimeInfo).text =
                "${ceil(millisUntilFinished.toDouble() / 1000).toInt()}${StringCrypto.decrypt("")}"
        }
    }

    @Keep
    data class Params(
        var scene: FunctionScene
    )


    companion object {

        /**
         * Opens the popup with no animation, and ignores both the back press and a touch outside,
         * so the user cannot close it those ways. Within this class, the popup is dismissed only
         * from the ad listener callbacks.
         */
        fun show(activity: Activity, params: Params) {
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(MakeSuccess4FirstDialog(activity, params))
                .show()
        }
    }
}
