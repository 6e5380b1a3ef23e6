/*
 * A horizontal slider view that draws a straight track across the middle, a stroke over the first
 * `progress` fraction of it, and a round thumb at the end of that stroke, which the user drags.
 * onSizeChanged builds trackPath and hands it to pathMeasure. The length it measures drives
 * drawing in onDraw and the drag maths in onTouchEvent, so both depend on a size change having
 * happened first. Each draw rebuilds thumbRect, which onTouchEvent hit-tests to start a drag, and
 * then reports the floored percentage to the registered ProgressListener.
 */
package com.brimelor.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import kotlin.jvm.JvmOverloads
import kotlin.math.floor
import kotlin.math.min
import unnamed.StringCrypto

class DragProgressBar @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val strokeWidth = ConvertUtils.dp2px(4f).toFloat()                    //画笔宽度
    private val thumbSize = ConvertUtils.dp2px(16f).toFloat()                       //滑块大小
    private val trackColor: Int = Color.parseColor(StringCrypto.decrypt(""))           //绘制颜色
    private val progressColor: Int = Color.parseColor(StringCrypto.decrypt(""))           //绘制颜色
    private val thumbOuterColor:Int = Color.parseColor(StringCrypto.decrypt(""))
    private val thumbInnerColor:Int = Color.WHITE

    /**
     * Fraction of the track length; dragging keeps it within 0f to 1f. Setting it redraws, and
     * that draw reports floor(progress * 100) to the listener, so 0.537 gives 53.
     */
    var progress: Float = 0.5f
        set(value) {          //进度
            field = value
            invalidate()
        }
    private val textSize: Float = 30f
    private val textColor: Int = Color.WHITE
    private val sideSpacing:Float = 10f
    private val topSpacing:Float = 20f
    private val bottomSpacing :Float =  10f
    private val label = StringCrypto.decrypt("")

    private lateinit var trackPath: Path            //实际的地址path
    private lateinit var progressPath: Path         //进度百分比path
    private lateinit var progressPaint: Paint       //画笔
    private lateinit var pathMeasure: PathMeasure   //用于测量
    /**
     * Null until the first draw; onTouchEvent treats null as a miss, so touches before then never
     * start a drag.
     */
    private var thumbRect: RectF? = null             //矩形
    private lateinit var thumbOuterPaint: Paint
    private lateinit var thumbInnerPaint: Paint
    private lateinit var textPaint: Paint
    private lateinit var fontMetrics: Paint.FontMetricsInt
    private var lastTouchX = 0f
    private var isDragging: Boolean = false

    //初始化画笔与路径
    init {
        initPaints()
    }

    private fun initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)                 //画笔：轨迹
        progressPaint.strokeCap = Paint.Cap.ROUND                    //圆头
        progressPaint.style = Paint.Style.STROKE
        progressPaint.strokeJoin = Paint.Join.ROUND                 //圆角
        progressPaint.strokeWidth = strokeWidth
        thumbOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG)                 //画笔：滑块外圈
        thumbOuterPaint.style = Paint.Style.FILL
        thumbOuterPaint.color = thumbOuterColor
        thumbInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG)                 //画笔：滑块内圈
        thumbInnerPaint.style = Paint.Style.FILL
        thumbInnerPaint.color = thumbInnerColor
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.strokeWidth = 1f
        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.CENTER
        fontMetrics = textPaint.fontMetricsInt

        trackPath = Path()
        progressPath = Path()
        pathMeasure = PathMeasure()
    }

    private var progressCallback : ProgressListener?= null

    //绘制进度条(已走过，未走过）
    private fun drawProgress(canvas: Canvas) {
        progressPath.reset()
        //绘画前清理画布，以免重影
        progressPaint.color = trackColor//设置未走过的流向颜色
        canvas.drawPath(trackPath, progressPaint)//绘制路线画布
        // The segment is cut from the start of the track, so a length of 300 and progress 0.5 give
        // a 150px stroke drawn over the track in progressColor. getSegment appends to its
        // destination, which is why progressPath is reset first.
        val stop: Float = pathMeasure.length * progress//截取路线包含她的长度
        pathMeasure.getSegment(0f, stop, progressPath, true)

        progressPaint.color = progressColor//设置已走过的流向颜色
        canvas.drawPath(progressPath, progressPaint)//绘制路线画布
    }

    // 绘制滑块
    private fun drawThumb(canvas: Canvas) {
        // The track starts at thumbSize / 2, so adding that offset puts the thumb centre on the
        // end of the progress stroke. For example, thumbSize 48, length 300 and progress 0.5 give
        // x = 174.
        val thumbX = pathMeasure.length * progress +thumbSize/2
        val thumbCenterY = height / 2f
        val thumbRadius = thumbSize / 2f
        thumbRect =
            RectF(thumbX - thumbRadius,
                thumbCenterY - thumbRadius,
                thumbX + thumbRadius,
                height / 2f + thumbRadius)

        // 绘制外层大圆
        canvas.drawCircle(thumbRect!!.centerX(), thumbRect!!.centerY(), thumbSize / 2f, thumbOuterPaint)
        // 绘制内层小圆
        canvas.drawCircle(
            thumbRect!!.centerX(),
            thumbRect!!.centerY(),
            thumbSize / 2f - ConvertUtils.dp2px(4f),
            thumbInnerPaint
        )
    }

    private fun notifyProgressChanged(canvas: Canvas) {
        // Runs on every draw, so the listener receives the value again on each redraw, even when
        // it has not changed.
        val progressValue = floor((progress * 100).toDouble()).toInt()
        progressCallback?.onProgressChanged(progressValue)
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        if (mode == MeasureSpec.EXACTLY) {
            return size
        }
        // Without EXACTLY, the width is capped at 200px, or at the parent's limit if that is
        // smaller.
        return min(size, 200) //可以设置获得最小宽度
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        return if (mode != MeasureSpec.EXACTLY) {
            // Without EXACTLY, the height falls back to the thumb diameter so that the thumb fits
            // vertically.
            thumbSize.toInt()//获得控件的最小高度
        } else size
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Asks every ancestor not to intercept, so an enclosing scroller cannot take over the
        // horizontal drag.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }

    interface ProgressListener {
        fun onProgressChanged(progressValue: Int)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawProgress(canvas)
        drawThumb(canvas)
        notifyProgressChanged(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackPath.reset()
        // Both ends are inset by the thumb radius, so the thumb stays inside the view at progress
        // 0 and at progress 1.
        trackPath.moveTo(thumbSize / 2f, h / 2f)//移动到这个位置
        trackPath.lineTo(w - thumbSize / 2f, h / 2f)//连线到这个位置，形成直线
        pathMeasure.setPath(trackPath, false)//用于测量进图条已经有多长
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        fun isThumbClicked(event: MotionEvent) =
            (thumbRect != null) && thumbRect!!.contains(event.x, event.y)
        when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            if (isThumbClicked(event)) {
                lastTouchX = event.x
                isDragging = true
            }
        }

        MotionEvent.ACTION_MOVE -> {
            if (isDragging) {
                // The thumb moves by the finger's delta rather than jumping to the finger's
                // position. The distance is clamped to the track: with length 300, progress 0.5
                // and deltaX 200, the distance is 350, which is clamped to 300, so progress
                // becomes 1.
                val deltaX = event.x - lastTouchX
                var distance = pathMeasure.length * progress + deltaX
                if (distance < 0)
                    distance = 0f
                else if (distance > pathMeasure.length)
                    distance = pathMeasure.length
                progress = (distance / pathMeasure.length)
                invalidate()
                // Keeps each later delta relative to the previous event instead of to the DOWN
                // position.
                lastTouchX = event.x
            }
        }

        MotionEvent.ACTION_UP -> {
            isDragging = false
        }
    }

        // True only while a drag is active. A DOWN outside the thumb is therefore not consumed,
        // and the rest of that gesture does not reach this view.
        return isDragging
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setProgressCallBack(callback:ProgressListener){
        progressCallback = callback

    }

}
