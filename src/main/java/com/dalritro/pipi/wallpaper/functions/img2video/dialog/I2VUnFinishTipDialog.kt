/*
 * Shows a centered popup with a tip that the user can close only through its dismiss button. It
 * reports an exposure event when its view is created and a click event when that button is tapped.
 * The companion show function builds a new popup on each call and attaches the caller's dismiss
 * listener, so the caller learns when the popup closes. Both showing and dismissing animate as a
 * scale from the center.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding

import razerdp.basepopup.BasePopupWindow

import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.TrackHelper
import unnamed.StringCrypto

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    init {
        // Outside taps and back presses are both disabled, so btnDismiss is the only way to close
        // the popup.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPopupGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // This runs each time the content view is created, so the exposure event is sent once per
        // popup.
        TrackHelper.reportExposure(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        DialogI2vUnfinishTipBinding.bind(contentView).run {

            btnDismiss.setOnClickListener {
                TrackHelper.reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                dismiss()
            }
        }
    }

    /**
     * The translation arguments are ignored, and the popup always scales from its center.
     */
    override fun onCreateShowAnimator(translationX: Int, translationY: Int): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }

    companion object {

        /**
         * The listener is set before showPopupWindow, so it is in place for any later dismissal.
         */
        fun show(context: Context, listener: BasePopupWindow.OnDismissListener) {
            with(I2VUnFinishTipDialog(context)) {
                setOnDismissListener(listener)
                showPopupWindow()
            }
        }
    }
}
