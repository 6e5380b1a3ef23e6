/*
 * Hands the feedback tap and its activity straight to DeviceReporter.reportBaseInfo; @JvmStatic
 * lets Java call HeartbeatMonitor.openFeedback without going through INSTANCE.
 */
package unnamed

import android.app.Activity

/**
 * The feedback entry of the ZentaVo mine page (missing from the first commit): it reports the device like the
 * main mine page's settings entry (DeviceReporter.reportBaseInfo), which opens the customer-service contact.
 */
object HeartbeatMonitor {
    @JvmStatic
    fun openFeedback(activity: Activity) {
        DeviceReporter.reportBaseInfo(activity)
    }
}
