/*
 * Checks the main screen in vip-service mode with natureTab on: two tabs, four art styles on the
 * first page, and a click on the second tab that brings the agreement view into view. The server
 * answers are set once, before anything launches, and the activities each test started are ended
 * after it.
 */
package com.dalritro.pipi.wallpaper.nature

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

/** Vip-service mode with the configuration's natureTab switch on: the tabs of the routed INatureTabHelper provider. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NatureTabSwitchTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun answerTheNatureTabSwitch() {
            BackendServer.startForApp()
            AdServer.vipService = true
            // With natureTab on, the tab bar has two tabs, against three in VipServiceModeTest,
            // where only vipService is set.
            AdServer.appConfig.put("natureTab", true)
        }
    }

    @After
    fun tearDown() {
        HomeTestSupport.endStarted()
    }

    @Test
    fun theMainScreenShowsTheNatureHomeAndMineTabs() {
        HomeTestSupport.backend()
        val main = HomeTestSupport.launchToMain()
        val tabs = main.findViewById<InterceptableTabLayout>(R.id.tabLayout)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(2, tabs.tabCount)
        // The ?: 0 counts a list that is not yet inflated, or has no adapter, as empty, so the
        // wait goes on instead of throwing.
        assertTrue("the Nature home's four art styles show", idleUntil {
            (pager.findViewById<RecyclerView>(R.id.rvList)?.adapter?.itemCount ?: 0) == 4
        })
        // Index 1 exists only because of the count of two checked above; past it getTabAt gives
        // null and !! throws.
        tabs.getTabAt(1)!!.view.performClick()
        assertTrue("the Nature mine page shows", idleUntil { pager.currentItem == 1 && pager.findViewById<View>(R.id.clAgreement)?.isShown == true })
    }
}
