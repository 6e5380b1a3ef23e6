package com.dalritro.pipi.wallpaper.functions

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.drake.net.NetConfig
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.FileOutputStream
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** What the function tests share: the backend stand-in, a picked picture, the looper. */
object FuncTestSupport {

    /**
     * The backend stand-in; Net's host is pointed at it (the app set it when it was made, maybe before the server).
     * The startup provider runs as Android runs it when it starts the app.
     */
    fun backend(): BackendServer {
        com.dalritro.pipi.wallpaper.core.runStartupProvider()
        return BackendServer.startForApp().also { NetConfig.host = it.baseUrl() }
    }

    val app: Application
        get() = ApplicationProvider.getApplicationContext()

    /** The user has granted the storage permissions a gallery pick asks for. */
    fun grantStorage() = shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** Lets the main looper and the background requests run until [done] or the time is up. */
    fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean =
        com.dalritro.pipi.wallpaper.core.idleUntil(timeoutMs, done)

    fun <T : Activity> start(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get()

    /** The next activity the app started. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** A face picture of one colour in the app's cache, as the picker hands it over. */
    fun picture(name: String = "face.png", color: Int = Color.rgb(200, 150, 100)): LocalMedia {
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return LocalMedia().apply {
            path = Uri.fromFile(file).toString()
            realPath = file.path
            cacheFileName = file.path
            fileName = file.name
            mimeType = "image/png"
        }
    }

    /** The next activity of [cls] the app started (others started before it are passed over), waiting for it. */
    fun started(cls: Class<out Activity>): Intent? {
        var next: Intent? = null
        idleUntil { generateSequence { nextStarted() }.firstOrNull { it.component?.className == cls.name }?.also { next = it } != null }
        return next
    }

    /** A photo in the gallery: a light ground with a skin-coloured oval in each of the [faces] boxes. */
    fun galleryPicture(name: String, width: Int, height: Int, vararg faces: Rect): File =
        galleryPicture(name, width, height, *faces.map { it to Color.rgb(200, 150, 100) }.toTypedArray())

    /** A photo in the gallery: a light ground with an oval of each face's colour in its box. */
    fun galleryPicture(name: String, width: Int, height: Int, vararg faces: Pair<Rect, Int>): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(225, 235, 245)) }
        faces.forEach { (box, colour) -> Canvas(bitmap).drawOval(RectF(box), Paint().apply { color = colour }) }
        val file = File(app.cacheDir, "gallery/$name").apply { parentFile!!.mkdirs() }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** A photo in the gallery whose file is empty. */
    fun emptyGalleryPicture(): File = File(app.cacheDir, "gallery/empty.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(0)) }

    /** Answers the gallery the picker opened from [activity] as a user: choosing [picture], or going back (null). */
    fun answerPicker(activity: Activity, picture: File?) {
        var request: Intent? = null
        check(idleUntil {
            request = shadowOf(activity).peekNextStartedActivityForResult()?.intent?.takeIf { it.action == Intent.ACTION_GET_CONTENT }
            request != null
        }) { "the picker did not open" }
        shadowOf(activity).receiveResult(request, if (picture == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            picture?.let { Intent().setData(Uri.fromFile(it)) })
    }

    /** The picture the backend stores under a URL of its own, decoded (null if it has none). */
    fun backendPicture(url: String): Bitmap? {
        val server = backend()
        val bytes = server.file(url.removePrefix(server.baseUrl())) ?: return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
