/*
 * Downloads one URL to one file path and reports progress through a listener. Each entry call
 * hands out a fresh Downloader whose setters chain. start posts the opening callbacks, then a
 * shared cached thread pool streams the body into a .part file and renames it onto the target.
 * Every listener call is posted to the main looper, so listeners get events in order on the UI
 * thread. Each event goes to both the request-style and the task-style overload.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * The app's file downloader (missing from the first commit): downloads a URL into a file on a background thread
 * and reports to its listener on the main thread. getDownloader() and downloader() are its two entry names.
 */
object ModuleInitializer {
    /**
     * Each call builds a new Downloader, so the settings of one download never leak into another.
     */
    fun getDownloader(): Downloader = Downloader()

    fun downloader(): Downloader = Downloader()
}

/** The download-queue view of one download. */
class DownloadRequest(val url: String, val path: String)

/** The task view of one download. */
class DownloadTask(val url: String, val path: String)

class Downloader {
    private var url = ""
    private var path = ""
    private var listener: DownloadListener? = null

    /**
     * load/setUrl and saveTo/setPath are pairs of names for the same setting; each returns this
     * for chaining.
     */
    fun load(url: String) = apply { this.url = url }
    fun setUrl(url: String) = apply { this.url = url }
    fun saveTo(path: String) = apply { this.path = path }
    fun setPath(path: String) = apply { this.path = path }
    fun setListener(listener: DownloadListener?) = apply { this.listener = listener }

    /** Downloads into a temporary file and moves it to the path when complete. */
    fun start() {
        val request = DownloadRequest(url, path)
        val task = DownloadTask(url, path)
        // The listener is read once here, so a later setListener doesn't reach this download.
        val l = listener
        // Posted from the calling thread before the background work starts, so these two callbacks
        // come first.
        post { l?.onPending(task, 0, 0); l?.onStarted(task) }
        executor.execute {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 10_000
                connection.readTimeout = 30_000
                // contentLength is -1 when the server sends no length, so total can be -1 in every
                // progress call.
                val total = connection.contentLength
                // A non-2xx code throws here and ends in the error callbacks below.
                if (connection.responseCode !in 200..299) error("HTTP ${connection.responseCode}")
                post { l?.onStart(request, 0, total) }
                val target = File(path)
                target.parentFile?.mkdirs()
                // Writing to a .part file and renaming it afterwards means the target path only
                // appears once the body is complete.
                val temp = File(path + ".part")
                var soFar = 0
                connection.inputStream.use { input ->
                    temp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            soFar += read
                            // The count is copied into a val, so each posted block reports the
                            // total at its own read, not a later one. Example: a 20,000-byte body
                            // read as 8192, 8192 and 3616 bytes reports 8192, 16384 and 20000.
                            val done = soFar
                            post { l?.onProgress(request, done, total); l?.onProgress(task, done, total) }
                        }
                    }
                }
                connection.disconnect()
                // renameTo returns false instead of throwing; turning that into an error routes it
                // to onEnd and onError.
                if (!temp.renameTo(target)) error("can't write $path")
                post { l?.onSuccess(request); l?.onCompleted(task) }
            } catch (e: Exception) {
                // Any failure, including a timeout (10 s to connect, 30 s between reads), is
                // reported once through both error callbacks.
                post { l?.onEnd(request, e); l?.onError(task, e) }
            }
        }
    }

    private fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    private companion object {
        /**
         * One pool serves all Downloaders; a cached pool starts a thread for each concurrent
         * download and reuses idle ones.
         */
        val executor = Executors.newCachedThreadPool()
        /**
         * Lazy, so the Handler is built on the first post.
         */
        val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    }
}

/**
 * Hears one download. The queue overrides the request callbacks (onEnd reports a failure), the VIP video
 * download the task callbacks.
 */
abstract class DownloadListener {
    /**
     * soFar and total count bytes. Downloader.start never calls onUpdate, onCancel or onPaused,
     * and it always gives onPending 0 and 0.
     */
    open fun onStart(request: DownloadRequest?, soFar: Int, total: Int) {}
    open fun onProgress(request: DownloadRequest?, soFar: Int, total: Int) {}
    open fun onUpdate(request: DownloadRequest?, soFar: Int, total: Int) {}
    open fun onSuccess(request: DownloadRequest?) {}
    open fun onEnd(request: DownloadRequest?, error: Throwable?) {}
    open fun onCancel(request: DownloadRequest?) {}

    open fun onPending(task: DownloadTask?, soFar: Int, total: Int) {}
    open fun onStarted(task: DownloadTask?) {}
    open fun onProgress(task: DownloadTask?, soFar: Int, total: Int) {}
    open fun onError(task: DownloadTask?, error: Throwable?) {}
    open fun onPaused(task: DownloadTask?, soFar: Int, total: Int) {}
    open fun onCompleted(task: DownloadTask?) {}
}
