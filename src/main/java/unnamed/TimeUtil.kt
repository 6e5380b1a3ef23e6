/*
 * Formats milliseconds as whole minutes and two-digit seconds, flooring the remainder: 65999 ms
 * gives 1:05, and an hour gives 60:00.
 */
package unnamed

/** Durations in the logs of the image-to-video pages (missing from the first commit). */
object TimeUtil {
    /** [millis] as minutes and seconds, e.g. 1:05. */
    fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        return "%d:%02d".format(seconds / 60, seconds % 60)
    }
}
