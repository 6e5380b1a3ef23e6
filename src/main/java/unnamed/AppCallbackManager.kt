/*
 * Singleton registry of app-level callbacks. dispatch(true) calls onForeground on each registered
 * callback, and dispatch(false) calls onBackground.
 */
package unnamed

/**
 * Keeps the app-level callbacks (missing from the first commit) and tells them when the app comes to the
 * foreground or goes to the background (EventRegistry hands it the lifecycle tracker's AppStateEvent).
 */
object AppCallbackManager {
    interface Callback {
        fun onForeground()
        fun onBackground()
    }

    @JvmStatic
    val instance: AppCallbackManager
        get() = this

    private val callbacks = mutableListOf<Callback>()

    fun register(callback: Callback) {
        // Registering the same callback twice keeps one entry, so it hears each change once.
        if (callback !in callbacks) callbacks.add(callback)
    }

    fun unregister(callback: Callback) {
        callbacks.remove(callback)
    }

    fun dispatch(foreground: Boolean) {
        // Iterates a copy, so a callback may unregister itself, or register another, during
        // dispatch without breaking the loop.
        callbacks.toList().forEach { if (foreground) it.onForeground() else it.onBackground() }
    }
}
