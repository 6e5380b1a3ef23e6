package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger
import unnamed.QueryResult
import unnamed.StringCrypto

class SpecifyTaskErrorHandler(
    private val id: Int,
    private val taskId: String,
    private val cont: Continuation<QueryResult<I2VTaskResult>>
) : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        Logger.error(StringCrypto.decode(""), StringCrypto.decode("") + id + StringCrypto.decode("") + taskId + StringCrypto.decode("") + e.message)
        cont.resume(QueryResult.Failure(id.toString(), e.message ?: StringCrypto.decode("")))
    }
}
