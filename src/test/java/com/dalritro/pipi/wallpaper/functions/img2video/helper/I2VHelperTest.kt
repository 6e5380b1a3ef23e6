package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.graphics.Bitmap
import android.graphics.Color
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class I2VHelperTest {

    private val backend = FuncTestSupport.backend()

    @Test
    fun aSubmittedPictureComesBackAsAVideoListedInTheWorks() {
        backend.pendingPolls = 0
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        backend.putFile("files/upload/i2v-face.png", png)
        val item = I2VListItem(id = 1, materialName = "Spring walk", prompt = "a gentle camera move")

        var result: I2VTaskResult? = null
        var error: String? = null
        I2VHelper.submitTask(item, backend.baseUrl() + "files/upload/i2v-face.png", object : I2VHelper.TaskCallback {
            override fun onSuccess(answer: I2VTaskResult) {
                result = answer
            }

            override fun onError(processId: String, message: String) {
                error = message
            }
        })


        assertTrue("the task finished", idleUntil(40_000) { result != null || error != null })
        assertEquals(null, error)
        assertEquals("SUCCEEDED", result!!.taskStatus)
        val video = result!!.videoResult.first().url
        assertTrue(video.endsWith(".mp4"))
        assertTrue("the video is served", backend.file(video.removePrefix(backend.baseUrl())) != null)
        assertTrue("the work is listed", backend.i2vWorks.any { it.optString("worksUrl") == video })
        // made from the green picture
        val cover = FuncTestSupport.backendPicture(result!!.videoResult.first().coverImageUrl)!!
        val middle = cover.getPixel(cover.width / 2, cover.height / 2)
        assertTrue(Color.green(middle) > 200 && Color.red(middle) < 40)

        // the make times are read: of the device's three free makes, one is spent
        I2VHelper.init()
        assertTrue(idleUntil { I2VHelper.maxTaskCount == 3 })
        assertFalse(I2VHelper.isQueueEmpty())
    }
}
