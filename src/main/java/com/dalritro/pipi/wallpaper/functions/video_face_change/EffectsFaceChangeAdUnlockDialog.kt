/*
 * Shows a full-screen dialog with a preview image that unlocks a face-change effect by playing a
 * rewarded ad. The dialog opens through the companion show method, and onShow starts a countdown.
 * The ad runs either when the countdown ends or when the user taps the play area, both through
 * showRewardAd. The ad listener sets the rewarded flag and dismisses the dialog, and onDismiss
 * reads that flag to call either onRewarded or close on the caller's AdCallback.
 */
package com.dalritro.pipi.wallpaper.functions.video_face_change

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
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdFailureHandler
import unnamed.AdListener3
import unnamed.AdLoader2
import unnamed.AdReportManager
import unnamed.AnalyticsTracker
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

class EffectsFaceChangeAdUnlockDialog(
    activity: Activity,
    var params: Params,
    var callback: AdCallback
) : BaseFullScreenPopupView(activity) {


    private val activity = activity
    /**
     * Set to true only by the rewarded, completed and dismissed ad callbacks; onDismiss uses it to
     * choose which AdCallback method to call.
     */
    private var rewarded = false

    //倒计时
    private val countDownTimer = object : CountDownTimer(
        (UserSettings.appConfig?.timeForAdVideoFaceChange
            ?: 5) * 1000L, 1000L
    ) {
        // When the countdown runs out, it hides the countdown text, logs an event and starts the
        // rewarded ad without any user tap.
        override fun onFinish() {
            findViewById<TextView>(R.id.tvTimeInfo).visibility = View.GONE
            AnalyticsTracker.track(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildParams(
                    pageName = StringCrypto.decrypt(""),
                    currentPage = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    position = StringCrypto.decrypt(""),
                    categoryName = params.categoryName,
                    entryType = params.bean.unlockType().des,
                    gender = UserSettings.getGender().code,
                    wallpaperId = params.bean.materialId ?: "",
                    function = SceneMapper.getSceneName(params.scene)
                )
            )
            showRewardAd()
        }

        // Rounds the remaining time up to whole seconds, so 4999 ms shows 5 and 1 ms shows 1; with
        // the default of 5 seconds and a 1000 ms interval, the text counts down from 5.
        override fun onTick(millisUntilFinished: Long) {
            findViewById<TextView>(R.id.tvTimeInfo).text = Math.ceil(millisUntilFinished / 1000.0).toInt().toString() + StringCrypto.decrypt("")
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_face_change_ad_unlock
    }

    /**
     * Loads the selected media's path into the preview image and wires the two buttons: one to
     * play the ad now, one to close without a reward.
     */
    override fun onCreate() {
        super.onCreate()
        Glide.with(activity)
            .load(params.localMedia.path)
            .into(findViewById<ImageView>(R.id.imgPreView))

        findViewById<ConstraintLayout>(R.id.clPlayAd).setOnClickListener {
            AnalyticsTracker.track(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildParams(
                    pageName = StringCrypto.decrypt(""),
                    currentPage = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    position = StringCrypto.decrypt(""),
                    categoryName = params.categoryName,
                    entryType = params.bean.unlockType().des,
                    gender = UserSettings.getGender().code,
                    wallpaperId = params.bean.materialId ?: "",
                    function = SceneMapper.getSceneName(params.scene)
                )
            )
            // Cancels the countdown before showing the ad, so onFinish cannot start a second ad
            // while this one is on screen.
            countDownTimer.cancel()
            showRewardAd()
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            AnalyticsTracker.track(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildParams(
                    pageName = StringCrypto.decrypt(""),
                    currentPage = StringCrypto.decrypt(""),
                    action = StringCrypto.decrypt(""),
                    position = StringCrypto.decrypt(""),
                    categoryName = params.categoryName,
                    entryType = params.bean.unlockType().des,
                    gender = UserSettings.getGender().code,
                    wallpaperId = params.bean.materialId ?: "",
                    function = SceneMapper.getSceneName(params.scene)
                )
            )
            // Closing here leaves rewarded unchanged, so unless an ad callback set it earlier,
            // onDismiss calls close.
            dismiss()
        }
    }

    /**
     * Maps the scene to an ad slot; video face change and every scene not listed use AD_44003, and
     * image face change uses AD_44011.
     */
    private fun getAd(): AdTag {
        return when (params.scene) {
            FunctionScene.VIDEO_FACE_CHANGE -> AdTag.AD_44003
            FunctionScene.IMG_FACE_CHANGE -> AdTag.AD_44011
            else -> AdTag.AD_44003
        }
    }


    /**
     * Builds a loader that shows the ad as soon as it loads, with a listener whose callbacks
     * update the rewarded flag and close the dialog.
     */
    private fun showRewardAd() {
        AdReportManager.report()
        AdLoader2.Builder(
            getAd()
        ).showOnLoad()
            .toastMessage(StringCrypto.decrypt(""))
            .listener(object : AdListener3() {
                // A reward or a completed ad marks the unlock as earned, then dismisses, which
                // triggers AdCallback.onRewarded through onDismiss.
                override fun onAdRewarded(adLoader: AdLoader2) {
                    super.onAdRewarded(adLoader)
                    rewarded = true
                    AdReportManager.reportAdShown()
                    reportAdEvent()
                    dismiss()
                }

                override fun onAdCompleted(adLoader: AdLoader2) {
                    super.onAdCompleted(adLoader)
                    rewarded = true
                    AdReportManager.reportAdShown()
                    reportAdEvent()
                    dismiss()
                }

                // On failure the dialog stays open and rewarded stays false, so the user can still
                // tap to play again or close.
                override fun onAdFailed(adLoader: AdLoader2) {
                    super.onAdFailed(adLoader)
                    reportAdEvent()
                    AdFailureHandler.handleFailure()
                }

                override fun onAdShown(adLoader: AdLoader2) {
                    super.onAdShown(adLoader)
                    AdReportManager.reportAdShown()
                    AnalyticsTracker.track(
                        StringCrypto.decrypt(""),
                        AnalyticsTracker.buildParams(
                            pageName = StringCrypto.decrypt(""),
                            currentPage = StringCrypto.decrypt(""),
                            action = StringCrypto.decrypt(""),
                            position = StringCrypto.decrypt(""),
                            function = SceneMapper.getSceneName(params.scene)
                        )
                    )
                }

                // Closing the ad also counts as rewarded here. The flag is set before dismiss so
                // that onDismiss sees it.
                override fun onAdDismissed(adLoader: AdLoader2) {
                    super.onAdDismissed(adLoader)
                    rewarded = true
                    dismiss()
                    reportAdEvent()
                }

            }).build().showAd(activity)
    }

    /**
     * Shows an ad for the same slot with no listener, so its outcome never changes rewarded or
     * closes the dialog.
     */
    private fun showAd() {
        AdLoader2.Builder(
            getAd()
        ).build().showAd(activity)
    }

    /**
     * Every way out (close button or ad callback) goes through here, so the countdown is stopped
     * and the caller gets exactly one of the two callbacks per dismissal.
     */
    override fun onDismiss() {
        super.onDismiss()
        countDownTimer.cancel()
        if (rewarded) {
            callback.onRewarded()
        } else {
            callback.close()
        }
    }

    /**
     * Logs the dialog view, then calls showAd and starts the countdown that later leads to
     * showRewardAd.
     */
    override fun onShow() {
        super.onShow()

        AnalyticsTracker.track(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                pageName = StringCrypto.decrypt(""),
                currentPage = StringCrypto.decrypt(""),
                position = StringCrypto.decrypt(""),
                categoryName = params.categoryName,
                entryType = params.bean.unlockType().des,
                gender = UserSettings.getGender().code,
                wallpaperId = params.bean.materialId ?: "",
                wallpaperName = params.bean.name ?: "",
                function = SceneMapper.getSceneName(params.scene)
            )
        )

        showAd()
        countDownTimer.start()
    }

    /**
     * Logs a shared ad event for the scene; it is called from the reward, completion, failure and
     * dismissal callbacks.
     */
    private fun reportAdEvent() {
        AnalyticsTracker.track(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                pageName = StringCrypto.decrypt(""),
                currentPage = StringCrypto.decrypt(""),
                action = StringCrypto.decrypt(""),
                position = StringCrypto.decrypt(""),
                function = SceneMapper.getSceneName(params.scene)
            )
        )
    }

    /**
     * Implemented by the caller: onRewarded when the unlock is earned, close otherwise.
     */
    interface AdCallback {
        fun onRewarded()
        fun close()
    }

    companion object {
        fun show(
            activity: Activity,
            params: Params,
            callback: AdCallback
        ) {
            // Disables touch-outside and back-press dismissal, so the dialog can only be left
            // through the close button or an ad callback.
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(
                    EffectsFaceChangeAdUnlockDialog(
                        activity,
                        params,
                        callback,
                    )
                ).show()
        }
    }

    /**
     * Holds the material being unlocked, the media whose path is shown as the preview, the
     * category name for analytics and the scene that selects the ad slot.
     */
    @Keep
    data class Params(
        var bean: MaterialBean,
        var localMedia: LocalMedia,
        var categoryName: String,
        val scene: FunctionScene
    )
}
