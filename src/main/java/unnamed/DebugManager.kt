/*
 * Registers debug lifecycle callbacks with the application from ActivityTracker2, once each, and
 * remembers them in a list.
 */
package unnamed

import android.app.Application

/**
 * Debug-build tools (missing from the first commit): each listener is an activity lifecycle callback, registered
 * with the application.
 */
object DebugManager {
    @JvmStatic
    val instance: DebugManager
        get() = this

    private val listeners = mutableListOf<Application.ActivityLifecycleCallbacks>()

    fun addListener(listener: Application.ActivityLifecycleCallbacks) {
        // The membership check prevents a second registration, which would make the application
        // deliver every lifecycle event to the same listener twice.
        if (listener in listeners) return
        listeners.add(listener)
        ActivityTracker2.application().registerActivityLifecycleCallbacks(listener)
    }
}
