/*
 * A horizontal capsule-shaped progress bar whose measured height doubles as the stroke thickness
 * and end-cap diameter. onDraw paints a full-width tinted track, then a white fill of length
 * progressLength with rounded ends. setCurProgress maps a 0 to 100 percentage onto that length,
 * and startProgressAnimation drives it from 0 to 100 over a given duration.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import com.dalritro.pipi.wallpaper.R

import unnamed.ColorResolver

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.blankj.utilcode.util.ConvertUtils
import unnamed.StringCrypto

class MakingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {
    /**
     * Defaults used only until onMeasure replaces them with the real width and height.
     */
    private var viewWidth  = ConvertUtils.dp2px(251f)
    private var strokeWidth  = ConvertUtils.dp2px(8f)

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_making_bar)
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private var progressLength = 0.0f

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        //draw background bar
        canvas?.drawArc(0f,0f,strokeWidth.toFloat(),strokeWidth.toFloat(),270f,-180f,true,barPaint)
        // The straight part of the track runs between the centers of the two end caps.
        canvas?.drawRect(strokeWidth/2f,0f,viewWidth.toFloat() - strokeWidth/2,strokeWidth.toFloat(),barPaint)
        canvas?.drawArc(viewWidth - 1f * strokeWidth,0f,viewWidth.toFloat(),strokeWidth.toFloat(),270f,180f,true,barPaint)

        //draw current progress.
        canvas?.apply {
            // At zero progress the two circles overlap, so the fill shows as a single dot of
            // diameter strokeWidth.
            drawCircle(strokeWidth/2f,strokeWidth/2f,strokeWidth/2f,progressPaint)
            drawRect(strokeWidth/2f,0f,strokeWidth/2f + progressLength,strokeWidth.toFloat(),progressPaint)
            drawCircle(strokeWidth/2f + progressLength,strokeWidth/2f,strokeWidth/2f,progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // getSize returns the spec's size for any mode, so with wrap_content the bar takes the
        // largest width and height the parent allows.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        strokeWidth = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth,strokeWidth)
    }

    fun setCurProgress(progress: Float) {
        // The fill's right circle center can travel viewWidth minus strokeWidth. For example, with
        // a width of 251 and a stroke of 8, 50 percent gives 121.5, which puts that center at
        // 125.5. At 100 percent the fill covers the track exactly.
        progressLength = (viewWidth - strokeWidth) * (progress / 100f)
        invalidate()
    }

    fun startProgressAnimation(duration: Long) {
        val animator = ValueAnimator.ofFloat(0f, 100f)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener { updateProgress(this, it) }
        animator.duration = duration
        animator.start()
    }

    private fun updateProgress(bar: MakingProgressBar, animation: ValueAnimator) {
        // ofFloat makes the animated value a Float, so the cast holds.
        val progress = animation.animatedValue as Float
        bar.setCurProgress(progress)
    }
}
