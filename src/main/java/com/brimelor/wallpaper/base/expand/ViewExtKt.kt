package com.brimelor.wallpaper.base.expand

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dalritro.pipi.wallpaper.utils.R

var lastClickTime: Long = 0

/**
 * 防止重复点击
 *
 * ```
 * universeBtn.onClick(2000) {
 *     //节流方式处理事件，避免快速重复点击
 *     // TODO: do something
 * }
 * ```
 */
inline fun View.onClick(interval: Long = 1000, crossinline action: (v: View) -> Unit) {
    val listener = View.OnClickListener { v ->
        val currentClickTime = System.currentTimeMillis()
        if ((currentClickTime - lastClickTime) >= interval) {
            action(v)
        }
        lastClickTime = currentClickTime
    }
    setOnClickListener(listener)
}

/**
 * 滑动动画并操作某些逻辑
 * op: 滑动结束后操作
 * */
fun View.slideOutLeft(op: () -> Unit = {}) {
    val slideOutLeftAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_left)
    slideOutLeftAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // Animation started
        }

        override fun onAnimationEnd(animation: Animation?) {
            // Animation ended, you can perform actions after the animation ends
            op()
        }

        override fun onAnimationRepeat(animation: Animation?) {
            // Animation repeated
        }
    })

    // Start the animation on your view
    startAnimation(slideOutLeftAnimation)
}
