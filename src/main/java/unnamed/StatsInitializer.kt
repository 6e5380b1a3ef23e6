/*
 * initStats does nothing, so calling it any number of times or in any order has no effect.
 */
package unnamed

/**
 * Starts the second statistics platform (missing from the first commit). The app ships no such SDK; the
 * analytics it uses (AnalyticsInitializer) are started beside it, so this has nothing to start here.
 */
object StatsInitializer {
    fun initStats() {
    }
}
