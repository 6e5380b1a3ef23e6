/*
 * Robolectric tests drive a 400 x 400 ImageMattingView with synthetic touches and check the
 * callbacks and picture positions. canvas lays the view out and records selections, clears and
 * edit start and end in the test's fields; picture places 100 x 100 bitmaps by translation. JUnit
 * makes a new instance per test, so the records start empty each time.
 */
package com.brimelor.base.view.stickerview

import android.app.Application
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.MattingElement

/** The matting canvas: a tap picks the topmost picture, a drag moves it (not a locked one), the badge deletes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageMattingViewTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val selections = ArrayList<Int>()
    private var cleared = 0
    private val edits = ArrayList<String>()

    private fun canvas(): ImageMattingView = ImageMattingView(context).apply {
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 400)
        setOnReplaceClickCallBack(object : ImageMattingView.OnReplaceClickCallBack {
            override fun onElementSelected(selectID: Int) { selections.add(selectID) }
            override fun onReplaceClick() {}
            override fun onClear() { cleared++ }
            override fun onStartEdit() { edits.add("start") }
            override fun onEndEdit() { edits.add("end") }
        })
    }

    /** A 100 x 100 picture whose matrix puts its top left at (left, top). */
    private fun picture(left: Float, top: Float, locked: Boolean = false) =
        MattingElement(context, Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), 50f, 50f, locked).apply {
            // Only the translation is set, so the assertions read corners()[0] and [1] as the top
            // left x and y.
            matrix.setTranslate(left, top)
        }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // One pointer, metaState 0; onTouchEvent is called directly rather than through dispatch.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.onTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aTapPicksTheTopmostPictureAndADragMovesIt() {
        val view = canvas()
        val lower = picture(0f, 0f)
        val upper = picture(50f, 50f)
        view.addElement(lower, false)
        view.addElement(upper, false)

        // (75, 75) lies in both pictures, whose overlap runs from 50 to 100, so the recorded index
        // 1 shows that the later-added picture wins the tap.
        touch(view, MotionEvent.ACTION_DOWN, 75f, 75f)
        // The drag of (+20, +30) moves the upper picture's top left from (50, 50) to (70, 80),
        // while the lower one stays at 0.
        touch(view, MotionEvent.ACTION_MOVE, 95f, 105f)
        touch(view, MotionEvent.ACTION_UP, 95f, 105f)
        assertEquals(listOf(1), selections)
        val corners = upper.corners()
        assertEquals(70f, corners[0], 0.01f)
        assertEquals(80f, corners[1], 0.01f)
        assertEquals(0f, lower.corners()[0], 0.01f)
    }

    /** A two-finger event; action carries the index of the finger going down or up. */
    private fun twoFingers(view: View, action: Int, x0: Float, x1: Float) {
        val now = SystemClock.uptimeMillis()
        val ids = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val points = arrayOf(x0, x1).map { x -> MotionEvent.PointerCoords().apply { this.x = x; y = 150f } }
        val event = MotionEvent.obtain(now, now, action, 2, ids, points.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0)
        view.onTouchEvent(event)
        event.recycle()
    }

    @Test
    fun aPinchEndsItsEditWhenBothFingersLiftAndTheLastFingerDragsOn() {
        val view = canvas()
        val picture = picture(100f, 100f)
        view.addElement(picture, false)
        touch(view, MotionEvent.ACTION_DOWN, 140f, 150f)
        // The second finger's index, 1, goes into the action's pointer-index bits.
        twoFingers(view, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140f, 160f)
        // With no index in the action, pointer 0 lifts, so the finger left is the one at x 160.
        // Its move to 180 is +20, which takes the picture's left from 100 to 120.
        twoFingers(view, MotionEvent.ACTION_POINTER_UP, 140f, 160f)
        touch(view, MotionEvent.ACTION_MOVE, 180f, 150f)
        touch(view, MotionEvent.ACTION_UP, 180f, 150f)
        // One start and one end are recorded across the whole pinch-then-drag gesture.
        assertEquals(listOf("start", "end"), edits)
        assertEquals(120f, picture.corners()[0], 0.01f)
    }

    @Test
    fun aLockedPictureIsPickedButNotMoved() {
        val view = canvas()
        val locked = picture(100f, 100f, locked = true)
        view.addElement(locked, false)
        // (150, 150) is inside the locked picture, so it is picked as index 0, yet the (+50, +70)
        // drag leaves its left at 100.
        touch(view, MotionEvent.ACTION_DOWN, 150f, 150f)
        touch(view, MotionEvent.ACTION_MOVE, 200f, 220f)
        touch(view, MotionEvent.ACTION_UP, 200f, 220f)
        assertEquals(listOf(0), selections)
        assertEquals(100f, locked.corners()[0], 0.01f)
    }

    @Test
    fun theDeleteBadgeRemovesTheSelectedPicture() {
        val view = canvas()
        val keep = picture(250f, 250f)
        val gone = picture(50f, 50f)
        view.addElement(keep, false)
        // gone is added with true, and the badge tap below relies on that to find it already
        // selected.
        view.addElement(gone, true)
        // the delete badge sits on the selected picture's top left corner
        touch(view, MotionEvent.ACTION_DOWN, 50f, 50f)
        assertEquals(listOf(keep), view.elementList)
        assertEquals(1, cleared)
        // a tap on nothing unselects; a second tap there deletes nothing
        touch(view, MotionEvent.ACTION_DOWN, 10f, 390f)
        // (250, 250) is keep's own top left, where its badge would sit if keep were selected. So
        // keep surviving shows the tap at (10, 390) on empty space left nothing selected.
        touch(view, MotionEvent.ACTION_DOWN, 250f, 250f)
        assertTrue(view.elementList.contains(keep))
    }
}
