/*
 * Runs download tasks one at a time. enqueue puts a task at the front of the pending list and
 * starts processing if nothing is running. processNext takes the first task and skips it when its
 * key is already active, its URL is empty, or reuse is allowed and the file exists. Otherwise it
 * starts the download, and the end and success callbacks release the key and call processNext
 * again. The downloading flag stays true until processNext finds the list empty.
 */
package unnamed

import android.text.TextUtils
import com.brimelor.wallpaper.base.DownloadTask
import com.brimelor.wallpaper.base.constants.Tag
import java.io.File
import java.util.Collections
import java.util.LinkedList

class DownloadQueue {
    private val pendingTasks: MutableList<DownloadTask> = Collections.synchronizedList(ArrayList())
    private val activeKeys = LinkedList<String>()
    private var downloading = false

    /**
     * The key joins save path and URL, so the same URL saved to two different paths counts as two
     * separate tasks.
     */
    private fun taskKey(task: DownloadTask): String = task.savePath + "_" + task.url

    private fun pollTask(): DownloadTask? = if (pendingTasks.size > 0) pendingTasks.removeAt(0) else null

    private fun processNext() {
        val task = pollTask()
        if (task == null) {
            downloading = false
            return
        }
        downloading = true
        val key = taskKey(task)
        val url = task.url
        if (!activeKeys.contains(key) && !TextUtils.isEmpty(url)) {
            activeKeys.add(key)
            val savePath = task.savePath
            if (task.isReuse && File(savePath).exists()) {
                log(StringCrypto.decrypt("") + task.savePath)
                processNext()
                return
            }
            ModuleInitializer.getDownloader().load(url).saveTo(savePath).setListener(object : DownloadListener() {
                override fun onCancel(downloadRequest: DownloadRequest?) {}

                override fun onEnd(downloadRequest: DownloadRequest?, th: Throwable?) {
                    log(StringCrypto.decrypt("") + url)
                    activeKeys.remove(key)
                    processNext()
                }

                override fun onProgress(downloadRequest: DownloadRequest?, i: Int, i2: Int) {
                    log(StringCrypto.decrypt("") + url + StringCrypto.decrypt("") + i + "/" + i2)
                }

                override fun onStart(downloadRequest: DownloadRequest?, i: Int, i2: Int) {
                    log(StringCrypto.decrypt(""))
                }

                override fun onSuccess(downloadRequest: DownloadRequest?) {
                    log(StringCrypto.decrypt("") + url + ")")
                    activeKeys.remove(key)
                    processNext()
                }

                override fun onUpdate(downloadRequest: DownloadRequest?, i: Int, i2: Int) {}
            }).start()
        } else {
            log(StringCrypto.decrypt("") + task.savePath)
            processNext()
        }
    }

    private fun log(str: String) {
        Tag.log(str, StringCrypto.decrypt(""))
    }

    /**
     * Clearing does not stop a download already in progress; when that download's end or success
     * callback calls processNext, the empty list resets downloading to false.
     */
    fun clear() {
        pendingTasks.clear()
        activeKeys.clear()
    }

    fun enqueue(task: DownloadTask) {
        // Inserting at index 0 makes waiting tasks run last-in, first-out: if A and then B are
        // enqueued while a download is running, B starts before A.
        pendingTasks.add(0, task)
        if (!downloading) {
            processNext()
        }
    }
}
