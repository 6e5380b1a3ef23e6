package com.brimelor.wallpaper.base.constants

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import unnamed.ActivityTracker2
import unnamed.StringCrypto

/**
 * Simple logging utility. Messages are only logged (and optionally shown as a
 * toast) when [ActivityTracker2.isLogEnabled] allows it.
 */
object Tag {
    private val defaultTag: String = StringCrypto.decrypt("")
    private val fallbackTag: String = StringCrypto.decrypt("")
    private val messageTag: String = StringCrypto.decrypt("")
    private val defaultPrefix: String = StringCrypto.decrypt("")

    val instance: Tag
        get() = this

    fun messageTag(msg: String) {
        logMessage(msg)
    }

    fun defaultTag(message: String) {
        log(message)
    }

    /**
     * Logs [message] under [type] when [ActivityTracker2.isLogEnabled] is satisfied,
     * optionally showing it as a toast as well.
     */
    fun log(
        message: String,
        type: String = defaultTag,
        showToast: Boolean = false
    ) {
        if (!ActivityTracker2.isLogEnabled()) {
            return
        }

        Log.i(type, message)

        if (showToast) {
            ToastUtils.showShort(message)
        }
    }

    fun logWithTag(
        message: String,
        tag: String = fallbackTag,
        showToast: Boolean = false
    ) {
        log(message, tag, showToast)
    }

    fun logMessage(
        message: String,
        showToast: Boolean = false
    ) {
        log(message, messageTag, showToast)
    }
}
