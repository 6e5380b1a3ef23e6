/*
 * Keeps the data behind an image-matting detail screen and runs one photo through the matting
 * request. Tab and category lists come from bundled asset JSON files, parsed with Gson on the IO
 * dispatcher. The category list is cached in classItems, and choosing a category refills materials
 * before the choice is posted. A photo goes through startUpload, then uploadMedia (the OSS
 * upload), then submitImage (the matting request), then decodeImageOf, which turns the Base64
 * result into a Bitmap for bitmapLiveData. Any failed step posts a message to errorLiveData and
 * false to loadingLiveData. Because the IO coroutines change the plain lists, observers should
 * read them after the matching LiveData emits.
 */
package com.zentavo.xiu.imagematting.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.model.NatureImgResultUrlBean
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingListDataItem
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingMaterial
import com.zentavo.xiu.imagematting.bean.ZentaVoImageMattingTabItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AdReportManager
import unnamed.ApiRequests
import unnamed.MaterialListener
import unnamed.OssManager
import unnamed.UploadCallback
import java.io.IOException
import java.io.InputStreamReader

class ZentaVoImageMattingDetailVM : ViewModel() {

    /* ===================== 数据  ===================== */

    val tabItems = arrayListOf<ZentaVoImageMattingTabItem>()

    /**
     * Holds the material list of the selected category and is replaced as a whole on each
     * selection.
     */
    val materials = arrayListOf<ZentaVoImageMattingMaterial>()

    var pageIndex: Int = 1

    /* ===================== 数据  ===================== */

    private val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Receives the same list that is copied into tabItems.
     */
    private val tabsLiveData = MutableLiveData<List<ZentaVoImageMattingTabItem>>()

    private val selectedItemLiveData = MutableLiveData<ZentaVoImageMattingListDataItem>()

    private val bitmapLiveData = MutableLiveData<Bitmap>()

    private val errorLiveData = MutableLiveData<String>()

    /** 从本地 json 读取的分类数据列表 */
    var classItems: List<ZentaVoImageMattingListDataItem> = emptyList()

    var templateId: String? = null

    var classifyId: String? = null

    var currentClassId: String? = null

    var categoryName: String? = null

    var replaceCurrent = false

    var classLoaded = false

    var tabsLoaded = false

    var loading = false

    var uploading = false

    var cancelled = false

    var tabsEnabled = true

    var listVisible = true

    /**
     * 加载中数据实时监听
     */
    fun loadingLiveDataOf(): LiveData<Boolean> = loadingLiveData

    /**
     * 错误信息实时监听
     */
    fun errorLiveDataOf(): LiveData<String> = errorLiveData

    /**
     * 页签列表数据的实时监听
     */
    fun tabsLiveDataOf(): LiveData<List<ZentaVoImageMattingTabItem>> = tabsLiveData

    /**
     * 当前选中的分类项目的实时监听
     */
    fun selectedItemLiveDataOf(): LiveData<ZentaVoImageMattingListDataItem> = selectedItemLiveData

    /**
     * 图像抠图返回图像的数据的实时监听
     */
    fun bitmapLiveDataOf(): LiveData<Bitmap> = bitmapLiveData

    /* ===================== 业务方法 ===================== */

    /**
     * 选择当前抠图项中对应的内容列表
     */
    fun getImageMattingClassIdList(context: Context, id: String) = viewModelScope.launch(Dispatchers.IO) {
        // The asset is parsed only on the first call, and later calls search the cached list.
        if (classItems.isEmpty()) {
            // 从本地 json 读取数据
            val token = object : TypeToken<List<ZentaVoImageMattingListDataItem>>() {}.type
            val json = "zentavo_image_matting_list_data.json"
            // The TypeToken keeps the generic element type so Gson builds
            // ZentaVoImageMattingListDataItem objects, not maps.
            val itemTypes: List<ZentaVoImageMattingListDataItem> = Gson().fromJson(
                openAssetReader(context, json), token
            )
            classItems = itemTypes
        }
        // 根据分类 ID 查找对应的分类项
        val item = classItems.first { it.cid.toString() == id }
        currentClassId = id
        // 将数据列表中的内容设置到当前数据列表中
        materials.clear()
        // materials is filled before the post, so an observer of the selected item already sees
        // the new list.
        materials.addAll(item.materialList)
        // postValue is used because this runs off the main thread.
        selectedItemLiveData.postValue(item)
    }

    /**
     * 加载本地页签列表
     */
    fun getLocalImageMattingTabList(context: Context) = viewModelScope.launch(Dispatchers.IO) {
        // 从本地 json 读取数据
        val token = object : TypeToken<List<ZentaVoImageMattingTabItem>>() {}.type
        val json = "zentavo_image_matting_tab_data.json"
        val items: List<ZentaVoImageMattingTabItem> = Gson().fromJson(
            openAssetReader(context, json), token
        )
        // Clearing first makes a repeated load replace the tabs rather than append to them.
        tabItems.clear()
        tabItems.addAll(items)
        tabsLiveData.postValue(items)
    }

    /**
     * 选择上传本地照片开始图像识别抠图，并实时更新图像数据
     */
    fun startUpload(localMedia: LocalMedia) {
        uploadMedia(localMedia)
    }

    /* ===================== 图片上传与抠图 ===================== */

    /**
     * [uploadMedia]
     *
     * 上传本地图片到 OSS，成功后提交抠图请求
     */
    private fun uploadMedia(media: LocalMedia) {
        // 显示处理中提示
        AdReportManager.showLoading("图片处理中...")
        // The upload is asynchronous, and the matting request starts only from onSuccess with the
        // uploaded file's URL.
        OssManager.uploadFile(
            Utils.getApp(),
            OssParameters().apply {
                // The remote object name is the configured prefix plus the media file name, while
                // the bytes come from the local cached file.
                ossFilePath = OssManager.OssConfig.pathPrefix() + media.fileName
                contentType = OssManager.OssConfig.host()
                path = media.cacheFileName
            },
            object : UploadCallback {

                override fun onSuccess(url: String) {
                    Tag.log("图片上传成功，连接为 $url")
                    submitImage(url)
                }

                override fun onFailure() {
                    errorLiveData.postValue("处理照片失败")
                    loadingLiveData.postValue(false)
                }
            })
    }

    /**
     * 提交图片，开始进行抠图处理数据的接口请求
     */
    private fun submitImage(url: String) {
        // Builds the request body {"image": url, "imageType": 1}.
        val json = JSONObject()
        json.put("image", url)
        json.put("imageType", 1)
        ApiRequests().postImageMatting(json,
            object : MaterialListener.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // The "data" field holds the result as a JSON string, so it is parsed again
                    // into NatureImgResultUrlBean.
                    val result = json?.optString("data")
                    val resultBean = result?.let { GsonUtils.fromJson(it, NatureImgResultUrlBean::class.java) }
                    // A missing body, an unparsable data field or a null resultUrl all take the
                    // same error path as onFailure.
                    if (resultBean != null && resultBean.resultUrl != null) {
                        val result = resultBean.resultUrl!!
                        Tag.log("抠图任务执行完成： $result")
                        // Despite its name, resultUrl is treated here as Base64 image data, not as
                        // a link.
                        decodeImageOf(result)
                    } else {
                        ToastUtils.showShort("图片处理异常")
                        errorLiveData.postValue("处理照片失败")
                        loadingLiveData.postValue(false)
                    }
                }

                override fun onFailure(json: JSONObject?) {
                    ToastUtils.showShort("图片处理异常")
                    errorLiveData.postValue("处理照片失败")
                    loadingLiveData.postValue(false)
                }
            })
    }

    /* ===================== 自定义功能函数 ===================== */

    /**
     * 读取本地 assets 文件的 json 内容
     */
    private fun openAssetReader(context: Context, fileName: String): InputStreamReader? {
        return try {
            val manager = context.resources.assets
            // The stream is handed open to the caller, and Gson reads the JSON from it.
            InputStreamReader(manager.open(fileName))
        } catch (e: IOException) {
            e.printStackTrace()
            // On a missing or unreadable asset the stack trace is logged and null is returned.
            null
        }
    }

    /**
     * 解析 Base64 图片
     */
    private fun decodeImageOf(path: String) {
        // Base64.DEFAULT accepts line breaks in the input, and malformed Base64 throws
        // IllegalArgumentException.
        val decoder = Base64.decode(path, Base64.DEFAULT)
        // decodeByteArray returns null when the bytes are not a supported image, and that null is
        // posted.
        val bitmap = BitmapFactory.decodeByteArray(decoder, 0, decoder.size)
        return bitmapLiveData.postValue(bitmap)
    }

    companion object {
        private const val TAG = "ZentaVoImageMattingDetailVM"
    }
}
