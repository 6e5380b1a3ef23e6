/*
 * Shows a full-screen gift popup that offers one free credit in exchange for watching an ad. On
 * creation it schedules the close button to appear (at once for VIP users) and may schedule an
 * automatic ad load, and it wires taps on the close and play views. One main-looper handler holds
 * the pending automatic ad load. That callback is cleared on create and on dismiss, and also when
 * the user taps play, so a manual tap and the timer do not both start a load. When the ad closes,
 * the dialog dismisses, grants one credit and opens the free-count hint dialog.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import unnamed.AdListener3 as AdListener
import unnamed.AdLoader2 as AdLoader
import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserSettings

//新手惊喜礼包
class NewUserGiftDialog(var mActivity: Activity, var params: NewUserGiftParams) :
    BaseFullScreenPopupView(mActivity) {

    companion object {
        /**
         * Touching outside the popup does not dismiss it, so it closes only through the close
         * button or after the ad finishes.
         */
        fun show(activity: Activity, params: NewUserGiftParams) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(NewUserGiftDialog(activity, params))
                .show()
        }

        /**
         * Runs when the automatic ad timer fires: it logs an analytics event, then starts the same
         * ad load that the play tap starts.
         */
        private fun reportAndLoadAd(dialog: NewUserGiftDialog) {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            dialog.loadAd()
        }

        private fun showCloseButton(dialog: NewUserGiftDialog) {
            dialog.findViewById<ImageView>(R.id.imgClose)?.visibility = View.VISIBLE
        }

        /**
         * Clearing the handler first cancels a pending automatic load, so a tap before the timer
         * fires requests the ad only once.
         */
        private fun onPlayAdClick(dialog: NewUserGiftDialog, view: View) {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            dialog.handler.removeCallbacksAndMessages(null)
            dialog.loadAd()
        }

        private fun onCloseClick(dialog: NewUserGiftDialog, view: View) {
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
            )
            dialog.dismiss()
        }
    }

    /**
     * Runs delayed callbacks on the main thread; the only callback posted through it is the
     * automatic ad load.
     */
    private val handler = Handler(Looper.getMainLooper())


    /**
     * The ad slot used by loadAd, defaulting to AD_44001 when the caller supplies none.
     */
    data class NewUserGiftParams(var adTag: AdTag = AdTag.AD_44001)

    override fun onCreate() {
        super.onCreate()
        // Drops any callback left on the handler before the timers below are scheduled again.
        handler.removeCallbacksAndMessages(null)
        initViews()
    }

    override fun onDismiss() {
        super.onDismiss()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onShow() {
        super.onShow()
        // the third property is left at its default value
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt("")
            )
        )
    }

    private fun initViews() {
        // The close timer is scheduled before the ad timer, and both are scheduled before the
        // click listeners are set.
        scheduleCloseButton()
        scheduleAdShow()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(this, it) }
        findViewById<LottieAnimationView>(R.id.vPlayAd).setOnClickListener {
            onPlayAdClick(this, it)
        }
    }

    private fun scheduleAdShow() {
        // A null or non-positive configured time becomes 0, which means no automatic load; for
        // example, 3 posts the load after 3000 ms.
        val delay = UserSettings.getAppConfig()?.newUserGiftShowAdTime.takeIf {
            it != null && it > 0
        } ?: 0
        if (delay > 0) {
            handler.postDelayed({ reportAndLoadAd(this) }, delay * 1000L)
        }
    }

    private fun showFreeCountHint() {
        SpecialEffectsModuleHelper.addCredit(1)
        FreeCountHintDialog.show(mActivity)
    }

    private fun scheduleCloseButton() {
        // With no app config the close button waits 4 seconds (4000 ms); otherwise it uses the
        // configured seconds.
        val delay = UserSettings.getAppConfig().let {
            if (it == null) 4 else it.newUserGiftCloseViewTime
        }

        // VIP users see the close button immediately and skip the delay.
        if (UserSettings.isVipServiceOn()) {
            findViewById<ImageView>(R.id.imgClose)?.visibility =
                View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.imgClose)?.postDelayed({
                showCloseButton(
                    this
                )
            }, delay * 1000L)

        }
    }

    private fun loadAd() {
        AdReportManager.reportAdRequest()
        // The ad is built for params.adTag and shown as soon as it loads, with results reported
        // through the listener below.
        AdLoader.Builder(params.adTag)
            .showOnLoad()
            .listener(object : AdListener() {
                override fun onAdClosed(loader: AdLoader) {
                    super.onAdClosed(loader)
                    // The dialog is dismissed before the credit is added and the hint dialog
                    // opens, so the hint does not appear over this popup.
                    dismiss()
                    showFreeCountHint()
                }

                // On a load failure or a show failure, the dialog stays open, so the user can tap
                // play again.
                override fun onAdFailed(loader: AdLoader) {
                    super.onAdFailed(loader)
                    AdReportManager.reportAdEvent()
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

                override fun onAdShowFailed(loader: AdLoader) {
                    super.onAdShowFailed(loader)
                    AdReportManager.reportAdEvent()
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                }

                override fun onAdShown(loader: AdLoader) {
                    super.onAdShown(loader)
                    AdReportManager.reportAdEvent()
                }
            })
            .build()
            .showAd(mActivity)
    }

    /**
     * This layout must contain imgClose and vPlayAd, because initViews attaches listeners to both
     * without null checks.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }
}
