/*
 * Drives the app's screens under Robolectric, with a paused main looper and native graphics,
 * against an HTTP backend that is started once for the class. Each test checks what its flow
 * leaves behind: the MediaStore row and bytes of a saved sticker, a loading dialog that goes away,
 * a list that fills, the size and pixels of a crop, the work list the backend records, and a work
 * that plays and is then deleted. Tests poll with idleUntil or settle until a condition holds,
 * because queued main-looper work only runs while the looper is idled. When a test swaps a backend
 * route, it puts back the value that route returned in a finally block, so later tests see the
 * usual answer.
 */
package com.dalritro.pipi.wallpaper.functions

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.BitmapUtils
import com.canhub.cropper.CropImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.answerPicker
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.app
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.galleryPicture
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.started
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VDetailActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VImgCropActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VMakingActivity
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.wallpaper.base.LoadingDialog
import standin.backend.BackendServer
import unnamed.ConfigLoader
import unnamed.UserSettings
import com.dalritro.pipi.wallpaper.functions.img_sticker.ImgStickerDetailAct
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.find
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.popup
import com.dalritro.pipi.wallpaper.mine.MineWorkAct
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.entity.LocalMedia
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper

/** Saving a result to the gallery, the surname list, and image to video: its crop, its result, its works. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SaveAndWorksTest {

    companion object {
        /** The backend stand-in runs before the app is created, as the start command starts it before the app. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendServer.startForApp()
        }
    }

    // the user has granted the storage permissions
    private val backend = FuncTestSupport.backend().also { FuncTestSupport.grantStorage() }

    /** Waits as [idleUntil] does, the clock going on (the lists' refresh animation, the player's clock). */
    private fun settle(done: () -> Boolean) = idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); done() }

    @Test
    fun savingAStickerPutsAJpegInTheGalleryAndShowsTheSaveDialog() {
        // The shadow Environment reports this state to the app. It is set before the page starts
        // so that the save sees mounted storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val resolver = shadowOf(app.contentResolver)
        val saved = ByteArrayOutputStream()
        // The shadow resolver hands this stream to whoever opens that URI for output, so the bytes
        // the page writes to its first inserted row collect in saved and can be decoded below.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved) // the page's first insert
        val page = FuncTestSupport.start(ImgStickerDetailAct::class.java, Intent())

        page.findViewById<View>(R.id.tvConfirm).performClick()

        assertNotNull("the save dialog", popup<SaveSuccessDialog>(page))
        // single() fails if the page inserted no row or more than one, so exactly one MediaStore
        // insert is required.
        val insert = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/jpeg", insert.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // The row is inserted with IS_PENDING 1 and later updated to 0. Under the MediaStore
        // pending scheme, other apps cannot see the file while it is being written.
        assertEquals(1, insert.contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        assertEquals(0, resolver.updateStatements.single().contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        // decodeByteArray returns null for bytes that are not a decodable image, so this checks
        // that real picture data reached the stream.
        assertNotNull("a picture was written", BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size()))
    }

    @Test
    fun aCutOutAnswerWithoutAPictureEndsTheStickerLoading() {
        var answered = false
        // Replaces the matting handler for this test. The handler notes that it was called and
        // answers with an empty resultUrl. The previous route is kept in matting so it can be
        // restored.
        val matting = backend.route("task/imageMatting") { _, _ -> answered = true; JSONObject().put("resultUrl", "") }
        try {
            val page = FuncTestSupport.start(ImgStickerDetailAct::class.java, Intent())
            page.findViewById<View>(R.id.tvAddImage).performClick()
            answerPicker(page, galleryPicture("blank.png", 300, 300, Rect(60, 60, 240, 240)))
            // Both parts must hold. Without answered, the check could pass before the request even
            // reached the backend, while no LoadingDialog had been added yet.
            assertTrue("the loading ends", idleUntil { answered && find(page.window.decorView) { it is LoadingDialog } == null })
        } finally {
            // Restores the saved matting route even when an assertion above failed.
            backend.route("task/imageMatting", matting)
        }
    }

    @Test
    fun theSurnameListHidesItsEmptyViewOnceFilled() {
        val page = FuncTestSupport.start(LastNameAvatarListActivity::class.java, Intent())

        // The ?: 0 treats a RecyclerView that has no adapter yet as empty, so the poll keeps going
        // instead of failing.
        assertTrue("the grid is filled", idleUntil {
            find(page.window.decorView) { it is RecyclerView && (it.adapter?.itemCount ?: 0) > 0 } != null
        })
        // isShown is false when the view or any ancestor is not visible, so this checks that the
        // empty view is hidden once the grid has items.
        assertFalse(page.findViewById<View>(R.id.empty_view).isShown)
    }

    @Test
    fun thePickedPictureIsCroppedAndMadeIntoAVideoOfIt() {
        // VIP is set before the flow so that the make at the submit button is allowed; it is set
        // back to 0 at the end of the test.
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 1))
        backend.pendingPolls = 0
        val item = I2VListItem(checkFace = 1, id = 1, materialName = "Spring walk", videoUrl = backend.baseUrl() + "files/video/i2v1.mp4")
        val detail = FuncTestSupport.start(I2VDetailActivity::class.java, Intent().putExtra("i2v_item", item))
        detail.findViewById<View>(R.id.make_button).performClick()
        // an empty picture ends the face check with nothing picked; the user picks again
        answerPicker(detail, FuncTestSupport.emptyGalleryPicture())
        // The picker fragment leaving the detail's fragment manager marks the end of the first,
        // empty pick. Only after that is the make button tapped again.
        assertTrue("the face check ended", idleUntil { detail.supportFragmentManager.fragments.none { it is PictureSelectorFragment } })
        detail.findViewById<View>(R.id.make_button).performClick()
        answerPicker(detail, galleryPicture("i2v-face.png", 400, 400, Rect(120, 100, 280, 300)))
        // the host has no GPU to ask (over EGL) for the largest texture: the cropper is given a phone's
        BitmapUtils::class.java.getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 4096)
        // The intent the detail page used to start the crop is kept, because it is also the
        // request answered at the receiveResult step.
        val toCrop = started(I2VImgCropActivity::class.java)
        // Robolectric's setup() takes the crop activity through create, start and resume, so its
        // views exist for the lookups that follow.
        val crop = Robolectric.buildActivity(I2VImgCropActivity::class.java, toCrop).setup().get()
        val cropView = crop.findViewById<CropImageView>(R.id.crop_image_view)
        // getCroppedImage stays null until the picture has loaded into the view, so this waits for
        // the load.
        assertTrue("the picture shows", idleUntil { cropView.getCroppedImage() != null })

        cropView.cropRect = Rect(100, 60, 300, 300) // the user narrows the crop window
        crop.findViewById<View>(R.id.btn_confirm).performClick()

        // The longer 30-second wait covers the crop being written to a file before the page
        // finishes.
        assertTrue("OK closes the crop", idleUntil(30_000) { crop.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        val media = shadowOf(crop).resultIntent.getParcelableExtra<LocalMedia>(I2VImgCropActivity.RESULT_EXTRA)!!
        // realPath may be null; in that case the plain path is decoded.
        val cropped = BitmapFactory.decodeFile(media.realPath ?: media.path)
        // The crop window Rect(100, 60, 300, 300) spans 300 - 100 = 200 by 300 - 60 = 240, which
        // is the size the saved file must have.
        assertEquals(listOf(200, 240), listOf(cropped.width, cropped.height))

        // the cropped picture goes to the making; the user makes it (a VIP)
        shadowOf(detail).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        val making = FuncTestSupport.start(I2VMakingActivity::class.java, started(I2VMakingActivity::class.java)!!)
        making.findViewById<View>(R.id.submit_button).performClick()
        val result = started(I2VResultActivity::class.java) ?: error("no result")
        // Takes the first extra that is an I2VTaskResultVideo, whatever its key. firstNotNullOf
        // throws if none is present.
        val video = result.extras!!.keySet().firstNotNullOf { result.extras!!.get(it) as? I2VTaskResultVideo }
        assertTrue("the work is listed", backend.i2vWorks.any { it.optString("worksUrl") == video.url })
        // its cover is the picture: the face's skin in the middle
        val cover = FuncTestSupport.backendPicture(video.coverImageUrl)!!
        // (100, 120) is the centre of the 200 by 240 crop (200 / 2, 240 / 2), so the cover's
        // centre pixel must match the crop's centre pixel.
        assertEquals(cropped.getPixel(100, 120), cover.getPixel(cover.width / 2, cover.height / 2))
        // of the device's three free makes, one is spent
        I2VHelper.init()
        // Waits for init to have loaded the helper's limits: maxTaskCount of 3 and a queue that is
        // not empty.
        assertTrue(idleUntil { I2VHelper.maxTaskCount == 3 && !I2VHelper.isQueueEmpty() })
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 0))
    }

    @Test
    fun imageToVideoTasksQueuedBeforeTheStartAreEachFollowedToTheirWork() {
        // two tasks of an earlier run are still making when the app starts again
        backend.pendingPolls = 0
        // Stores a picture on the backend under this path. Both submitted tasks point at it
        // through imgUrl.
        backend.putFile("files/upload/queued.png", galleryPicture("queued.png", 200, 200, Rect(40, 40, 160, 160)).readBytes())
        // Submits two tasks straight over HTTP under another deviceId and keeps the id from each
        // answer's data object.
        val tasks = (1..2).map {
            (URL(backend.baseUrl() + "i2v/submit").openConnection() as HttpURLConnection).run {
                // Setting doOutput makes HttpURLConnection send the body, and it turns the request
                // into a POST.
                doOutput = true
                setRequestProperty("deviceId", "an-earlier-install")
                outputStream.use { it.write(JSONObject().put("materialId", 1).put("imgUrl", backend.baseUrl() + "files/upload/queued.png").toString().toByteArray()) }
                // getInputStream throws for an error status, so a rejected submit fails the test
                // here instead of yielding an id.
                JSONObject(inputStream.reader().readText()).getJSONObject("data").getString("id")
            }
        }
        // the launch's config step, then the main screen's start of the helper
        var code = 0
        ConfigLoader.refreshConfigWithCallback { code = it }
        // check throws with the code in its message, for example "answered 500", if the config did
        // not answer 200.
        check(idleUntil { code != 0 } && code == 200) { "the SDK's config answered $code" }
        I2VHelper.init()
        // Passes only once every submitted id shows up as a processId among the backend's works.
        // The wait is up to 60 seconds because both tasks are polled through to their work.
        assertTrue("both made", idleUntil(60_000) { backend.i2vWorks.map { it.optString("processId") }.containsAll(tasks) })
    }

    @Test
    fun anImageToVideoWorkPlaysAndCanBeSelectedAndDeleted() {
        val base = backend.baseUrl()
        // Seeds the backend with a finished work, id 41, whose thumb and video are served from the
        // backend's own files.
        backend.i2vWorks.add(JSONObject().put("id", 41).put("materialId", "1").put("status", 1)
            .put("thumbUrl", base + "files/thumb/w41.png").put("worksUrl", base + "files/video/w41.mp4"))
        val works = FuncTestSupport.start(MineWorkAct::class.java, Intent())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the lists' first load
        // Tab index 2 is the third tab, where this work is expected to be listed.
        works.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.view.performClick()
        var cover: View? = null
        // The also captures the cover view that was found, so it can be tapped later without
        // another search.
        assertTrue("the work is listed", settle { find(works.window.decorView) { it.id == R.id.iv_cover }?.also { cover = it } != null })

        cover!!.performClick()
        // Builds the result page from the intent the cover tap started, so its player can be read.
        val result = Robolectric.buildActivity(I2VResultActivity::class.java, started(I2VResultActivity::class.java)).setup().get()
        val player = result.findViewById<StyledPlayerView>(R.id.player_view).player!!
        // Waits for either outcome. The assertNull below then turns a playback error into a direct
        // failure instead of a timeout.
        assertTrue("the video plays", settle { player.playbackState == Player.STATE_READY || player.playerError != null })
        assertNull(player.playerError)

        works.findViewById<View>(R.id.tvEdit).performClick()
        cover!!.performClick()
        // If no deleteButton is found, the !! throws, so this also checks that the edit mode tap
        // followed by the cover tap brought the button up.
        find(works.window.decorView) { it.id == R.id.deleteButton }!!.performClick()
        popup<MineWorkDeleteDialog>(works)!!.findViewById<View>(R.id.tvDelete).performClick()

        // The backend no longer holding id 41 shows that the delete request reached it.
        assertTrue("the work is deleted", idleUntil { backend.i2vWorks.none { it.optInt("id") == 41 } })
        // settle advances the clock, which lets the list's refresh animation remove the cover.
        assertTrue("and leaves the list", settle { find(works.window.decorView) { it.id == R.id.iv_cover } == null })
    }
}

