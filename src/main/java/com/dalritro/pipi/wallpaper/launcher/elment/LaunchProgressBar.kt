/*
 * Draws a rounded launch-screen progress bar and animates its fill once. onMeasure stores the spec
 * sizes, onSizeChanged builds the background and fill rectangles from them inset by the stroke,
 * and onDraw paints fill, outline and progress. startProgress drives setCurProgress through a
 * ValueAnimator, which moves the fill's right edge and redraws, then notifies an optional listener
 * at the end value.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R

class LaunchProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var barWidth = ConvertUtils.dp2px(218f)
    private var barHeight = ConvertUtils.dp2px(10f)
    private var strokeWidth = ConvertUtils.dp2px(1f).toFloat()
    private var bgPaint = Paint()
    private var strokePaint = Paint()
    private var progressPaint = Paint()
    private val bgRect = RectF()
    private val progressRect = RectF()
    /**
     * Computed once at construction from the default sizes, so later measuring leaves it
     * unchanged; at density 3, a 30px height minus 2 × 3px stroke gives a 24px radius.
     */
    private val cornerRadius = barHeight - strokeWidth * 2

    init {
        bgPaint.color = ColorUtils.getColor(R.color.bg_launch_progressbar)
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = ColorUtils.getColor(R.color.stroke_launch_progressbar)
        strokePaint.style = Paint.Style.STROKE
        progressPaint.color = ColorUtils.getColor(R.color.progress_launch_progressbar)
    }


    private fun setCurProgress(progress: Float) {
        // Scales the inner width by percent: a 654px bar with a 3px stroke at progress 50 gives
        // (654 − 6) × 0.5 = 324. Only right moves; left stays at the stroke inset set in
        // onSizeChanged.
        progressRect.right = (barWidth - strokeWidth * 2) * (progress / 100)
        invalidate()
    }


    interface OnCompleteListener {
        /**
         * 完成回调，进度动画到达 95 时触发
         */
        fun onComplete()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.run {
            drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint)
            drawRoundRect(bgRect, cornerRadius, cornerRadius, strokePaint)
            drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes the spec sizes whatever the mode, replacing the dp defaults that onSizeChanged
        // later reads.
        barWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(barWidth, barHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bgRect.set(strokeWidth, strokeWidth, barWidth -  strokeWidth, barHeight -  strokeWidth)
        progressRect.set(strokeWidth, strokeWidth, barWidth -  strokeWidth, barHeight -  strokeWidth)
    }

    /**
     * 开始启动进度动画
     */
    fun startProgress(listener: OnCompleteListener? = null) {
        val animator = ValueAnimator.ofFloat(0f, 95f)
        // The listener fires on the frame whose value is exactly 95f, the end value the animator
        // reaches when it finishes.
        animator.addUpdateListener { it.animatedValue.let { value -> setCurProgress(value as Float); if(value == 95f){ listener?.onComplete() } } }
        animator.duration = 1500L
        animator.start()
    }
}
