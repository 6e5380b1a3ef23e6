/*
 * Shows a bottom popup that offers an ad-based unlock. The close icon and the set row each report
 * a click event and then dismiss the popup, and showing it reports a separate event. onDismiss
 * turns the recorded result into exactly one callback: onConfirm after the set row, onClose
 * otherwise. Every event carries extParams' objectId, activityEnter and scene together with the
 * user's gender code.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.AnalyticsTracker
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

@SuppressLint("ViewConstructor")
class AdsUnlockedDialog(
    context: Context,
    private val extParams: MakeEffectsExtParams,
    private val callback: Callback
) : BaseBottomPopupView(context) {
    // 1 when the user chose to unlock, 0 when the dialog was closed
    private var result = 0
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ads_unlocked
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportEvent(eventCode = StringCrypto.decrypt(""))
            dismiss()
        }
        // result must be set before dismiss(), because onDismiss reads it to choose the callback.
        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportEvent(eventCode = StringCrypto.decrypt(""))
            result = 1
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        reportEvent(eventCode = "", pageName = StringCrypto.decrypt(""))
    }

    /**
     * Any dismissal that does not come through the set row leaves result at 0 and ends in onClose.
     * A nonzero value other than 1 would call neither callback.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (result != 0) {
            if (result == 1) {
                callback.onConfirm()
            }
        } else {
            callback.onClose()
        }
    }

    private fun reportEvent(
        eventCode: String,
        path: String = StringCrypto.decrypt(""),
        pageName: String = StringCrypto.decrypt("")
    ) {
        // category carries extParams.objectId, and enterFrom carries extParams.activityEnter.
        val property = AnalyticsTracker.buildProperties(
            eventType = StringCrypto.decrypt(""),
            pageName = path,
            source = eventCode,
            entrance = pageName,
            category = extParams.objectId,
            sceneCode = UserSettings.getGender().code,
            enterFrom = extParams.activityEnter,
            sceneName = SceneMapper.getSceneName(extParams.scene),
        )
        AnalyticsTracker.trackEvent(StringCrypto.decrypt(""), property)
    }

    interface Callback {
        fun onClose()
        fun onConfirm()
    }

}
