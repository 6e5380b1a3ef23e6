/*
 * Drives MainActivity and the pages it opens under Robolectric with a paused main looper, against
 * an HTTP backend started once for the class. Before each test, the gender is set to boy and the
 * config is refreshed, and that refresh must answer 200. After each test,
 * HomeTestSupport.endStarted runs. Opening a screen is checked through the intent that nextStarted
 * hands back (its component class and extras), and that intent is then often started to go on with
 * the flow. List positions are reached by scrolling and polling until a holder is bound, and
 * helpers build a face picture that is written as a real PNG.
 */
package com.dalritro.pipi.wallpaper.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.my_enum.GenderEnum
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.app
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.find
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idName
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.material
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.nextStarted
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.popup
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.start
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.AboutAct
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendServer
import unnamed.AccountImpl
import unnamed.ConfigLoader
import unnamed.UserSettings
import unnamed.VipCallback
import com.dalritro.pipi.wallpaper.dialog.EffectsGuideDialog
import com.dalritro.pipi.wallpaper.dialog.HomeListGuideDialog
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import com.drake.brv.BindingAdapter
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit

/**
 * The jobs behind the main tabs: effect list to detail, the banners and topic lists to their functions, making to
 * result and works, VIP, the guides, the day page, back.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeJobsTest {

    companion object {
        /** The backend stand-in runs before the app is created, as the start command starts it before the app. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendServer.startForApp()
        }
    }

    private val backend = HomeTestSupport.backend()

    @Before
    fun setUp() {
        UserSettings.setGender(GenderEnum.BOY)
        // the launch's config step, which a returning user passes before the main screen: the SDK's config answered
        var code = 0
        // The callback hands over a code. The check below fails the test, with that code in its
        // message, if it is not 200.
        ConfigLoader.refreshConfigWithCallback { code = it }
        check(idleUntil { code != 0 } && code == 200) { "the SDK's config answered $code" }
    }

    @After
    fun tearDown() {
        HomeTestSupport.endStarted()
    }

    @Test
    fun effectListOpensTheTappedMaterialInTheDetailPager() {
        val main = start(MainActivity::class.java)
        var materials = emptyList<View>()
        assertTrue("the effect list filled", idleUntil {
            val list = find(main.window.decorView) { idName(it) == "listHomeTab" } as RecyclerView?
            // the materials' items: those after the list's header (the banner)
            val headers = (list?.adapter as BaseQuickAdapter<*, *>?)?.headerLayoutCount ?: 0
            materials = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }.orEmpty()
                .filter { list!!.getChildAdapterPosition(it) >= headers && it.findViewById<View>(com.dralalix.show.R.id.ivCover) != null }
            // At least two are needed because the second one is tapped.
            materials.size > 1
        })
        materials[1].performClick()

        val detail = nextStarted() ?: error("no detail page opened")
        assertEquals(EffectsDetailAct::class.java.name, detail.component?.className)
        start(EffectsDetailAct::class.java, detail)
        // the whole category opens, at the tapped material
        assertEquals(listOf("Summer beach", "City night", "Snow hill", "Old film"), EffectsDetailAct.materialList!!.dataList.map { it.name })
        // The second material was tapped, so the pager opens at pos 1, which is "City night" in
        // the list above.
        assertEquals(1, EffectsDetailAct.materialList!!.pos)
    }

    @Test
    fun makingTurnsTheFaceIntoAResultThatIsListedInTheWorks() {
        val worksBefore = backend.works().size
        val intent = run {
            // Launches from a bare Activity and takes the intent it started, so the making page
            // can be built from that intent below.
            MakingAct.launch(start(Activity::class.java), material("m1"), picture(), FunctionScene.VIDEO_FACE_CHANGE)
            nextStarted()!!
        }
        // the first status answer holds no data: the making asks again
        lateinit var query: BackendServer.Route
        // query is lateinit so the lambda can refer to it. On the first status call, the lambda
        // puts the original route back and answers an empty body. Only that first answer is empty,
        // and later calls reach the original route.
        query = backend.route("task/faceQuery", BackendServer.Route { s, _ -> s.route("task/faceQuery", query); "" })
        start(MakingAct::class.java, intent)

        // Waits up to 30 seconds for the next started screen, which must be the result page.
        val result = nextStarted(30_000) ?: error("the making never finished")
        assertEquals(MakeResultAct::class.java.name, result.component?.className)
        val works = backend.works()
        assertEquals(worksBefore + 1, works.size)
        // the result is a video made from the uploaded face
        val url = works[0].getString("worksUrl")
        // Stripping the base URL leaves the path under which the backend stored the file.
        val video = backend.file(url.substringAfter(backend.baseUrl()))!!
        // An MP4 file holds the box type "ftyp" in bytes 4 to 7, so the work is a video file.
        assertEquals("ftyp", String(video, 4, 4))

        val mineWorks = start(MineWorkAct::class.java)
        // the list's items (its adapter counts the "no more" footer too)
        assertTrue("the work is listed", idleUntil {
            find(mineWorks.window.decorView) { idName(it) == "rvWork" && ((it as RecyclerView).adapter as BaseQuickAdapter<*, *>).data.size == works.size } != null
        })
    }

    @Test
    fun vipPurchaseEndsUnpaid() {
        val main = start(MainActivity::class.java)
        var granted = false
        // onGranted only sets a flag, which must still be false once the failure has been shown.
        GrantVipDialog.show(main, VipViewCommon.VipGrantParams(VipViewCommon.GrantScene.MINE_ENTRY), object : VipCallback {
            override fun onGranted() {
                granted = true
            }
        })
        assertTrue("the products are shown", idleUntil {
            find(main.window.decorView) { idName(it) == "vipList" && (it as RecyclerView).childCount > 0 } != null
        })
        // Starts the purchase by tapping rlGrantVip. tvRetain appearing is what shows that it
        // failed.
        find(main.window.decorView) { idName(it) == "rlGrantVip" }!!.performClick()
        assertTrue("the payment failure is told", idleUntil { find(main.window.decorView) { idName(it) == "tvRetain" } != null })
        assertFalse(granted)
        assertFalse(UserSettings.isVip())
    }

    @Test
    fun dayPageOpensTheMainScreenOnceAndLeaves() {
        val page = start(TransitionPageAct::class.java)
        // Runs six seconds of the main looper's clock, so delayed work posted by the day page has
        // run.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS)
        val next = nextStarted() ?: error("the main screen was not opened")
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(idleUntil { page.isFinishing })
        // No second start is queued, so the main screen was opened only once.
        assertEquals(null, org.robolectric.Shadows.shadowOf(app).nextStartedActivity)
        assertTrue(TransitionPageAct.isShownToday())
    }

    @Test
    fun backOnTheMainScreenEndsInTheExitDialog() {
        val main = start(MainActivity::class.java)
        // onBackPressed is deprecated. It is still called directly to send back to the main
        // screen.
        @Suppress("DEPRECATION")
        main.onBackPressed()
        assertNotNull("the exit dialog shows once the exit ad slot gave up", run {
            var exit: View? = null
            // Polls until tvExit is in the view tree and keeps the view that was found. If it
            // never comes, the run block gives null and the assert fails.
            idleUntil { find(main.window.decorView) { idName(it) == "tvExit" }?.also { exit = it } != null }
            exit
        })
    }

    @Test
    fun theMineTabLinksOpenTheirPages() {
        val main = start(MainActivity::class.java)
        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        // The last tab is the mine tab, whatever the number of tabs.
        tabs.getTabAt(tabs.tabCount - 1)!!.view.performClick()
        // This local tap takes a root view and an id name. It is separate from the member tap,
        // which takes a list and a position.
        fun tap(root: View, id: String) = find(root) { idName(it) == id }!!.performClick()
        fun opened(): Intent = nextStarted() ?: error("nothing opened")
        assertTrue(idleUntil { find(main.window.decorView) { idName(it) == "ivMessage" } != null })

        // the message centre: the sign-in service's page, no unread messages
        assertFalse(find(main.window.decorView) { idName(it) == "viewHasMessage" } != null)
        tap(main.window.decorView, "ivMessage")
        assertEquals(AccountImpl.MessageCenterActivity::class.java.name, opened().component?.className)

        // About's disclaimer: the address the app holds, opened through the system
        tap(main.window.decorView, "clAbout")
        val about = start(AboutAct::class.java, opened())
        tap(about.window.decorView, "rlAboutDisclaimer")
        // Compares the action and the data together, so both the system view action and the
        // disclaimer address must match.
        assertEquals(Intent.ACTION_VIEW to UserSettings.disclaimerUrl, opened().let { it.action to it.dataString })

        // the VIP dialog's agreement
        tap(main.window.decorView, "clGrantVip")
        assertTrue(idleUntil { find(main.window.decorView) { idName(it) == "tvAgreement" } != null })
        tap(main.window.decorView, "tvAgreement")
        // Only the data is compared here: the VIP agreement's address.
        assertEquals(UserSettings.vipAgreementUrl, opened().dataString)
    }

    @Test
    fun aNewUserSeesEachGuideOnceAndItLeadsOn() {
        // the first time on the home list: its guide, whose picture opens the first material
        val main = start(MainActivity::class.java)
        val listGuide = popup<HomeListGuideDialog>(main) ?: error("no guide on the home list")
        find(listGuide) { idName(it) == "imgPreView" }!!.performClick()
        val toDetail = nextStarted() ?: error("the guide opened nothing")
        val detail = start(EffectsDetailAct::class.java, toDetail)
        // Tapping the guide's picture opens the first material, "Summer beach".
        assertEquals("Summer beach", EffectsDetailAct.currentItem?.name)

        // the first make: its guide, whose confirm goes on with the make (the ad effect's unlock offer)
        val make = { d: Activity -> find(d.window.decorView) { idName(it) == "tvSet" }!!.performClick() }
        make(detail)
        val makeGuide = popup<EffectsGuideDialog>(detail) ?: error("no guide on the first make")
        // Taps the guide's own tvSet to confirm. llSet appearing afterwards shows that the make
        // went on.
        find(makeGuide) { idName(it) == "tvSet" }!!.performClick()
        assertTrue("the make goes on", idleUntil { find(detail.window.decorView) { idName(it) == "llSet" } != null })

        // not again
        HomeTestSupport.endStarted()
        // Allows the guide three seconds to show. Null means it did not come.
        assertEquals(null, popup<HomeListGuideDialog>(start(MainActivity::class.java), 3_000))
        val again = start(EffectsDetailAct::class.java, toDetail)
        make(again)
        assertTrue(idleUntil { find(again.window.decorView) { idName(it) == "llSet" } != null })
        // A wait of 0 checks right away: llSet is already shown, and no make guide came with it.
        assertEquals(null, popup<EffectsGuideDialog>(again, 0))
    }

    /** Taps the item at a position of a list, scrolling it into view first; gives the screen it opened. */
    private fun tap(list: RecyclerView, position: Int): Intent {
        // Scrolls first, because findViewHolderForAdapterPosition returns null for positions that
        // are not laid out.
        list.scrollToPosition(position)
        var item: View? = null
        // check throws if no holder is bound at that position before idleUntil gives up.
        check(idleUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.also { item = it } != null })
        item!!.performClick()
        return nextStarted() ?: error("item $position opened nothing")
    }

    /**
     * Polls until a RecyclerView with that id name has at least size items, then returns it. It
     * fails the test if none does.
     */
    private fun filledList(activity: Activity, id: String, size: Int): RecyclerView {
        var list: RecyclerView? = null
        assertTrue("the list $id filled", idleUntil {
            list = find(activity.window.decorView) { idName(it) == id && ((it as RecyclerView).adapter?.itemCount ?: 0) >= size } as RecyclerView?
            list != null
        })
        return list!!
    }

    /**
     * Keeps the simple class name, for example "EffectsSubjectListAct" from the full name. The !!
     * throws for an intent without a component.
     */
    private fun Intent.screen(): String = component!!.className.substringAfterLast('.')

    @Test
    fun eachHomeBannerOpensItsFunction() {
        // The first eight banner positions are tapped in order, and the screen each one opens is
        // recorded.
        val banners = filledList(start(MainActivity::class.java), "rvTopBanner", 8)
        val opened = (0 until 8).map { tap(banners, it) }
        assertEquals(listOf("EffectsSubjectListAct", "EffectsSubjectListAct", "HairChangeDetailAct",
            "AgeChangeDetailAct", "AgeChangeDetailAct", "PortraitDriverAct", "I2VListActivity", "LastNameAvatarListActivity"),
            opened.map { it.screen() })
        // young, then old
        assertEquals(listOf(0, 1), opened.slice(3..4).map { it.extras!!.getInt(it.extras!!.keySet().single()) })
    }

    @Test
    fun topicBannerListsItsSubjectAndEachItemOpensItsFunction() {
        // Banner 1 opens a subject list, which is started to list its items.
        val subject = tap(filledList(start(MainActivity::class.java), "rvTopBanner", 8), 1)
        val topic = start(EffectsSubjectListAct::class.java, subject)
        val list = filledList(topic, "listHomeTab", 4)
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        val items = data.filterIsInstance<MaterialBean>()
        assertEquals(listOf("Picks video", "Picks photo", "Picks name", "Picks duo"), items.map { it.name })

        // the list's ad slots stand among the items
        val opened = items.map { tap(list, data.indexOf(it)) }
        assertEquals(listOf("EffectsDetailAct", "EffectsDetailAct", "LastNameAvatarListActivity", "DualFaceDetailActivity"),
            opened.map { it.screen() })
        // Reads the scene from the Params extra of each of the first two screens, whatever its
        // key.
        val scenes = opened.take(2).map { i -> i.extras!!.keySet().firstNotNullOf { i.extras!!.get(it) as? EffectsDetailAct.Params }.scene }
        assertEquals(listOf(FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.IMG_FACE_CHANGE), scenes)
    }

    @Test
    fun surnameTabsShowTheirOwnItems() {
        // Banner 7 is the surname list.
        val surname = tap(filledList(start(MainActivity::class.java), "rvTopBanner", 8), 7)
        val page = start(LastNameAvatarListActivity::class.java, surname)
        fun itemsOfTab(tab: Int): List<String> {
            var names = emptyList<String>()
            idleUntil {
                // the list refreshes itself after a short delay
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                // Looks up the tab's fragment by the tag "f" plus the tab index. It is null until
                // the pager has made it.
                val list = page.supportFragmentManager.findFragmentByTag("f$tab")?.view?.findViewById<RecyclerView>(R.id.recycler_view)
                // The models are empty until they are set, so the poll runs until the tab has
                // items. If the wait ends first, an empty list is returned and the assert fails.
                names = (list?.adapter as? BindingAdapter)?.models.orEmpty().map { (it as LastNameAvatarMaterial).name }
                names.isNotEmpty()
            }
            return names
        }
        assertEquals(listOf("Classic 1", "Classic 2", "Classic 3"), itemsOfTab(0))
        page.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view.performClick()
        // After the second tab is tapped, its own fragment's list is read, not the first tab's.
        assertEquals(listOf("Festive 1", "Festive 2"), itemsOfTab(1))
    }

    /** A face picture (a real PNG) in the app's cache, as the picker hands it over. */
    private fun picture(): LocalMedia {
        val file = File(app.cacheDir, "face.png")
        // Drawn with the JDK's desktop imaging on the host: a 64 by 64 RGB image with a filled
        // oval at (8, 8), 48 wide and 48 high, in colour (200, 150, 100).
        val image = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        image.graphics.apply { color = java.awt.Color(200, 150, 100); fillOval(8, 8, 48, 48) }
        ImageIO.write(image, "png", file)
        return LocalMedia().apply {
            // path, realPath and cacheFileName all name the same file, so whichever of them the
            // page reads finds the PNG.
            path = file.path
            realPath = file.path
            cacheFileName = file.path
            fileName = file.name
            mimeType = "image/png"
        }
    }
}
