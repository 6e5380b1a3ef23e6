package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger
import unnamed.Params
import unnamed.QueryResult
import unnamed.StringCrypto

// Posts the query for one task and resumes [cont] with a result chosen by the task status.
suspend fun CoroutineScope.querySpecifyTask(id: Int, taskId: String, cont: Continuation<QueryResult<I2VTaskResult>>) {
    val result = Post<I2VTaskResult>(StringCrypto.decode("")) {
        json(Params(StringCrypto.decode("") to id, StringCrypto.decode("") to taskId))
    }.await()
    Logger.info(StringCrypto.decode(""), StringCrypto.decode("") + id + StringCrypto.decode("") + taskId + StringCrypto.decode("") + result.taskStatus + StringCrypto.decode("") + result.model + StringCrypto.decode("") + result.requestId)
    if (result.id.isEmpty()) {
        result.id = taskId
    }
    when (result.taskStatus) {
        StringCrypto.decode("") -> cont.resume(QueryResult.Pending(result))
        StringCrypto.decode("") -> cont.resume(QueryResult.Success(result))
        else -> cont.resume(QueryResult.Failure(result.id, result.taskStatusMsg))
    }
}
