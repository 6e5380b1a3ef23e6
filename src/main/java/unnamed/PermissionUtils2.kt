/*
 * Stores boolean hint flags in a private preferences file of their own, apart from the default
 * preferences.
 */
package unnamed

import android.content.Context

/** Flags of the picture picker's permission hints, kept in the app's preferences (missing from the first commit). */
object PermissionUtils2 {
    private const val PREFS = "picture_permission_hints"

    fun getBoolean(context: Context, key: String, default: Boolean): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, default)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        // apply updates the in-memory values at once and writes the file in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
