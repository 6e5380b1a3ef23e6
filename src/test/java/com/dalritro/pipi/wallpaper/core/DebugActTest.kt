package com.dalritro.pipi.wallpaper.core

import android.widget.RadioGroup
import android.widget.TextView
import com.brimelor.wallpaper.base.modify.DebugAct
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ActivityTracker2

@RunWith(RobolectricTestRunner::class)
class DebugActTest {

    /** The debug page's server choice is what the app then runs against (pre-release: a debug mode). */
    @Test
    fun choosingTheServerSwitchesTheRunMode() {
        assertEquals(1, ActivityTracker2.getServerType())
        assertFalse(ActivityTracker2.isDebugMode())
        val page = Robolectric.buildActivity(DebugAct::class.java).setup().get()
        page.findViewById<RadioGroup>(R.id.rgServer).check(R.id.rbPre)
        page.findViewById<TextView>(R.id.tvSetServer).performClick()
        assertEquals(2, ActivityTracker2.getServerType())
        assertTrue(ActivityTracker2.isDebugMode())
    }
}
