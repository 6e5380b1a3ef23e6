package com.dalritro.pipi.wallpaper.core

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Lets the main looper and the background requests run until [done] or the time is up. */
fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}
