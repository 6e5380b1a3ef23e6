/*
 * Draws a dashed frame around a sticker, with badge bitmaps on the frame's corners, inset by the
 * size of the top-left badge. Bitmaps, paints and flags live in the companion and are shared by
 * every instance, so initialize must succeed before any view is built, or the init block throws.
 * setSticker supplies the sticker and a visibility flag, and onDraw paints nothing while either is
 * missing or off. Three badges depend on the VIP setting and the global sticker config string.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import unnamed.ConfigManager
import unnamed.ColorResolver
import unnamed.DpConverter
import unnamed.MattingToolConfig
import unnamed.StickerConfig
import unnamed.StringCrypto
import unnamed.UserSettings

open class DecorationView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var sticker: StickerConfig? = null
    private var showSticker = true
    var viewCache = mutableMapOf<Int, View>()

    /**
     * Fails construction unless a call to initialize has had both resources and context, since
     * onDraw relies on the paints and bitmaps that call sets up.
     */
    init {
        if (!initialized) {
            throw RuntimeException(StringCrypto.decrypt(""))
        }
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (sticker == null || !showSticker) {
            return
        }
        canvas.save()
        // Falls back to 50dp when no top-left bitmap was decoded; this inset positions the frame
        // and several badges.
        val bitmapWidth: Int = topLeftBitmap?.let { it.width } ?: DpConverter.floatDpToPxInt(50f, context)
        val bitmapHeight: Int = topLeftBitmap?.let { it.height } ?: DpConverter.floatDpToPxInt(50f, context)

        // 画边界框
        val borderDrawLeft = bitmapWidth.toFloat()
        val borderDrawTop = bitmapHeight.toFloat()
        // With a 300x200 view and a 40x40 badge, the frame runs from (40,40) to (260,160).
        val borderDrawRight = (width - bitmapWidth).toFloat()
        val borderDrawBottom = (height - bitmapHeight).toFloat()
        // Resetting before each side keeps earlier sides from being stroked again by the next
        // drawPath.
        borderPath.reset()
        borderPath.moveTo(borderDrawLeft, borderDrawTop)
        borderPath.lineTo(borderDrawRight, borderDrawTop)
        canvas.drawPath(borderPath, borderPaint)
        borderPath.reset()
        borderPath.moveTo(borderDrawRight, borderDrawTop)
        borderPath.lineTo(borderDrawRight, borderDrawBottom)
        canvas.drawPath(borderPath, borderPaint)
        borderPath.reset()
        borderPath.moveTo(borderDrawRight, borderDrawBottom)
        borderPath.lineTo(borderDrawLeft, borderDrawBottom)
        canvas.drawPath(borderPath, borderPaint)
        borderPath.reset()
        borderPath.moveTo(borderDrawLeft, borderDrawBottom)
        borderPath.lineTo(borderDrawLeft, borderDrawTop)
        canvas.drawPath(borderPath, borderPaint)

        // 画控制点
        canvas.drawFilter = PaintFlagsDrawFilter(0, 3)

        // 画左上角控制点
        if (canDrawTopLeftBadge()) {
            topLeftBitmap?.let {
                // Centred on the frame's top-left corner: with a 40px badge, the rect spans 20 to
                // 60 on each axis.
                val left = bitmapWidth / 2
                val top = bitmapHeight / 2
                val src = Rect(0, 0, bitmapWidth, bitmapHeight)
                val dst = Rect(left, top, left + bitmapWidth, top + bitmapHeight)
                canvas.drawBitmap(it, src, dst, borderPaint)
            }
        }

        // 画右下角控制点
        bottomRightBitmap?.let {
            val src = Rect(0, 0, it.width, it.height)
            // Inset by half of this bitmap's own size from the view edges, so it centres on the
            // frame corner when its size matches the top-left badge.
            val dst = Rect(
                width - it.width - it.width / 2,
                height - it.height - it.height / 2,
                width - it.width / 2,
                height - it.height / 2
            )
            canvas.drawBitmap(it, src, dst, borderPaint)
        }

        // 画右上角控制点，仅在数量大于 1 时显示
        if (canDrawRightBadge() && sticker?.count() ?: 0 > 1) {
            rightBitmap?.let {
                val src = Rect(0, 0, it.width, it.height)
                val dst = Rect(
                    width - it.width - it.width / 2,
                    it.height / 2,
                    width - it.width / 2,
                    it.height + bitmapHeight / 2
                )
                canvas.drawBitmap(it, src, dst, borderPaint)
            }
        }

        // 画左下角控制点
        bottomLeftBitmap?.let {
            // The x position follows the top-left inset and the y position follows this bitmap's
            // own height.
            val left = bitmapWidth / 2
            val top = height - it.height - it.height / 2
            val src = Rect(0, 0, bitmapWidth, bitmapHeight)
            val dst = Rect(left, top, left + bitmapWidth, top + it.height)
            canvas.drawBitmap(it, src, dst, borderPaint)
        }

        // 画底部中间控制点
        if (canDrawBottomCenterBadge()) {
            bottomCenterBitmap?.let {
                // The bottom edge sits 1.5 badgeHeight above the view bottom, and the top edge
                // sits badgeOffset higher. With height 1000, badgeHeight 120 and offset 36, the
                // rows run from 784 to 820.
                val left: Int = width / 2 - StickerConfig.badgeWidth / 2
                val top: Int = (height - StickerConfig.badgeHeight * 1.5).toInt() - StickerConfig.badgeOffset

                val src = Rect(0, 0, it.width, it.height)
                val dst = Rect(left, top, width / 2 + StickerConfig.badgeWidth / 2, (height - StickerConfig.badgeHeight * 1.5).toInt())
                canvas.drawBitmap(it, src, dst, borderPaint)
            }
        }
        canvas.restore()
    }

    /**
     * Only stores state and does not invalidate, so a redraw must be triggered elsewhere before
     * the change shows.
     */
    fun setSticker(stickerConfig: StickerConfig?, show: Boolean) {
        sticker = stickerConfig
        showSticker = show
    }

    /**
     * Needs the VIP service on and a config string that differs from a decrypted constant.
     */
    private fun canDrawTopLeftBadge(): Boolean {
        return UserSettings.isVipServiceOn() &&
            ConfigManager.stickerConfig != StringCrypto.decrypt("")
    }

    private fun canDrawRightBadge(): Boolean {
        return UserSettings.isVipServiceOn() &&
            ConfigManager.stickerConfig != StringCrypto.decrypt("")
    }

    /**
     * Without VIP the centre badge always shows; with VIP it also needs decorationEnabled and a
     * config string that differs from both decrypted constants.
     */
    private fun canDrawBottomCenterBadge(): Boolean {
        if (!UserSettings.isVipServiceOn()) {
            return true
        }
        if (!decorationEnabled) {
            return false
        }
        val config = ConfigManager.stickerConfig
        return config != StringCrypto.decrypt("") &&
            config != StringCrypto.decrypt("")
    }

    companion object {
        private val strokePaint = Paint()
        private val borderPaint = Paint()
        private val borderPath = Path()
        private var topLeftBitmap: Bitmap? = null
        private var rightBitmap: Bitmap? = null
        private var bottomRightBitmap: Bitmap? = null
        private var bottomLeftBitmap: Bitmap? = null
        private var bottomCenterBitmap: Bitmap? = null
        private var initialized = false
        private var decorationEnabled = true
        private const val STROKE_WIDTH = 8
        /**
         * decorationEnabled updates on every call, but bitmaps, paints and StickerConfig sizes are
         * set only once, by the first call with both resources and context. A bitmap that fails to
         * decode stays null, and onDraw skips that badge.
         */
        fun initialize(resources: Resources?, context: Context?, toolConfig: MattingToolConfig) {
            decorationEnabled = toolConfig.replaceEnable
            if (resources != null && context != null && !initialized) {
                topLeftBitmap = BitmapFactory.decodeResource(resources, toolConfig.copy)
                bottomRightBitmap = BitmapFactory.decodeResource(resources, toolConfig.rotate)
                rightBitmap = BitmapFactory.decodeResource(resources, toolConfig.delete)
                bottomLeftBitmap = BitmapFactory.decodeResource(resources, toolConfig.mirror)
                bottomCenterBitmap = BitmapFactory.decodeResource(resources, toolConfig.replace)
                borderPaint.color = toolConfig.lineColor
                borderPaint.style = Paint.Style.STROKE
                borderPaint.isAntiAlias = true
                borderPaint.strokeWidth = STROKE_WIDTH.toFloat()
                strokePaint.color = ColorResolver.parseColor(StringCrypto.decrypt(""))
                strokePaint.style = Paint.Style.STROKE
                strokePaint.isAntiAlias = true
                strokePaint.strokeWidth = STROKE_WIDTH.toFloat()
                // Only borderPaint gets the 15px dash, and it draws both the frame and the
                // bitmaps.
                val pe = DashPathEffect(floatArrayOf(15f, 15f), 0f)
                borderPaint.pathEffect = pe
                initialized = true
                // These sizes place the bottom-centre badge, and the width uses the same 50dp
                // fallback as onDraw.
                StickerConfig.badgeWidth = topLeftBitmap?.width ?: DpConverter.floatDpToPxInt(50f, context)
                StickerConfig.badgeHeight = DpConverter.floatDpToPxInt(120f, context)
                StickerConfig.badgeOffset = DpConverter.floatDpToPxInt(36f, context)
            }
        }
    }

    /**
     * Cached views are returned as-is until this is called, even after children change.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Misses return null without being cached.
     */
    open fun findViewByIdWithCache(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }
}
