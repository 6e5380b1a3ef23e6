/*
 * Routes all reporter objects through trackValues, which turns the positional values into a
 * JSONObject and calls AnalyticsTracker.track with the event name. The objects differ only in
 * method names, so every call reaches the same tracker in the same shape.
 */
package unnamed

import org.json.JSONObject

/*
 * Analytics reporters of the picture helpers and the image-to-video pages (missing from the first commit): each
 * event goes to AnalyticsTracker under its name, the other values as arg1, arg2, ... (the names are hidden).
 */

private fun trackValues(event: Any?, values: Array<out Any?>) {
    val properties = JSONObject()
    // Numbering follows the position in the array even when values are skipped. For example, (a,
    // null, c) gives arg1=a and arg3=c, with no arg2.
    values.forEachIndexed { i, value -> if (value != null) properties.put("arg${i + 1}", value) }
    // A null event is sent under an empty name instead of failing.
    AnalyticsTracker.track(event?.toString() ?: "", properties)
}

object EventReporter4 {
    /**
     * Returns the object itself, for callers that expect an instance getter.
     */
    val instance: EventReporter4
        get() = this

    fun report(event: String, vararg values: Any?) = trackValues(event, values)

    fun reportEvent(event: String, vararg values: Any?) = trackValues(event, values)

    fun reportDetail(event: String, vararg values: Any?) = trackValues(event, values)
}

object StatTracker {
    /**
     * The source becomes arg1.
     */
    fun trackShow(trackingKey: String, source: String) = trackValues(trackingKey, arrayOf(source))

    /**
     * The event name becomes arg1 and the source becomes arg2.
     */
    fun trackClick(trackingKey: String, eventName: String, source: String) =
        trackValues(trackingKey, arrayOf(eventName, source))
}

object TrackHelper {
    fun reportExposure(page: String, vararg values: Any?) = trackValues(page, values)

    fun reportEvent(page: String, vararg values: Any?) = trackValues(page, values)
}
