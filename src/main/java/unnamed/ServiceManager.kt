/*
 * Turns any exception from ARouter's navigation into null, and @JvmStatic lets Java call it as
 * ServiceManager.getService.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter

/**
 * The ARouter service lookup of the ZentaVo pages (missing from the first commit): the registered provider of
 * [service], or null when no module provides it.
 */
object ServiceManager {
    @JvmStatic
    fun <T> getService(service: Class<out T>): T? = try {
        ARouter.getInstance().navigation(service)
    } catch (e: Exception) {
        null
    }
}
