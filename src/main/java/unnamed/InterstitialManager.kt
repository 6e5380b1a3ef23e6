/*
 * Gates the interstitial with process-wide state: load enables it, release disables it, and
 * markShown records the time.
 */
package unnamed

import android.os.SystemClock

/**
 * Paces the main screen's return interstitial (missing from the first commit): after one was shown, the next may
 * show once [MIN_INTERVAL_MS] have passed.
 */
object InterstitialManager {
    const val MIN_INTERVAL_MS = 60_000L

    private var lastShown = 0L
    private var loaded = false

    fun load() {
        loaded = true
    }

    /**
     * Shown at 100000 ms, it is blocked at 130000 and allowed from 160000; release keeps
     * lastShown, so the gap still applies after a reload.
     */
    fun canShow(): Boolean = loaded && (lastShown == 0L || SystemClock.elapsedRealtime() - lastShown >= MIN_INTERVAL_MS)

    fun markShown() {
        lastShown = SystemClock.elapsedRealtime()
    }

    fun release() {
        loaded = false
    }
}
