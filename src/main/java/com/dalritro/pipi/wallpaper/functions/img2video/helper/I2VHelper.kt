/*
 * Tracks image-to-video jobs on a backend from submission to result and reports each outcome to a
 * registered callback. submitTask posts a job, records its process id with a listener and a
 * material number, and starts one polling coroutine. The polling flow queries one process id every
 * 10 s and emits its state; after a final state it asks the server for its queue again to decide
 * whether to keep going. The maps callbacks, taskNumbers and materialNames, the inQueue flag and
 * currentTaskKey are shared by the submit, poll, result and queue-refresh paths. init loads the
 * make-time counts and resumes polling for tasks still queued on the server, while uploads, sample
 * requests and name lookups become suspend calls that resume with an empty string on failure.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.Post
import com.drake.net.scope.NetCoroutineScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VUserMakeTimesResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AnalyticsTracker
import unnamed.AppLogger
import unnamed.JsonRequestBody
import unnamed.JsonResponseConverter
import unnamed.Log
import unnamed.Logger
import unnamed.OssManager
import unnamed.StringCrypto
import unnamed.StringDecoder
import unnamed.TaskState
import unnamed.UploadCallback
import unnamed.UserSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A single shared instance, so all state below lives for the process and every caller sees the
 * same queue, callbacks and polling job.
 */
object I2VHelper {

    /**
     * Receives a finished task's outcome. onError is also called from submitTaskError before any
     * process id exists, so in that case its first argument is not an id from the server.
     */
    interface TaskCallback {
        fun onSuccess(result: I2VTaskResult)
        fun onError(processId: String, error: String)
    }

    // 保存任务回调: K - processId, V-回调方法
    private val callbacks = HashMap<String, TaskCallback>()
    // 保存任务进程信息：K - processId， V-任务编号
    private val taskNumbers = HashMap<String, Int>()
    // 保存素材名称信息：K - materialId， V-素材名称
    private val materialNames = HashMap<String, String>()
    // 当前处理的任务id
    private var currentTaskKey = ""
    // 轮询间隔
    const val POLL_INTERVAL_MS = 10000L
    // 轮询Job
    private var pollingJob: Job? = null
    // 运行完成回调
    var onFinishCallback: (() -> Unit)? = null
    // 可同时处理任务数量
    var maxTaskCount: Int = 0
        /**
         * Written only from the make-times response (its totalNum), and stays 0 until that request
         * succeeds.
         */
        private set
    // 队列数量
    private var queueCount: Int = 0
    // 是否存在任务
    private var inQueue = false
    private val TAG = StringCrypto.decrypt("")
    // 协程作用域
    private val mScopeNet by lazy { NetCoroutineScope() }
    /**
     * An IO scope for the polling job and the analytics events, kept apart from the request
     * launches on mScopeNet.
     */
    private val mAsyncScope by lazy { CoroutineScope(Dispatchers.IO) }
    /**
     * A cold flow, so each collection started by startPollingTaskStatus runs it afresh. It does
     * nothing when inQueue is false. Otherwise it waits one interval and then loops: it keeps the
     * current process id while taskNumbers still holds it, or else takes the first remaining key.
     * It queries that task and emits the state, and on Success or Failure it asks the server for
     * its queue. It ends when no key is left, when that refresh leaves inQueue false, or on an
     * error.
     */
    private val pollingFlow: Flow<TaskState<I2VTaskResult>> = flow<TaskState<I2VTaskResult>> {
        // 结束轮询
        if (!inQueue) return@flow
        // The first status query comes 10 s after polling starts.
        delay(POLL_INTERVAL_MS)
        while (true) {
            // One task is followed until it leaves taskNumbers. For example, with keys A and B and
            // current A, A is polled until its result removes it, and then the map's first
            // remaining key, B, is polled.
            currentTaskKey = if (taskNumbers.containsKey(currentTaskKey)) {
                currentTaskKey
            } else {
                taskNumbers.keys.firstOrNull() ?: ""
            }
            // No task is tracked, so the flag is cleared so that a later submit or
            // checkTaskInQueue sees an empty queue, and the flow ends.
            if (currentTaskKey.isEmpty()) {
                Logger.e(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                inQueue = false
                return@flow
            }
            val taskNumber = taskNumbers[currentTaskKey]
            if (taskNumber == null) {
                Logger.e(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                inQueue = false
                return@flow
            }
            // Suspends until the launched request resumes the continuation. Request errors come
            // back as a Failure state, not as a thrown exception.
            val state = querySpecifyTask(taskNumber, currentTaskKey)
            Logger.d(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            emit(state)
            // A final state means this task is done, so the server queue is fetched again. That
            // refresh also sets inQueue and reloads the make times when inQueue turns false.
            when (state) {
                is TaskState.Success, is TaskState.Failure -> queryTaskInQueue()
                is TaskState.Running -> {}
            }
            // While inQueue holds, a Running state and a finished one both wait one interval
            // before the next query.
            if (inQueue) {
                delay(POLL_INTERVAL_MS)
                continue
            }
            return@flow
        }
    }.flowOn(Dispatchers.IO)
        .catch {
            // Any exception above ends the flow. The current task is then reported as failed to
            // its callback with the exception's message, and polling does not restart by itself.
            Logger.e(StringCrypto.decrypt(""), StringCrypto.decrypt("") + currentTaskKey + StringCrypto.decrypt("") + it.message)
            handleFailure(currentTaskKey, it.message ?: StringCrypto.decrypt(""))
        }

    /**
     * Does nothing when the VIP service is on. Otherwise it loads the make-time counts, then asks
     * the server for queued tasks, which restarts polling if any remain.
     */
    fun init() {
        if (UserSettings.isVipServiceOn()) return
        Logger.d(TAG, StringCrypto.decrypt(""))
        // 查询制作次数
        queryUserMakeTimes()
        // 获取配置
        mScopeNet.launch { initRequest() }
    }

    /**
     * Suspends until the sample request finishes and returns its graphVideoUrl, or an empty string
     * when the request throws. The options text is sent as the combined id.
     */
    suspend fun submitSampleTask(task: I2VListItem, options: String): String {
        Logger.d(TAG, StringCrypto.decrypt(""))
        return suspendCoroutine { cont ->
            mScopeNet.launch { submitSampleTaskRequest(cont, options, task) }
                .catch { submitSampleTaskError(cont, it) }
        }
    }

    /**
     * Fetches the server's queued work items, adds them to taskNumbers and sets inQueue to whether
     * any came back. Returns that flag, or false on any exception, in which case inQueue and the
     * maps stay as they were.
     */
    private suspend fun queryTaskInQueue(): Boolean {
        return try {
            val result = coroutineScope { queryTaskInQueueResult() }
            // 更新任务集合
            updateTaskIndex(result)
            val queryIsNotEmpty = result.isNotEmpty()
            // 查询制作次数
            if (inQueue && !queryIsNotEmpty) {
                // Runs only on the change from queued to empty, that is, just after the last task
                // finished, so the remaining make-time count is refreshed.
                queryUserMakeTimes()
            }
            Logger.i(TAG, StringCrypto.decrypt("") + queryIsNotEmpty)
            // When called from inside the polling flow, the poll is already active, so
            // startPollingTaskStatus returns at once.
            inQueue = queryIsNotEmpty
            // 启动轮询
            if (inQueue) startPollingTaskStatus()
            inQueue
        } catch (e: Exception) {
            Logger.e(TAG, StringCrypto.decrypt("") + e.message)
            false
        }
    }

    /**
     * Keeps at most one polling coroutine by returning while pollingJob is active. Success and
     * Failure go to the result handlers together with currentTaskKey, and Running is ignored.
     */
    private fun startPollingTaskStatus() {
        if (pollingJob?.isActive == true) return
        Logger.d(TAG, StringCrypto.decrypt(""))
        // a finished task answers its callback
        pollingJob = mAsyncScope.launch {
            // collectLatest cancels an unfinished handler when a newer state arrives. Both
            // handlers are non-suspending, so each one runs to its end.
            pollingFlow.collectLatest { state ->
                when (state) {
                    is TaskState.Success -> handleSuccess(currentTaskKey, state.data)
                    is TaskState.Failure -> handleFailure(currentTaskKey, state.message)
                    is TaskState.Running -> {}
                }
            }
        }
    }

    /**
     * Clearing the job lets the next startPollingTaskStatus launch a fresh collection.
     */
    private fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * 提交制作任务
     */

    fun submitTask(task: I2VListItem, rawMaterial: String, callback: TaskCallback) {
        // Returns at once. The listener is stored only after the server answers, and a thrown
        // request error goes straight to listener.onError.
        Logger.d(TAG, StringCrypto.decrypt(""))
        mScopeNet.launch { submitTaskRequest(callback, task, rawMaterial) }
            .catch { submitTaskError(callback, it) }
    }

    /**
     * Wraps the OSS upload callback as a suspend call. The remote name is the configured prefix
     * plus file (prefix p and "a.jpg" give "pa.jpg"), and path is the local source. The result is
     * the string passed to onSuccess, or an empty string on failure.
     */
    suspend fun uploadFile(context: Context, file: String, path: String): String {
        return suspendCoroutine { cont ->
            Logger.d(TAG, StringCrypto.decrypt(""))
            val parameters = OssParameters().apply {
                ossFilePath = "${OssManager.OssConfig.pathPrefix}$file"
                contentType = OssManager.OssConfig.contentType
                this.path = path
            }
            val receiver = uploadCallback(cont)
            OssManager.uploadFile(context, parameters, receiver)
        }
    }

    /**
     * Served from the materialNames cache when it holds a non-empty name. Otherwise the name is
     * fetched, cached and returned, or an empty string is returned when the request throws. A
     * cached empty name also leads to a new request.
     */
    suspend fun getMaterialNameById(materialId: String): String {
        return suspendCoroutine { cont ->
            val materialName = materialNames[materialId]
            if (materialName.isNullOrEmpty()) {
                mScopeNet.launch { getMaterialNameByIdRequest(materialId, cont) }
                    .catch { getMaterialNameByIdError(cont, it) }
            } else cont.resume(materialName)
        }
    }

    suspend fun checkTaskInQueue(): Boolean {
        // Checks the local flag first: when nothing is queued locally it returns false without a
        // request. Otherwise the server queue decides, which may also start polling.
        Logger.d(TAG, StringCrypto.decrypt(""))
        if (!inQueue) {
            Logger.i(TAG, StringCrypto.decrypt(""))
            return false
        }
        Logger.d(TAG, StringCrypto.decrypt(""))
        return queryTaskInQueue()
    }

    /**
     * Joins, with a decoded separator, the sample ids of media that carry a sample origin URL, and
     * marks the material SAMPLE only if every item has one. For example, ids 5, 7 and 9 all with
     * URLs give those three ids joined and SAMPLE. If 7 lacks a URL, only 5 and 9 are joined and
     * the type is CUSTOM. An empty list stays SAMPLE with empty text.
     */
    fun buildMakeRawMaterial(paths: List<LocalMedia>, item: I2VListItem): I2VMakeRawMaterial {
        val material = StringBuilder()
        var isSample = true
        paths.forEach {
            if (it.i2VSampleOriginUrl.isNullOrEmpty()) isSample = false
            else {
                if (material.isNotEmpty()) material.append(StringCrypto.decrypt(""))
                material.append(it.i2VSampleId)
            }
        }
        return I2VMakeRawMaterial(
            if (isSample) {
                I2VMakeRawMaterial.Type.SAMPLE
            } else {
                I2VMakeRawMaterial.Type.CUSTOM
            },
            material.toString(),
            paths,
            item
        )
    }

    // 保存素材名称
    private fun saveMaterialName(materialId: String, materialName: String) {
        materialNames[materialId] = materialName
    }

    private fun getCallback(key: String): TaskCallback? = callbacks[key]

    /**
     * 处理任务结果
     * @param key processId
     */

    private fun handleSuccess(key: String, result: I2VTaskResult) {
        // onFinishCallback and the analytics event fire for every result, even with an empty key.
        // Tracking runs before removeCurrentTask because it reads the task's material number from
        // taskNumbers.
        onFinishCallback?.invoke()
        trackSuccess()
        Logger.d(TAG, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + getCallback(key))
        // An empty key means no task was being polled, so nothing is called back or removed.
        if (key.isEmpty()) return
        // 回调结果
        getCallback(key)?.apply {
            // apply returns the callback itself, so the elvis branch runs only when no callback is
            // registered. Either way, the current task leaves both maps.
            Logger.d(TAG, StringCrypto.decrypt(""))
            onSuccess(result)
            removeCurrentTask()
        } ?: removeCurrentTask()
    }

    /**
     * Follows the same order as handleSuccess but calls onError with the key and message. It is
     * also reached from the polling flow's catch, where error is the exception message.
     */
    private fun handleFailure(key: String, error: String) {
        onFinishCallback?.invoke()
        trackFailed(error)
        Logger.d(TAG, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + getCallback(key))
        if (key.isEmpty()) return
        getCallback(key)?.apply {
            Logger.d(TAG, StringCrypto.decrypt(""))
            onError(key, error)
            removeCurrentTask()
        } ?: removeCurrentTask()
    }

    /**
     * 请求任务信息
     */

    private fun queryUserMakeTimes() {
        // The results land in maxTaskCount and queueCount. A failure is only logged, and the
        // previous counts are kept.
        Logger.d(TAG, StringCrypto.decrypt(""))
        mScopeNet.launch { queryUserMakeTimesRequest() }
            .catch { queryUserMakeTimesDone(it) }
    }

    /**
     * Turns the launched query into a suspend call that returns Running, Success or Failure. A
     * thrown request error also resumes as Failure, so errors reach the polling flow as a state
     * and not as an exception.
     */
    private suspend fun querySpecifyTask(materialId: Int, key: String): TaskState<I2VTaskResult> {
        return suspendCoroutine { cont ->
            Logger.d(TAG, StringCrypto.decrypt("") + materialId + StringCrypto.decrypt("") + key)
            mScopeNet.launch { querySpecifyTaskRequest(materialId, key, cont) }
                .catch { querySpecifyTaskError(materialId, key, cont, it) }

        }
    }

    /**
     * 更新任务信息
     */

    private fun updateTaskIndex(taskList: List<I2VWorkItem>) {
        // Only adds or overwrites entries, so tasks missing from the server list stay until
        // removeCurrentTask. A material id that is not numeric is stored as -1: for example, "12"
        // gives 12 and "x" gives -1.
        if (taskList.isEmpty()) return
        taskList.forEach { taskNumbers[it.processId] = it.materialId.toIntOrNull() ?: -1 }
    }

    /**
     * Always removes currentTaskKey, not a passed key. The result handlers receive that same key
     * from their callers.
     */
    private fun removeCurrentTask() {
        // 移除任务材料编号
        taskNumbers.remove(currentTaskKey)
        // 移除任务回调
        callbacks.remove(currentTaskKey)
    }

    /**
     * Drops every process id mapped to this listener, since one listener may wait on several
     * tasks. taskNumbers is untouched, so those tasks are still polled and their results only
     * clear the entries.
     */
    fun removeCallback(callback: TaskCallback) {
        val keysToRemove = callbacks.filter { it.value == callback }.keys
        if (keysToRemove.isEmpty()) return
        callbacks.keys.removeAll(keysToRemove)
    }

    /**
     * 数据收集
     */

    private fun trackSuccess() {
        // Reads the number now, because removeCurrentTask runs right after and drops it. The event
        // itself is sent on the IO scope.
        val taskNumber = taskNumbers[currentTaskKey]
        mAsyncScope.launch { trackSuccessEvent(taskNumber) }
    }

    private fun trackFailed(error: String) {
        val taskNumber = taskNumbers[currentTaskKey]
        mAsyncScope.launch { trackFailedEvent(taskNumber, error) }
    }

    /**
     * queueCount holds remainNum from the make-times response. This is therefore true when none
     * remain, and also before the first response, while the count is still 0.
     */
    fun isQueueEmpty(): Boolean = queueCount <= 0

    /**
     * 请求体（原先拆分在 helper 目录下的各个文件中）
     */

    private suspend fun CoroutineScope.queryTaskInQueueResult(): List<I2VWorkItem> = Post<List<I2VWorkItem>>(I2VApi.PATH_QUEUE) {
        // The request sends a fixed two-field body and returns the server's list of work items.
        // Any error thrown by await is caught in queryTaskInQueue.
        json(JsonRequestBody(StringCrypto.decode("") to StringCrypto.decode(""), StringCrypto.decode("") to 0))
    }.await()

    // 获取配置：查询排队中的任务，有任务时继续轮询
    private suspend fun initRequest() {
        queryTaskInQueue()
    }

    private suspend fun CoroutineScope.submitSampleTaskRequest(
        cont: Continuation<String>,
        combinedId: String,
        item: I2VListItem
    ) {
        // Sends the combined id and the list item's id. The continuation is resumed with the
        // returned video URL only after a successful answer.
        val result = Post<I2VSampleTaskResp>(I2VApi.PATH_SAMPLE) {
            val params = JsonRequestBody(
                I2VApi.KEY_COMBINED_ID to combinedId,
                I2VApi.KEY_MATERIAL_ID to item.id
            )
            body = params
        }.await()
        Logger.info(
            StringCrypto.decrypt(""), "${StringCrypto.decrypt("")}${result.graphVideoUrl}"
        )
        cont.resume(result.graphVideoUrl)
    }

    // Logs a failed sample task submission and resumes the caller with an empty result.
    private fun submitSampleTaskError(cont: Continuation<String>, p2: Throwable) {
        Logger.error(
            StringCrypto.decrypt(""),
            "${StringCrypto.decrypt("")}${p2.message}"
        )
        cont.resume("")
    }

    private suspend fun CoroutineScope.submitTaskRequest(
        listener: TaskCallback,
        item: I2VListItem,
        userImgUrl: String
    ) {
        val path = I2VApi.PATH_SUBMIT
        // The body carries the material id, the user's image URL, one fixed decoded pair and the
        // item's prompt.
        val resp = Post<I2VSubmitTaskResp>(path) {
            val params = JsonRequestBody(
                I2VApi.KEY_MATERIAL_ID to item.id,
                I2VApi.KEY_IMG_URL to userImgUrl,
                StringCrypto.decrypt("") to StringCrypto.decrypt(""),
                I2VApi.KEY_PROMPT to item.prompt
            )
            body = params
        }.await()

        AppLogger.info(
            StringDecoder.decode(""), StringDecoder.decode("")
                    + resp.id + StringDecoder.decode("")
                    + resp.requestId
        )

        // Remember the new task's listener and material, then start polling its status (a running poll keeps its task)
        inQueue = true
        if (pollingJob?.isActive != true) currentTaskKey = resp.id
        // These are stored before startPollingTaskStatus, so the first poll, 10 s later, already
        // finds the task and its listener.
        callbacks[resp.id] = listener
        taskNumbers[resp.id] = item.id

        // Caches the name so the analytics events for this material need no name request.
        saveMaterialName(item.id.toString(), item.materialName)
        startPollingTaskStatus()
    }

    /**
     * No response exists here, so the listener gets a decoded placeholder instead of a process id,
     * and nothing is added to the maps or the queue.
     */
    private fun submitTaskError(listener: TaskCallback, e: Throwable) {
        AppLogger.error(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
        listener.onError(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
    }

    /**
     * 回调结果处理器，将结果交给协程继续执行
     */
    private fun uploadCallback(cont: Continuation<String>): UploadCallback = object : UploadCallback {
        override fun onSuccess(s: String) {
            Log.print(StringCrypto.decrypt(""), StringCrypto.decrypt("") + s)
            cont.resume(s)
        }

        // A failure carries no detail, so the caller of uploadFile sees only an empty string.
        override fun onFailure() {
            cont.resume("")
        }
    }

    /**
     * 按 id 请求素材名称，缓存后通过 cont 回传
     */
    private suspend fun CoroutineScope.getMaterialNameByIdRequest(id: String, cont: Continuation<String>) {
        // A non-numeric id is sent as 0: for example, "42" gives 42 and "abc" gives 0. The name is
        // cached under the original text id.
        val item = Post<I2VListItem>(I2VApi.PATH_MATERIAL) {
            json(JsonRequestBody(I2VApi.KEY_ID to (id.toIntOrNull() ?: 0)))
        }.await()
        saveMaterialName(id, item.materialName)
        cont.resume(item.materialName)
    }

    /**
     * materialName 获取异常处理
     */
    private fun getMaterialNameByIdError(cont: Continuation<String>, e: Throwable) {
        // The error is not logged. Callers get an empty name, and a later call requests it again.
        cont.resume("")
    }

    /**
     * Requests the user's image-to-video make times and stores them.
     */
    private suspend fun CoroutineScope.queryUserMakeTimesRequest() {
        val path = I2VApi.PATH_MAKE_TIMES
        val userMakeTimesResp = Post<I2VUserMakeTimesResp>(path) {
            converter = JsonResponseConverter()
        }.await()
        // totalNum becomes maxTaskCount and remainNum becomes queueCount, which isQueueEmpty
        // reads.
        maxTaskCount = userMakeTimesResp.totalNum
        queueCount = userMakeTimesResp.remainNum
        Logger.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + maxTaskCount + StringCrypto.decrypt("") + queueCount)
    }

    /**
     * Logs a failed make-times query.
     */
    private fun queryUserMakeTimesDone(e: Throwable) {
        Logger.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + e.message)
    }

    // Posts the query for one task and resumes [cont] with a result chosen by the task status.
    private suspend fun CoroutineScope.querySpecifyTaskRequest(id: Int, taskId: String, cont: Continuation<TaskState<I2VTaskResult>>) {
        val result = Post<I2VTaskResult>(I2VApi.PATH_QUERY) {
            json(JsonRequestBody(I2VApi.KEY_ID to id, I2VApi.KEY_TASK_ID to taskId))
        }.await()
        Logger.info(StringCrypto.decode(""), StringCrypto.decode("") + id + StringCrypto.decode("") + taskId + StringCrypto.decode("") + result.taskStatus + StringCrypto.decode("") + result.model + StringCrypto.decode("") + result.requestId)
        // Fills an empty id from the process id so that Failure states name the task.
        if (result.id.isEmpty()) {
            result.id = taskId
        }
        // Only the running and succeeded texts are matched. Any other status, including an unknown
        // one, becomes a Failure with the server's status message.
        when (result.taskStatus) {
            I2VApi.STATUS_RUNNING -> cont.resume(TaskState.Running(result))
            I2VApi.STATUS_SUCCEEDED -> cont.resume(TaskState.Success(result))

            else -> cont.resume(TaskState.Failure(result.id, result.taskStatusMsg))
        }
    }

    private fun querySpecifyTaskError(id: Int, taskId: String, cont: Continuation<TaskState<I2VTaskResult>>, e: Throwable) {
        Logger.error(StringCrypto.decode(""), StringCrypto.decode("") + id + StringCrypto.decode("") + taskId + StringCrypto.decode("") + e.message)
        // Here the Failure carries the material number as text instead of the process id, with the
        // exception message or a decoded default.
        cont.resume(TaskState.Failure(id.toString(), e.message ?: StringCrypto.decode("")))
    }

    /**
     * Suspends on getMaterialNameById, which may post a name request, then sends one event whose
     * fields include the gender code and that name. It runs on mAsyncScope so the result handlers
     * don't wait for it.
     */
    private suspend fun trackSuccessEvent(materialId: Int?) {
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""),
            JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), UserSettings.getGender().code)
                put(StringDecoder.decode(""),
                    getMaterialNameById(materialId.toString())
                )
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            }
        )
    }

    /**
     * Works like trackSuccessEvent but adds the failure message as a field.
     */
    private suspend fun trackFailedEvent(materialId: Int?, failMsg: String) {
        AnalyticsTracker.trackEvent(
            StringDecoder.decode(""),
            JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), UserSettings.getGender().code)
                put(StringDecoder.decode(""),
                    getMaterialNameById(materialId.toString())
                )
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), failMsg)
            }
        )
    }
}

/**
 * The image-to-video requests' paths, body keys and task states. They are hidden texts in the first commit (empty
 * here), and the requests only work when they differ, so each falls back to a plain name the backend stand-in
 * answers.
 */
object I2VApi {
    /**
     * Each value is computed once, when I2VApi is first used.
     */
    val PATH_LIST = StringCrypto.decrypt("").ifEmpty { "i2v/list" }
    val PATH_QUEUE = StringCrypto.decode("").ifEmpty { "i2v/queue" }
    val PATH_SAMPLE = StringCrypto.decrypt("").ifEmpty { "i2v/sample" }
    val PATH_SUBMIT = StringDecoder.decode("").ifEmpty { "i2v/submit" }
    val PATH_MATERIAL = StringCrypto.decrypt("").ifEmpty { "i2v/material" }
    val PATH_MAKE_TIMES = StringCrypto.decrypt("").ifEmpty { "i2v/makeTimes" }
    val PATH_QUERY = StringCrypto.decode("").ifEmpty { "i2v/query" }

    val KEY_ID = StringCrypto.decrypt("").ifEmpty { "id" }
    val KEY_TASK_ID = StringCrypto.decrypt("").ifEmpty { "taskId" }
    val KEY_MATERIAL_ID = StringCrypto.decrypt("").ifEmpty { "materialId" }
    val KEY_COMBINED_ID = StringCrypto.decrypt("").ifEmpty { "combinedId" }
    val KEY_IMG_URL = StringCrypto.decrypt("").ifEmpty { "imgUrl" }
    val KEY_PROMPT = StringCrypto.decrypt("").ifEmpty { "prompt" }
    val KEY_PAGE = StringCrypto.decrypt("").ifEmpty { "page" }
    val KEY_PAGE_SIZE = StringCrypto.decrypt("").ifEmpty { "pageSize" }

    /** Task states of the query's taskStatus: still running, done (any other is a failure). */
    val STATUS_RUNNING = StringCrypto.decode("").ifEmpty { "RUNNING" }
    val STATUS_SUCCEEDED = StringCrypto.decode("").ifEmpty { "SUCCEEDED" }
}
