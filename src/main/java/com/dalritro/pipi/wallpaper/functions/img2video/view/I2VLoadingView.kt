/*
 * An image view that spins its drawable around its own centre while something loads; nothing turns
 * until startLoading is called.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.view

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView

/** The spinner of the image-to-video making page (missing from the first commit): its picture turns while loading. */
class I2VLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun startLoading() {
        // The pivot is half the view's width and height, and one turn takes 1000 ms. The linear
        // interpolator with infinite repeats keeps the speed even from turn to turn.
        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }
}
