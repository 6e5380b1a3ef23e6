/*
 * A FrameLayout that shows an image loaded from a URL, with rounded corners, and draws text over a
 * chosen rectangle of that image. Glide loads the image. When it arrives, its intrinsic size is
 * stored, and after the next layout pass a scale factor (view size over image size) is passed to
 * the inner overlay. The overlay maps the rectangle, given in image pixels, into view coordinates
 * with that scale. It then finds the largest text size that fits and draws the text as a stroke
 * pass followed by a fill pass. The stroke and shadow values are fields of the outer view; the
 * overlay reads them when it draws.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.view

import unnamed.DpConverter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.min
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class LastNameAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The image fills the width and keeps its aspect ratio through adjustViewBounds. The outline
     * clips it to 24 dp rounded corners, using the view's current width and height each time the
     * outline is requested.
     */
    private val imageView = ImageView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0, 0, view.width, view.height, DpConverter.intDpToPxFloat(24, view.context)
                )
            }
        }
        clipToOutline = true
    }
    /**
     * Ratio of displayed size to intrinsic image size. It stays 1 until an image has loaded and a
     * layout pass has run.
     */
    private var imageScale: Float = 1.0f
    /**
     * Intrinsic width and height of the last loaded drawable; null before the first Glide result.
     */
    private var imageSize: Pair<Int, Int>? = null

    /**
     * These stroke and shadow fields are read only by the overlay's drawFittedText.
     */
    private var strokeWidth: Float = 2.0f
    private var strokeColor: Int = Color.BLACK

    private var shadowRadius: Float = 3.0f
    private var shadowDx: Float = 1.0f
    private var shadowDy: Float = 1.0f
    private var shadowColor: Int = Color.BLACK

    /**
     * Reused on every overlay draw instead of allocating a new rect each frame.
     */
    private val scaledRect = RectF()

    private val overlayView: OverlayView

    init {
        // The image is added first and the overlay second, so the overlay draws on top of the
        // image.
        addView(this.imageView)
        overlayView = OverlayView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        addView(overlayView)
    }

    /**
     * The listener waits for a layout pass, so the scale uses the size measured with the new
     * drawable in place.
     */
    private fun scaleOnLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 确保只被调用一次
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                imageSize?.let {
                    val (originalWidth, originalHeight) = it
                    // The smaller ratio is used. For example, a 1000x800 image in a 500x500 view
                    // gives min(0.5, 0.625) = 0.5.
                    imageScale = min(
                        width.toFloat() / originalWidth, height.toFloat() / originalHeight
                    )
                    overlayView.setTextScale(imageScale)
                }
            }
        })
    }

    fun setCustomFont(fontPath: String) {
        overlayView.setFontPath(fontPath)
    }

    fun setFontColor(color: Int) {
        overlayView.setTextColor(color)
    }

    fun setText(text: String) {
        overlayView.setText2(text)
    }

    fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        overlayView.setShadow(radius, dx, dy, color)
    }

    fun setStroke(width: Float, color: Int) {
        strokeWidth = width
        strokeColor = color
        invalidate()
    }

    /**
     * Coordinates are in the image's own pixel space; the overlay multiplies them by imageScale
     * when drawing.
     */
    fun setOverlayRect(left: Int, top: Int, width: Int, height: Int) {
        overlayView.setRect(
            left.toFloat(), top.toFloat(), width.toFloat(), height.toFloat()
        )
    }

    /**
     * Each successful load replaces the drawable, records its size and schedules a rescale.
     * onLoadCleared leaves the current drawable in place.
     */
    fun setImageUrl(url: String) {
        Glide.with(context).load(url).into(object : CustomTarget<Drawable>() {
            override fun onLoadCleared(drawable: Drawable?) { }

            override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
                imageView.setImageDrawable(drawable)
                imageSize = Pair(drawable.intrinsicWidth, drawable.intrinsicHeight)
                scaleOnLayout()
            }
        })
    }

    inner class OverlayView @JvmOverloads constructor(
        context: Context
    ) : View(context) {

        private val strokePaint = Paint().apply {
            color = Color.RED
            style = Paint.Style.STROKE
            strokeWidth = 5f
        }

        private val textPaint = Paint().apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        /**
         * Nothing is drawn until setRect supplies this.
         */
        private var overlayRect: RectF? = null
        private var text: String = ""
        private var textScale = 1.0f

        private var textColor = Color.WHITE
        private var highlightColor = Color.WHITE


        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // Scale the overlay rectangle to the displayed image size and draw the text in it
            overlayRect?.let {
                // Every edge is multiplied by the scale. For example, (100, 50, 300, 150) at scale
                // 0.5 becomes (50, 25, 150, 75).
                scaledRect.set(
                    it.left * textScale, it.top * textScale, it.right * textScale, it.bottom * textScale
                )
                if (text.isNotEmpty()) {
                    drawFittedText(canvas, scaledRect)
                }
            }
        }

        fun setRect(x: Float, y: Float, width: Float, height: Float) {
            // Stored as left, top, right and bottom, so width and height are added to the origin.
            overlayRect = RectF(x, y, x + width, y + height)
            invalidate()
        }

        fun setTextColor(color: Int) {
            textColor = color
            invalidate()
        }

        /** Set custom font from a given file path */
        fun setFontPath(fontPath: String) {
            // If the file cannot be read as a font, the paint falls back to the default typeface
            // instead of keeping the previous one.
            try {
                val typeface = Typeface.createFromFile(fontPath)
                this.textPaint.typeface = typeface
            } catch (e: Exception) {
                e.printStackTrace()
                // Handle invalid font path gracefully
                this.textPaint.typeface = Typeface.DEFAULT
            }
            invalidate()
        }

        /** Set the text to fit inside the rectangle */
        fun setText2(newText: String) {
            text = newText
            invalidate()
        }

        fun setTextScale(scale: Float) {
            textScale = scale
            invalidate()
        }

        /** Set the shadow properties for the text */
        fun setShadow(radius: Float, dx: Float, dy: Float, color: Int) {
            // As an inner class, this writes the outer view's fields, which drawFittedText later
            // reads.
            shadowRadius = radius
            shadowDx = dx
            shadowDy = dy
            shadowColor = color
            invalidate()
        }

        /**
         * The size grows by 1 while the text width stays under 90% of the rect width and the line
         * height stays under 90% of its height, then steps back by 1. If size 1 already fails the
         * test, the final size is 0.
         */
        private fun drawFittedText(canvas: Canvas, rect: RectF) {
            // Start with a small text size and grow it until it no longer fits
            val paddingFactor = 0.9
            var textSize = 1f
            textPaint.textSize = textSize

            while (textPaint.measureText(text) < rect.width() * paddingFactor && 
                (textPaint.fontMetrics.bottom - textPaint.fontMetrics.top) < rect.height() * paddingFactor) {
                textSize += 1f
                textPaint.textSize = textSize
            }

            textPaint.textSize = textSize - 1f // Final adjusted size

            // Center the text in the rectangle
            val cx = rect.centerX()
            // Ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down until the glyphs are centered on centerY.
            val cy = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2

            // Set shadow and stroke
            textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
            // The shadow layer set just above also applies to the fill pass that follows.
            textPaint.style = Paint.Style.STROKE
            textPaint.strokeWidth = strokeWidth
            textPaint.color = strokeColor
            // The stroke is drawn first so the fill covers its inner half, leaving a visible
            // outline.
            canvas.drawText(text, cx, cy, textPaint)

            // Draw the filled text over the stroke
            textPaint.style = Paint.Style.FILL
            textPaint.color = this.textColor
            canvas.drawText(text, cx, cy, textPaint)
        }
    }
}
