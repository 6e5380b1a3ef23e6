/*
 * Runs a cartoon-style conversion for a picked image and reports each outcome to an attached view.
 * Picking a list item either hands the item straight back (default or unlocked) or uploads the
 * image to OSS, sends the uploaded URL in an API request, and stores the parsed result on the
 * currently selected item. selectedPosition is shared by selection, the asynchronous response
 * handler and saving. Saving writes the selected item's result URL to the album and opens
 * SaveSuccessDialog on success. The view is nullable, so any callback that arrives after
 * detachView does nothing.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import org.json.JSONObject
import unnamed.AdReportManager
import unnamed.ApiRequests
import unnamed.CartoonExecView
import unnamed.JsonCallbackHolder
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadCallback

class CartoonChangeExecPresenter {

    private var view: CartoonExecView? = null

    fun detachView() {
        view = null
    }

    fun attachView(view: CartoonExecView) {
        this.view = view
    }

    /**
     * Index into cartoonList; the response handler reads it when the response arrives, so a later
     * selection changes which item receives the result.
     */
    private var selectedPosition = 0
    // item type 0 is the default (original) item, 1 is a cartoon style
    private val cartoonList = arrayListOf(
        CartoonChangeBean(
            0,
            0
        ), CartoonChangeBean(
            R.mipmap.img_cartoon_1,
            1
        )
    )

    fun selectItem(context: Context, selectImage: LocalMedia, position: Int) {
        // An out-of-range position is ignored and leaves the current selection unchanged.
        if (position < 0 || position >= cartoonList.size) {
            return
        }
        val t = cartoonList[position]
        if (t.isDefault() || t.isUnlock()) {
            // The third argument tells the view whether this is the default item, which has no
            // conversion result.
            view?.onExecResult(t, position, t.isDefault())
        } else {
            startCartoonChange(context, selectImage)
        }
        // Set after the conversion starts, so the response handler sees this position unless the
        // user selects again first.
        selectedPosition = position
    }

    /**
     * 上传oss
     */
    private fun uploadMedia(context: Context, media: LocalMedia, jz: (String) -> Unit) {
        // The remote path is the OSS prefix plus the media file name, and the bytes come from the
        // cached file.
        val parameters = OssParameters().apply {
            this.ossFilePath = OssManager.OssConfig.PATH_PREFIX + media.fileName
            this.contentType = OssManager.OssConfig.CONTENT_TYPE
            this.path = media.cacheFileName
        }
        OssManager.uploadFile(context, parameters, object : UploadCallback {
            override fun onFailure() {
                // Failure is reported as an empty string, which startCartoonChange treats as an
                // upload failure.
                jz.invoke("")
            }

            override fun onSuccess(url: String) {
                jz.invoke(url)
            }

        })
    }

    private fun startCartoonChange(context: Context, selectImage: LocalMedia) {
        uploadMedia(context, selectImage) {
            if (TextUtils.isEmpty(it)) {
                // Code 100 is used for every failure this presenter reports.
                view?.onExecFailed(100)
                return@uploadMedia
            }
            requestCartoon(it)
        }
    }

    private fun requestCartoon(path: String) {
        val `object` = JSONObject().apply {
            this.put(StringDecoder.decrypt("").ifEmpty { "url" }, path)
            this.put(StringDecoder.decrypt("").ifEmpty { "style" }, 1)
        }
        // The request carries the uploaded URL and style 1.
        ApiRequests().sendRequest(`object`, object : JsonCallbackHolder.JsonResponseCallback {
            override fun onSuccess(response: JSONObject?) {
                var hasItem = false
                if (response != null) {
                    // The field is read as a JSON string and parsed by Gson; a null response or
                    // unparsable data falls through to onExecFailed.
                    val cartoonUrl = response.optString(StringDecoder.decrypt(""))
                    val data = GsonUtils.fromJson(cartoonUrl, CartoonResultBean::class.java)
                    if (data != null) {
                        // The result is stored on the list item itself, which is where saveResult
                        // later reads it.
                        val t = cartoonList[selectedPosition].apply {
                            this.result = data
                        }
                        view?.onExecResult(t, selectedPosition, false)
                        hasItem = true
                    }
                }
                if (!hasItem) {
                    view?.onExecFailed(100)
                }
            }

            override fun onError(response: JSONObject?) {
                view?.onExecFailed(100)
            }
        })
    }

    fun updateList() {
        view?.showCartoonList(cartoonList)

    }

    fun saveResult(context: Context) {
        if (selectedPosition < 0 || selectedPosition >= cartoonList.size) {
            return
        }
        // Shows a toast but does not return, so the save below still runs if the default item has
        // a result.
        if (selectedPosition == 0) {
            ToastUtils.showShort(StringDecoder.decrypt(""))
        }
        val result = cartoonList[selectedPosition].result
        // Nothing is saved until a conversion result exists for the selected item.
        if (result != null) {
            AdReportManager.reportEvent(StringDecoder.decrypt(""))
            MediaSaver.saveToAlbum(context, result.resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    // The loading indicator is dismissed on both success and error.
                    AdReportManager.dismissLoading()
                    SaveSuccessDialog.show(context)
                }

                override fun onError(error: MediaSaveError) {
                    AdReportManager.dismissLoading()
                    ToastUtils.showShort(StringDecoder.decrypt(""))
                }
            })
        }
    }
}
