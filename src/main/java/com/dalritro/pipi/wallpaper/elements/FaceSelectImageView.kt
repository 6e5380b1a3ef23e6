/*
 * Draws rounded corner brackets around detected faces on top of the image and lets a tap pick one
 * of them. setResponse stores a DetectResponse and empties the rectangle cache. getRectList then
 * rebuilds the cache on demand by scaling each face's coordinates into view space. On ACTION_DOWN,
 * onTouchEvent calls selectFaceAt, which finds the tapped rectangle and writes the matching face
 * into the response's selectFaceInfo, then invalidates. onDraw then paints the chosen rectangle
 * with selectedPaint and the rest with normalPaint, and the cache needs the view to be measured
 * before its first use.
 */
package com.dalritro.pipi.wallpaper.elements

import com.dalritro.pipi.wallpaper.R

import unnamed.ColorResolver

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import com.brimelor.base.tc.DetectResponse

import unnamed.AnalyticsTracker
import unnamed.DpConverter
import unnamed.StringCrypto

class FaceSelectImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * Radius of each quadratic corner curve, and also the distance from the corner point at which
     * the straight legs meet the curve.
     */
    private val cornerLength = DpConverter.intDpToPxFloat(5, context)

    // 选中的笔触
    private var selectedPaint = Paint().apply {
        color = ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_face_selected)
        style = Paint.Style.STROKE
        strokeWidth = DpConverter.intDpToPxFloat(6, context)
    }

    // 非选中的笔触
    private var normalPaint = Paint().apply {
        color = ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.home_face_normal)
        style = Paint.Style.STROKE
        strokeWidth = DpConverter.intDpToPxFloat(6, context)
    }

    // 识别后处理数据待用
    private var detectResponse: DetectResponse? = null

    // 选中的矩形下标，-1 表示未选中
    private var selectedIndex: Int = -1
    // 当前页面展示的矩形列表缓存
    private val rectList = mutableListOf<RectF>()

    // 脸部框使用的 Path
    private val cornerPath = Path()

    // 整合识屏的矩形列表
    private fun getRectList(): List<RectF> {
        // An empty cache means a rebuild, so a response with no faces is recomputed on every call.
        if (rectList.size == 0) {
            val data = detectResponse
            if (null != data) {
                // 计算图片显示宽度和原始图片宽度的比列
                val mw = measuredWidth
                // A single ratio taken from widths is applied to both axes; for example,
                // imageWidth 1080 and measuredWidth 540 give a scale of 2, so a face at x=200,
                // y=100, 300×300 becomes the rectangle (100, 50, 250, 200).
                val scale = data.imageWidth / mw.toFloat()

                // If faceInfos is null, the empty list is returned and nothing is cached.
                for (f in (data.faceInfos?:return rectList)) {
                    val left = f.x/scale
                    val top = f.y/scale
                    val right = left + f.width/scale
                    val bottom = top + f.height/scale

                    rectList.add(RectF(left, top, right, bottom))
                }
            }
        }

        return rectList
    }

    // 获取选中的脸部矩形
    private fun getSelectRect(): RectF? {
        if (selectedIndex == -1) {
            return null
        }

        val rectList = getRectList()
        if (selectedIndex >= rectList.size) {
            return null
        }

        return rectList[selectedIndex]
    }

    /**
     * Clears the previous selection first, so a tap outside every rectangle leaves nothing
     * selected.
     */
    private fun selectFaceAt(x: Float, y: Float) {
        detectResponse?.run {
            selectFaceInfo = null
        }

        selectedIndex = -1
        val rectList = getRectList()
        for (i in rectList.indices) {
            // The loop does not stop at the first hit, so where rectangles overlap, the last one
            // that contains the point wins.
            if (rectList[i].contains(x, y)) {
                selectedIndex = i
            }
        }

        var faceInfos = detectResponse?.faceInfos ?: return
        // rectList is built from faceInfos in the same order, so the same index picks the matching
        // face; the bounds check guards the index.
        if (selectedIndex != -1 && selectedIndex < faceInfos.size) {
            detectResponse?.run {
                selectFaceInfo = faceInfos[selectedIndex]
            }
        }
    }

    // 绘制框
    private fun drawCorners(canvas: Canvas, rect: RectF, selected: Boolean) {
        // Each of the four subpaths starts a third of the way along one side, runs to the corner,
        // bends through a curve of cornerLength and ends a third of the way along the other side,
        // so the middle third of every edge stays open; for rect (0,0,90,90) the top-left stroke
        // goes from (0,30) to (30,0).
        var left = rect.left
        var top = rect.top
        var right = rect.right
        var bottom = rect.bottom

        cornerPath.reset()
        cornerPath.moveTo(left, top + (bottom-top)/3)
        cornerPath.lineTo(left, top + cornerLength)
        cornerPath.quadTo(left, top, left + cornerLength, top)
        cornerPath.lineTo(left + ((right-left)/3), top)

        cornerPath.moveTo(right - (right-left)/3, top)
        cornerPath.lineTo(right - cornerLength, top)
        cornerPath.quadTo(right, top, right, top + cornerLength)
        cornerPath.lineTo(right, top + (bottom-top)/3)

        cornerPath.moveTo(left, bottom - (bottom-top)/3)
        cornerPath.lineTo(left, bottom - cornerLength)
        cornerPath.quadTo(left, bottom, left + cornerLength, bottom)
        cornerPath.lineTo(left + (right-left)/3, bottom)

        cornerPath.moveTo(right - (right-left)/3, bottom)
        cornerPath.lineTo(right - cornerLength, bottom)
        cornerPath.quadTo(right, bottom, right, bottom-cornerLength)
        cornerPath.lineTo(right, bottom - (bottom-top)/3)

        // The same path is reused for every rectangle and reset on each call, so only the paint
        // tells selected and unselected faces apart.
        if (selected) {
            canvas.drawPath(cornerPath, selectedPaint)
        } else {
            canvas.drawPath(cornerPath, normalPaint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (null == canvas) {
            return
        }

        val rectList = getRectList()
        for (i in rectList.indices) {
            val rect = rectList[i]
            if (i == selectedIndex) {
                drawCorners(canvas, rect, true)
            }else {
                drawCorners(canvas, rect, false)
            }
        }
    }

    // 点击事件
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the press is handled, and the return value still comes from the superclass.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // 选中框
            val x = event.x
            val y = event.y

            // An analytics event is sent on every press, before the selection is updated.
            AnalyticsTracker.trackEvent(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                )
                )

            selectFaceAt(x, y)
            invalidate()
        }

        return super.onTouchEvent(event)
    }

    // 更新识别结果并清空矩形缓存
    fun setResponse(response: DetectResponse) {
        // Clearing the cache makes the next getRectList rebuild the rectangles from the new
        // response.
        detectResponse = response
        rectList.clear()
    }

    // 是否选中矩形
    fun hasSelectedFace(): Boolean {
        // Reads the selection from the response rather than from selectedIndex.
        return detectResponse?.selectFaceInfo != null
    }

    // 人脸框数据
    data class FaceBox(
        val rect:RectF,
        val path:Path,
        var isSelect:Boolean
    )
}
