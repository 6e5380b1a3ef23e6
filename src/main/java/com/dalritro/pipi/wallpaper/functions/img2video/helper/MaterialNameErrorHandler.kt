package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * materialName 获取异常处理
 */
class MaterialNameErrorHandler(
    private val cont: Continuation<String>
) : (AndroidScope, Throwable) -> Unit {

    override fun invoke(scope: AndroidScope, e: Throwable) {
        cont.resume("")
    }
}
