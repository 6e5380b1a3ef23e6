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
import org.json.JSONObject
import standin.backend.BackendServer
import unnamed.UserSettings
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.app
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.nextStarted
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import org.robolectric.Shadows.shadowOf

/**
 * The routes of SplashNavigator, each reached through the launch sequence: from the app's own launcher, from the
 * quick-entry widget, from a push notification.
 */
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

    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** Taps a view of the widget on the home screen; gives the launch it started (activity taps). */
    private fun tapWidget(widgetId: Int, id: Int): Intent? {
        widgets.getViewFor(widgetId).findViewById<View>(id).performClick()
        return nextStarted(2_000)
    }

    /** The material a launch ends on: the main screen, and over it the detail of a material (once it loaded). */
    private fun detailMaterialOf(launch: Intent): String {
        val opened = listOfNotNull(launchToNextScreen(launch), nextStarted()).associateBy { it.component?.className }
        assertEquals(setOf(MainActivity::class.java.name, EffectsDetailAct::class.java.name), opened.keys)
        start(EffectsDetailAct::class.java, opened.getValue(EffectsDetailAct::class.java.name))
        return EffectsDetailAct.materialList!!.dataList.single().materialId!!
    }

    @Test
    fun widgetTapsLandOnTheWorksAndOnTheMaterialsAndChangeGivesTheNextOnes() {
        // a returning user who has not seen today's day page: a plain launch would show it first
        UserSettings.setGender(GenderEnum.BOY)
        // the first materials' pictures do not load: the widget shows its category and links all the same
        val materials = HomeTestSupport.backend().route("widget/material", null)
        HomeTestSupport.backend().route("widget/material", BackendServer.Route { s, b ->
            s.route("widget/material", materials)
            JSONObject(materials.answer(s, b).toString()).apply {
                val list = getJSONArray("materialList")
                for (i in 0 until list.length()) list.getJSONObject(i).put("thumbUrl", s.baseUrl() + "files/missing/thumb.png")
            }
        })
        val widgetId = widgets.createWidget(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget)
        val category = { widgets.getViewFor(widgetId).findViewById<TextView>(R.id.tvCategory).text.toString() }
        assertTrue("the widget shows its category", idleUntil { category() == "#Hot#" })

        val works = tapWidget(widgetId, R.id.tvMyProduct) ?: error("\"My works\" opened nothing")
        val opened = listOf(launchToNextScreen(works), nextStarted()).map { it?.component?.className }
        assertEquals(setOf(MainActivity::class.java.name, MineWorkAct::class.java.name), opened.toSet())

        val first = detailMaterialOf(tapWidget(widgetId, com.dralalix.show.R.id.imgPreView1)!!)
        assertEquals("m2", detailMaterialOf(tapWidget(widgetId, com.dralalix.show.R.id.imgPreView2)!!))

        assertEquals(null, tapWidget(widgetId, R.id.tvChange))
        // the widget binds the next materials
        var next = first
        assertTrue(idleUntil(20_000) {
            widgets.getViewFor(widgetId).findViewById<View>(com.dralalix.show.R.id.imgPreView1).performClick()
            nextStarted(200)?.let { next = detailMaterialOf(it) }
            next != first
        })
        assertEquals(listOf("m1", "m3"), listOf(first, next))
    }
}
