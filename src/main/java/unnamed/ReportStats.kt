/*
 * Reads the app's package name and version, caching the PackageInfo after the first successful
 * lookup. Failed lookups are not cached, so later calls retry. On failure, the version code falls
 * back to 0 and the version name to an empty string.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo

object ReportStats {

    private var cachedPackageInfo: PackageInfo? = null

    private fun loadPackageInfo(context: Context): PackageInfo? {
        if (cachedPackageInfo != null) return cachedPackageInfo
        return try {
            cachedPackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            cachedPackageInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getPackageName(): String {
        return ActivityTracker2.getContext().opPackageName
    }

    fun getVersionCode(context: Context): Int {
        return if (loadPackageInfo(context) != null) cachedPackageInfo!!.versionCode else 0
    }

    fun getVersionName(context: Context): String {
        return if (loadPackageInfo(context) != null) cachedPackageInfo!!.versionName ?: "" else ""
    }
}
