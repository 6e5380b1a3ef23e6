package com.dalritro.pipi.wallpaper.home

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.view.InterceptableTabLayout
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.launchToNextScreen
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.backend.BackendServer
import unnamed.UserSettings

/** The three routes of SplashNavigator, each reached from the app's own launcher through the launch sequence. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LaunchRoutesTest {

    companion object {
        /** The backend stand-in runs before the app is created, as the start command starts it before the app. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendServer.startForApp()
        }
    }

    @Before
    fun setUp() {
        HomeTestSupport.backend()
    }

    @After
    fun tearDown() {
        HomeTestSupport.endStarted()
    }

    @Test
    fun newUserIsSentToTheGenderGuide() {
        UserSettings.setGender(GenderEnum.UNKNOWN)
        assertEquals(GenderSelectAct::class.java.name, launchToNextScreen().component?.className)
    }

    @Test
    fun returningUserSeesTheDayPageFirst() {
        UserSettings.setGender(GenderEnum.GIRL)
        assertEquals(TransitionPageAct::class.java.name, launchToNextScreen().component?.className)
    }

    @Test
    fun returningUserLandsOnTheMainTabs() {
        UserSettings.setGender(GenderEnum.BOY)
        SPUtils.getInstance().put("transition_page_date", TransitionPageAct.getTodayDate())
        val next = launchToNextScreen()
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = start(MainActivity::class.java, next)
        val tabs = main.findViewById<InterceptableTabLayout>(R.id.tabLayout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.label).text.toString() }
        // the tab names come from the backend's main-tab config
        assertEquals(listOf("Video", "Photo", "Hair", "Mine"), titles)
        assertTrue(idleUntil { main.findViewById<ViewPager2>(R.id.viewPager).findViewById<android.view.View>(R.id.tbCategory) != null })
    }
}
