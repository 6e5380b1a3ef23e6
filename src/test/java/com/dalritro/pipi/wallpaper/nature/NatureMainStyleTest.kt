package com.dalritro.pipi.wallpaper.nature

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

/** The Nature-main style of vip-service mode, as the SDK's config answer sets it: the sticker tab and the mine tab. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NatureMainStyleTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun answerNatureMainStyle() {
            BackendServer.startForApp()
            AdServer.vipService = true
            // the style names are hidden, empty here: the one MainTabHelper compares first
            AdServer.appConfig.put("style", "")
        }
    }

    @After
    fun tearDown() {
        HomeTestSupport.endStarted()
    }

    @Test
    fun theMainScreenShowsTheStickerAndMineTabs() {
        HomeTestSupport.backend()
        val main = HomeTestSupport.launchToMain()
        val tabs = main.findViewById<InterceptableTabLayout>(R.id.tabLayout)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(2, tabs.tabCount)
        assertEquals(0, pager.currentItem)
        assertTrue("the stickers show on the first page", idleUntil {
            (pager.findViewById<RecyclerView>(R.id.rvSticker)?.adapter?.itemCount ?: 0) > 0
        })
        tabs.getTabAt(1)!!.view.performClick()
        assertTrue("the mine tab shows", idleUntil { pager.currentItem == 1 && pager.findViewById<android.view.View>(R.id.clAgreement)?.isShown == true })
    }
}
