/*
 * Holds the state of an image edit screen: it takes a picked photo as the origin, sends it to a
 * conversion request chosen by item type, and caches each result by item name. setOriginImg must
 * run first because convertImage reads the origin from urlMap (types 6 and 3) or from originBase64
 * (types 4 and 1). requestConversion either replays a cached result or starts launchConversion,
 * which ends in applySelectedItem. saveCurrentItem then writes the result of pendingItem to the
 * gallery, by URL or by Base64, and records the outcome in stateMap. The UI observes loading,
 * toast, list, save state, origin image and index LiveData.
 */
package com.zentavo.xiu.playway.vm

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.luck.picture.lib.entity.LocalMedia
import com.quaronia.nature.enums.CommonPlayWayItemSaveState
import com.quaronia.nature.model.NatureCartoonResponse
import com.quaronia.nature.model.NatureConvertOldPhotoBean
import com.quaronia.nature.model.NatureImgResultUrlBean
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.utils.MediaSaveError
import com.zentavo.xiu.playway.bean.ZentaVoPlayWayItemType
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AdReportManager
import unnamed.ApiRequests
import unnamed.ImageConvertRequest
import unnamed.JsonCallbackHolder.JsonResponseCallback
import unnamed.SaveCallback
import unnamed.MediaSaver
import unnamed.OssManager
import unnamed.UploadCallback

/**
 * Shared across coroutines and callbacks: urlMap and stateMap map an item name to its last result
 * and save state, and pendingItem names the item whose result was last applied.
 */
class ZentaVoPlayWayEditVM : ViewModel() {

    companion object {
        private const val ALBUM_DIR_NAME = "ZentaVoShow"
        const val ALBUM_SUFFIX = ".jpg"

        /**
         * Throttle window in milliseconds, compared against the time elapsed since
         * lastRequestTime.
         */
        private const val THROTTLE_MILLIS = 3000

        /**
         * Builds external storage root + DCIM + album name, always ending in a separator, and
         * creates only that last folder with mkdir, so DCIM itself must already exist; errors are
         * printed and the path is still returned.
         */
        private fun getDcimAlbumPath(): String {
            val absolute = Environment.getExternalStorageDirectory().absolutePath
            val absolutePath = absolute + File.separator + Environment.DIRECTORY_DCIM + File.separator + ALBUM_DIR_NAME + File.separator
            try {
                val file = File(absolutePath)
                if (!file.exists()) {
                    file.mkdir()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return absolutePath
        }

        /**
         * Prefers the app's external cache dir and creates it if needed; if it is null or still
         * missing, falls back to a folder named after the album under the storage root, and
         * returns the path with a trailing separator.
         */
        private fun getCacheDirPath(): String {
            val context = Utils.getApp()
            var cacheDir: File? = context.externalCacheDir
            if (cacheDir != null && (!cacheDir.isDirectory || !cacheDir.exists())) {
                cacheDir.mkdirs()
            }
            if (cacheDir == null || !cacheDir.exists()) {
                cacheDir = File(Environment.getExternalStorageDirectory(), ALBUM_DIR_NAME)
                if (!cacheDir.isDirectory || !cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
            }
            return cacheDir.absolutePath + File.separator
        }
    }

    private val tag = "ZentaVoPlayWayEditVM"

    /**
     * Set by setOriginImg; its realPath is read back to build the Base64 origin.
     */
    private var originLocalMedia: LocalMedia? = null

    /**
     * Origin image as NO_WRAP Base64, filled only when index is 4 or 1; the type 4 and type 1
     * conversions send this value.
     */
    private var originBase64: String = ""

    /**
     * Start time of the running conversion; 0 means no throttle is active, because
     * applySelectedItem resets it.
     */
    private var lastRequestTime = 0L

    private val loading = MutableLiveData<Boolean>(false)
    private val toastMessage = MutableLiveData<String>()
    /**
     * Filled by filterItemsByIntent; indexOfItem searches its current value.
     */
    private var itemList = MutableLiveData<List<ZentaVoPlayWayItemType>>()
    private val saveState = MutableLiveData<CommonPlayWayItemSaveState>()
    private val originImg = MutableLiveData<String>()

    /**
     *  选中某个图片，发生了变化
     */
    private val indexLiveData = MutableLiveData<Int>()

    /**
     * Item name to result, which is an http URL, a file name, or a Base64 string; an empty string
     * stands for a failed or missing result.
     */
    private val urlMap = HashMap<String, String>(6)

    /**
     * Item name to save state; getState reads an absent name as FAILED.
     */
    private val stateMap = HashMap<String, CommonPlayWayItemSaveState>(6)

    private fun putUrl(
        itemName: String,
        url: String
    ) {
        urlMap[itemName] = url
    }

    /**
     * Returns "" for unknown names, which callers treat as "no result yet".
     */
    private fun getUrl(
        itemName: String
    ): String {
        return urlMap[itemName] ?: ""
    }

    private fun putState(
        itemName: String,
        state: CommonPlayWayItemSaveState
    ) {
        stateMap[itemName] = state
    }

    /**
     * Defaulting to FAILED makes needsSaving return true and saveCurrentItem try a save for any
     * item that has never been recorded.
     */
    private fun getState(
        itemName: String
    ): CommonPlayWayItemSaveState {
        return stateMap[itemName]?: run {
            CommonPlayWayItemSaveState.FAILED
        }
    }

    /** 更新 UI 用的保存状态 LiveData（不写缓存） */
    private fun postSaveState(state: CommonPlayWayItemSaveState) {
        saveState.postValue(state)
    }

    /** 同时更新 UI LiveData 并记录到缓存 Map */
    private fun postAndRecordState(itemName: String, state: CommonPlayWayItemSaveState) {
        postSaveState(state)
        putState(itemName, state)
    }

    private fun postLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    fun getLoading() = loading

    fun getToastMessage() = toastMessage

    fun getItemList(): LiveData<List<ZentaVoPlayWayItemType>> = itemList

    fun getSaveState(): LiveData<CommonPlayWayItemSaveState> = saveState

    fun getOriginImg(): LiveData<String> = originImg

    /**
     * Selects which origin path setOriginImg takes: 4 or 1 gives Base64, anything else gives an
     * upload.
     */
    private var index = 1

    fun getIndex() = index

    fun setIndex(value: Int) {
        index = value
    }

    fun getIndexLiveData(): LiveData<Int> = indexLiveData

    /**
     * The origin item is the starting value of both pendingItem and selectedItem.
     */
    private val originItem = ZentaVoPlayWayItemType.ORIGIN

    /**
     * Changes only in applySelectedItem, after a result is applied; saveCurrentItem, needsSaving
     * and retryPending act on it, not on selectedItem.
     */
    private var pendingItem: ZentaVoPlayWayItemType = originItem

    /**
     * Set when a conversion starts, before its result arrives, so it can run ahead of pendingItem
     * while a request is pending.
     */
    private var selectedItem: ZentaVoPlayWayItemType = originItem

    fun getSelectedItem() = selectedItem

    fun setSelectedItem(value: ZentaVoPlayWayItemType) {
        selectedItem = value
    }

    private fun getAlbumDirName() = ALBUM_DIR_NAME

    /**
     * Returns -1 when the list is unset, empty, or lacks the item; that value is posted to
     * indexLiveData unchanged.
     */
    private fun indexOfItem(
        item: ZentaVoPlayWayItemType
    ): Int {
        val list = getItemList().value ?: emptyList()
        if (list.isEmpty()) return -1
        return list.indexOf(item)
    }

    // -------------------------------------------------------------
    // 工具方法：通知媒体库扫描
    // -------------------------------------------------------------

    private fun scanMediaFile(absolutePath: String) {
        val uri = Uri.parse("file://$absolutePath")
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = uri
        Utils.getApp().sendBroadcast(scanIntent)
    }

    // -------------------------------------------------------------
    // 根据 Intent 中的活动类型 type，过滤要展示的功能列表
    // -------------------------------------------------------------
    fun filterItemsByIntent(intent: Intent) {
        // A missing extra defaults to action type 1.
        val actionType = intent.getIntExtra("key_action_type", 1)

        val filtered = ArrayList<ZentaVoPlayWayItemType>()
        for (item in ZentaVoPlayWayItemType.values()) {
            // The item whose itemName is "原图" is kept for every action type, so the origin choice
            // is always listed next to the matching tools.
            if (item.type == actionType || item.itemName == "原图") {
                filtered.add(item)
            }
        }
        // postValue delivers the list asynchronously, so indexOfItem may still see the old list
        // right after this call.
        itemList.postValue(filtered)
    }

    // -------------------------------------------------------------
    // 判断给定的 item 是否与当前已选中的 item 一致
    // -------------------------------------------------------------
    fun isSelectedItem(item: ZentaVoPlayWayItemType): Boolean {
        return item.itemName == selectedItem.itemName
    }

    // -------------------------------------------------------------
    // 保存当前选中的功能项（优先使用 URL 缓存；否则回退到 Base64）
    // -------------------------------------------------------------
    fun saveCurrentItem() {
        // Captured before launch so that later changes to pendingItem cannot redirect the
        // callbacks' state writes to another item.
        val currentItem = pendingItem
        val currentState = getState(currentItem.itemName)
        // Already saved results, including the origin which setOriginImg marks SAVED, are not
        // written again; the UI is told SAVED instead.
        if (currentState == CommonPlayWayItemSaveState.SUCCESS ||
            currentState == CommonPlayWayItemSaveState.SAVED
        ) {
            postSaveState(CommonPlayWayItemSaveState.SAVED)
            return
        }
        // An empty URL means the conversion failed or never ran, so the save is marked FAILED
        // without any I/O.
        val resultImgUrl = getUrl(currentItem.itemName)
        if (resultImgUrl.isEmpty()) {
            val state = CommonPlayWayItemSaveState.FAILED
            postSaveState(state)
            putState(currentItem.itemName, state)
            return
        }
        // Runs on viewModelScope's main dispatcher; the Base64 branch switches to IO inside
        // saveBase64File.
        viewModelScope.launch {
            if (isValidImageUrl(resultImgUrl)) {
                /**
                 * 如果是一个正常的图片 url，使用 MediaSave 保存，
                 */
                MediaSaver.saveImage(
                    Utils.getApp(),
                    resultImgUrl,
                    object : SaveCallback {
                        override fun onSuccess() {
                            postAndRecordState(currentItem.itemName, CommonPlayWayItemSaveState.SUCCESS)
                        }

                        override fun onError(error: MediaSaveError) {
                            postAndRecordState(currentItem.itemName, CommonPlayWayItemSaveState.FAILED)
                        }
                    })
            } else {
                // ALBUM_SUFFIX fixes the extension to .jpg whatever the decoded bytes are.
                val saveOk = saveBase64File(ALBUM_SUFFIX, resultImgUrl)
                val st = if (saveOk) CommonPlayWayItemSaveState.SUCCESS else CommonPlayWayItemSaveState.FAILED
                postSaveState(st)
                putState(currentItem.itemName, st)
            }
        }
    }


    /**
     * 判断是否是一个图片链接
     */
    fun isValidImageUrl(res: String): Boolean {
        // Pure string test: an http prefix or a jpg or png ending counts as a link, and every
        // other string is handled as Base64 by saveCurrentItem.
        return res.startsWith("http") || res.endsWith("jpg") || res.endsWith("png")
    }

    // -------------------------------------------------------------
    // 根据所选功能项类型与参数，调用不同的转换接口
    // -------------------------------------------------------------

    private suspend fun convertImage(item: ZentaVoPlayWayItemType): String {
        // For types 6 and 3 this is the uploaded OSS URL stored by setOriginImg; it is "" if the
        // upload failed or setOriginImg has not run.
        val origin = getUrl(ZentaVoPlayWayItemType.ORIGIN.itemName)
        // Each callback resumes exactly once, with the result image or "" on any error or
        // unparsable reply, so callers get "" as the failure value and do not need to catch
        // exceptions.
        return suspendCoroutine { continuation ->
            when (item.type) {
                6 -> {
                    val genderReqObj = JSONObject().apply {
                        // item.option is a string here and is parsed to Int for the request field.
                        put("gender", item.option.toInt())
                        put("image", origin)
                        put("imageType", 1)
                    }
                    ApiRequests().requestGender(genderReqObj, object : JsonResponseCallback {
                        override fun onSuccess(response: JSONObject?) {
                            // The "data" field is itself a JSON string that Gson parses into the
                            // result bean; a null response or bean falls through to resume("").
                            response?.let {
                                val imgResult = GsonUtils.fromJson(
                                    response.optString("data"),
                                    NatureImgResultUrlBean::class.java
                                )
                                // The return leaves onSuccess so that the failure resume below is
                                // not reached after a successful resume.
                                if (imgResult != null) {
                                    Tag.logMessage("转换性别任务执行完成： ${imgResult.resultUrl}")
                                    continuation.resume(imgResult.resultUrl)
                                    return
                                }
                            }
                            Tag.logMessage("转换性别任务执行失败")
                            continuation.resume("")
                        }

                        override fun onError(error: JSONObject?) {
                            continuation.resume("")
                        }
                    })
                }
                3 -> {
                    val ageReqObj = JSONObject().apply {
                        put("age", item.option.toInt())
                        put("image", origin)
                        put("imageType", 1)
                    }
                    ApiRequests().requestAge(ageReqObj, object : JsonResponseCallback {
                        override fun onSuccess(response: JSONObject?) {
                            response?.let {
                                val imgResult = GsonUtils.fromJson(
                                    response.optString("data"),
                                    NatureImgResultUrlBean::class.java
                                )
                                if (imgResult != null) {
                                    continuation.resume(imgResult.resultUrl)
                                    return
                                }
                            }
                            continuation.resume("")
                        }

                        override fun onError(error: JSONObject?) {
                            continuation.resume("")
                        }
                    })
                }
                4 -> {
                    // The cartoon reply is read as NatureConvertOldPhotoBean, and the image sits
                    // in its nested data.image.
                    ImageConvertRequest().convertCartoon(originBase64, object : JsonResponseCallback {
                        override fun onSuccess(response: JSONObject?) {
                            try {
                                if (response != null) {
                                    val convertOldPhotoBean =
                                        GsonUtils.fromJson(
                                            response.optString("data"),
                                            NatureConvertOldPhotoBean::class.java
                                        )
                                    if(convertOldPhotoBean!= null) {
                                        // The catch below covers parse errors and a null nested
                                        // data field, both resuming with "".
                                        continuation.resume(convertOldPhotoBean.data.image)
                                        return
                                    }
                                }
                                continuation.resume("")
                            }catch (e: Exception) {
                                continuation.resume("")
                            }
                        }

                        override fun onError(error: JSONObject?) {
                            continuation.resume("")
                        }
                    })
                }
                1 -> {
                    // item.option is passed through as a string, unlike types 6 and 3 which parse
                    // it to Int.
                    ImageConvertRequest().convertWithOption(
                        originBase64,
                        item.option,
                        object : JsonResponseCallback {
                        override fun onSuccess(response: JSONObject?) {
                            try {
                                if (response != null) {
                                    val cartoonResp = GsonUtils.fromJson(
                                        response.optString("data"),
                                        NatureCartoonResponse::class.java
                                    )

                                    if (cartoonResp != null) {
                                        // As in type 4, the result is the nested data.image value,
                                        // not a URL field.
                                        continuation.resume(cartoonResp.data.image)
                                        return
                                    }
                                }
                                continuation.resume("")
                            } catch (e: Exception) {
                                Log.d("devtest", "err = ${e.printStackTrace()}")
                                continuation.resume("")
                            }
                        }

                        override fun onError(error: JSONObject?) {
                            continuation.resume("")
                        }
                    })
                }
            }
        }
    }

    // -------------------------------------------------------------
    // 把本地图片上传到 OSS 并返回可访问的 URL（suspend 版本）
    // -------------------------------------------------------------
    private suspend fun uploadMedia(localMedia: LocalMedia): String {
        // Wraps the callback upload so setOriginImg can wait on it; failure yields "" instead of
        // throwing.
        return suspendCoroutine { continuation ->
            val context = Utils.getApp()
            val ossParams = OssParameters().apply {
                // The remote key is the configured prefix plus the media's file name, so two picks
                // with the same file name map to the same key.
                ossFilePath = OssManager.OssConfig.pathPrefix + localMedia.fileName
                contentType = OssManager.OssConfig.host
                path = localMedia.cacheFileName
            }
            OssManager.uploadFile(context, ossParams, object : UploadCallback {
                override fun onFailure() {
                    continuation.resume("")
                }

                override fun onSuccess(url: String) {
                    Tag.logMessage("图片上传成功，连接为 $url")
                    continuation.resume(url)
                }
            })
        }
    }

    // -------------------------------------------------------------
    // 把 Base64 字符串保存为本地文件（DCIM/ZentaVoShow 目录下）
    // -------------------------------------------------------------
    private suspend fun saveBase64File(suffix: String, base64Data: String): Boolean {
        return withContext(Dispatchers.IO) {
            // 生成时间戳后缀
            val timestamp = System.currentTimeMillis()
            // The path is the album directory, then the album name, an underscore, the timestamp
            // and the suffix, for example ".../DCIM/ZentaVoShow/ZentaVoShow_123456.jpg".
            val filePath = getDcimAlbumPath() +
                    getAlbumDirName() + "_" +
                    timestamp + suffix

            val file = File(filePath)
            try {
                // Runs on Dispatchers.IO through withContext; any exception while opening,
                // decoding or writing is caught and turned into false.
                val outputStream = FileOutputStream(file)
                // NO_WRAP matches the flag setOriginImg uses to encode, so the origin string
                // decodes back to the same bytes.
                val decodedBytes = Base64.decode(base64Data, Base64.NO_WRAP)
                outputStream.write(decodedBytes)
                outputStream.flush()
                outputStream.close()
                // 通知媒体库刷新
                scanMediaFile(file.absolutePath)
                // true is returned only after the bytes are written and the scan broadcast has
                // been sent.
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    // -------------------------------------------------------------
    // 处理本地 LocalMedia 作为原图：上传或转成 Base64
    // -------------------------------------------------------------
    fun setOriginImg(data: LocalMedia?) {
        viewModelScope.launch {
            // A null pick ends the coroutine with no state change, so earlier origin data stays in
            // place.
            val selectedMedia = data ?: return@launch
            setOriginLocalMedia(selectedMedia)

            // Indexes 4 and 1 match the conversion types that send originBase64, so only those
            // read the file into memory; the rest upload it and use the URL.
            if (getIndex() == 4 || getIndex() == 1) {
                val file =
                    FileUtils.getFileByPath(originLocalMedia?.realPath)
                val base64Str =
                    Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                setOriginBase64(base64Str)
                // The origin's cached "result" is the Base64 string, so choosing the origin item
                // again replays it through requestConversion's cache branch.
                putUrl(ZentaVoPlayWayItemType.ORIGIN.itemName, getOriginBase64())
                originImg.value = getOriginBase64()
                // Marking the origin SAVED lets saveCurrentItem skip writing a photo that is
                // already on the device.
                putState(ZentaVoPlayWayItemType.ORIGIN.itemName, CommonPlayWayItemSaveState.SAVED)
            } else {
                // Shown and dismissed around the suspended upload, which resumes on the main
                // thread either way, so the dialog is closed on failure too.
                AdReportManager.showLoading("图片处理中...")
                val ossUrl = uploadMedia(selectedMedia)
                AdReportManager.dismissLoading()
                // A failed upload stores "", so conversions of types 6 and 3 then send an empty
                // image field.
                putUrl(ZentaVoPlayWayItemType.ORIGIN.itemName, ossUrl)
                originImg.value = ossUrl
                putState(ZentaVoPlayWayItemType.ORIGIN.itemName, CommonPlayWayItemSaveState.SAVED)
            }
        }
    }

    fun getTagValue() = tag

    fun requestConversion(item: ZentaVoPlayWayItemType) {
        // A non-empty cache means this item was converted before: the result is shown again with
        // no network call and no throttle check.
        val cache = getUrl(item.itemName)
        if (cache.isNotEmpty()) {
            originImg.postValue(cache)
            applySelectedItem(item)
            return
        }
        // The check is true when more than THROTTLE_MILLIS passed since lastRequestTime; for
        // example a start at 10000 blocks a second request at 12000 but allows one at 13001. Since
        // applySelectedItem resets the time to 0, the block applies only while a conversion runs.
        if (!isTooFrequent()) {
            toastMessage.postValue("请求太频繁啦~请稍后再试")
            return
        }
        // Selected now so isSelectedItem reflects the tap at once, even though pendingItem changes
        // only when the result arrives.
        setSelectedItem(item)
        launchConversion(item)
    }

    private fun launchConversion(item: ZentaVoPlayWayItemType) {
        viewModelScope.launch(Dispatchers.IO) {
            // Written on the IO thread while requestConversion reads it on the caller's thread;
            // this is the value the throttle compares against.
            lastRequestTime = System.currentTimeMillis()
            postLoading(true)
            val resultUrl = convertImage(item)
            // An empty result is cached as "", which leaves the cache check false, so a later
            // request for the item converts again.
            putUrl(item.itemName, resultUrl)
            originImg.postValue(resultUrl)
            // Applied even when the result is empty, so pendingItem moves to this item and
            // needsSaving reports true for it.
            applySelectedItem(item)
            postLoading(false)
        }
    }

    /**
     * If pendingItem already has a cached result, this only posts it again; otherwise it starts a
     * new throttled conversion.
     */
    fun retryPending() = requestConversion(pendingItem)

    /**
     * True for FAILED and for any item never recorded, because getState defaults to FAILED.
     */
    fun needsSaving(): Boolean {
        val state = getState(pendingItem.itemName)
        return state != CommonPlayWayItemSaveState.SUCCESS &&
                state != CommonPlayWayItemSaveState.SAVED
    }

    /** 距上次请求超过 3 秒时返回 true，表示允许再次请求 */
    private fun isTooFrequent(): Boolean {
        return (System.currentTimeMillis() - lastRequestTime) > THROTTLE_MILLIS
    }

    /**
     * Posts the pair's first value as a toast, then repeats the request for pendingItem.
     */
    private fun onConvertResult(resultPair: Pair<String, String>) {
        toastMessage.postValue(resultPair.first)
        retryPending()
    }

    /**
     * Reads the current value, which may not yet include a postLoading call made just before.
     */
    fun getLoadingState() = loading.value ?: false

    override fun onCleared() {
        super.onCleared()
        // Drops cached results and save states when the ViewModel is destroyed; any callbacks that
        // finish later write into the emptied maps.
        urlMap.clear()
        stateMap.clear()
    }

    /**
     * Final step of every conversion or cache replay: it makes the item the save target, posts its
     * list position, and lifts the throttle.
     */
    fun applySelectedItem(item: ZentaVoPlayWayItemType) {
        pendingItem = item
        indexLiveData.postValue(indexOfItem(item))
        setSelectedItem(item)
        // Resetting to 0 makes the next isTooFrequent check pass at once, so the throttle only
        // spans a running request.
        lastRequestTime = 0
    }


    fun getOriginLocalMedia(): LocalMedia? {
        return originLocalMedia
    }

    fun setOriginLocalMedia(localMedia: LocalMedia?) {
        originLocalMedia = localMedia
    }

    /**
     * Empty until setOriginImg takes the Base64 path.
     */
    fun getOriginBase64(): String {
        return originBase64
    }

    fun setOriginBase64(base64: String) {
        originBase64 = base64
    }
}
