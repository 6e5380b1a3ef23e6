/*
 * Runs an image-to-video making job and publishes its outcome through LiveData. submitTask starts
 * the job after rawMaterial has been set, and its branch depends on the material type. Sample
 * items get a URL from I2VHelper.submitSampleTask and report it after a five-second pause. Other
 * items first prepare the user image (downloading it if needed, joining two images into one and
 * uploading the result) and then submit through a callback. handleSuccess posts the first video to
 * videoResult, reportFailure posts a message to messages, and both reset the submitting flag.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import com.drake.net.Get
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.StringCrypto
import unnamed.Logger
import unnamed.TimeUtil

class I2VMakingVM : ViewModel() {

    /**
     * Kept in a field so onCleared can remove it from I2VHelper.
     */
    private var callback: I2VHelper.TaskCallback? = null
    private var startTime: Long = 0
    private var submitResp: I2VSubmitTaskResp? = null
    /**
     * Set true by submitTask and reset to false by handleSuccess or reportFailure.
     */
    var submitting: Boolean = false
    var currentItem: I2VListItem? = null
    var rawMaterial: I2VMakeRawMaterial? = null

    val placeholder = StringCrypto.decrypt("")

    private val _videoResult = MutableLiveData<I2VTaskResultVideo>()
    val videoResult: LiveData<I2VTaskResultVideo> = _videoResult

    val itemName get() = currentItem?.materialName ?: ""
    val defaultText = StringCrypto.decrypt("")

    private val _messages = MutableLiveData<String>()
    val messages: LiveData<String> = _messages

    /**
     * result may be null; string concatenation then logs its model as "null". The text posted to
     * messages does not depend on the reason.
     */
    private fun reportFailure(result: I2VTaskResult?, reason: String) {
        submitting = false
        Logger.logInfo(TAG, StringCrypto.decrypt("") + rawMaterial!!.item.id + StringCrypto.decrypt("") + result?.model + StringCrypto.decrypt("") + reason)
        _messages.postValue(StringCrypto.decrypt(""))
    }

    //样例
    private fun submitSampleTask() {
        // An empty URL counts as failure. The five-second delay runs before either outcome is
        // reported.
        viewModelScope.launch {
            val url = I2VHelper.submitSampleTask(rawMaterial!!.item, rawMaterial!!.prompt)
            delay(5 * 1000L)
            if (url.isNotEmpty()) {
                // Wrapping the URL in a single-video result lets the sample path share
                // handleSuccess with the normal path.
                handleSuccess(I2VTaskResult(videoResult = listOf(I2VTaskResultVideo(url = url))))
            } else {
                reportFailure(null, StringCrypto.decrypt(""))
            }
        }
    }

    /**
     * Uses first() on videoResult, so a result with an empty video list throws
     * NoSuchElementException here.
     */
    private fun handleSuccess(result: I2VTaskResult) {
        submitting = false

        Logger.logDebug(TAG,
            StringCrypto.decrypt("") + rawMaterial!!.item.id + StringCrypto.decrypt("") +
                    TimeUtil.formatDuration(System.currentTimeMillis() - startTime) + StringCrypto.decrypt("") +
                    result.id + StringCrypto.decrypt("") +
                    result.videoResult.first().url)
        _videoResult.postValue(result.videoResult.first())
    }

    //普通
    private fun submitNormalTask(context: Context) {
        Logger.logError(TAG, StringCrypto.decrypt(""))
        viewModelScope.launch {
            // Any exception during preparation, including one from an empty media list, is
            // reported, and the coroutine ends before any task is submitted.
            val prefix = try {
                preProcessUserImg(context)
            } catch (e: Exception) {
                reportFailure(null, e.message ?: "")
                return@launch
            }
            // Errors and successes from I2VHelper are sent to reportFailure or handleSuccess. The
            // callback is also stored so it can be unregistered later.
            callback = object : I2VHelper.TaskCallback {
                override fun onError(code: String, msg: String) {
                    reportFailure(null, msg)
                    Logger.logDebug(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + code +
                                StringCrypto.decrypt("") + msg)
                }

                override fun onSuccess(result: I2VTaskResult) {
                    handleSuccess(result)
                    Logger.logDebug(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + result.id +
                                StringCrypto.decrypt("") +
                                result.videoResult.first().url)
                }
            }
            // releaseCache runs as soon as I2VHelper.submitTask returns.
            callback?.let {
                I2VHelper.submitTask(rawMaterial!!.item, prefix, it)
                I2VCacheReleaseHelper.releaseCache()
            }
        }
    }

    private fun elapsedText(): String {
        val delta = System.currentTimeMillis() - startTime
        return StringCrypto.decrypt("") + TimeUtil.formatDuration(delta)
    }

    /**
     * Downloads into the app cache directory on the IO dispatcher and returns the absolute path of
     * the saved file.
     */
    private suspend fun downloadImg(context: Context, url: String): String {
        val path = withContext(Dispatchers.IO) {
            val file = Get<File>(url) { setDownloadDir(context.cacheDir) }.await()
            file.absolutePath
        }
        return path
    }

    /**
     * Only the first two media are used when there are several. Each one uses its cacheFileName
     * when that is non-empty; otherwise its path is downloaded. The combined file becomes a new
     * LocalMedia, so both cases feed the same upload call.
     */
    private suspend fun preProcessUserImg(context: Context): String {
        val medias = rawMaterial!!.mediaList
        val media =
            if (medias.size > 1) {
                val media1 = medias.first()
                val media2 = medias[1]
                val url1 = if (medias.first().cacheFileName.isNullOrEmpty()) {
                    downloadImg(context, media1.path)
                } else {
                    medias.first().cacheFileName
                }
                val url2 = if (medias[1].cacheFileName.isNullOrEmpty()) {
                    downloadImg(context, media2.path)
                } else {
                    medias[1].cacheFileName
                }
                //合并图片并得到LocalMedia
                val file: File = ImgCombiner.combineBitmaps(context, url1, url2)
                LocalMedia().apply {
                    fileName = file.name
                    cacheFileName = file.absolutePath
                }
            } else {
                //单图直接使用
                medias.first()
            }
        // The string returned by the upload becomes the prefix passed to I2VHelper.submitTask.
        return I2VHelper.uploadFile(context, media.fileName, media.cacheFileName)
    }

    /**
     * submitting becomes true before the null check, so a call with no rawMaterial returns with
     * the flag still set.
     */
    fun submitTask(context: Context) {
        submitting = true
        if (rawMaterial == null) {
            return
        }
        viewModelScope.launch {
            // startTime is set only in this branch; it feeds the duration that handleSuccess logs.
            if (rawMaterial!!.type == I2VMakeRawMaterial.Type.SAMPLE) {
                startTime = System.currentTimeMillis()
                Logger.logError(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                submitSampleTask()
                return@launch
            }
            submitNormalTask(context)
        }
    }

    /**
     * Unregisters the stored callback so I2VHelper no longer calls into this ViewModel once it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        callback?.let {
            I2VHelper.removeCallback(it)
        }
    }

    companion object {
        private val TAG = StringCrypto.decrypt("")
    }
}
