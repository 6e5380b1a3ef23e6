/*
 * Posts to url with a caller-configured body and suspends until the parsed I2VSubmitTaskResp
 * arrives.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import kotlinx.coroutines.coroutineScope

suspend fun postSubmitTask(
    url: String,
    tag: Any? = null,
    param: BodyRequest.() -> Unit
): I2VSubmitTaskResp {
    // The request runs in this child scope, so the function returns only after await and any
    // failure reaches the caller.
    return coroutineScope {
        Post<I2VSubmitTaskResp>(url, tag) {
            param(this)
        }.await()
    }
}
