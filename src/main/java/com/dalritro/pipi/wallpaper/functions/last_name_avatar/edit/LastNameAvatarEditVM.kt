/*
 * Keeps the material being edited and fetches its font file for the editor. attach must be called
 * before loadFont, which runs on the IO dispatcher and passes the URL to fontFor. fontFor checks
 * the cache first, then downloads, and either unpacks a zip or writes the bytes under a name made
 * from the URL's MD5. Network and file failures surface as IOException, which loadFont turns into
 * null.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The surname-avatar editor's state (missing from the first commit): the material being edited and its font.
 * The material's resourceUrl is its font, a .ttf/.otf file or a zip holding one; it is downloaded once into the
 * app's cache (named by the URL's hash) and reused.
 */
class LastNameAvatarEditVM : ViewModel() {

    var material: LastNameAvatarMaterial? = null

    private var cacheDir: File? = null

    /** Binds the editor's activity: its cache folder keeps the fonts. */
    fun attach(activity: Activity) {
        // Fonts go in a subfolder of the activity's cache directory, so a cleared cache means the
        // font is downloaded again.
        cacheDir = File(activity.cacheDir, FONT_DIR)
    }

    /** The material's font file, downloaded (and unpacked) if needed; null when there is none or it fails. */
    suspend fun loadFont(): File? = withContext(Dispatchers.IO) {
        val url = material?.resourceUrl.orEmpty()
        val dir = cacheDir
        // Without a URL, or before attach has run, there is nothing to load and the result is
        // null.
        if (url.isEmpty() || dir == null) return@withContext null
        try {
            fontFor(url, dir)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val FONT_DIR = "last_name_font"

        /** The font of [url] in [dir]: the cached one, else downloaded (a zip's first font entry is taken). */
        @JvmStatic
        fun fontFor(url: String, dir: File): File? {
            dir.mkdirs()
            val name = hash(url)
            // A cached file counts only if it has the hashed name with some extension and is not
            // empty. An empty leftover from an interrupted write is therefore downloaded again.
            dir.listFiles()?.firstOrNull { it.name.startsWith("$name.") && it.length() > 0 }?.let { return it }
            val bytes = download(url)
            // A payload whose first bytes are P and K is treated as a zip; anything else is
            // written out as the font itself.
            if (isZip(bytes)) {
                ZipInputStream(bytes.inputStream()).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        val lower = entry.name.lowercase()
                        if (!entry.isDirectory && (lower.endsWith(".ttf") || lower.endsWith(".otf"))) {
                            // The extension comes from the lower-cased entry name. For example, an
                            // entry Fonts/Name.TTF is saved as the hash plus .ttf.
                            val out = File(dir, name + lower.substring(lower.lastIndexOf('.')))
                            out.outputStream().use { zip.copyTo(it) }
                            return out
                        }
                        entry = zip.nextEntry
                    }
                }
                // A zip without any font entry yields null and caches nothing, so the next call
                // downloads it again.
                return null
            }
            // The extension is read from the URL with its query removed. For example, a path
            // ending font.OTF?x=1 gives .otf, and anything else defaults to .ttf.
            val suffix = if (url.lowercase().substringBefore('?').endsWith(".otf")) ".otf" else ".ttf"
            val out = File(dir, name + suffix)
            out.writeBytes(bytes)
            return out
        }

        private fun isZip(bytes: ByteArray) =
            bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()

        private fun download(url: String): ByteArray {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 10_000
                connection.readTimeout = 30_000
                // Any status outside 200 to 299 becomes an IOException carrying the code, which
                // loadFont turns into null.
                if (connection.responseCode !in 200..299) throw IOException("font ${connection.responseCode}")
                return connection.inputStream.use { it.readBytes() }
            } finally {
                // The connection is closed whether the read succeeds or throws.
                connection.disconnect()
            }
        }

        /**
         * The hex MD5 of the URL gives a stable name made only of hex digits, so the same URL
         * always maps to the same cached file.
         */
        private fun hash(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
