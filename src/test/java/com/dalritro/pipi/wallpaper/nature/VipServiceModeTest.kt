/*
 * Checks the main screen in vip-service mode alone: three tabs, the first selected with the pager
 * on page 0, four art styles listed, and a real tap on the last tab that brings up page 2 with the
 * agreement view. The answer is set once for the class before any launch, and the activities each
 * test started are ended after it.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.HomeTestSupport
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.main.view.InterceptableTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.adserver.AdServer
import standin.backend.BackendServer

/** Vip-service mode, as the SDK's config answer sets it: the main screen shows the Nature tabs. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VipServiceModeTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun answerVipServiceMode() {
            BackendServer.startForApp()
            // natureTab stays unset here, which gives three tabs, against two in
            // NatureTabSwitchTest.
            AdServer.vipService = true
        }
    }

    @After
    fun tearDown() {
        HomeTestSupport.endStarted()
    }

    @Test
    fun theMainScreenOpensOnTheNatureHome() {
        HomeTestSupport.backend()
        val main = HomeTestSupport.launchToMain()
        val tabs = main.findViewById<InterceptableTabLayout>(R.id.tabLayout)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        // the Nature home, the routed page and the Nature mine page, opened on the first
        assertEquals(3, tabs.tabCount)
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(0, pager.currentItem)
        assertTrue("the four art styles show", idleUntil {
            (pager.findViewById<RecyclerView>(R.id.rvList)?.adapter?.itemCount ?: 0) == 4
        })

        // a touch on the last tab (the tab bar takes some touches for itself) opens the Nature mine page
        val mine = tabs.getTabAt(2)!!.view
        // Aims at the tab's centre from its bounds in its parent; for example, left 720 and right
        // 1080 give x = 900.
        val x = (mine.left + mine.right) / 2f
        val y = (mine.top + mine.bottom) / 2f
        // Down at time 0 and up at 50 ms on one point form a tap, not a drag or a long press. Sent
        // to the tab bar itself, the events go through its interception, which performClick on the
        // tab would skip.
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        tabs.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(idleUntil { pager.currentItem == 2 && pager.findViewById<View>(R.id.clAgreement)?.isShown == true })
    }
}
