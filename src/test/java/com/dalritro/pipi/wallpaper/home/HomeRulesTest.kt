/*
 * Checks what the detail page allows before making. A VIP material's make must open the VIP dialog
 * and start no making page, and an ad material's make must open its unlock offer. Picking a saved
 * face in the face list must report only the pick. setUp sets a girl's gender and marks the make
 * guide as shown, so the guide does not take the first tap. detailOf opens a one-material detail
 * page, and material builds beans whose thumbnail and video point at the backend.
 */
package com.dalritro.pipi.wallpaper.home

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.detail.elment.MyFaceListDialog
import com.dalritro.pipi.wallpaper.dialog.EffectsGuideDialog
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.find
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idName
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.nextStarted
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.start
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import unnamed.UserSettings

/** The rules the making rests on: VIP effects need VIP, ad effects their reward ad, and the face list's answers. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class HomeRulesTest {

    private val backend = HomeTestSupport.backend()

    @Before
    fun setUp() {
        UserSettings.setGender(GenderEnum.GIRL)
        // a user past the first make's guide
        EffectsGuideDialog.markGuideShown()
    }

    private fun detailOf(material: MaterialBean): Activity {
        // A one-item list at position 0 with an empty category and the video face-change scene;
        // the request is read with nextStarted and then started.
        EffectsDetailAct.start(start(Activity::class.java), MaterialListBean(CategoryBean(), arrayListOf(material), 0),
            EffectsDetailAct.Params(FunctionScene.VIDEO_FACE_CHANGE))
        return start(EffectsDetailAct::class.java, nextStarted()!!)
    }

    private fun tapMake(detail: Activity) {
        var make: View? = null
        // The make button is awaited, because the page builds its views only as the looper runs.
        assertTrue(idleUntil { find(detail.window.decorView) { idName(it) == "tvSet" }?.also { make = it } != null })
        make!!.performClick()
    }

    @Test
    fun aVipEffectAsksForVipBeforeAnyMaking() {
        val detail = detailOf(material("m2", vip = 1))
        tapMake(detail)
        assertTrue("the VIP dialog opens", idleUntil { find(detail.window.decorView) { idName(it) == "rlGrantVip" } != null })
        // Within 1000 ms, nothing may be started, or at least not MakingAct.
        assertNotEquals(MakingAct::class.java.name, nextStarted(1_000)?.component?.className)
    }

    @Test
    fun anAdEffectOffersItsUnlockAdFirst() {
        val detail = detailOf(material("m1", vip = 0))
        tapMake(detail)
        assertTrue("the unlock dialog opens", idleUntil { find(detail.window.decorView) { idName(it) == "llSet" } != null })
    }

    @Test
    fun pickingASavedFaceDoesNotReportACancel() {
        // One saved face, at index 0, gives the list the second child that the test taps.
        SpecialEffectsModuleHelper.saveFaceMedia(LocalMedia().apply { path = "face.png"; realPath = "face.png" }, 0)
        val host = start(Activity::class.java)
        val answers = ArrayList<String>()
        MyFaceListDialog.show(host, MyFaceListDialog.LaunchParams(material("m1", vip = 0), FunctionScene.VIDEO_FACE_CHANGE),
            object : MyFaceListDialog.Callback2 {
                override fun onMediaSelected(media: LocalMedia) {
                    answers.add("picked")
                }

                override fun onCancel() {
                    answers.add("cancel")
                }
            })
        var list: RecyclerView? = null
        assertTrue(idleUntil {
            list = find(host.window.decorView) { idName(it) == "minePicList" && (it as RecyclerView).childCount > 1 } as RecyclerView?
            list != null
        })
        // Child 1 is chosen before confirming with the dialog's tvSet.
        list!!.getChildAt(1).performClick()
        find(host.window.decorView) { idName(it) == "tvSet" }!!.performClick()
        // The dialog has closed once tvSet can no longer be found.
        assertTrue(idleUntil { find(host.window.decorView) { idName(it) == "tvSet" } == null })
        // Exactly one answer: closing after a pick must not also call onCancel.
        assertEquals(listOf("picked"), answers)
    }

    /**
     * vip 1 marks a VIP material and 0 an ad material, as the tests above use them.
     */
    private fun material(id: String, vip: Int) = MaterialBean(materialId = id, videoNo = "v-$id", activityId = "a1",
        name = id, modelCode = "", vipStatus = vip, thumbUrl = backend.baseUrl() + "files/thumb/$id.png",
        videoUrl = backend.baseUrl() + "files/video/$id.mp4")
}
