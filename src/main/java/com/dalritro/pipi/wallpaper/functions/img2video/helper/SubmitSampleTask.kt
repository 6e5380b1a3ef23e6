package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSampleTaskResp
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.Logger
import unnamed.RequestParams
import unnamed.StringCrypto

suspend fun submitSampleTask(
    combinedId: String,
    item: I2VListItem
): String = suspendCoroutine { cont ->
    scopeNet {
        val result = Post<I2VSampleTaskResp>(StringCrypto.decrypt("")) {
            val params = RequestParams(
                StringCrypto.decrypt("") to combinedId,
                StringCrypto.decrypt("") to item.id2
            )
            body = params
        }.await()
        Logger.info(
            StringCrypto.decrypt(""), "${StringCrypto.decrypt("")}${result.graphVideoUrl}"
        )
        cont.resume(result.graphVideoUrl)
    }.catch(SampleTaskErrorHandler(cont))
}
