/*
 * Uploads a user's picture, asks the server to apply a chosen art filter, and saves the filtered
 * image to the gallery. The flow runs from showFilters to selectFilter, then uploadFile,
 * requestArtFilter and saveSelectedResult. Each filter item holds its own last result, so the
 * filter list acts as state shared by selection, request and save. selectedIndex ties these steps
 * together: it picks the item whose result is stored and later saved. The view is optional, and
 * its calls are skipped once clearView runs.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import org.json.JSONObject
import unnamed.AdReportManager
import unnamed.ApiRequests
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem
import unnamed.JsonCallbackHolder.JsonResponseCallback
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.OssManager.OssConfig
import unnamed.SaveCallback
import unnamed.StringCrypto
import unnamed.UploadCallback

class ArtFilterPresenter {


    /**
     * Every use goes through ?., so any result that arrives after clearView is dropped instead of
     * reaching a detached view.
     */
    private var view: ArtFilterView?=null


    /**
     * The category ids 1 to 4 match the categoryId values of the filter items below, which is how
     * items are grouped under tabs.
     */
    private val tabs = listOf(FilterCategory(StringCrypto.decrypt(""), 1),
            FilterCategory(StringCrypto.decrypt(""), 2),
            FilterCategory(StringCrypto.decrypt(""), 3),
            FilterCategory(StringCrypto.decrypt(""), 4))

    /**
     * Built on first access and never rebuilt. Items are mutated later (result is assigned), so
     * each filter keeps its last server result for the presenter's lifetime. The first entry has
     * categoryId 0 and image 0, so it falls under none of the four tabs.
     */
    private val artFilters by lazy {
        listOf(
            FilterItem(StringCrypto.decrypt(""), 0, type = 11, categoryId = 0),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_1, type = 1, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_2, type = 2, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_27, type = 27, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_8, type = 8, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_9, type = 9, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_16, type = 16, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_28, type = 28, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_23, type = 23, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_13, type = 13, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_15, type = 15, categoryId = 1),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_3, type = 3, categoryId = 2),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_4, type = 4, categoryId = 2),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_20, type = 20, categoryId = 2),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_6, type = 6, categoryId = 2),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_26, type = 26, categoryId = 2),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_30, type = 30, categoryId = 2),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_22, type = 22, categoryId = 2),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_19, type = 19, categoryId = 3),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_29, type = 29, categoryId = 3),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_5, type = 5, categoryId = 3),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_25, type = 25, categoryId = 3),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_24, type = 24, categoryId = 3),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_12, type = 12, categoryId = 3),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_17, type = 17, categoryId = 4),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_7, type = 7, categoryId = 4),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_18, type = 18, categoryId = 4),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_10, type = 10, categoryId = 4),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_21, type = 21, categoryId = 4),
            FilterItem(StringCrypto.decrypt(""), R.mipmap.img_art_filter_14, type = 14, categoryId = 4)
        )
    }


    /**
     * Starts at 0, the first filter. It is written by selectFilter and read by both saving and the
     * request callback.
     */
    private var selectedIndex = 0

    fun clearView() {
        view = null
    }

    fun setView(v: ArtFilterView) {
        view = v
    }

    /**
     * 保存特效图片到相册
     */
    fun saveSelectedResult(context: Context) {
        // An out-of-range index, or a filter with no result yet, makes this a silent no-op.
        if (selectedIndex in artFilters.indices) {
            val selectedFilter = artFilters[selectedIndex]
            // 保存特效图片到相册
            selectedFilter.result?.let {
                // Both save callbacks call hideLoading, so the loading state is ended on success
                // and on error alike.
                AdReportManager.instance.reportEvent(StringCrypto.decrypt(""))
                MediaSaver.save(context, it.resultUrl, object : SaveCallback {
                    override fun onSuccess() {
                        AdReportManager.instance.hideLoading()
                        SaveSuccessDialog.show(context)
                    }

                    override fun onError(e: MediaSaveError) {

                        AdReportManager.instance.hideLoading()
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }
                }
                )
            }
        }
    }

    fun selectFilter(context: Context, media: LocalMedia, index: Int) {
        // Out-of-range indices return before selectedIndex changes, so the previous selection
        // stays in effect.
        if (index !in artFilters.indices) {
            return
        }

        val item = artFilters[index]
        // Locked or rewarded filters are not processed here. The view receives the selection and
        // the locked flag, and decides what to do.
        if (item.isLocked || item.isRewarded) {
            view?.showResult(FilterSelection(item, index, item.isLocked))
        } else {
            // 直接处理滤镜选择
            AdReportManager.instance.reportEvent()
            submitMedia(context, media)
        }
        // This is assigned after submitMedia is started. The upload callback reads selectedIndex
        // when it runs, and by then it already holds this index.
        selectedIndex = index
    }

    fun showFilters() {
        view?.showCategories(tabs)
        // The view gets a copy of the list, but the FilterItem objects are shared. Results written
        // by submitMedia are visible through the view's list too.
        view?.showFilterList(artFilters.toMutableList())
    }

    /**
     * This is passed to the view both when a locked or rewarded filter is picked and when a result
     * arrives. position mirrors selectedIndex at that moment.
     */
    data class FilterSelection(val filter: FilterItem, val position: Int, val locked: Boolean)

    /**
     * 提交媒体
     */
    private fun submitMedia(context: Context, media: LocalMedia) {
        uploadFile(context, media) { path ->
            if (path.isEmpty()) {
                AdReportManager.instance.hideLoading()
                ToastUtils.showShort(StringCrypto.decrypt(""))

            } else {
                // The item is captured now, so the response is stored on it even if selectedIndex
                // changes before the server replies.
                val artFilter = artFilters[selectedIndex]
                val param = JSONObject()
                // Each key uses its literal name only when the decrypted string is empty.
                // Otherwise the decrypted value is the key.
                param.put(StringCrypto.decrypt("").ifEmpty { "url" }, path)
                param.put(StringCrypto.decrypt("").ifEmpty { "type" }, 1)
                param.put(StringCrypto.decrypt("").ifEmpty { "filterId" }, artFilter.id)

                ApiRequests().requestArtFilter(param, object : JsonResponseCallback {
                    override fun onSuccess(responseObj: JSONObject?) {
                        AdReportManager.instance.hideLoading()
                        // A null response leaves resultBean null. That overwrites any earlier
                        // result, so a later save for this filter does nothing.
                        val resultBean = responseObj?.run {
                            GsonUtils.fromJson(optString(StringCrypto.decrypt("")), ArtFilterResultBean::class.java)
                        }
                        artFilter.result = resultBean
                        view?.showResult(FilterSelection(artFilter, selectedIndex, artFilter.isLocked))
                    }

                    override fun onFailure(errResponseObj: JSONObject?) {
                        AdReportManager.instance.hideLoading()
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }

                })
            }
        }
    }

    /**
     * Builds the storage object path from the configured prefix plus the media's file name. It
     * uploads from the media's real path on the device.
     */
    private fun uploadFile(context: Context, media: LocalMedia, callback: (String) -> Unit) {
        val ossParameters = OssParameters().apply {
            val ossConfig = OssConfig.instance
            ossFilePath = "${ossConfig.pathPrefix}${media.fileName}"
            contentType = ossConfig.host
            path = media.realPath
        }
        OssManager.instance.uploadFile(context, ossParameters, object : UploadCallback {
            override fun onSuccess(output: String) {
                callback(output)

            }

            override fun onFailure() {
                // Failure is turned into an empty string, so the caller handles success and
                // failure through one lambda by checking for emptiness.
                callback("")
            }
        })
    }
}
