package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.AndroidScope
import unnamed.Logger
import unnamed.StringCrypto

/**
 * Logs a failed make-times query.
 */
object QueryUserMakeTimesErrorHandler : (AndroidScope, Throwable) -> Unit {
    override fun invoke(scope: AndroidScope, e: Throwable) {
        Logger.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + e.message)
    }
}
