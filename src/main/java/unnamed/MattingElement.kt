/*
 * Places a cut-out picture on a canvas with one matrix that maps picture pixels to canvas points.
 * place sets that matrix first; corners, center and contains then read it, either forward or
 * inverted. replaceBitmap rescales the matrix so a new picture keeps the old one's spot. Callers
 * move, scale and turn the picture by changing the public matrix directly.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import kotlin.math.min

/**
 * A cut-out picture on a matting canvas (missing from the first commit): placed with its centre at [xPercent] and
 * [yPercent] of the canvas, then moved, scaled and turned by its matrix; a [locked] one cannot be moved.
 */
open class MattingElement(
    context: Context,
    bitmap: Bitmap,
    private val xPercent: Float,
    private val yPercent: Float,
    val locked: Boolean,
) : StickerConfig() {
    var bitmap: Bitmap = bitmap
        private set
    val matrix = Matrix()
    var placed = false
        private set

    /** Fits the picture in half of the canvas, centred at its place. */
    fun place(canvasWidth: Int, canvasHeight: Int) {
        // Largest scale that keeps the picture within half the canvas width and half its height.
        // Example: canvas 1000×2000, picture 400×400: min(1.25, 2.5) = 1.25. At 50% and 50% the
        // shift is 500 − 250 = 250 and 1000 − 250 = 750, so a 500×500 picture sits centred at
        // (500, 1000).
        val scale = min(canvasWidth * 0.5f / bitmap.width, canvasHeight * 0.5f / bitmap.height)
        // Reset first, so placing again discards any earlier moves and turns.
        matrix.reset()
        matrix.postScale(scale, scale)
        matrix.postTranslate(
            canvasWidth * xPercent / 100f - bitmap.width * scale / 2f,
            canvasHeight * yPercent / 100f - bitmap.height * scale / 2f
        )
        placed = true
    }

    /** The picture's corners on the canvas: top left, top right, bottom right, bottom left. */
    fun corners(): FloatArray {
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        val points = floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h)
        matrix.mapPoints(points)
        return points
    }

    fun center(): FloatArray = floatArrayOf(bitmap.width / 2f, bitmap.height / 2f).also { matrix.mapPoints(it) }

    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        // A matrix that can't be inverted, such as one scaled to zero, contains no point.
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        // The touch is mapped back into picture pixels, so the plain bounds test also works for a
        // turned or scaled picture.
        inverse.mapPoints(point)
        return RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).contains(point[0], point[1])
    }

    /** Shows [newBitmap] in the place and at the size of the picture shown so far. */
    fun replaceBitmap(newBitmap: Bitmap) {
        if (placed) {
            // The old centre must be read before the swap, because center reads the current
            // bitmap.
            val oldCenter = center()
            // Ratio that fits the new picture inside the old one's pixel box. Example: old
            // 400×300, new 800×800: min(0.5, 0.375) = 0.375, so the new picture spans 300×300 old
            // pixels.
            val ratio = min(bitmap.width.toFloat() / newBitmap.width, bitmap.height.toFloat() / newBitmap.height)
            // preScale works in picture space, so the existing move, scale and turn stay applied
            // on top of it.
            matrix.preScale(ratio, ratio)
            bitmap = newBitmap
            val newCenter = center()
            // After rescaling, the picture's centre has drifted; shifting by the difference puts
            // it back on the old centre.
            matrix.postTranslate(oldCenter[0] - newCenter[0], oldCenter[1] - newCenter[1])
        } else {
            // An unplaced picture only swaps; a later place fits the new one.
            bitmap = newBitmap
        }
    }
}
