package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger
import unnamed.StringCrypto

/**
 * Logs a failed sample task submission and resumes the caller with an empty result.
 */
class SampleTaskErrorHandler(private val cont: Continuation<String>) :
    (AndroidScope, Throwable) -> Unit {
    override fun invoke(p1: AndroidScope, p2: Throwable) {
        Logger.error(
            StringCrypto.decrypt(""),
            "${StringCrypto.decrypt("")}${p2.message}"
        )
        cont.resume("")
    }
}
