/*
 * Counts shows and closes per ad id in two maps, both guarded by the object's own lock, and wraps
 * a container view into a ViewState for a slot to render into.
 */
package unnamed

import android.view.ViewGroup

/**
 * Local counters of the app's ad slots (missing from the first commit): how often each slot was shown and closed
 * since the last reset (the launcher resets them at start). No revenue is kept.
 */
object AdStatistics {
    private val shows = HashMap<String, Int>()
    private val closes = HashMap<String, Int>()

    @JvmStatic
    fun reset() {
        // Both maps are cleared under one lock, so no caller sees one map reset while the other
        // still holds counts.
        synchronized(this) {
            shows.clear()
            closes.clear()
        }
    }

    @JvmStatic
    fun recordShow(adId: String, loader: AdLoader2) {
        // A missing key counts as 0, so a first show stores 1; ids are counted exactly as given.
        synchronized(this) { shows[adId] = (shows[adId] ?: 0) + 1 }
    }

    @JvmStatic
    fun recordClose(adId: String) {
        synchronized(this) { closes[adId] = (closes[adId] ?: 0) + 1 }
    }

    /** The ad container of a list item or dialog: the slot renders into [container]. */
    @JvmStatic
    fun createContainer(container: ViewGroup): ViewState {
        val state = ViewState()
        state.container = container
        return state
    }
}
