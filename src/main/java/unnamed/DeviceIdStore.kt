/*
 * Keeps a debug override device id in the default SPUtils store and trims it on write; an unset
 * value reads back as an empty string. The debug switch is the one ActivityTracker2 reports.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * The device id the debug page may set in place of the real one, and the debug switch it shows (missing from the
 * first commit).
 */
object DeviceIdStore {
    private const val DEVICE_ID_KEY = "debug_device_id"

    @JvmStatic
    fun setDevicesId(id: String) {
        SPUtils.getInstance().put(DEVICE_ID_KEY, id.trim())
    }

    @JvmStatic
    fun getDevicesId(): String = SPUtils.getInstance().getString(DEVICE_ID_KEY, "")

    @JvmStatic
    fun isDebugEnabled(): Boolean = ActivityTracker2.isDebugMode()
}
