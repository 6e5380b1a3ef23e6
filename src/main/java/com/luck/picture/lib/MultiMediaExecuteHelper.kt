/*
 * Makes each selected media item usable for a face-detection step and reports the outcome through
 * MediaCheckCallback. checkMedias only picks a lifecycle scope and hands off to execI2VMediaCheck.
 * That coroutine fetches one key bean, then walks the medias in order. For each item,
 * prepareCachedMedia writes a cache copy and sets cacheFileName, then detectFace reads that cached
 * file. Both steps wrap listener-based APIs in suspendCoroutine, so items are handled strictly one
 * after another. The first failure stops the loop and reports the results gathered so far.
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
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.Base64Callback
import unnamed.CopyCallback
import unnamed.DetectCallback
import top.zibin.luban.OnCompressListener
import unnamed.EventReporter4
import top.zibin.luban.Luban
import top.zibin.luban.OnRenameListener
import unnamed.StringCrypto

/**
 * 多媒体统一处理 MultiMediaExecuteHelper：
 *  1. 复制持久化（复制或压缩到应用缓存目录）
 *  2. TC 人脸检测
 *
 */
object MultiMediaExecuteHelper {

    /**
     * 统一校验入口（协程版）。
     * 按顺序对每个输入执行：
     *   1. 复制持久化（未缓存才执行）
     *   2. TC 人脸检测
     * 全部通过 → onMediaPassed(medias)
     * 任一失败 → onCheckResults(results)
     *
     * @param fragment 持有协程作用域的 Fragment
     */
    fun checkMedias(fragment: Fragment, params: MultiMediaParams, callback: MediaCheckCallback) {
        // A detached fragment has no context, so the caller gets an empty result list and nothing
        // is launched.
        if (fragment.context == null) {
            callback.onCheckResults(emptyList())
            return
        }
        // viewLifecycleOwner needs the fragment's view to exist, and the check is cancelled when
        // that view is destroyed.
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        val context = fragment.requireContext()
        execI2VMediaCheck(scope, context, params, callback)
    }

    /**
     * 统一校验（协程版，不依赖 Fragment）。
     *
     */
    fun execI2VMediaCheck(
        scope: CoroutineScope,
        context: Context,
        params: MultiMediaParams,
        callback: MediaCheckCallback
    ) {
        // Each path inside this coroutine ends in exactly one callback, unless the coroutine is
        // cancelled before it finishes.
        scope.launch {
            val resultList = mutableListOf<MediaCheckResult>()
            val medias = params.medias
            // An empty list reports an empty result list through onCheckResults, not
            // onMediaPassed.
            if (medias.isEmpty()) {
                callback.onCheckResults(resultList)
                return@launch
            }

            // The key bean is fetched once and shared by every face detection in this batch.
            val bean = TCNetServer.fetchKeyBean()
            if (bean == null) {
                resultList.add(MediaCheckResult(false, StringCrypto.decrypt("")))
                callback.onCheckResults(resultList)
                return@launch
            }

            // On a failure, resultList holds one passed entry for each earlier item plus the
            // failing entry; for example, if the third item fails, it holds true, true, false.
            for (media in medias) {
                // An item with a sample URL skips both caching and detection but is still counted
                // as passed.
                val hasSampleUrl = !media.i2VSampleOriginUrl.isNullOrEmpty()

                // 1. 本地文件复制持久化（有SampleUrl时跳过）
                if (!hasSampleUrl) {
                    // This must run before detection, because detectFace reads the cacheFileName
                    // set here.
                    val copyOk = prepareCachedMedia(context, media)
                    if (!copyOk) {
                        resultList.add(MediaCheckResult(false, StringCrypto.decrypt("")))
                        callback.onCheckResults(resultList)
                        return@launch
                    }
                }

                // 2. TC 人脸检测（有SampleUrl时跳过，faceCheckRequired=false 也跳过）
                if (params.faceCheckRequired && !hasSampleUrl) {
                    // Only a non-null response is required here; the response content is not
                    // inspected at this point.
                    val response = detectFace(bean, media)
                    if (response == null) {
                        resultList.add(MediaCheckResult(false, StringCrypto.decrypt("")))
                        callback.onCheckResults(resultList)
                        return@launch
                    }
                }

                // 3. 全部通过
                resultList.add(MediaCheckResult(true, ""))
            }
            // On full success the original list is returned, and resultList is not passed to the
            // callback.
            callback.onMediaPassed(medias);
        }
    }

    /** TC 人脸检测，返回检测结果，失败/出错返回 null  */
    private suspend fun detectFace(bean: TCKeyBean, media: LocalMedia): DetectResponse? {
        // Two callbacks are chained: the cached file is encoded to Base64, then the encoded string
        // is sent for detection, and each failure branch resumes with null.
        return suspendCoroutine { continuation ->
            TCFuncUtils.media2Base64(
                media.cacheFileName, object : Base64Callback {
                    override fun onFailed() {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                        continuation.resume(null)
                    }

                    override fun onSuccess(base64: String) {
                        Tag.logWithTag(StringCrypto.decrypt(""))
                        if (!TextUtils.isEmpty(base64)) {
                            // An empty Base64 string never reaches the network call and is treated
                            // as a failure.
                            TCNetServer(bean).detectFace(base64, 5, object : DetectCallback {
                                override fun onFailed() {
                                    EventReporter4.reportEvent(
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt(""),
                                        "",
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt("")
                                    )
                                    continuation.resume(null)
                                }

                                override fun onSuccess(response: DetectResponse) {
                                    Tag.logWithTag(StringCrypto.decrypt(""))
                                    // The response is kept on the media object, so later code can
                                    // read it without another request.
                                    media.detectResponse = response
                                    EventReporter4.reportEvent(
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt(""),
                                        "",
                                        StringCrypto.decrypt(""),
                                        StringCrypto.decrypt("")
                                    )
                                    continuation.resume(response)
                                }
                            })
                        } else {
                            continuation.resume(null)
                        }
                    }
                })
        }
    }


    /**
     * 本地文件准备：已复制到缓存路径 → 直接使用；大文件 → 查询本地路径后压缩；小文件 → copy2Cache 复制
     */
    private suspend fun prepareCachedMedia(context: Context, media: LocalMedia): Boolean {
        // Resumes true once cacheFileName points at a usable file, and false after showing a
        // toast.
        return suspendCoroutine { continuation ->
            val cacheDir = obtainCacheDir(context)
            // The cache entry is keyed only by fileName, so two media items with the same name
            // share one cache file.
            val cacheFullPath = cacheDir + File.separator + media.fileName
            val cacheFile = File(cacheFullPath)

            // 1. 已存在于缓存路径，直接使用
            if (cacheFile.exists()) {
                // A copy from an earlier run is reused without checking its size or content.
                Tag.logWithTag(StringCrypto.decrypt(""))
                media.cacheFileName = cacheFullPath
                continuation.resume(true)
                return@suspendCoroutine
            }

            // 2. 判断文件大小
            if (isLargeMedia(context, media)) {
                // 2.1 大文件 → 查询原始本地路径并压缩
                Tag.logWithTag(StringCrypto.decrypt(""))
                // Luban is given a filesystem path, resolved from the content URI or taken from
                // realPath.
                val sourcePathArray = queryLocalPath(context, media)
                // An empty list means neither lookup produced a file, so the item fails.
                if (sourcePathArray.size == 0) {
                    ToastUtils.showShort(StringCrypto.decrypt(""))
                    continuation.resume(false)
                    return@suspendCoroutine
                }
                val cacheFileName = media.fileName
                // ignoreBy(75) uses the same 75 KB threshold as isLargeMedia, and SmartPathFilter
                // decides which paths are compressed.
                Luban.with(context)
                    .load(sourcePathArray)
                    .ignoreBy(75)
                    .setTargetDir(cacheDir) // 使用统一缓存目录
                    .filter(SmartPathFilter)
                    .setRenameListener(object : OnRenameListener {
                        override fun rename(name: String?): String {
                            Tag.logWithTag(StringCrypto.decrypt("") + name)
                            // Renaming the output to media.fileName puts it at the path that the
                            // existence check looks for next time.
                            return cacheFileName
                        }
                    })
                    .setCompressListener(object : OnCompressListener {

                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(StringCrypto.decrypt(""))
                            continuation.resume(false)
                        }

                        override fun onStart() {}
                        override fun onSuccess(file: File?) {
                            Tag.logWithTag(StringCrypto.decrypt(""))
                            // A null file still resumes true, which leaves cacheFileName empty.
                            media.cacheFileName = file?.absolutePath ?:""
                            continuation.resume(true)
                        }
                    })
                    .launch()
                return@suspendCoroutine
            } else {
                // 2.2 小文件 → copy2Cache 复制
                Tag.logWithTag(StringCrypto.decrypt(""))
                // Small files are streamed byte for byte from smartPath to cacheFullPath, without
                // compression.
                copy2Cache(context, media, cacheFullPath, object : CopyCallback<File, Any?> {
                    override fun onError(error: Any?) {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                        continuation.resume(false)
                    }

                    override fun onSuccess(file: File) {
                        // cacheFile and the copied destFile share the same path, so either one
                        // gives the same value.
                        media.cacheFileName = cacheFile.absolutePath
                        continuation.resume(true)
                    }
                }
                )
            }
        }
    }

    /** 获取统一缓存目录路径，目录不存在则创建  */
    private fun obtainCacheDir(context: Context): String {
        // The returned path ends with a separator, and the caller adds another separator before
        // the file name.
        val cacheDir = context.externalCacheDir?.absolutePath +
                File.separator + StringCrypto.decrypt("") + File.separator
        // mkdirs creates any missing parent folders, and its result is not checked.
        File(cacheDir).also { f -> if (!f.exists()) f.mkdirs() }
        return cacheDir
    }

    /**
     * 检查文件大小是否 > 75KB
     */
    private fun isLargeMedia(context: Context, media: LocalMedia): Boolean {
        // The size is compared in bytes: 75 * 1024 = 76800, so an 80000-byte file is compressed
        // and a 70000-byte file is copied.
        return media.size > (75 * 1024)
    }

    /**
     * 查询本地文件路径
     * 通过 ContentResolver 查询 smartPath 对应的文件路径
     * 查询失败时，若 realPath 指向存在的文件则返回 realPath
     *
     */
    private fun queryLocalPath(context: Context, media: LocalMedia): ArrayList<String> {
        // The list holds at most one path, because it is a list only to match Luban.load.
        val resolvedPathArray = ArrayList<String>()
        try {
            val path = media.smartPath
            val uri = Uri.parse(path)
            val projection = arrayOf(StringCrypto.decrypt(""))
            // A null cursor, an empty cursor or a null column value all throw here and fall
            // through to the realPath fallback.
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            cursor!!.moveToFirst()
            val resolvedPath = cursor.getString(cursor.getColumnIndex(projection[0]))
            cursor.close()
            resolvedPathArray.add(resolvedPath!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
            try {
                // realPath is used only when it names an existing regular file.
                val f = File(media.realPath)
                if (f.exists() && f.isFile()) {
                    resolvedPathArray.add(media.realPath ?: "");
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return resolvedPathArray
    }

    /**
     * 通过ContentResolver读取文件内容，复制到目标缓存路径（后台执行，主线程回调）
     *
     */
    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: CopyCallback<File, Any?>
    ) {
        // Runs on a background executor, so the blocking stream copy stays off the main thread.
        executeCached {
            try {
                val uri = Uri.parse(localMedia.smartPath)
                val resolver = context.contentResolver
                val inputStream = resolver.openInputStream(uri)
                val destFile = File(targetFilePath)
                val outputStream = FileOutputStream(destFile)
                // Copies in chunks of 1024 bytes, and len is the number of bytes read in each
                // chunk.
                val buffer = ByteArray(1024)
                var len: Int
                while (inputStream!!.read(buffer).also { len = it } != -1) {
                    outputStream.write(buffer, 0, len)
                }
                inputStream.close()
                outputStream.close()
                // Results are posted to the main thread, so the suspended prepareCachedMedia
                // always resumes from there.
                postToMainThread {
                    callBack.onSuccess(destFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postToMainThread {
                    // The error value is always null, so callers learn only that the copy failed,
                    // not why.
                    callBack.onError(null)
                }
            }
        }
    }

    // ═══════════════════════════════════════════════════════
    // 回调接口定义
    // ═══════════════════════════════════════════════════════

    /** 校验入参封装：待检查的媒体列表及场景信息  */
    @Keep
    data class MultiMediaParams(
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        // true → 人脸检测（默认）；false → 跳过人脸检测
        val faceCheckRequired: Boolean = true
    )

    /** 每条媒体检测结果的统一封装  */
    @Keep
    data class MediaCheckResult(val result: Boolean, val failMsg: String)

    /** 媒体批量检查结果回调  */
    interface MediaCheckCallback {
        /**
         * Called once, after every item passes or is skipped.
         */
        fun onMediaPassed(medias: List<LocalMedia>)
        /**
         * Called with an empty list when there was nothing to check or no context, and otherwise
         * with the results up to and including the first failure.
         */
        fun onCheckResults(results: List<MediaCheckResult>)
    }

}
