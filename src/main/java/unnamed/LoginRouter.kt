/*
 * Asks UserSettings to check the device login, then starts the launcher screen with every extra of
 * the current activity's intent. The current activity is left running.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity

/**
 * Where the launcher goes while a login is pending (missing from the first commit): the device login is asked
 * again and the app starts through its launcher screen.
 */
object LoginRouter {
    @JvmStatic
    fun route(activity: Activity) {
        UserSettings.checkDevicesLogin()
        activity.startActivity(Intent(activity, MyLauncherActivity::class.java).putExtras(activity.intent))
    }
}
