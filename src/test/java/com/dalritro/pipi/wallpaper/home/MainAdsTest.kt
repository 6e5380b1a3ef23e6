/*
 * Checks the ad slots a returning user's launch to the main screen asks for, and the pop-up ad
 * that "Make another" asks for. The launch test counts the backend's request and event records
 * from the point where the test starts, since those records keep what earlier tests left. The
 * pop-up test follows a make from the main screen through MakingAct to MakeResultAct. It then
 * compares the loader log lines with AdServer's list of sources for that slot. JUnit builds a new
 * instance for each test, so each test begins with emptied preferences.
 */
package com.dalritro.pipi.wallpaper.home

import android.util.Log
import android.widget.LinearLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.launchToNextScreen
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.material
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.nextStarted
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.start
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog
import standin.adserver.AdServer
import standin.backend.BackendServer
import unnamed.Logger2
import unnamed.UserSettings

/** The ad slots of a returning user's launch to the main screen: their reports, and the pop-ups on the app's events. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainAdsTest {

    companion object {
        /** The backend stand-in runs before the app is created, as the start command starts it before the app. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendServer.startForApp()
        }
    }

    private val backend = HomeTestSupport.backend()

    @After
    fun tearDown() {
        HomeTestSupport.endStarted()
    }

    private fun launchToMain(gender: GenderEnum): MainActivity {
        UserSettings.setGender(gender)
        SPUtils.getInstance().put("transition_page_date", TransitionPageAct.getTodayDate())
        // Marking the first make's dialog as seen keeps it from covering the screens this test
        // taps.
        SPUtils.getInstance().put("effects_first_dialog_shown", true) // its first make's dialog seen
        return start(MainActivity::class.java, launchToNextScreen())
    }

    /**
     * The launch asks for two ad slots (the splash, then the main screen's pop-up): each one the SDK asked its server
     * for leaves its events (the request and its metrics) in the backend's record. Names and keys are hidden: counted.
     */
    @Test
    fun theLaunchsAdSlotsLeaveTheirEventsInTheBackend() {
        // Sizes taken before the launch, so only records this test adds are counted.
        val (requestsBefore, eventsBefore) = backend.requests.size to backend.sdkEvents.size
        launchToMain(GenderEnum.GIRL)
        val slots = { backend.requests.drop(requestsBefore).count { it == "POST ad/config" } }
        val events = { backend.sdkEvents.drop(eventsBefore) }
        // Exactly two ad config requests, each with at least two events; with 2 slots that means 4
        // or more events.
        assertTrue(idleUntil { slots() == 2 && events().size >= 2 * slots() })
        assertTrue(events().all { it.has("event") && it.has("properties") })
    }

    /** "Make another" on a result page asks for the main screen's pop-up ad (22002) over the screen on top. */
    @Test
    fun makeAnotherAsksForThePopUpAd() {
        // Starts a make of material m1 on a generated picture from the main screen; the main
        // activity then starts MakingAct, whose intent is taken below.
        MakingAct.launch(launchToMain(GenderEnum.BOY), material("m1"), FuncTestSupport.picture(), FunctionScene.VIDEO_FACE_CHANGE)
        start(MakingAct::class.java, nextStarted()!!)
        val result = start(MakeResultAct::class.java, nextStarted(30_000) ?: error("the making never finished"))

        // the SDK's loaders log what they ask each network once the SDK logs
        Logger2.setDebug(true)
        ShadowLog.clear()
        result.findViewById<LinearLayout>(R.id.llChange).performClick()
        // The expected order is the order of AdServer's config list for slot 22002, written as
        // "<platform> <ad id>".
        val sources = AdServer.positionConfig(AdTag.AD_22002.adCode).adConfigList.map { "${it.adPlatform} ${it.adId}" }
        // Waits for every source to appear; the equality below then also rejects an extra source
        // or a different order.
        assertTrue(idleUntil { asked().containsAll(sources) })
        assertEquals(sources, asked())
    }

    /** The ad sources ("<platform> <ad unit>") whose loaders were asked, in order. */
    private fun asked(): List<String> = ShadowLog.getLogs()
        .filter { it.tag?.startsWith("AdLoader ") == true && it.msg == "load" && it.type >= Log.DEBUG }
        .map { it.tag.removePrefix("AdLoader ") }.distinct()
}
