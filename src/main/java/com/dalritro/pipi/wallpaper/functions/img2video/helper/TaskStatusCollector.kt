/*
 * Routes each polled image-to-video status by its ApiResult case: a success saves its video or
 * updates the task's state, a loading result is only logged, and a failure is logged and its
 * message stored as the task's state. Emissions are handled one at a time, in order.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult
import unnamed.Logger
import unnamed.StringCrypto

/**
 * Handles each polled task status: stores finished videos, logs progress and reports failures.
 */
object TaskStatusCollector : FlowCollector<ApiResult<I2VTaskResult>> {
    override suspend fun emit(value: ApiResult<I2VTaskResult>) {
        if (value is ApiResult.Success) {
            val newTaskId = value.data.id
            Logger.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + newTaskId + StringCrypto.decrypt(""))
            // With an empty videoResult nothing is saved, and the task's state is updated instead.
            if (value.data.videoResult.isEmpty()) {
                I2VHelper.updateTaskState(newTaskId, StringCrypto.decrypt(""))
            } else {
                I2VHelper.saveVideoResult(newTaskId, value.data)
            }
        } else if (value is ApiResult.Loading) {
            val newTaskId = value.data.id
            Logger.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + newTaskId + StringCrypto.decrypt(""))
        } else if (value is ApiResult.Failure) {
            Logger.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + value.taskId + StringCrypto.decrypt("") + value.message)
            // A null taskId becomes an empty string, so the failure message is still recorded.
            I2VHelper.updateTaskState(value.taskId ?: "", value.message)
        }
    }

}
