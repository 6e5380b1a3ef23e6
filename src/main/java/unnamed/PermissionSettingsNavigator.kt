/*
 * Sends the user to this app's system details page to grant permissions, falling back to the main
 * settings page.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system page where the user grants this app's permissions (missing from the first commit). */
object PermissionSettingsNavigator {
    @JvmStatic
    fun open(activity: Activity) {
        // A package: URI selects this app's own details page.
        val uri = Uri.fromParts("package", activity.packageName, null)
        try {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        } catch (e: ActivityNotFoundException) {
            // Used when no activity handles the details action.
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }
}
