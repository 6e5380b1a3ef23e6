/*
 * Follows a photo from a function's pick button: the gallery picker is answered with a drawn
 * photo, the backend checks its faces, and then the next page or the face choice follows. Photos
 * are light grounds with coloured ovals in known boxes, so the faces the backend detects can be
 * checked box by box against the drawing. The one-face and two-face tests check what the next page
 * receives. The no-face, empty-file and failed-check cases must never start MakingAct.
 */
package com.dalritro.pipi.wallpaper.functions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.base.tc.FaceInfo
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.activity.MakingAct
import com.dalritro.pipi.wallpaper.dialog.EffectsGuideDialog
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.answerPicker
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.app
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.galleryPicture
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.started
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVM
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.find
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.idName
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.popup
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import standin.backend.BackendServer
import unnamed.AbCodeManager
import unnamed.FeatureToggle
import unnamed.UserSettings

/** Picking a photo from a function's pick button: the picker, the face check of the backend, the face choice. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PickPhotoTest {

    /**
     * A fresh instance per test, so every test reaches the backend and points Net at it.
     */
    private val backend = FuncTestSupport.backend()

    @Before
    fun setUp() {
        // a gallery pick asks for the storage permissions only; the user grants them
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        // aTwoFacePhotoAsksForTheFaceAndMakesTheChosenOne saves vip 1, and this puts vip 0 back
        // after every test.
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 0))
    }

    @Test
    fun hairPagePickOfAOneFacePhotoOpensTheHaircutsWithItsFace() {
        // the launch's A/B step, whose switches send a checked face to the haircut page
        var switches = -1
        AbCodeManager.requestAbCode()
        FeatureToggle.addCallbackWithBooleanResult { switches = it }
        // check throws with the message unless the callback came and gave 1.
        check(idleUntil { switches != -1 } && switches == 1) { "the A/B switches did not come" }
        val page = FuncTestSupport.start(HairChangeDetailAct::class.java, Intent())
        // The safe call clicks ivMan only if a view with that id name is there.
        find(page.window.decorView) { idName(it) == "ivMan" }?.performClick()

        page.findViewById<View>(R.id.ivSet).performClick()
        // One oval in the box from (140, 100) to (340, 360) on a 480 by 480 ground.
        answerPicker(page, galleryPicture("one-face.png", 480, 480, Rect(140, 100, 340, 360)))

        val next = started(HairChangeExecVBAct::class.java) ?: error("the haircut page did not open")
        val media = next.getParcelableExtra<LocalMedia>(HairChangeExecVM.EXTRA_MEDIA)!!
        // The single face the backend found must match the drawn box to within a pixel.
        assertNear(Rect(140, 100, 340, 360), media.detectResponse.faceInfos!!.single())
        assertEquals("an oval face", 2, media.faceShape)
    }

    @Test
    fun aTwoFacePhotoAsksForTheFaceAndMakesTheChosenOne() {
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 1))
        // pendingPolls is set to 0 here, as FunctionResultsTest does for all of its tests.
        backend.pendingPolls = 0
        val material = MaterialBean(materialId = "m2", videoNo = "v2", activityId = "a1", name = "City night",
            modelCode = "", vipStatus = 1, thumbUrl = backend.baseUrl() + "files/thumb/m2.png",
            videoUrl = backend.baseUrl() + "files/video/m2.mp4")
        // A red face on the left and a blue one on the right. The loop below makes the photo once
        // per face, and each pass yields the centre pixel of that make's result.
        val photo = galleryPicture("two-faces.png", 480, 320, Rect(40, 80, 180, 260) to Color.RED, Rect(300, 80, 440, 260) to Color.BLUE)
        // the user makes the photo's left face, then its right one
        val made = listOf(Rect(40, 80, 180, 260), Rect(300, 80, 440, 260)).mapIndexed { i, face ->
            EffectsDetailAct.start(FuncTestSupport.start(Activity::class.java, Intent()),
                MaterialListBean(CategoryBean(), arrayListOf(material), 0), EffectsDetailAct.Params(FunctionScene.VIDEO_FACE_CHANGE))
            val detail = FuncTestSupport.start(EffectsDetailAct::class.java, started(EffectsDetailAct::class.java)!!)
            var make: View? = null
            // The make button is found by id name once the detail page has built it.
            assertTrue(idleUntil { find(detail.window.decorView) { idName(it) == "tvSet" }?.also { make = it } != null })
            make!!.performClick()
            // the first make's guide: its confirm goes on with the make
            if (i == 0) find(popup<EffectsGuideDialog>(detail) ?: error("no guide on the first make")) { idName(it) == "tvSet" }!!.performClick()
            answerPicker(detail, photo)

            var faces: FaceSelectImageView? = null
            assertTrue("the face choice shows the photo", idleUntil {
                // Waits for a face choice view that has both the photo and a laid-out width.
                faces = find(detail.window.decorView) { it is FaceSelectImageView && it.drawable != null && it.width > 0 } as FaceSelectImageView?
                faces != null
            })
            // the user taps the face, then confirms
            val scale = faces!!.width / 480f
            val down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, face.exactCenterX() * scale, face.exactCenterY() * scale, 0)
            // Only an ACTION_DOWN is dispatched; no ACTION_UP follows it.
            faces!!.dispatchTouchEvent(down)
            find(detail.window.decorView) { idName(it) == "clSure" }!!.performClick()

            val making = started(MakingAct::class.java) ?: error("the making did not start")
            // The first string extra is read as the MakeParams JSON.
            val json = making.extras!!.keySet().firstNotNullOf { making.extras!!.get(it) as? String }
            val picked = GsonUtils.fromJson(json, MakingAct.MakeParams::class.java).pictureBean.detectResponse
            // Both faces must have been detected, and the chosen one must be the face that was
            // touched.
            assertEquals(2, picked.faceInfos!!.size)
            assertNear(face, picked.selectFaceInfo!!)
            FuncTestSupport.start(MakingAct::class.java, making)
            started(MakeResultAct::class.java) ?: error("no result")
            // After each make, the thumbnail of the backend's first work is downloaded and its
            // centre pixel is read.
            FuncTestSupport.backendPicture(backend.works()[0].getString("thumbUrl"))!!.let { it.getPixel(it.width / 2, it.height / 2) }
        }
        // each result holds the face chosen
        assertEquals(listOf(Color.RED, Color.BLUE), made)
    }

    @Test
    fun aNoFacePhotoInTheFirstMakeGoesNotOnToMaking() {
        // No ovals are drawn, so the photo is only the light ground.
        assertFirstMakeEndsWithoutMaking(galleryPicture("no-face.png", 320, 320, *emptyArray<Rect>()))
    }

    @Test
    fun aFaceCheckThatCannotBeDoneEndsAndGoesNotOnToMaking() {
        // an empty photo: nothing to send to the face service
        assertFirstMakeEndsWithoutMaking(FuncTestSupport.emptyGalleryPicture())
        // a face service that answers with an error status
        val detect = backend.route("tc/detectFace", BackendServer.Route { _, _ -> null })
        try {
            assertFirstMakeEndsWithoutMaking(galleryPicture("one-face.png", 480, 480, Rect(140, 100, 340, 360)))
        } finally {
            backend.route("tc/detectFace", detect)
        }
    }

    private fun assertFirstMakeEndsWithoutMaking(photo: File) {
        val page = FuncTestSupport.start(FirstMakeAct::class.java, Intent())
        val player = page.findViewById<StyledPlayerView>(R.id.playerView)
        // The make button is pressed only after the player has a media item.
        check(idleUntil { player.player?.currentMediaItem != null }) { "the first make's material did not play" }
        page.findViewById<View>(R.id.tvMake).performClick()
        answerPicker(page, photo)

        // The picker fragment must be gone, so that the face check has ended.
        assertTrue("the face check ended", idleUntil { page.supportFragmentManager.fragments.none { it is PictureSelectorFragment } })
        // Drains every started intent; none of them may be MakingAct.
        assertTrue(generateSequence { FuncTestSupport.nextStarted() }.none { it.component?.className == MakingAct::class.java.name })
    }

    /** The detected box is the drawn oval's, give or take a pixel of its outline. */
    private fun assertNear(expected: Rect, face: FaceInfo) {
        // FaceInfo gives x, y, width and height, which are turned here into edges. A found box of
        // (141, 100, 339, 361) against (140, 100, 340, 360) differs by 1, 0, -1 and 1, so it
        // passes.
        val found = Rect(face.x, face.y, face.x + face.width, face.y + face.height)
        assertTrue("$found is not $expected", listOf(found.left - expected.left, found.top - expected.top,
            found.right - expected.right, found.bottom - expected.bottom).all { Math.abs(it) <= 1 })
    }
}
