/*
 * Checks that a picked image holds a usable face and stores that face's shape and box on its
 * LocalMedia. execMediaCheck runs in the fragment's view scope and goes through a chain of steps:
 * fetch a key, check the image size, prepare a cached image file, encode it as Base64, and call
 * face attribute detection. prepareCacheFile turns the callback-based compress and copy work into
 * suspension. It must set cacheFileName before media2Base64 reads that file. Each early exit after
 * showLoading hides the loading indicator and reports through onFailed.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceDetailInfo
import com.brimelor.base.tc.FaceInfo
import com.brimelor.base.tc.TCDetectFaceAttributesChildResponse
import com.brimelor.base.tc.TCDetectFaceAttributesResponse
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.base.tc.TCVisualError
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.executeCached
import com.brimelor.wallpaper.base.expand.postToMainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import unnamed.AdReportManager
import unnamed.CopyCallback
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Stateless holder; all state travels on the passed LocalMedia, whose cacheFileName, face shape
 * and detectResponse are written here.
 */
object HairChangeMediaExecuteHelper {

    fun execMediaCheck(
        fragment: Fragment,
        params: MediaExecuteHelper.Params,
        callback: MediaCheckCallback
    ) {
        // Launching in the view lifecycle scope ties the whole check to the fragment's view, so
        // the work stops if that view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // A detached fragment exits before any loading is shown, and neither callback method
            // is called in that case.
            fragment.context ?: return@launch
            AdReportManager.showLoading("")

            val keyBean: TCKeyBean? = TCNetServer.fetchKeyBean()
            if (keyBean == null) {
                AdReportManager.hideLoading()
                callback.onFailed("")
                return@launch
            }
            // Both sides must be at least 400 px, so a 399 × 1000 image is rejected while 400 ×
            // 400 passes.
            if (params.localMedia.height < 400 || params.localMedia.width < 400) {
                AdReportManager.hideLoading()
                ToastUtils.showShort("")
                callback.onFailed("")
                return@launch
            }
            val context = fragment.requireContext()
            // Suspends until a cached copy exists; on true, localMedia.cacheFileName points at the
            // file read below.
            val copyCache2cacheDir: Boolean = prepareCacheFile(context, params.localMedia)
            if (!copyCache2cacheDir) {
                AdReportManager.hideLoading()
                callback.onFailed("")
                return@launch
            }
            val cacheFileName: String = params.localMedia.getCacheFileName()
            val base64: String = media2Base64(cacheFileName)
            // media2Base64 returns an empty string when the file can't be read, so this catches a
            // missing or unreadable cache file.
            if (base64.length == 0) {
                AdReportManager.hideLoading()
                ToastUtils.showShort("")
                callback.onFailed("")
                return@launch
            }
            val tcNetServer = TCNetServer(keyBean)
            val detectFaceAttrResp: TCDetectFaceAttributesResponse? =
                tcNetServer.detectFaceAttributes(base64)
            val faceAttrResponse: TCDetectFaceAttributesChildResponse? =
                detectFaceAttrResp?.response
            if (faceAttrResponse == null) {
                AdReportManager.hideLoading()
                callback.onFailed("")
                return@launch
            }
            val error: TCVisualError? = faceAttrResponse.error
            if (null != error) {
                AdReportManager.hideLoading()
                // The service's error message is passed on to the caller, which differs from the
                // other failure paths.
                callback.onFailed("" + error.message)
                return@launch
            }
            val faceDetailInfos: List<FaceDetailInfo>? = faceAttrResponse.            faceDetailInfos
            if (faceDetailInfos == null || faceDetailInfos.isEmpty()) {
                AdReportManager.hideLoading()
                callback.onFailed("")
                return@launch
            }
            // Only the first detected face is used; any further faces are ignored.
            val faceDetailInfo: FaceDetailInfo = faceDetailInfos.first()
            // Both fields are checked here because they are dereferenced with !! just below.
            if (null == faceDetailInfo.faceDetailAttributesInfo || null == faceDetailInfo.faceRect) {
                AdReportManager.hideLoading()
                callback.onFailed("")
                return@launch
            }
            params.localMedia.setFaceShape(faceDetailInfo.faceDetailAttributesInfo!!.shape.type)
            // Replaces any earlier detectResponse with one holding exactly one FaceInfo built from
            // the face rectangle.
            params.localMedia.detectResponse = DetectResponse().apply {
                val faceRect = faceDetailInfo.faceRect!!
                this.faceInfos = mutableListOf(
                    FaceInfo(
                        faceRect.x,
                        faceRect.y,
                        faceRect.width,
                        faceRect.height
                    )
                )
            }
            AdReportManager.hideLoading()
            callback.onSuccess(params.localMedia)
        }
    }

    // The block is empty, so this never resumes.
    private suspend fun detectFace(
        content: String,
        keyBean: TCKeyBean,
        localMedia: LocalMedia
    ): DetectResponse = suspendCoroutine { }

    /**
     * Chooses one of three paths: reuse an existing cache file, compress with Luban, or copy
     * through the content resolver. Each branch shown resumes cont once, with true only after
     * cacheFileName is set.
     */
    private suspend fun prepareCacheFile(context: Context, localMedia: LocalMedia): Boolean =
        suspendCoroutine { cont ->
            val cacheDirPath = getCacheDirPath(context)
            // The cache file takes the media's own file name, so a later call for the same media
            // finds it at the exists check.
            val srcCacheFileName = cacheDirPath + File.separator + localMedia.fileName
            val srcCacheFile = File(srcCacheFileName)
            if (srcCacheFile.exists()) {
                Tag.logMessage("")
                localMedia.cacheFileName = srcCacheFileName
                cont.resume(true)
            } else if (isLargeFile(localMedia)) {
                Tag.logMessage("")
                val paths = queryMediaPaths(context, localMedia)
                // With no resolvable source path there is nothing to compress, so the check fails
                // here.
                if (paths.size == 0) {
                    ToastUtils.showShort("")
                    cont.resume(false)
                    return@suspendCoroutine
                }
                val fileName = localMedia.fileName
                Luban.with(context)
                    .load(paths)
                    .ignoreBy(75)
                    .setTargetDir(cacheDirPath)
                    .filter { path ->
                        !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault())
                            .contains("")
                    }.setRenameListener { filePath ->
                        Tag.logMessage("" + filePath)
                        // Renaming the output to the media's file name lets the exists check reuse
                        // it next time.
                        fileName
                    }.setCompressListener(object : OnCompressListener {
                        override fun onStart() {
                        }

                        override fun onSuccess(file: File?) {
                            Tag.logMessage("")
                            // A null file leaves an empty cacheFileName, which makes media2Base64
                            // fail and the check report failure.
                            localMedia.cacheFileName = file?.absolutePath ?: ""
                            cont.resume(true)
                        }

                        override fun onError(throwable: Throwable) {
                            ToastUtils.showShort("")
                            cont.resume(false)
                        }
                    }).launch()
            } else {
                Tag.logMessage("")
                // Small files are copied byte for byte to the same path the exists check looks at.
                copy2Cache(
                    context,
                    localMedia,
                    srcCacheFileName,
                    object : CopyCallback<File, Any> {
                        override fun onError(throwable: Any?) {
                            ToastUtils.showShort("")
                            cont.resume(false)
                        }

                        override fun onSuccess(file: File) {
                            // srcCacheFile has the same path as the copy target, so this records
                            // the file just written.
                            localMedia.cacheFileName = srcCacheFile.absolutePath
                            cont.resume(true)
                        }
                    }
                )
            }
        }

    /**
     * Runs the copy through executeCached and posts the result to the main thread, so the callback
     * never runs on the worker. Data moves in 1024-byte chunks.
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: CopyCallback<File, Any>
    ) {
        executeCached {
            try {
                val uri = Uri.parse(localMedia.getSmartPath())
                val inputStream = context.contentResolver.openInputStream(uri)
                val cacheFileName = targetFilePath
                val destFile = File(cacheFileName)
                val fileOutputStream = FileOutputStream(destFile)
                val byteArray = ByteArray(1024)
                var length: Int
                // A null stream from openInputStream throws here, and the catch below reports it
                // through onError.
                while (inputStream!!.read(byteArray).also { length = it } != -1) {
                    fileOutputStream.write(byteArray, 0, length)
                }
                inputStream.close()
                fileOutputStream.close()
                postToMainThread {
                    callBack.onSuccess(destFile)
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
     * Builds a subfolder path under the external cache dir that ends with a separator, and creates
     * it if needed.
     */
    private fun getCacheDirPath(context: Context): String {
        return StringBuilder().apply {
            append(context.externalCacheDir?.absolutePath).append(File.separator).append("")
                .append(File.separator)
        }.toString().also {
            File(it).mkdirs()
        }
    }

    /**
     * Reads the whole file in a single read sized by available() on the IO dispatcher. Flag 0 is
     * Base64.DEFAULT, and any exception gives an empty string.
     */
    private suspend fun media2Base64(fileName: String): String = withContext(Dispatchers.IO) {
        try {
            val inputFile = File(fileName)
            val inputStream = FileInputStream(inputFile)
            val buffer = ByteArray(inputStream.available())
            val len: Int = inputStream.read(buffer)
            inputStream.close()
            Base64.encodeToString(buffer, 0, len, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun isLargeFile(localMedia: LocalMedia): Boolean {
        // Size is in bytes, and 76800 is 75 × 1024.
        return (localMedia.size) > 76800L //75kb 大于直接压缩
    }

    /**
     * Returns zero or one path. It first queries the content resolver for a single column of the
     * first row. If that throws, including a null path hitting !!, it falls back to realPath when
     * that names an existing regular file.
     */
    private fun queryMediaPaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        val paths = ArrayList<String>()
        try {
            val uri = Uri.parse(localMedia.getSmartPath())
            val projection = arrayOf("")
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val path = cursor?.getString(cursor.getColumnIndex(projection[0]))
            cursor?.close()
            paths.add(path!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val filePath = localMedia.realPath
                val file = File(filePath)
                if (file.exists() && file.isFile) {
                    paths.add(filePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return paths
    }


    /**
     * Result channel for execMediaCheck; onFailed receives a message that is empty on most failure
     * paths.
     */
    interface MediaCheckCallback {
        fun onSuccess(localMedia: LocalMedia)
        fun onFailed(failMsg: String)
    }

    @Keep
    data class MediaCheckResult(val result: Boolean, val failMsg: String)
}
