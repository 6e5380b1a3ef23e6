/*
 * Shows a full-screen popup over the launcher layout that loads and displays an open-screen ad,
 * then closes itself and tells a callback. launch builds the popup with no animation, no shadow
 * and no dismissal on outside touch. onCreate hides a progress bar that it looks up by resource
 * name at runtime, then starts loadAd. The loader's listener either shows the ad in this popup's
 * container or calls the finish lambda on error, timeout or close. That lambda tracks an event and
 * dismisses once; dismissal runs the beforeDismiss tracking, then onDismiss calls
 * callback.onDismissed.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar
import unnamed.AdListener
import unnamed.AdLoader
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.ViewState

class OpenScreenAdDialog private constructor(
    activity: Activity,
    private val tag: AdTag,
    var callback: Callback
) : BaseFullScreenPopupView(activity) {

    /**
     * Kept so both showAd and loadAd receive the Activity itself.
     */
    var mActivity: Activity = activity

    override fun getImplLayoutId(): Int {
        return R.layout.activity_launcher
    }

    override fun onCreate() {
        super.onCreate()

        // The safe call means nothing happens when the name lookup finds no view.
        contentView.findViewById<LaunchProgressBar>(
            context.resources.getIdentifier(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                context.packageName
            )
        )?.visibility = View.GONE

        loadAd {
            // Error, timeout and close can each call the lambda. This flag makes tracking and
            // dismiss run only on the first call; for example, a close after a timeout is ignored.
            if (adShown)
                return@loadAd

            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""), AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    state = StringCrypto.decrypt("")
                )
            )

            adShown = true

            dismiss()
        }
    }

    /**
     * Runs after dismissal completes, so the callback comes after the beforeDismiss tracking
     * event.
     */
    override fun onDismiss() {
        super.onDismiss()

        callback.onDismissed()
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        AnalyticsTracker.trackEvent(
            StringCrypto.decrypt(""), AnalyticsTracker.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                state = StringCrypto.decrypt("")
            )
        )
    }

    interface Callback {
        fun onDismissed()
    }

    /**
     * Set only inside the loadAd finish lambda and never reset, so this instance dismisses at most
     * once through that path.
     */
    private var adShown = false

    /**
     * 加载广告
     */
    private fun loadAd(onFinish: () -> Unit) {
        val builder = AdLoader.Builder(tag).listener(object : AdListener() {
            var autoShow = true
            // The ad container is set and the ad layout made visible before loadAd, so the ad
            // renders inside this popup and not elsewhere.
            override fun onAdLoaded(adLoader: AdLoader) {
                val viewState = ViewState()
                viewState.setContainer(findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flLaunch4Ad))
                findViewById<ConstraintLayout>(com.dalritro.pipi.wallpaper.R.id.llLaunchAd).visibility =
                    View.VISIBLE
                adLoader.loadAd(mActivity, viewState)
            }

            override fun onAdError(adLoader: AdLoader) {
                onFinish()
            }

            override fun onAdTimeout(adLoader: AdLoader) {
                onFinish()
            }

            override fun onAdShown(adLoader: AdLoader) {
                super.onAdShown(adLoader)
                AnalyticsTracker.trackEvent(
                    StringCrypto.decrypt(""), AnalyticsTracker.buildProperties(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""),
                        action = StringCrypto.decrypt(""),
                        state = StringCrypto.decrypt("")
                    )
                )
            }

            // Destruction does not end the flow. Only error, timeout and close call onFinish.
            override fun onAdDestroyed(adLoader: AdLoader) {
            }

            override fun onAdClosed(adLoader: AdLoader) {
                onFinish()
            }

        }).build()

        // This starts the request, and the listener callbacks above drive everything after it.
        builder.showAd(mActivity)
    }

    companion object Launcher {
        /**
         * This is the only way in, because the constructor is private. Outside touches are
         * disabled so tapping around the ad cannot close the popup early.
         */
        fun launch(activity: Activity, tag: AdTag, callback: Callback) {
            val pb = XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(OpenScreenAdDialog(activity, tag, callback))

            pb.show()
        }
    }
}
