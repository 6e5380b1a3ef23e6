package unnamed

import android.app.Activity
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.launcher.TransitionPageAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct

/**
 * Opens the screen that follows the splash (missing from the first commit): the gender guide for a new user (no
 * gender chosen yet), the daily transition page when it has not been shown today, else the main screen.
 */
object SplashNavigator {

    fun navigate(activity: Activity) {
        when {
            UserSettings.getGender() == GenderEnum.UNKNOWN -> GenderSelectAct.start(activity)
            !TransitionPageAct.isShownToday() -> TransitionPageAct.start(activity)
            else -> MainActivity.start(activity)
        }
    }
}
