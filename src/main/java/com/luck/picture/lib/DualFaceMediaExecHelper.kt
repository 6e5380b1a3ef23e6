/*
 * Runs a face-detection check on one picked media item and reports the outcome through a
 * DetectCallback. execMediaCheck goes through a fixed sequence inside a coroutine. First,
 * prepareMedia puts a copy of the media in an external-cache subfolder and records that path in
 * media.cacheFileName. Then a key bean is fetched. Last, detectFaces base64-encodes the cached
 * file and sends it for detection. Each callback-based step is wrapped in suspendCoroutine so the
 * sequence reads top to bottom, and any step yielding false or null ends the run with onFail.
 * AdReportManager is started first and stopped on every exit path.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.executeCached
import com.brimelor.wallpaper.base.expand.postToMainThread
import kotlinx.coroutines.launch
import unnamed.AdReportManager
import unnamed.Base64Callback
import unnamed.CopyCallback
import unnamed.DetectFaceCallback
import top.zibin.luban.OnCompressListener
import unnamed.EventReporter4
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnRenameListener
import unnamed.SceneMapper
import unnamed.StringCrypto
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Prepares picked media in a cache folder and runs face detection on it.
object DualFaceMediaExecHelper {
    private val reservedText = StringCrypto.decrypt("")

    /**
     * Carries the media to check plus the values used for reporting; getPhotoMode is passed
     * unchanged into each EventReporter4.report call in execMediaCheck.
     */
    @Keep
    data class DualFaceParams(
        val localMedia: LocalMedia,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    /**
     * Streams the content behind smartPath into savePath on the executeCached worker, then hands
     * the result to the callback through postToMainThread, so the callback runs on the main
     * thread. Any exception, including a null input stream hitting the !! assertion, ends in
     * onError(null).
     */
    private fun copy2Cache(context: Context, media: LocalMedia, savePath: String, callBack: CopyCallback<File, Any>) {
        executeCached {
            try {
                val uri = Uri.parse(media.smartPath)
                val inputStream = context.contentResolver.openInputStream(uri)
                val copyTarget = File(savePath)
                val outputStream = FileOutputStream(copyTarget)
                val buffer = ByteArray(1024)
                var len: Int

                // read returns how many bytes it actually filled, which can be fewer than 1024, so
                // only len bytes are written, and -1 marks end of stream.
                while (inputStream!!.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }

                inputStream.close()
                outputStream.close()

                postToMainThread {
                    callBack.onSuccess(copyTarget)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postToMainThread {
                    callBack.onError(null)
                }
            }
        }
    }

    /**
     * Suspends until a two-stage callback chain finishes. media2Base64 encodes the file at
     * cacheFileName, so prepareMedia must have set that path first. The encoded string then goes
     * to TCNetServer.detectFace. The result is the response, or null when encoding fails, yields
     * an empty string, or detection fails.
     */
    private suspend fun detectFaces(bean: TCKeyBean, media: LocalMedia): DetectResponse? = suspendCoroutine { continuation ->
        TCFuncUtils.media2Base64(media.cacheFileName, object : Base64Callback {
            override fun onFailed() {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                continuation.resume(null)
            }

            override fun onSuccess(str: String) {
                Tag.messageTag(msg = StringCrypto.decrypt(""))
                // An empty encoding counts as failure without any network call, but unlike
                // onFailed it shows no toast.
                if (TextUtils.isEmpty(str)) {
                    continuation.resume(null)
                    return
                }

                TCNetServer(bean).detectFace(str, 5, object : DetectFaceCallback {
                    override fun onFailed() {
                        continuation.resume(null)
                    }

                    override fun onSuccess(detectRsp: DetectResponse) {
                        Tag.messageTag(msg = StringCrypto.decrypt(""))
                        continuation.resume(detectRsp)
                    }
                })
            }
        })
    }

    /**
     * The threshold is strict and in bytes, as the 75KB comment states. 75 * 1024 = 76800, so a
     * 76800-byte file counts as small and is copied, while a 76801-byte file goes to compression.
     */
    private fun isLargeFile(media: LocalMedia): Boolean {
        return media.size > 75 * 1024 // 75KB
    }

    /**
     * Returns at most one path. The first choice is the column read by a content-resolver query on
     * smartPath. If anything in that attempt throws, it falls back to realPath, but only when
     * realPath names an existing regular file. An empty list means neither source worked, and
     * prepareMedia treats that as failure.
     */
    private fun resolveFilePaths(context: Context, media: LocalMedia): ArrayList<String> {
        val filePaths = ArrayList<String>()
        try {
            // First attempt: smart path
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(StringCrypto.decrypt(""))
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val column_index = cursor?.getColumnIndex(projection[0])
            val imgPath = cursor?.getString(column_index!!)
            cursor?.close()
            // The !! turns a null cursor or a null column value into an exception, so those cases
            // also fall through to the realPath fallback.
            filePaths.add(imgPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // Fallback attempt: local path
                val imgPath = media.realPath
                val imgFile = File(imgPath)
                if (imgFile.exists() && imgFile.isFile) {
                    filePaths.add(imgPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return filePaths
    }

    // Copies small media into the cache folder and compresses large media there.
    private suspend fun prepareMedia(context: Context, media: LocalMedia): Boolean = suspendCoroutine { continuation ->
        val saveDir = getCacheDirPath(context)
        // The cache path depends only on media.fileName, so any media whose name already exists in
        // the folder is served from that file below without copying or compressing.
        val savePath = saveDir + File.separator + media.fileName
        val saveFile = File(savePath)

        // A hit skips both branches and resumes true immediately; the early return keeps the
        // continuation from being resumed a second time, which suspendCoroutine does not allow.
        if (saveFile.exists()) {
            Tag.messageTag(msg = StringCrypto.decrypt(""))
            media.cacheFileName = savePath
            continuation.resume(true)
            return@suspendCoroutine
        }

        if (!isLargeFile(media)) {
            Tag.messageTag(msg = StringCrypto.decrypt(""))
            copy2Cache(context, media, savePath, object : CopyCallback<File, Any> {
                override fun onSuccess(copyFile: File) {
                    media.cacheFileName = saveFile.absolutePath
                    continuation.resume(true)
                }

                override fun onError(msg: Any?) {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    continuation.resume(false)
                }
            })
        } else {
            Tag.messageTag(msg = StringCrypto.decrypt(""))
            // Large media are compressed from a file-system path rather than the content stream,
            // so a path must be resolved first.
            val filePaths = resolveFilePaths(context, media)

            if (filePaths.isEmpty()) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                continuation.resume(false)
                return@suspendCoroutine
            }

            val saveName = media.fileName
            // The rename listener returns media.fileName, so the compressed output lands at the
            // same savePath that the exists check above looks for on later calls. ignoreBy(75)
            // matches the 75KB threshold used by isLargeFile.
            Luban.with(context) //初始化
                .load(filePaths) // 传人要压缩的图片列表
                .ignoreBy(75) // 忽略不压缩图片的大小
                .setTargetDir(saveDir) // 设置压缩后文件存储位置
                .filter(object : CompressionPredicate {
                    // Returns true, meaning compress, only for non-empty paths whose lowercase
                    // form does not contain the decrypted marker.
                    override fun apply(path: String?): Boolean {
                        return (!TextUtils.isEmpty(path)
                                && !path!!.lowercase(Locale.getDefault()).contains(StringCrypto.decrypt("")))
                    }
                })
                .setRenameListener(object : OnRenameListener {
                    override fun rename(filePath: String?): String {
                        Tag.messageTag(msg = StringCrypto.decrypt("") + filePath)
                        return saveName
                    }
                })
                .setCompressListener(object : OnCompressListener {

                    override fun onStart() {}
                    // Stores the compressed file's absolute path in cacheFileName, which
                    // detectFaces reads next.
                    override fun onSuccess(resultFile: File?) {
                        Tag.messageTag(msg = StringCrypto.decrypt(""))
                        val filePath = resultFile?.absolutePath ?: ""
                        media.cacheFileName = filePath
                        continuation.resume(true)
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                        continuation.resume(false)
                    }
                }).launch()
        }
    }

    /**
     * Builds externalCacheDir plus a fixed subfolder with a trailing separator, so callers append
     * a bare file name. mkdirs runs on each call and its result is ignored, since it also returns
     * false when the folder already exists.
     */
    private fun getCacheDirPath(context: Context): String {
        val path = StringBuilder()
            .append(context.externalCacheDir?.absolutePath)
            .append(File.separator)
            .append(StringCrypto.decrypt(""))
            .append(File.separator)
            .toString()
        File(path).mkdirs()
        return path
    }

    // Prepares the media, fetches the key and runs face detection in the fragment's view lifecycle scope.
    fun execMediaCheck(fragment: Fragment, params: DualFaceParams, callback: DetectCallback) {
        // viewLifecycleOwner requires the fragment's view to exist when this is called.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            AdReportManager.start(StringCrypto.decrypt(""))

            // fragment.context is null once the fragment is detached; this path stops the ad
            // report, logs an event and fails before any file work.
            val context = fragment.context ?: run {
                AdReportManager.stop()
                EventReporter4.report(StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    params.getPhotoMode, SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                    StringCrypto.decrypt(""), SceneMapper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringCrypto.decrypt(""))
                return@launch
            }

            val media = params.localMedia
            val isReady = prepareMedia(context, media)
            if (!isReady) {
                AdReportManager.stop()
                EventReporter4.report(StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    params.getPhotoMode, SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                    StringCrypto.decrypt(""), SceneMapper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringCrypto.decrypt(""))
                return@launch
            }

            // Unlike the other failure paths, a missing key bean fails without an EventReporter4
            // event.
            val bean = TCNetServer.fetchKeyBean()
            if (bean == null) {
                AdReportManager.stop()
                callback.onFail(StringCrypto.decrypt(""))
                return@launch
            }

            val detectResult = detectFaces(bean, media)
            if (detectResult == null) {
                AdReportManager.stop()
                EventReporter4.report(StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    params.getPhotoMode, SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                    StringCrypto.decrypt(""), SceneMapper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringCrypto.decrypt(""))
                return@launch
            }

            AdReportManager.stop()
            // The success path makes the same reporting call, then passes the non-null response to
            // onSuccess.
            EventReporter4.report(StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                params.getPhotoMode, SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                StringCrypto.decrypt(""), SceneMapper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG)
            )
            callback.onSuccess(detectResult)
        }
    }

    /**
     * Each path through execMediaCheck that runs to completion calls exactly one of these methods,
     * after AdReportManager.stop.
     */
    interface DetectCallback {
        fun onSuccess(detectResult: DetectResponse)
        fun onFail(failMsg: String)
    }
}
