/*
 * Runs a two-face image task from upload to result. submitTask checks the chosen material and
 * media, uploads each cached picture to OSS, and builds a merge list that pairs each uploaded URL
 * with its detected face box and its template face id. It then posts the submit request. On a
 * valid submit it publishes a countdown and starts a coroutine that polls the task by jobId and
 * processId. Observers receive the outcome through uiStateLive as Success with the result URL or
 * Error with a message. mediaList, material and uploadedPaths are read by the same index, so
 * callers must fill them before submitTask.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.core.FaceTaskResultBean
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AnalyticsTracker
import unnamed.Constants2
import unnamed.JsonRequestBody
import unnamed.JsonResponseConverter
import unnamed.Logger
import unnamed.OssManager
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings
import unnamed.hasValue

class DualFaceMakingVM : ViewModel() {

    /**
     * The single outcome of a task: Success carries the result video URL and Error carries a
     * message.
     */
    sealed class UiState {
        data class Success(val imgUrl: String) : UiState()
        data class Error(val failMsg: String) : UiState()
    }

    private val _uiStateLive: MutableLiveData<UiState> = MutableLiveData()
    val uiStateLive: LiveData<UiState> = _uiStateLive
    /**
     * Posted once after a valid submit: the remaining processing time in milliseconds.
     */
    private val _countdownLive: MutableLiveData<Long> = MutableLiveData()
    val countdownLive: LiveData<Long> = _countdownLive
    /**
     * Holds the polling coroutine so cancelTaskLoop can stop it.
     */
    private var taskJob: Job? = null

    /**
     * Filled by the caller before submitTask; entry i pairs with parsedTemplateInfoList[i] and
     * uploadedPaths[i].
     */
    var mediaList: ArrayList<LocalMedia> = ArrayList()
    var submitTaskBean: SubmitTaskBean? = null
    var material: MaterialBean? = null
    /**
     * Wall-clock milliseconds recorded just before polling begins.
     */
    var startTime: Long = 0L
    /**
     * Counts task queries and is compared against maxRetryCount before each new query.
     */
    private var pollCount: Int = 0
    /**
     * One entry is appended per media, in order; media without a cache file get an empty string so
     * the indexes stay aligned with mediaList.
     */
    val uploadedPaths: ArrayList<String> = ArrayList()

    private fun buildMergeImageList(): List<Map<String, Any?>> {
        val mergeList: MutableList<Map<String, Any?>> = mutableListOf<Map<String, Any?>>()
        if (material == null) {
            return mergeList
        }
        // Media without a cache file are skipped, so the list can be shorter than mediaList. For
        // example, media [A, B without cache, C] yields two entries, whose urls are
        // uploadedPaths[0] and uploadedPaths[2].
        mediaList.forEachIndexed { index, media ->
            val templateInfoItem = material!!.parsedTemplateInfoList[index]
            if (media.cacheFileName.isNullOrEmpty()) {
                return@forEachIndexed
            }
            // The user-selected face is preferred over the first detected face; if neither exists,
            // all four box values are null.
            val templateFaceInfo = media.detectResponse.selectFaceInfo ?: media.detectResponse.faceInfos?.first()
            val detectFaceInfoMap: Map<String, Int?> = mapOf<String, Int?>(
                StringCrypto.decrypt("").ifEmpty { "height" } to templateFaceInfo?.height,
                StringCrypto.decrypt("").ifEmpty { "width" } to templateFaceInfo?.width,
                StringCrypto.decrypt("").ifEmpty { "x" } to templateFaceInfo?.x,
                StringCrypto.decrypt("").ifEmpty { "y" } to templateFaceInfo?.y,
            )
            // Each key uses its literal name when the decrypted key comes out empty.
            val mergeItem = mapOf<String, Any?>(
                StringCrypto.decrypt("").ifEmpty { "url" } to uploadedPaths[index],
                StringCrypto.decrypt("") to StringCrypto.decrypt(""),
                StringCrypto.decrypt("").ifEmpty { "detectFaceInfo" } to detectFaceInfoMap,
                StringCrypto.decrypt("").ifEmpty { "faceId" } to templateInfoItem.faceId
            )
            mergeList.add(mergeItem)
        }
        return mergeList
    }

    /**
     * Runs before any upload, so a missing material id, video number, media or template list fails
     * without network work.
     */
    private fun isSubmitReady(): Boolean {
        if (material?.materialId.isNullOrEmpty()) return false
        if (material?.videoNo.isNullOrEmpty()) return false
        if (mediaList.isEmpty()) return false
        if (material?.parsedTemplateInfoList.isNullOrEmpty()) return false
        return true
    }

    /**
     * At least two paths are required, and every media that has a cache file must have a non-empty
     * URL. For example, ["u1", ""] passes when the second media has no cache file and fails when
     * it has one.
     */
    private fun areAllMediaReady(): Boolean {
        if (uploadedPaths.isEmpty() || uploadedPaths.size < 2) {
            return false
        }
        uploadedPaths.forEachIndexed { index, s ->
            if (mediaList[index].cacheFileName.hasValue()) {
                if (s.isEmpty()) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Turns the scopeLife request into a suspend call that resumes once: with the response, or
     * with null when no submit result exists or the request throws. The poll loop treats null as a
     * final failure.
     */
    private suspend fun requestTaskResult(): FaceTaskResultBean? {
        return suspendCoroutine { cont ->
            if (submitTaskBean == null) {
                cont.resume(null)
                return@suspendCoroutine
            }
            scopeLife {
                // hidden path; without it the face task query of ApiRequests
                val resp = Post<FaceTaskResultBean>(StringCrypto.decrypt("").ifEmpty { PATH_FACE_QUERY }) {
                    body = JsonRequestBody(
                        StringCrypto.decrypt("") to submitTaskBean?.jobId,
                        StringCrypto.decrypt("") to submitTaskBean?.processId,
                    )
                    converter = JsonResponseConverter()
                }.await()
                Logger.log(StringCrypto.decrypt(""), resp.toString())
                cont.resume(resp)
            }.catch {
                cont.resume(null)
            }
        }
    }

    /**
     * Uploads run one after another in mediaList order, which keeps uploadedPaths indexed like
     * mediaList; the OSS key is the config's pathPrefix followed by the media file name.
     */
    private suspend fun uploadUserImgToOss(context: Context) {
        for (media in mediaList) {
            if (media.cacheFileName.isNullOrEmpty()) {
                uploadedPaths.add("")
                continue
            }
            uploadedPaths.add(
                OssManager.uploadFileSuspend(
                    context, OssManager.OssConfig.run {
                        OssParameters().apply {
                            ossFilePath = pathPrefix + media.fileName
                            contentType = host
                            path = media.cacheFileName
                        }
                    }
                )
            )
        }
    }

    fun submitTask(context: Context) {
        if (!isSubmitReady()) {
            postError(StringCrypto.decrypt(""))
            return
        }
        scopeLife {
            uploadUserImgToOss(context)
            // Checked after the upload because it inspects the URLs the upload produced.
            if (!areAllMediaReady()) {
                postError(StringCrypto.decrypt(""))
                return@scopeLife
            }
            val mergeImageList = buildMergeImageList()
            // hidden path; without it the face task submission of ApiRequests
            submitTaskBean = Post<SubmitTaskBean>(StringCrypto.decrypt("").ifEmpty { PATH_FACE_SUBMIT }) {

                body = JsonRequestBody(
                    StringCrypto.decrypt("") to Constants2.Strings.hello2,
                    StringCrypto.decrypt("").ifEmpty { "materialId" } to material?.materialId,
                    StringCrypto.decrypt("") to material?.activityId,
                    StringCrypto.decrypt("").ifEmpty { "innerMaterialId" } to material?.materialId,
                    StringCrypto.decrypt("").ifEmpty { "inputUrlList" } to mergeImageList,
                )
                converter = JsonResponseConverter()
            }.await()
            // Both ids are required because requestTaskResult sends them to query the task.
            if (submitTaskBean?.jobId.isNullOrEmpty() || submitTaskBean?.processId.isNullOrEmpty()) {
                postError(StringCrypto.decrypt(""))
                return@scopeLife
            }
            // processTime is multiplied by 1000, so it is treated as seconds. For example, 30
            // becomes 30000 ms, and a null value gives 0.
            _countdownLive.postValue((submitTaskBean?.processTime ?: 0L) * 1000L)
            startTime = System.currentTimeMillis()
            startTaskCheckLoop()
        }.catch {
            _uiStateLive.postValue(UiState.Error(StringCrypto.decrypt("")))
        }
    }

    // Polls the task result until it succeeds, fails or the retry limit is reached.
    private fun startTaskCheckLoop() {
        // Launched in viewModelScope, so polling also ends when the ViewModel is cleared.
        taskJob = viewModelScope.launch {
            while (true) {
                // The limit is checked before incrementing. With a limit of 15 and a 2000 ms
                // interval, at most 15 queries run over about 30 s of waiting before the error is
                // posted.
                if (pollCount >= maxRetryCount) {
                    postError(StringCrypto.decrypt(""))
                    return@launch
                }
                pollCount++
                delay(pollIntervalMillis)
                val taskResult = requestTaskResult()
                if (taskResult == null) {
                    postError(StringCrypto.decrypt(""))
                    return@launch
                }
                // Status 2 counts as success only when a URL is present; status 2 without a URL,
                // or any code other than 2 and 3, keeps the loop polling.
                if (taskResult.jobStatusCode == 2 && taskResult.videoInfo?.videoUrl.hasValue()) {
                    reportSuccess(taskResult.videoInfo?.videoUrl.orEmpty())
                    return@launch
                }
                if (taskResult.jobStatusCode == 3) {
                    postError(StringCrypto.decrypt(""))
                    return@launch
                }
            }
        }
    }

    /**
     * Stops only the polling job; the upload and submit coroutine started by submitTask is not
     * held in taskJob.
     */
    fun cancelTaskLoop() {
        taskJob?.cancel()
    }

    /**
     * The analytics event is sent before Success is posted.
     */
    private fun reportSuccess(url: String) {
        AnalyticsTracker.run {
            trackEvent(
                eventName = StringCrypto.decrypt(""),
                eventProps = buildProperties(
                    page = StringCrypto.decrypt(""),
                    ckModule = StringCrypto.decrypt(""),
                    method = StringCrypto.decrypt(""),
                    actionType = "",
                    resId = material?.videoNo ?: "",
                    resName = material?.name ?: "",
                    unlockType = material?.unlockType()?.des ?: "",
                    sex = UserSettings.gender.code,
                    dualFaceFlag = SceneMapper.getDualFaceFlag(FunctionScene.DUAL_FACE_IMG),
                    functionPos = SceneMapper.getSceneName(FunctionScene.DUAL_FACE_IMG),
                    fromSource = "",
                )
            )
        }
        _uiStateLive.postValue(UiState.Success(url))
    }

    /**
     * postValue lets this be called from the background coroutines used for upload and polling.
     */
    private fun postError(message: String) {
        _uiStateLive.postValue(UiState.Error(message))
    }

    companion object {
        private val emptyText: String = StringCrypto.decrypt("")
        /**
         * Both the polling interval and the retry limit are shared by all instances through the
         * companion object.
         */
        private var pollIntervalMillis: Long = 2000L
        private var maxRetryCount: Int = 15

        /**
         * Fallback endpoint paths, used when the decrypted path is empty.
         */
        const val PATH_FACE_SUBMIT = "task/faceSubmit"
        const val PATH_FACE_QUERY = "task/faceQuery"
    }


}
