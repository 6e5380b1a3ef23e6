/*
 * Turns a file at a path into Base64 text asynchronously: the read runs through executeCached, and
 * either outcome, text or any exception, returns to the callback through postToMainThread.
 */
package com.brimelor.base.tc

import com.brimelor.wallpaper.base.expand.executeCached
import com.brimelor.wallpaper.base.expand.postToMainThread

import java.io.File
import java.io.FileInputStream

import unnamed.Base64Callback

object TCFuncUtils {
    // Reads the file on a background thread and delivers its Base64 text on the main thread
    fun media2Base64(path: String, callback: Base64Callback) {
        executeCached {
            try {
                val stream = FileInputStream(File(path))
                val bs = ByteArray(stream.available())
                val read = stream.read(bs)
                stream.close()
                // Encodes only the bytes actually read; DEFAULT inserts line breaks, and an empty
                // file yields empty text.
                val encodeToString =
                    android.util.Base64.encodeToString(bs, 0, read, android.util.Base64.DEFAULT)
                postToMainThread {
                    callback.onSuccess(encodeToString)
                }
            } catch (e: Exception) {
                // A missing or unreadable file ends here, and onFailed gets no detail.
                postToMainThread { callback.onFailed() }
            }
        }
    }
}
