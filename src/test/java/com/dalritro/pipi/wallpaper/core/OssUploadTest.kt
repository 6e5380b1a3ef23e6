package com.dalritro.pipi.wallpaper.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.brimelor.base.oss.OssParameters
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer
import unnamed.OssManager
import unnamed.UploadCallback
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class OssUploadTest {

    /** A picture is uploaded with the backend's temporary credentials; the address the app is given loads it. */
    @Test
    fun uploadStoresTheFile() {
        BackendServer.startForApp()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val bytes = ByteArray(2048) { (it % 251).toByte() }
        val file = File(app.cacheDir, "face.jpg").apply { writeBytes(bytes) }
        val params = OssParameters().apply {
            path = file.absolutePath
            ossFilePath = "faces/face.jpg"
        }
        var uploaded: String? = null
        var failed = false
        OssManager.uploadFile(app, params, object : UploadCallback {
            override fun onSuccess(url: String) {
                uploaded = url
            }

            override fun onFailure() {
                failed = true
            }
        })
        assertTrue(idleUntil { uploaded != null || failed })
        assertTrue("upload answered $uploaded", uploaded!!.endsWith("/faces/face.jpg"))
        val stored = URL(uploaded).readBytes()
        assertArrayEquals(bytes, stored)
    }
}
