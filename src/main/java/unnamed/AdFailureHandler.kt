/*
 * Holds process-wide ad state in a Kotlin object: an on/off switch and a failure counter, both
 * volatile so that reads see writes from other threads. isRetryAllowed looks only at the switch,
 * while isAdLoadable also needs the count below the limit. initFailureCheck resets the count
 * without touching the switch.
 */
package unnamed

import kotlin.random.Random

/**
 * The app's ad switch and failure count (missing from the first commit). The launcher sets the backend's ad switch
 * (adOpenState 0 turns ads off, 1 on) and starts a new failure count; every slot asks isRetryAllowed before it
 * requests an ad. After MAX_FAILURES failed reward ads the unlock dialogs stop asking for one (isAdLoadable).
 */
object AdFailureHandler {
    private const val MAX_FAILURES = 3

    @Volatile
    private var adOpen = true

    @Volatile
    private var failures = 0

    @JvmStatic
    val instance: AdFailureHandler
        get() = this

    @JvmStatic
    fun isRetryAllowed(): Boolean = adOpen

    @JvmStatic
    fun isAdLoadable(): Boolean = adOpen && failures < MAX_FAILURES

    @JvmStatic
    fun handleFailure() {
        failures++
    }

    @JvmStatic
    fun handleOpenStateZero() {
        adOpen = false
    }

    @JvmStatic
    fun handleOpenStateOne() {
        adOpen = true
    }

    @JvmStatic
    fun initFailureCheck() {
        failures = 0
    }

    /** Runs [block] with the given chance in percent. */
    @JvmStatic
    fun showWithProbability(percent: Int, block: () -> Unit) {
        // nextInt(100) gives 0 to 99, so percent 30 runs the block for 30 of 100 values; 0 or less
        // never runs it, and 100 or more always does.
        if (Random.nextInt(100) < percent) block()
    }
}
