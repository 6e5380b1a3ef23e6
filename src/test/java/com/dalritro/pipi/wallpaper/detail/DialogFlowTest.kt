/*
 * Drives the dialogs shown around making an effect. Each test opens activities through
 * FuncTestSupport's start and started, finds dialogs with popup and taps views found by their id
 * names. The main looper is paused, so nothing posted runs until idleUntil or an explicit idle
 * lets it. The backend starts once for the class. Before each test the utility library gets the
 * application, storage permissions are granted and the effects guide is marked as shown. After
 * each test the saved account is reset to a non-VIP one.
 */
package com.dalritro.pipi.wallpaper.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.wallpaper.base.LoadingDialog
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.detail.elment.AdsUnlockedDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.EffectsGuideDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.answerPicker
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.app
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.galleryPicture
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.started
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.find
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idName
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.material
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.popup
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.vip.dialog.FreeTrialRetainDialog
import com.dalritro.pipi.wallpaper.vip.dialog.GrantVipDialog
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import unnamed.UserSettings
import unnamed.VipDialogManager

/** The dialogs around a make: the reward ad's loading, the making's retain, the result's feedback, the VIP ones. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DialogFlowTest {

    companion object {
        /** The backend stand-in runs before the app is created: the SDK takes its address then. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            standin.backend.BackendServer.startForApp()
        }
    }

    /**
     * Used only for baseUrl(), to point thumbnails and videos at files under it.
     */
    private val backend = FuncTestSupport.backend()

    @Before
    fun setUp() {
        Utils.init(app) // as utilcode's provider does at the app's start: the top activity is this app's
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Every test starts with the guide marked as shown and with no detail item left over in
        // the static currentItem from an earlier test.
        EffectsGuideDialog.markGuideShown()
        EffectsDetailAct.currentItem = null
    }

    @After
    fun tearDown() {
        // The saved account is overwritten after every test, so a VIP state reached in one test
        // does not carry into the next.
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 0))
    }

    /**
     * A bare Activity serves as the caller of the pages' start and launch methods; the intents
     * they start are read back with started().
     */
    private fun host() = FuncTestSupport.start(Activity::class.java, Intent())

    /** The detail page of [bean], its "make" tapped. */
    private fun makeOnDetail(bean: MaterialBean): Activity {
        // The list holds only bean, at index 0, so the detail page opens on it.
        EffectsDetailAct.start(host(),
            MaterialListBean(CategoryBean(), arrayListOf(bean), 0), EffectsDetailAct.Params(FunctionScene.VIDEO_FACE_CHANGE))
        val detail = FuncTestSupport.start(EffectsDetailAct::class.java, started(EffectsDetailAct::class.java)!!)
        var make: View? = null
        // Waits until a view with id name tvSet is in the window, and keeps it for the click.
        assertTrue(idleUntil { find(detail.window.decorView) { idName(it) == "tvSet" }?.also { make = it } != null })
        make!!.performClick()
        return detail
    }

    private fun tap(root: View, id: String) = find(root) { idName(it) == id }!!.performClick()

    /**
     * Both halves are sent, down then up, because Activity starts tracking Back on the down event
     * and handles it on the up.
     */
    private fun pressBack(activity: Activity) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)
        .forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }

    @Test
    fun aFailedRewardAdLeavesTheDetailPageUsable() {
        val detail = makeOnDetail(material("m1"))
        // the ad's loading comes into the detail's window, for the short time the networks take to answer no fill
        val shown = ArrayList<View>()
        (detail.window.decorView as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { shown.add(child) }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        tap(popup<AdsUnlockedDialog>(detail) ?: error("no unlock dialog"), "llSet")
        // Each check also moves the paused looper's clock on by 100 ms, so delayed posts come due;
        // idleUntil alone runs only tasks that are due now.
        assertTrue("the ad's loading shows", idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); shown.any { it is LoadingDialog } })
        // the unlock dialog and the loading gone, Back leaves the page
        assertTrue(idleUntil(10_000) { find(detail.window.decorView) { it is AdsUnlockedDialog || it is LoadingDialog } == null })
        pressBack(detail)
        // isFinishing turns true once finish() is called, even though the paused looper has not
        // destroyed the activity.
        assertTrue(detail.isFinishing)
    }

    @Test
    fun leaveInTheRetainDialogClosesTheMaking() {
        MakingAct.launch(host(), material("m1"), FuncTestSupport.picture(), FunctionScene.VIDEO_FACE_CHANGE)
        val making = FuncTestSupport.start(MakingAct::class.java, started(MakingAct::class.java)!!)
        // Closing is expected to bring up the retain dialog; if it does not, popup's null fails
        // the test with the error.
        tap(making.window.decorView, "ivClose")
        tap(popup<MakingRetainDialog>(making) ?: error("no retain dialog"), "tvExit")
        assertTrue(making.isFinishing)
    }

    @Test
    fun theFeedbackDialogShowsAfterASave() {
        // the launch fetches the feedback config
        SpecialEffectsModuleHelper.fetchFeedbackConfig()
        // The config must be loaded before MakeResultAct launches; the wait ends once
        // isConfigMissing turns false.
        assertTrue(idleUntil { !SpecialEffectsModuleHelper.isConfigMissing() })
        MakeResultAct.launch(host(), MakeResultAct.ResultPayload().apply { item = material("m1") },
            backend.baseUrl() + "files/thumb/m1.png", FunctionScene.IMG_FACE_CHANGE)
        val result = FuncTestSupport.start(MakeResultAct::class.java, started(MakeResultAct::class.java)!!)
        result.findViewById<View>(R.id.llSave).performClick()
        // The save brings up MakeResultSaveSuccessDialog, and tapping its tvKnow is what leads to
        // the feedback dialog.
        tap(popup<MakeResultSaveSuccessDialog>(result) ?: error("no save dialog"), "tvKnow")
        assertNotNull(popup<SaveSuccessCustomerFeedbackDialog>(result))
    }

    @Test
    fun theVipDialogsBackArrowClosesIt() {
        val age = FuncTestSupport.start(AgeChangeExecAct::class.java,
            AgeChangeExecAct.intentOf(app, FuncTestSupport.picture(), AgeChangeExecAct.Type.CHANGE_TO_OLD))
        val list = age.findViewById<RecyclerView>(R.id.ageList)
        var vipAge: View? = null
        // The RecyclerView has no view holders until it lays out, so position 3 is waited for; its
        // click is expected to open the VIP dialog.
        assertTrue(idleUntil { vipAge = list.findViewHolderForAdapterPosition(3)?.itemView; vipAge != null })
        vipAge!!.performClick()
        val dialog = popup<GrantVipDialog>(age) ?: error("no VIP dialog")
        tap(dialog, "imgBack")
        assertTrue(idleUntil { find(age.window.decorView) { it is GrantVipDialog } == null })
        assertFalse("the dialog's day is kept", VipDialogManager.needsRefresh())
    }

    @Test
    fun theVipDialogOffersTheFreeTrialWhoseTryFreeMakesTheEffect() {
        // Built by hand, unlike material("m1"), with vipStatus set and its files served under the
        // backend's baseUrl().
        val vipMaterial = MaterialBean(materialId = "m2", videoNo = "v2", activityId = "a1", name = "City night",
            modelCode = "", vipStatus = 1, thumbUrl = backend.baseUrl() + "files/thumb/m2.png",
            videoUrl = backend.baseUrl() + "files/video/m2.mp4")
        val detail = makeOnDetail(vipMaterial)
        // Backing out of the VIP dialog leads to FreeTrialRetainDialog, whose btnRetain goes on to
        // the picture picker.
        tap(popup<GrantVipDialog>(detail) ?: error("no VIP dialog"), "imgBack")
        tap(popup<FreeTrialRetainDialog>(detail) ?: error("no free-trial dialog"), "btnRetain")
        // Answering the picker is the last step; the free make starts from it without a further
        // tap.
        answerPicker(detail, galleryPicture("one-face.png", 480, 480, Rect(140, 100, 340, 360)))
        val making = started(MakingAct::class.java) ?: error("the free make did not start")
        // The scene is read from whichever extra holds a BusinessScene, so the test does not
        // depend on the key; firstNotNullOf throws if no extra does.
        assertEquals(BusinessScene.VIP_MAKE_FREE_TRIAL, making.extras!!.keySet()
            .firstNotNullOf { making.extras!!.get(it) as? BusinessScene })
    }

    @Test
    fun theFirstMakesResultShowsTheSuccessDialogOnce() {
        // Clearing the default SPUtils store makes the first of the two makes count as the user's
        // first, whatever earlier tests saved.
        SPUtils.getInstance().clear() // a new user
        // Two makes in a row: the first result should show MakeSuccess4FirstDialog and the second
        // should not, which gives [true, false].
        val shown = (1..2).map {
            MakingAct.launch(host(), material("m1"), FuncTestSupport.picture(), FunctionScene.VIDEO_FACE_CHANGE)
            FuncTestSupport.start(MakingAct::class.java, started(MakingAct::class.java)!!)
            val result = FuncTestSupport.start(MakeResultAct::class.java, started(MakeResultAct::class.java) ?: error("no result"))
            popup<MakeSuccess4FirstDialog>(result, 2_000) != null
        }
        assertEquals(listOf(true, false), shown)
    }
}
