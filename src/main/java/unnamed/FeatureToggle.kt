/*
 * Holds the A/B switches in one shared object and delays callers until onResolved delivers them. A
 * resolved state counts as a failure when the switches are null. Until then, isEnabled and
 * isHairExecEnabled both read false.
 */
package unnamed

import org.json.JSONObject

/**
 * The feature switches that come with the A/B code (missing from the first commit). Callbacks added before the
 * answer are called once it (or its failure) comes, with 1 when switches came and 0 when not; later ones at once.
 */
object FeatureToggle {

    private var features: JSONObject? = null
    private var resolved = false
    private val callbacks = ArrayList<ResultCallback3<Int>>()

    fun addCallbackWithBooleanResult(callback: ResultCallback3<Int>) {
        // After resolution the callback runs immediately and is not stored. For example, once
        // onResolved(null) has run, every later caller gets 0 at once.
        if (resolved) callback.call(if (features != null) 1 else 0) else callbacks.add(callback)
    }

    fun onResolved(switches: JSONObject?) {
        features = switches
        resolved = true
        // The waiting list is copied and cleared before any callback runs. A callback that
        // registers again therefore sees resolved as true and is answered directly, and a second
        // onResolved call has nobody left to notify.
        val pending = ArrayList(callbacks)
        callbacks.clear()
        pending.forEach { it.call(if (switches != null) 1 else 0) }
    }

    /**
     * A missing key, or missing switches, reads as false.
     */
    fun isEnabled(): Boolean = features?.optBoolean("enabled") == true

    fun isHairExecEnabled(): Boolean = features?.optBoolean("hairExec") == true
}
