package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import unnamed.AnimationHelper
import unnamed.AnimationType

class I2VIdentifyingDialog(context: Context) : BasePopupWindow(context) {
    init {
        嚫嚫垜曓垜渆垜嚫垜曓(Gravity.CENTER)
        嚫垜嚫曓渆嚫嚫曓垜(false)
        嚫嚫曓曓(false)
        嚫嚫渆曓渆嚫渆垜曓曓(R.layout.dialog_i2v_identifying)
    }

    override fun 垜曓垜曓嚫渆渆垜(w: Int, h: Int): Animator {
        return AnimationHelper.createAnimatorBuilder()
            .setAnimationType(AnimationType.SCALE)
            .buildShowAnimator()
    }

    override fun 曓垜垜曓垜曓嚫渆垜(): Animator {
        return AnimationHelper.createAnimatorBuilder()
            .setAnimationType(AnimationType.SCALE)
            .buildDismissAnimator()
    }

    companion object {
        fun show(context: Context, listener: BasePopupWindow.u579cu6e06u579cu56ab? = null) {
            val window: BasePopupWindow = I2VIdentifyingDialog(context)
            listener?.let { window.曓曓垜垜曓(it) }
            window.垜曓嚫渆渆渆渆()
        }
    }
}
