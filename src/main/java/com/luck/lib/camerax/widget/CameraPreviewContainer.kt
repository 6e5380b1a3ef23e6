/*
 * Hosts a CameraX PreviewView that fills this frame, and exposes its surface provider for binding
 * to a Preview use case. onMeasure keeps the given width and forces an exact height from
 * AspectRatioUtils, so the preview's shape is set here whatever the parent offers. It also keeps a
 * view cache keyed by id.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.view.PreviewView
import unnamed.AspectRatioUtils

/**
 * 相机预览容器
 *
 */
class CameraPreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val previewView: PreviewView = PreviewView(context)

    init {
        previewView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(previewView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取自身的宽度
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // getSize ignores the spec's mode, so an UNSPECIFIED spec passes its raw size, often 0.
        val heightSpec = MeasureSpec.getSize(heightMeasureSpec)
        val aspectHeight = AspectRatioUtils.calculateHeight(width, heightSpec)

        // 指定宽高
        val newHeightSpec = MeasureSpec.makeMeasureSpec(aspectHeight, MeasureSpec.EXACTLY)
        // EXACTLY makes the child PreviewView fill that computed height.
        super.onMeasure(widthMeasureSpec, newHeightSpec)
    }

    /**
     * Preview.setSurfaceProvider takes this to render frames into the PreviewView.
     */
    fun getSurfaceProvider(): Preview.SurfaceProvider = previewView.surfaceProvider

    private val cachedViews = mutableMapOf<Int, View>()

    fun clearCachedViews() {
        cachedViews.clear()
    }

    fun findCachedViewById(id: Int): View? {
        // Only found views are stored; null results are looked up again each call.
        return cachedViews[id] ?: findViewById<View?>(id)?.also { cachedViews[id] = it }
    }
}
