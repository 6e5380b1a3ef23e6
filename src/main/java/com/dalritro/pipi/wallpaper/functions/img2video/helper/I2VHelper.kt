package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.scope.NetCoroutineScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.DispatcherProvider
import unnamed.Logger
import unnamed.OssManager
import unnamed.StringCrypto
import unnamed.TaskState
import unnamed.UserSettings
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object I2VHelper {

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
        private set
    // 队列数量
    private var queueCount: Int = 0
    // 是否存在任务
    private var inQueue = false
    private val TAG = StringCrypto.decrypt("")
    // 协程作用域
    private val mScopeNet by lazy { NetCoroutineScope() }
    private val mAsyncScope by lazy { CoroutineScope(DispatcherProvider.io()) }
    private val pollingFlow: Flow<TaskState<I2VTaskResult>> = flow<TaskState<I2VTaskResult>> {
        // 结束轮询
        if (!inQueue) return@flow
        delay(POLL_INTERVAL_MS)
        while (true) {
            currentTaskKey = if (taskNumbers.containsKey(currentTaskKey)) {
                currentTaskKey
            } else {
                taskNumbers.keys.firstOrNull() ?: ""
            }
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
            val state = querySpecifyTask(taskNumber, currentTaskKey)
            Logger.d(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            emit(state)
            when (state) {
                is TaskState.Success, is TaskState.Failure -> queryTaskInQueue()
                is TaskState.Running -> {}
            }
            if (inQueue) {
                delay(POLL_INTERVAL_MS)
                continue
            }
            return@flow
        }
    }.flowOn(DispatcherProvider.io())
        .catch {
            Logger.e(StringCrypto.decrypt(""), StringCrypto.decrypt("") + currentTaskKey + StringCrypto.decrypt("") + it.message)
            handleFailure(currentTaskKey, it.message ?: StringCrypto.decrypt(""))
        }

    fun init() {
        if (UserSettings.isVipServiceOn()) return
        Logger.d(TAG, StringCrypto.decrypt(""))
        // 查询制作次数
        queryUserMakeTimes()
        // 获取配置
        mScopeNet.launch { initRequest() }
    }

    suspend fun submitSampleTask(task: I2VListItem, options: String): String {
        Logger.d(TAG, StringCrypto.decrypt(""))
        return suspendCoroutine { cont ->
            mScopeNet.launch { submitSampleTaskRequest(cont, options, task) }
                .catch { submitSampleTaskError(cont) }
        }
    }

    private suspend fun queryTaskInQueue(): Boolean {
        return try {
            val result = queryTaskInQueueResult()
            // 更新任务集合
            updateTaskIndex(result)
            val queryIsNotEmpty = result.isNotEmpty()
            // 查询制作次数
            if (inQueue && !queryIsNotEmpty) {
                queryUserMakeTimes()
            }
            Logger.i(TAG, StringCrypto.decrypt("") + queryIsNotEmpty)
            inQueue = queryIsNotEmpty
            // 启动轮询
            if (inQueue) startPollingTaskStatus()
            inQueue
        } catch (e: Exception) {
            Logger.e(TAG, StringCrypto.decrypt("") + e.message)
            false
        }
    }

    private fun startPollingTaskStatus() {
        if (pollingJob?.isActive == true) return
        Logger.d(TAG, StringCrypto.decrypt(""))
        pollingJob = mAsyncScope.launch { pollingFlow.collectLatest{} }
    }

    private fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * 提交制作任务
     */

    fun submitTask(task: I2VListItem, rawMaterial: String, callback: TaskCallback) {
        Logger.d(TAG, StringCrypto.decrypt(""))
        mScopeNet.launch { submitTaskRequest(callback, task, rawMaterial) }
            .catch { submitTaskError(callback) }
    }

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

    suspend fun getMaterialNameById(materialId: String): String {
        return suspendCoroutine { cont ->
            val materialName = materialNames[materialId]
            if (materialName.isNullOrEmpty()) {
                mScopeNet.launch { getMaterialNameByIdRequest(materialId, cont) }
                    .catch { getMaterialNameByIdError(cont) }
            } else cont.resume(materialName)
        }
    }

    suspend fun checkTaskInQueue(): Boolean {
        Logger.d(TAG, StringCrypto.decrypt(""))
        if (!inQueue) {
            Logger.i(TAG, StringCrypto.decrypt(""))
            return false
        }
        Logger.d(TAG, StringCrypto.decrypt(""))
        return queryTaskInQueue()
    }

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
        onFinishCallback?.invoke()
        trackSuccess()
        Logger.d(TAG, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + getCallback(key))
        if (key.isEmpty()) return
        // 回调结果
        getCallback(key)?.apply {
            Logger.d(TAG, StringCrypto.decrypt(""))
            onSuccess(result)
            removeCurrentTask()
        }
    }

    private fun handleFailure(key: String, error: String) {
        onFinishCallback?.invoke()
        trackFailed(error)
        Logger.d(TAG, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + getCallback(key))
        if (key.isEmpty()) return
        getCallback(key)?.apply {
            Logger.d(TAG, StringCrypto.decrypt(""))
            onError(key, error)
            removeCurrentTask()
        }
    }

    /**
     * 请求任务信息
     */

    private fun queryUserMakeTimes() {
        Logger.d(TAG, StringCrypto.decrypt(""))
        mScopeNet.launch { queryUserMakeTimesRequest() }
            .catch { queryUserMakeTimesDone() }
    }

    private suspend fun querySpecifyTask(materialId: Int, key: String): TaskState<I2VTaskResult> {
        return suspendCoroutine { cont ->
            Logger.d(TAG, StringCrypto.decrypt("") + materialId + StringCrypto.decrypt("") + key)
            mScopeNet.launch { querySpecifyTaskRequest(materialId, key, cont) }
                .catch { querySpecifyTaskError(materialId, key, cont) }
        }
    }

    /**
     * 更新任务信息
     */

    private fun updateTaskIndex(taskList: List<I2VWorkItem>) {
        if (taskList.isEmpty()) return
        taskList.forEach { taskNumbers[it.processId] = it.materialId.toIntOrNull() ?: -1 }
    }

    private fun removeCurrentTask() {
        // 移除任务材料编号
        taskNumbers.remove(currentTaskKey)
        // 移除任务回调
        callbacks.remove(currentTaskKey)
    }

    fun removeCallback(callback: TaskCallback) {
        val keysToRemove = callbacks.filter { it.value == callback }.keys
        if (keysToRemove.isEmpty()) return
        callbacks.keys.removeAll(keysToRemove)
    }

    /**
     * 数据收集
     */

    private fun trackSuccess() {
        val taskNumber = taskNumbers[currentTaskKey]
        mAsyncScope.launch { trackSuccessEvent(taskNumber) }
    }

    private fun trackFailed(error: String) {
        val taskNumber = taskNumbers[currentTaskKey]
        mAsyncScope.launch { trackFailedEvent(taskNumber, error) }
    }

    fun isQueueEmpty(): Boolean = queueCount <= 0
}
