/*
 * Drives a sticker screen by fetching sticker categories and paged sticker lists through
 * MineWorkRequest, then handing results to one ImgStickerView listener and any number of
 * StickerObserver instances. The category chosen by index is published through categoryLiveData,
 * so loadCategories must succeed before selectCategory can be used. Capturing an image is a chain
 * of callbacks: pickMedia opens the picker, uploadToOss sends the chosen file,
 * submitCaptureRequest posts the uploaded URL for matting, and decodeBase64ToBitmap turns the
 * reply into the Bitmap handed to the caller. saveViewAsImage renders a view into the gallery.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject
import unnamed.AdReportManager
import unnamed.ImgSelectHelper
import unnamed.ApiRequests
import unnamed.ImgStickerView
import unnamed.JsonCallbackHolder
import unnamed.MediaGalleryHelper
import unnamed.MediaPickListener
import unnamed.MineWorkRequest
import unnamed.OssManager
import unnamed.StickerObserver
import unnamed.StringDecoder
import unnamed.UploadCallback

class ImgStickerDetailPresenter {
    /**
     * Written only by selectCategory; LiveData's value setter must run on the main thread.
     */
    val categoryLiveData = MutableLiveData<CategoryBean>()
    /**
     * Replaced as a whole on each successful category load, in the same order as the list given to
     * showCategories, so selectCategory indexes match what the listener shows.
     */
    private val categories = mutableListOf<CategoryBean>()
    /**
     * Every use goes through a safe call, so responses that arrive after clearListener are dropped
     * silently.
     */
    private var listener: ImgStickerView? = null
    /**
     * A plain list: adding the same observer twice gives two notifications, and removeObserver
     * drops only the first match.
     */
    private var observers = mutableListOf<StickerObserver>()
    /**
     * When set, its materialId is sent with every sticker page request.
     */
    var selectedSticker: ImgStickerBean? = null

    /**
     * Once a media item is picked, the chain reaches exactly one of these two methods; cancelling
     * the picker reaches neither.
     */
    interface CaptureCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(e: TaskError)
    }

    data class SceneHolder(var scene: FunctionScene = FunctionScene.IMG_STICKER)

    fun setListener(listener: ImgStickerView) {
        this.listener = listener
    }

    fun clearListener() {
        this.listener = null
    }

    fun addObserver(observer: StickerObserver) {
        observers.add(observer)
    }

    fun removeObserver(observer: StickerObserver) {
        observers.remove(observer)
    }

    fun onStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        listener?.loadStickers(category, sticker)
    }

    fun loadCategories() {
        val body = JSONObject()
        // The value falls back to the IMG_STICKER scene description when the decoded string is
        // empty.
        body.put(StringDecoder.decrypt(""), StringDecoder.decrypt("").ifEmpty { FunctionScene.IMG_STICKER.des })
        MineWorkRequest.requestWithParams(body, object :
            JsonCallbackHolder.JsonResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                // A null response gives an empty list, which still clears the stored categories
                // and is passed to the listener.
                val list = json?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(
                        it.optString(StringDecoder.decrypt("")),
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                }.orEmpty()
                categories.clear()
                categories.addAll(list)
                listener?.showCategories(list)
            }

            override fun onFailure(json: JSONObject?) {
                // On failure the stored categories stay as they were.
                listener?.showState()
            }
        })
    }

    fun selectCategory(index: Int) {
        // The index must fall inside the list from the last successful load, or an
        // IndexOutOfBoundsException is thrown.
        val category = categories[index]
        categoryLiveData.value = category
    }

    /**
     * start is a page number, and size defaults to 10 per page. Only category2 == 0 together with
     * start == 1 lets the first result be selected automatically.
     */
    fun loadStickers(category: CategoryBean, start: Int, size: Int = 10, category2: Int) {
        val body = JSONObject()
        body.put(StringDecoder.decrypt("").ifEmpty { "modelCode" }, category.modelCode ?: "")
        body.put(StringDecoder.decrypt("").ifEmpty { "categoryCode" }, category.categoryCode ?: "")
        body.put(StringDecoder.decrypt("").ifEmpty { "page" }, start)
        body.put(StringDecoder.decrypt("").ifEmpty { "pageSize" }, size)
        if (selectedSticker != null) {
            body.put(StringDecoder.decrypt("").ifEmpty { "materialId" }, selectedSticker?.materialId)
        }
        MineWorkRequest.submitParamsAlt(body, object :
            JsonCallbackHolder.JsonResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                val list = json?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        it.optString(StringDecoder.decrypt("")),
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                } ?: arrayListOf()
                observers.forEach {
                    it.onStickersLoaded(category, list)
                }
                // For example, category2 = 0, start = 1 and a reply of [A, B] calls
                // onStickerSelected(category, A). With start = 2 or an empty reply, nothing is
                // selected.
                if (category2 == 0 && start == 1) {
                    val value = if (list.isEmpty()) {
                        null
                    } else {
                        list[0]
                    }
                    value?.let {
                        onStickerSelected(category, it)
                    }
                }
            }

            override fun onFailure(json: JSONObject?) {
            }
        })
    }

    fun pickMedia(activity: Activity, sceneHolder: SceneHolder, callback: CaptureCallback) {
        // Wraps the caller's callback so the loading indicator is hidden on both success and error
        // before the result is passed on.
        val internalCallback = object : CaptureCallback {
            override fun onSuccess(bitmap: Bitmap) {
                AdReportManager.hideLoading()
                callback.onSuccess(bitmap)
            }

            override fun onError(e: TaskError) {
                AdReportManager.hideLoading()
                callback.onError(e)
            }
        }
        ImgSelectHelper.pickImage(
            activity,
            ImgSelectHelper.SelectParams(FunctionScene.IMG_STICKER, PageTag("")),
            object : MediaPickListener {
                override fun onMediaPicked(media: LocalMedia) {
                    uploadToOss(activity, sceneHolder, media, internalCallback)
                }

                // Cancelling does nothing, so the caller's callback is never invoked for this
                // pick.
                override fun cancel() {

                }
            })
    }

    private fun uploadToOss(
        activity: Activity,
        sceneHolder: SceneHolder,
        media: LocalMedia,
        callback: CaptureCallback
    ) {
        AdReportManager.track(StringDecoder.decrypt(""), activity)
        OssManager.uploadFile(
            activity,
            OssParameters().apply {
                // The remote object path is the configured prefix plus the media file name, while
                // the bytes come from the cached local copy.
                ossFilePath = OssManager.OssConfig.pathPrefix + media.fileName
                contentType = OssManager.OssConfig.host
                path = media.cacheFileName
            },
            object : UploadCallback {
                override fun onSuccess(ossUrl: String) {
                    Tag.logWithTag(StringDecoder.decrypt("") + ossUrl)
                    // The URL returned by the upload becomes the source image for the matting
                    // request.
                    submitCaptureRequest(activity, sceneHolder, media, ossUrl, callback)
                }

                override fun onFailure() {
                    callback.onError(TaskError.OSS_UPLOAD_ERROR)
                }

            })
    }

    private fun submitCaptureRequest(
        activity: Activity,
        sceneHolder: SceneHolder,
        media: LocalMedia,
        srcUrl: String,
        callback: CaptureCallback
    ) {
        val json = JSONObject()
        json.put(StringDecoder.decrypt("").ifEmpty { "url" }, srcUrl)
        json.put(StringDecoder.decrypt("").ifEmpty { "imageType" }, 1)
        ApiRequests().postImageMatting(json, object :
            JsonCallbackHolder.JsonResponseCallback {
            override fun onSuccess(json: JSONObject?) {
                val captureResultBr = json?.let {
                    val data =
                        it.optString(StringDecoder.decrypt(""))
                    GsonUtils.fromJson(
                        data,
                        CaptureImgResultBean::class.java
                    )
                }
                // Stays false when the response is null, resultUrl is missing, or decoding fails.
                // All three cases lead to one toast and one onError, and never to onSuccess.
                val boolean = captureResultBr?.resultUrl?.let {
                    Tag.logWithTag(StringDecoder.decrypt("") + it)
                    decodeBase64ToBitmap(activity, it, callback)
                } ?: false
                if (!boolean) {
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            }

            override fun onFailure(json: JSONObject?) {
                ToastUtils.showShort(StringDecoder.decrypt(""))
                callback.onError(TaskError.TASK_EXECUTE_FAILED)
            }
        })
    }

    // The capture result carries the image itself as Base64 data; false when no picture comes of it.
    private fun decodeBase64ToBitmap(
        activity: Activity,
        resultUrl: String,
        callback: CaptureCallback
    ): Boolean {
        // Base64.decode throws IllegalArgumentException on malformed input; runCatching turns that
        // into a false result.
        val byteArray = runCatching { Base64.decode(resultUrl, Base64.DEFAULT) }.getOrNull() ?: return false
        // decodeByteArray returns null when the bytes are not a decodable image.
        val bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size) ?: return false
        callback.onSuccess(bitmap)
        return true
    }

    @Keep
    data class CaptureImgResultBean(var resultUrl: String = "")

    fun saveViewAsImage(activity: Activity, view: View) {
        /**
         * Captures what the view currently draws. A successful gallery save shows the success
         * dialog, and a failed one only shows a toast.
         */
        val bitmap = ConvertUtils.view2Bitmap(view)
        val success = MediaGalleryHelper.saveBitmap(activity, bitmap)
        if (success) {
            SaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort(StringDecoder.decrypt(""))
        }
    }
}
