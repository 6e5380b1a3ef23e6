package com.dalritro.pipi.wallpaper.functions.img2video.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogI2vUnfinishTipBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.AnimationHelper
import unnamed.AnimationStyle
import unnamed.EventTracker
import unnamed.StringCrypto

class I2VUnFinishTipDialog(context: Context) : BasePopupWindow(context) {

    init {
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_unfinish_tip)
    }

    override fun 垜嚫曓渆渆(contentView: View) {
        super.垜嚫曓渆渆(contentView)

        EventTracker.logShowEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        DialogI2vUnfinishTipBinding.bind(contentView).run {

            btnDismiss.setOnClickListener {
                EventTracker.logClickEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                渆垜嚫曓嚫()
            }
        }
    }

    override fun 垜曓垜曓嚫渆渆垜(translationX: Int, translationY: Int): Animator {
        return AnimationHelper.asAnimator()
            .centerPopup(AnimationStyle.CENTER)
            .show()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimationHelper.asAnimator()
            .centerPopup(AnimationStyle.CENTER)
            .dismissAnimation()
    }

    companion object {

        fun show(context: Context, listener: BasePopupWindow.u579cu6e06u579cu56ab) {
            with(I2VUnFinishTipDialog(context)) {
                曓曓垜垜曓(listener)
                垜曓嚫渆渆渆渆()
            }
        }
    }
}
