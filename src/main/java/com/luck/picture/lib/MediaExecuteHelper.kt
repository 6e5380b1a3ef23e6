/*
 * Turns a picked media item into a face-detection result. execMedia starts a report and calls
 * prepareMedia. prepareMedia puts a copy of the file in an app cache folder: it reuses an existing
 * file, compresses large files with Luban, or copies small ones. It then calls execKeyInfo, which
 * fetches a key before uploadCacheFile sends the file as base64 to detectFace. The cached path is
 * passed along in params.localMedia.cacheFileName, so it must be set before execKeyInfo runs.
 * Results go back through the wrapper in execMedia on the main thread.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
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
import java.util.Locale
import kotlin.jvm.internal.Ref
import unnamed.AdReportManager
import unnamed.Base64Callback
import unnamed.DetectCallback
import top.zibin.luban.OnCompressListener
import unnamed.EventReporter4
import top.zibin.luban.Luban
import unnamed.MediaExecCallback
import unnamed.CopyCallback
import unnamed.SceneMapper
import unnamed.StringDecoder

object MediaExecuteHelper {
    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
    )


    /**
     * Size limit in bytes: 75 * 1024 = 76800. A file of 80000 bytes is compressed, and one of
     * 70000 bytes is copied as it is.
     */
    private const val CACHED_MAX_B = 75 * 1024

    /**
     * Decides by media.size alone; context is not used.
     */
    private fun isLargeMedia(
        context: Context,
        media: LocalMedia,
    ): Boolean {
        //大于 75K
        return media.size > CACHED_MAX_B
    }

    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: CopyCallback<File, Any>,
    ) {
        // Runs the blocking stream copy on a background executor, then posts both outcomes to the
        // main thread.
        executeCached {
            try {
                val uri = Uri.parse(localMedia.smartPath)
                val inputStream = context.contentResolver.openInputStream(uri)
                val destFile = File(targetFilePath)
                val fos = FileOutputStream(destFile)
                val buffer = ByteArray(1024)
                var byteCount = 0
                // Copies in 1 KB chunks until read returns -1 at end of stream. A null stream from
                // the resolver throws here and ends up in the catch below.
                while (inputStream!!.read(buffer).also { byteCount = it } != -1) {
                    fos.write(buffer, 0, byteCount)
                }
                inputStream.close()
                fos.close()
                postToMainThread {
                    callBack.onSuccess(destFile)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postToMainThread { callBack.onError(null) }
            }
        }
    }

    /**
     * 压缩文件重命名回调，记录日志后返回默认的文件名
     */
    private fun logAndGetName(
        ref: Ref.ObjectRef<String>,
        s: String
    ): String {
        // Called by Luban for each compressed file. It always returns the original file name, so
        // the output lands at the same path that prepareMedia checks, and a later call for the
        // same media becomes a cache hit.
        Tag.log(StringDecoder.decode("") + s)
        return ref.element
    }

    /**
     * Luban compresses only paths that are not empty and whose lowercased text, using the default
     * locale, does not contain the decoded marker.
     */
    private fun isNotExcludedType(s: String): Boolean {
        return !TextUtils.isEmpty(s) && !s.lowercase(Locale.getDefault())
            .contains(StringDecoder.decode(""))
    }

    /**
     * 准备文件
     * 1. 获取对应 LocalMedia 数据的 contentResolver 缓存到 app 目录下
     * 2. 超过 75K 的图片进行压缩
     */
    private fun prepareMedia(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        // The cache file is named after the media's own fileName, so two items with the same name
        // share one cache entry.
        val targetCacheDirPath = getCacheDirPath(context)
        val targetCacheFilePath =
            targetCacheDirPath + File.separator + params.localMedia.fileName
        val targetCacheFileObj = File(targetCacheFilePath)
        // The whole upload chain starts only after one of the three branches below sets
        // cacheFileName.
        if (!targetCacheFileObj.exists()) {
            //如果缓存文件不存在则重新压缩拷贝
            if (isLargeMedia(context, params.localMedia)) {
                // 说明是超过 75K 了，需要将其压缩
                Tag.log(StringDecoder.decode(""))
                // Large media needs a real file path for Luban. An empty list means neither the
                // content query nor realPath gave a usable file.
                val filePaths = resolveFilePaths(context, params.localMedia)
                if (filePaths.size == 0) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    mediaExecCallback.onFailed()
                    return
                }
                val cacheNameReceiver = Ref.ObjectRef<String>()
                cacheNameReceiver.element = params.localMedia.fileName //默认是本身的文件名
                // ignoreBy(75) is in KB and matches CACHED_MAX_B. Luban passes through files at or
                // under that size without compressing them.
                Luban.with(context).load(filePaths).ignoreBy(75)
                    .setTargetDir(targetCacheDirPath)
                    .filter { s: String ->
                        isNotExcludedType(s)
                    }
                    .setRenameListener { s: String ->
                        logAndGetName(
                            cacheNameReceiver,
                            s
                        )
                    }
                    .setCompressListener(object :
                        OnCompressListener {
                        override fun onStart() {}
                        override fun onSuccess(file: File?) {
                            Tag.log(StringDecoder.decode(""))
                            // A null result file leaves an empty path, which uploadCacheFile then
                            // has to handle.
                            params.localMedia.cacheFileName = file?.absolutePath ?: ""
                            execKeyInfo(context, params, mediaExecCallback)
                        }

                        override fun onError(e: Throwable) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            mediaExecCallback.onFailed()
                        }
                    })
                    .launch()
            } else {
                //不超过 75K 的图片直接拷贝
                Tag.log(StringDecoder.decode(""))
                copy2Cache(
                    context,
                    params.localMedia,
                    targetCacheFilePath,
                    object : CopyCallback<File, Any> {
                        override fun onError(error: Any?) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            mediaExecCallback.onFailed()
                        }

                        override fun onSuccess(file: File) {
                            // Records the cache path that was computed earlier. The file handed to
                            // the callback is not used.
                            params.localMedia.cacheFileName = targetCacheFileObj.absolutePath
                            execKeyInfo(context, params, mediaExecCallback)
                        }
                    }
                )
            }
        } else {
            // Cache hit: no copy or compression is done, and the existing file is used even if its
            // source has changed since.
            Tag.log(StringDecoder.decode(""))
            //如果缓存文件存在了则直接使用文件
            params.localMedia.cacheFileName = targetCacheFilePath
            execKeyInfo(context, params, mediaExecCallback)
        }
    }

    private fun execKeyInfo(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        // Upload goes ahead only with a non-null key whose isOk() is true; any other response
        // reports failure.
        TCNetServer.requestKeyBean { tcKeyBean ->
            if (tcKeyBean != null && tcKeyBean.isOk()) {

                // 说明密钥验证正确
                Tag.log(StringDecoder.decode(""))
                uploadCacheFile(context, tcKeyBean, params, mediaExecCallback)
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
                mediaExecCallback.onFailed()
            }
        }
    }

    /**
     * Returns at most one path. It first asks the content resolver for the single projected
     * column. If that throws, for example on a null cursor or a null value, it falls back to
     * realPath, but only when that path is an existing regular file.
     */
    private fun resolveFilePaths(
        context: Context, media: LocalMedia
    ): ArrayList<String> {
        val result = ArrayList<String>()
        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf(StringDecoder.decode(""))
            val cursor =
                context.contentResolver.query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val column_index = cursor?.getColumnIndex(projection[0])
            val photoPath = cursor?.getString(column_index!!)
            cursor?.close()
            result.add(photoPath!!)
        } catch (e1: Exception) {
            e1.printStackTrace()
            //尝试是否是 realPath 的普通路径，尝试读取
            try {
                val photoPath = media.realPath
                val pathFile = File(photoPath)
                if (pathFile.exists() && pathFile.isFile) {
                    result.add(photoPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Creates the folder under the external cache dir if needed, then returns the path with a
     * trailing separator.
     */
    private fun getCacheDirPath(context: Context): String {
        val cachePath =
            (context.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator)
        val toDir = File(cachePath)
        toDir.mkdirs()
        return cachePath
    }

    private fun uploadCacheFile(
        context: Context,
        tcKeyBean: TCKeyBean,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        val file = params.localMedia.cacheFileName
        // Reads the file named by cacheFileName, so this call depends on prepareMedia having set
        // it.
        TCFuncUtils.media2Base64(
            file,
            object : Base64Callback {
                override fun onSuccess(base64Str: String) {
                    Tag.log(StringDecoder.decode(""))
                    // An empty base64 result counts as a failure and no request is made.
                    if (!TextUtils.isEmpty(base64Str)) {
                        // Sends the base64 data to detectFace with a count argument of 5 and
                        // passes the DetectResponse straight through.
                        TCNetServer(tcKeyBean).detectFace(base64Str, 5, object : DetectCallback {
                            override fun onSuccess(result: DetectResponse) {
                                Tag.log(StringDecoder.decode(""))
                                mediaExecCallback.onSuccess(result)
                            }
                            override fun onFailed() {
                                mediaExecCallback.onFailed()
                            }
                        })
                    } else {
                        mediaExecCallback.onFailed()
                    }
                }

                override fun onFailed() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    mediaExecCallback.onFailed()
                }
            }
        )
    }

    /**
     * Public entry point. reportStart is called before any work, and both outcomes end with
     * AdReportManager.report and an event report.
     */
    fun execMedia(
        context: Context,
        params: Params,
        mediaExecCallback: MediaExecCallback
    ) {
        AdReportManager.reportStart(StringDecoder.decode(""))
        prepareMedia(context, params, object : MediaExecCallback {
            override fun onSuccess(detectResponse: DetectResponse) {
                // Posting to the main thread means the caller's callback always runs there, even
                // when the result arrives on a network or worker thread.
                postToMainThread {
                    AdReportManager.report()
                    EventReporter4.report(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.getPhotoMode,
                        SceneMapper.getSceneName(params.scene),
                        StringDecoder.decode("")
                    )
                    // The caller is notified only after both reports are sent.
                    mediaExecCallback.onSuccess(detectResponse)
                }
            }

            override fun onFailed(mediaExecError: MediaExecError) {
                postToMainThread {
                    AdReportManager.report()
                    EventReporter4.report(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        params.getPhotoMode,
                        SceneMapper.getSceneName(params.scene),
                        StringDecoder.decode("")
                    )
                    mediaExecCallback.onFailed(mediaExecError)
                }
            }
        })
    }
}
