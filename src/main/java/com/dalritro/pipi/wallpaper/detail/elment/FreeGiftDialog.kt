/*
 * Shows a full-width centered gift popup with a close icon and a set button, and reports an
 * analytics event when it is shown and on each tap, using fields from MakeEffectsExtParams and the
 * user's gender. Both buttons dismiss it, and onDismiss then calls one GiftDialogListener method
 * chosen by actionState, which the set button changes to 1 before dismissing.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import unnamed.AnalyticsTracker
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

@SuppressLint("ViewConstructor")
class FreeGiftDialog(
    context: Context, private val params: MakeEffectsExtParams, private val listener: GiftDialogListener
) : BaseCenterPopupView(context) {

    // 0: closed without action, 1: the set button was tapped
    private var actionState = 0

    interface GiftDialogListener {
        fun close()        
        fun onConfirm()
    }

    /**
     * Caps the popup width at the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Any dismissal not started by the set button leaves actionState at 0 and so calls
        // close().
        when (actionState) {
            0 -> listener.close()
            1 -> listener.onConfirm()
        }
    }

    override fun onShow() {
        super.onShow()
        reportClick("", content = StringCrypto.decrypt(""))
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            reportClick(StringCrypto.decrypt(""))
            dismiss()
        }
        
        findViewById<LinearLayout>(R.id.llSet).setOnClickListener {
            reportClick(StringCrypto.decrypt(""))
            // Must be set before dismiss(), because onDismiss reads it to call onConfirm() instead
            // of close().
            actionState = 1
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_free_gift
    }

    private fun reportClick(evnetClose: String, contentType: String = StringCrypto.decrypt(""), content: String = StringCrypto.decrypt("")) {
        AnalyticsTracker.trackEvent(StringCrypto.decrypt(""),AnalyticsTracker.buildProperties(
            StringCrypto.decrypt(""),
            contentType,
            evnetClose,
            content,
            params.objectId,

            gender = UserSettings.gender.code,
            actionResult = params.activityEnter,
            scene = SceneMapper.getSceneName(params.scene)
        ))
    }
}
