package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Log
import unnamed.StringCrypto
import unnamed.UploadCallback

/**
 * 回调结果处理器，将结果交给协程继续执行
 */
class UploadResumer(
    private val cont: Continuation<String>
) : UploadCallback {

    override fun onSuccess(s: String) {
        Log.print(StringCrypto.decrypt(""), StringCrypto.decrypt("") + s)
        cont.resume(s)
    }

    override fun onFailure() {
        cont.resume("")
    }
}
