/*
 * Shared helpers that finish the part of the app's start Robolectric leaves out, and that wait for
 * asynchronous work in tests. idleUntil polls a condition between passes of the main looper.
 * runStartupProvider first writes the Android id and then creates the androidx.startup provider,
 * so the id is in place before the initializers run.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Lets the main looper and the background requests run until [done] or the time is up. */
fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
    // A condition that is already true still gets one looper pass first; with timeoutMs 0 the loop
    // never runs and false is returned without calling done.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // The real-time sleep lets work on other threads finish and post its results.
        Thread.sleep(20)
    }
    return false
}

/**
 * The host's part of the app's start that Robolectric leaves out: Android runs the manifest's androidx.startup
 * provider as it starts the app's process, and its initializers register the four ad networks.
 */
fun runStartupProvider() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    setAndroidId()
    // The authority is the package name plus .androidx-startup, as androidx.startup's manifest
    // entry declares; creating the provider runs its onCreate and, through it, the initializers.
    Robolectric.setupContentProvider(InitializationProvider::class.java, app.packageName + ".androidx-startup")
}

/** The Android id that a phone has and Robolectric's settings lack: the app's device id falls back to it. */
fun setAndroidId() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f2a7c1e5b9d0864")
}
