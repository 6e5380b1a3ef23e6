/*
 * Draws MattingElement bitmaps in list order, each through its own matrix, then a center-cropped
 * foreground over them, and the selection frame and badges on top. Touch handling is a state
 * machine in mode. A down on a badge deletes, replaces or starts TURN, and a down on a picture
 * starts DRAG. A second finger switches to PINCH, and lifting it returns to DRAG. Every gesture
 * edits the selected element's matrix in place, and startDistance and startAngle hold the previous
 * sample, so each move applies only the change since then. The protected hooks forward to the
 * callback by default, and subclasses may override them.
 */
package com.brimelor.base.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.dalritro.pipi.wallpaper.R
import unnamed.DpConverter
import unnamed.MattingElement
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max

/**
 * The sticker canvas (missing from the first commit): cut-out pictures ([MattingElement]) over the background, a
 * foreground picture over them. A tap selects a picture; a selected one is dragged with one finger, scaled and
 * turned with two or with its turn badge, and its badges delete or replace it.
 */
open class ImageMattingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Receives selection changes, badge taps, and the start and end of edits; every call is
     * skipped while no callback is set.
     */
    interface OnReplaceClickCallBack {
        fun onElementSelected(selectID: Int)
        fun onReplaceClick()
        fun onClear()
        fun onStartEdit()
        fun onEndEdit()
    }

    /**
     * TURN rotates and scales one finger around the element's center; PINCH uses the midpoint of
     * two fingers instead.
     */
    private enum class Mode { NONE, DRAG, PINCH, TURN }

    /**
     * Draw order is list order, so the last element is on top; the tap hit test searches from the
     * end for the same reason.
     */
    protected val elements = ArrayList<MattingElement>()
    /**
     * Null when nothing is selected; both removal paths reset it, so no frame is drawn for a
     * removed picture.
     */
    private var selected: MattingElement? = null
    private var foreground: Bitmap? = null
    private var needAutoUnSelect = true
    private var callback: OnReplaceClickCallBack? = null

    /**
     * FILTER_BITMAP_FLAG smooths bitmaps that the element matrices draw scaled or rotated.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DpConverter.intDpToPxFloat(2, context)
        color = ContextCompat.getColor(context, R.color.func_stroke_selected)
    }
    /**
     * Half of a drawn badge's side; hitBadge accepts taps up to 1.5 times this from a corner.
     */
    private val badgeRadius = DpConverter.intDpToPxFloat(12, context)
    private val deleteBadge = BitmapFactory.decodeResource(resources, R.mipmap.nature_ic_image_matting_delete)
    private val replaceBadge = BitmapFactory.decodeResource(resources, R.mipmap.nature_ic_image_matting_replace)
    private val turnBadge = BitmapFactory.decodeResource(resources, R.mipmap.nature_ic_image_matting_rotate)

    /**
     * The current gesture, reset to NONE on up or cancel.
     */
    private var mode = Mode.NONE
    /**
     * Last pointer position for DRAG deltas, set on down, on each drag move and when a pinch ends.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Previous finger distance and angle for TURN and PINCH; transform overwrites them after each
     * step, so scale and rotation are applied step by step.
     */
    private var startDistance = 0f
    private var startAngle = 0f

    /**
     * A read-only view of the live list, not a copy, so it changes as elements are added or
     * removed.
     */
    val elementList: List<MattingElement>
        get() = elements

    fun setOnReplaceClickCallBack(callback: OnReplaceClickCallBack) {
        this.callback = callback
    }

    /** Whether a tap on no picture unselects the selected one. */
    fun setNeedAutoUnSelect(need: Boolean) {
        needAutoUnSelect = need
    }

    /**
     * Selection happens after the add, so onElementSelected receives the element's final index,
     * the last one.
     */
    fun addElement(element: MattingElement, select: Boolean) {
        elements.add(element)
        if (select) select(element)
        invalidate()
    }

    fun clearElements() {
        elements.clear()
        selected = null
        invalidate()
    }

    fun clearAll() {
        foreground = null
        clearElements()
    }

    fun setForegroundBitmap(bitmap: Bitmap?) {
        foreground = bitmap
        invalidate()
    }

    /** Shows [bitmap] in place of the selected picture. */
    fun setBitmap4CurSelectElement(bitmap: Bitmap) {
        // With no selection it returns before redrawing.
        selected?.replaceBitmap(bitmap) ?: return
        invalidate()
    }

    /** Unselects, so the canvas can be saved without the selection. */
    fun reset() = unSelectAll()

    /**
     * The callback is not told of the unselection.
     */
    fun unSelectAll() {
        selected = null
        invalidate()
    }

    /**
     * Only the selected element can be removed, and with none selected nothing happens; the
     * callback is not told here, and onDeleteBadgeClick adds onClear for badge taps.
     */
    fun removeCurrentElement() {
        val element = selected ?: return
        elements.remove(element)
        selected = null
        invalidate()
    }

    fun deleteCurrentElement() = removeCurrentElement()

    /**
     * Its only callers pass an element already in the list, so the index it reports is never -1.
     */
    private fun select(element: MattingElement) {
        selected = element
        onElementSelected(elements.indexOf(element))
    }

    protected open fun onElementSelected(index: Int) {
        callback?.onElementSelected(index)
    }

    protected open fun onDeleteBadgeClick() {
        removeCurrentElement()
        callback?.onClear()
    }

    protected open fun onReplaceBadgeClick() {
        callback?.onReplaceClick()
    }

    protected open fun onEditStart() {
        callback?.onStartEdit()
    }

    protected open fun onEditEnd() {
        callback?.onEndEdit()
    }

    /**
     * Elements are placed on their first draw, once the view knows its size, using the current
     * width and height.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (element in elements) {
            if (!element.placed) element.place(width, height)
            canvas.drawBitmap(element.bitmap, element.matrix, paint)
        }
        // The foreground covers the pictures but not the selection frame, which is drawn last so
        // it stays visible.
        foreground?.let { drawCenterCrop(canvas, it) }
        selected?.let { drawSelection(canvas, it) }
    }

    private fun drawCenterCrop(canvas: Canvas, bitmap: Bitmap) {
        // Center crop: the larger ratio makes the bitmap cover the view, and the overflow is cut
        // evenly on both sides. A 100x50 bitmap in a 200x200 view gets scale 4, so it is drawn
        // 400x200 starting at x = -100.
        val scale = max(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        canvas.drawBitmap(bitmap, null, RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint)
    }

    private fun drawSelection(canvas: Canvas, element: MattingElement) {
        // corners() is read as four x,y pairs in order; the first three carry the delete, replace
        // and turn badges.
        val c = element.corners()
        val path = Path().apply {
            moveTo(c[0], c[1]); lineTo(c[2], c[3]); lineTo(c[4], c[5]); lineTo(c[6], c[7]); close()
        }
        canvas.drawPath(path, borderPaint)
        drawBadge(canvas, deleteBadge, c[0], c[1])
        drawBadge(canvas, replaceBadge, c[2], c[3])
        drawBadge(canvas, turnBadge, c[4], c[5])
    }

    /**
     * A badge that failed to decode is skipped.
     */
    private fun drawBadge(canvas: Canvas, badge: Bitmap?, x: Float, y: Float) {
        badge ?: return
        canvas.drawBitmap(badge, Rect(0, 0, badge.width, badge.height),
            RectF(x - badgeRadius, y - badgeRadius, x + badgeRadius, y + badgeRadius), paint)
    }

    /**
     * A 12 dp badge radius answers taps up to 18 dp from its corner.
     */
    private fun hitBadge(x: Float, y: Float, bx: Float, by: Float) = hypot(x - bx, y - by) <= badgeRadius * 1.5f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = x
                lastY = y
                val current = selected
                if (current != null) {
                    val c = current.corners()
                    // Badges are tested before pictures, in delete, replace, turn order, so a tap
                    // on a badge over another picture keeps the current selection.
                    when {
                        hitBadge(x, y, c[0], c[1]) -> { onDeleteBadgeClick(); return true }
                        hitBadge(x, y, c[2], c[3]) -> { onReplaceBadgeClick(); return true }
                        // A locked element still shows the turn badge, but a tap on it falls
                        // through to the picture hit test.
                        hitBadge(x, y, c[4], c[5]) && !current.locked -> {
                            val center = current.center()
                            // Distance and angle from the center to the finger seed the first TURN
                            // step.
                            startDistance = hypot(x - center[0], y - center[1])
                            startAngle = angle(center[0], center[1], x, y)
                            mode = Mode.TURN
                            onEditStart()
                            return true
                        }
                    }
                }
                // lastOrNull finds the topmost picture under the finger.
                val hit = elements.lastOrNull { it.contains(x, y) }
                if (hit != null) {
                    if (hit != selected) select(hit)
                    // A locked picture can be selected but not moved.
                    mode = if (hit.locked) Mode.NONE else Mode.DRAG
                    onEditStart()
                } else if (needAutoUnSelect) {
                    unSelectAll()
                }
                invalidate()
            }

            // Only a second finger on a selected, unlocked element starts a pinch; a third finger
            // changes nothing.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2 && selected?.locked == false) {
                startDistance = hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))
                // The angle runs from pointer 0 to pointer 1, in the same order the move handler
                // uses, so the rotation delta is consistent.
                startAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                mode = Mode.PINCH
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves with nothing selected are consumed without a redraw.
                val element = selected ?: return true
                when (mode) {
                    Mode.DRAG -> {
                        // The delta since the last move is applied, since the matrix already holds
                        // the earlier moves.
                        element.matrix.postTranslate(x - lastX, y - lastY)
                        lastX = x
                        lastY = y
                    }

                    Mode.TURN -> {
                        val center = element.center()
                        // Scale follows the finger's distance from the center: moving from 100 px
                        // to 150 px away scales by 1.5.
                        transform(element, hypot(x - center[0], y - center[1]), angle(center[0], center[1], x, y),
                            center[0], center[1])
                    }

                    // The two fingers' midpoint is the pivot, so the picture zooms and turns
                    // around the fingers.
                    Mode.PINCH -> if (event.pointerCount >= 2) {
                        transform(element,
                            hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)),
                            angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
                    }

                    Mode.NONE -> {}
                }
                invalidate()
            }

            MotionEvent.ACTION_POINTER_UP -> if (mode == Mode.PINCH) {
                // The finger that stays becomes the drag anchor, so the picture does not jump when
                // dragging resumes.
                val rest = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(rest)
                lastY = event.getY(rest)
                mode = Mode.DRAG
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A drag, turn or pinch ends with exactly one onEditEnd.
                if (mode != Mode.NONE) onEditEnd()
                mode = Mode.NONE
            }
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true
    }

    private fun transform(element: MattingElement, distance: Float, angle: Float, px: Float, py: Float) {
        // A zero distance, a finger right on the pivot, would give a zero or infinite scale, so
        // scaling is skipped then while rotation still applies.
        if (startDistance > 0f && distance > 0f) {
            val scale = distance / startDistance
            element.matrix.postScale(scale, scale, px, py)
        }
        // Degrees. When atan2 wraps at 180 the delta jumps by 360, which postRotate draws the same
        // as the small turn.
        element.matrix.postRotate(angle - startAngle, px, py)
        startDistance = distance
        startAngle = angle
    }

    /**
     * In degrees from -180 to 180, and clockwise on screen because y grows downward.
     */
    private fun angle(x0: Float, y0: Float, x1: Float, y1: Float): Float =
        Math.toDegrees(atan2((y1 - y0).toDouble(), (x1 - x0).toDouble())).toFloat()
}
