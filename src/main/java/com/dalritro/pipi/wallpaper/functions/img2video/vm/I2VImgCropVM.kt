/*
 * Turns a bitmap into a media item and runs it through the image-to-video media check. detectImg
 * saves the bitmap as a PNG in the app cache on the IO dispatcher, wraps the path in a LocalMedia
 * and registers it with I2VCacheReleaseHelper. It then suspends until MultiMediaExecuteHelper
 * calls back. A passed check returns the first media in the result list, while the check-results
 * callback drops the cached media and returns null. If selectParams is unset, face checking
 * defaults to on.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.MultiMediaExecuteHelper
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VCacheReleaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import unnamed.StringCrypto

class I2VImgCropVM: ViewModel() {

    var selectParams: I2VImgSelectParams? = null

    /**
     * 将Bitmap转换为本地文件并创建LocalMedia对象
     * @param context Context
     * @param bitmap 要保存的Bitmap
     * @return LocalMedia对象，如果转换失败则返回null
     */
    private suspend fun bitmapToLocalMedia(
        context: Context,
        bitmap: Bitmap
    ): LocalMedia?  {
        // A save that failed with an IOException becomes a null result here instead of a thrown
        // error.
        val filePath = saveBitmapToFile(context, bitmap).getOrNull() ?: return null
        return LocalMedia.generateLocalMedia(context,filePath)
    }

    /**
     * 保存Bitmap到本地文件
     * @param context Context
     * @param bitmap 要保存的Bitmap
     * @return 包含文件路径的Result，失败时包含IOException
     */
    private suspend fun saveBitmapToFile(context: Context, bitmap: Bitmap)= withContext(
        Dispatchers.IO) {
        // Only IOException is caught; other exceptions still propagate to the caller.
        try {
            // 在缓存目录创建文件
            val cacheDir = context.cacheDir
            // The millisecond timestamp in the name keeps files saved at different moments from
            // overwriting each other.
            val file = File(cacheDir, "${StringCrypto.decrypt("")}${System.currentTimeMillis()}${StringCrypto.decrypt("")}")

            // 将Bitmap写入文件
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }

            Result.success(file.absolutePath)
        } catch (e: IOException) {
            Result.failure(e)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }


    suspend fun detectImg(context: Context, bitmap: Bitmap): LocalMedia? {
        // 转为真实地址
        val media = bitmapToLocalMedia(context, bitmap) ?: return null
        I2VCacheReleaseHelper.cacheMedia(media)
        // Bridges the callback-based check into this suspend function: the caller waits here until
        // one of the two callbacks resumes the continuation.
        return suspendCancellableCoroutine { continuation ->
            MultiMediaExecuteHelper.execI2VMediaCheck(
                viewModelScope,
                context,
                MultiMediaExecuteHelper.MultiMediaParams(
                    listOf(media),
                    FunctionScene.IMG_TO_VIDEO,
                    StringCrypto.decrypt(""),
                    PageTag(StringCrypto.decrypt("")),
                    selectParams?.isCheckFace ?: true
                ),
                object : MultiMediaExecuteHelper.MediaCheckCallback {
                    override fun onMediaPassed(list: List<LocalMedia>) {
                        // If the passed list is empty, first() throws NoSuchElementException
                        // instead of resuming.
                        continuation.resume(list.first())

                    }
                    override fun onCheckResults(list: List<MultiMediaExecuteHelper.MediaCheckResult>) {
                        // Removes the media cached above right away, so a rejected image does not
                        // stay in the cache.
                        I2VCacheReleaseHelper.removeImmediately(media)
                        continuation.resume(null)

                    }
                }
            )
        }
    }
}
