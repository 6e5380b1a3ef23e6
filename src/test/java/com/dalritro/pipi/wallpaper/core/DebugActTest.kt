/*
 * Checks that a run mode chosen on DebugAct carries over to a restart of the application and
 * brings back the float button that leads to DebugAct. The test clicks DebugAct's views and calls
 * MainApplication.onCreate again in place. It then opens the launcher, waits for the float view
 * among the window manager's views, and feeds it a short touch sequence.
 */
package com.dalritro.pipi.wallpaper.core

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.brimelor.wallpaper.base.modify.DebugAct
import com.brimelor.wallpaper.base.modify.SqWindowManagerFloatView
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.launcher.openLauncher
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.ActivityTracker2

@RunWith(RobolectricTestRunner::class)
class DebugActTest {

    /**
     * Pre-release chosen and saved on the debug page is the next start's run mode: its first screens show the debug
     * float button, which opens the debug page again.
     */
    @Test
    fun debugModeChosenOnTheDebugPageSurvivesTheNextStart() {
        setAndroidId()
        // The mode must not start as debug, or the test would pass without the page saving
        // anything.
        assertFalse(ActivityTracker2.isDebugMode())
        val page = Robolectric.buildActivity(DebugAct::class.java).setup().get()
        page.findViewById<RadioButton>(R.id.rbPre).performClick()
        page.findViewById<TextView>(R.id.tvSetServer).performClick()
        // The saved server type is checked before the restart, so a failure here points at the
        // page rather than at the start.
        assertEquals(2, ActivityTracker2.getServerType())

        // the next start: Android creates the app again, and MainApplication reads the saved mode
        ApplicationProvider.getApplicationContext<MainApplication>().onCreate()
        val (launcher, _) = openLauncher()
        // The float view goes through the window manager, not into an activity's layout, so it is
        // found among the views ShadowWindowManagerImpl records.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(launcher.windowManager)
        var floatView: SqWindowManagerFloatView? = null
        assertTrue("the float button shows", idleUntil {
            // lastOrNull takes the view added last, and the wait ends only once it is attached.
            floatView = windows.views.filterIsInstance<SqWindowManagerFloatView>().lastOrNull()
            floatView?.isAttachedToWindow == true
        })

        // the user allows storage in the system's dialog, and taps the button (a finger moves a little)
        shadowOf(ApplicationProvider.getApplicationContext<MainApplication>())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        tap(floatView!!)
        // The tap's click starts an activity; Robolectric records the intent instead of opening
        // it, and the test reads that record.
        val next = shadowOf(launcher.application).nextStartedActivity
        assertEquals(DebugAct::class.java.name, next?.component?.className)
    }

    private fun tap(view: View) {
        val down = SystemClock.uptimeMillis()
        // All three events share one down time, forming one gesture; x moves by a single pixel,
        // from 20 to 21, and y stays at 20.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 21f, MotionEvent.ACTION_UP to 21f)) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 20f, 0))
        }
        // With a condition that is always true, this runs the main looper exactly once, so work
        // the touch posted runs before the intent is read.
        idleUntil { true }
    }
}
