/*
 * Opens the single-picture picker through ImgSelectHelper with an unknown function scene. The two
 * other entry names only call openPicker, so all three behave the same.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

/**
 * Picks one picture for a screen that has no scene of its own (missing from the first commit): the app's picture
 * picker (ImgSelectHelper) under the names its callers use.
 */
object PictureSelectorHelper {

    fun openPicker(activity: Activity, listener: MediaPickListener) {
        // The listener is handed to ImgSelectHelper unchanged, so it hears the pick or the cancel
        // from there.
        ImgSelectHelper.pickImage(activity, ImgSelectHelper.SelectParams(FunctionScene.UNKNOWN, PageTag(StringCrypto.decrypt(""))), listener)
    }

    fun pickMedia(activity: Activity, listener: MediaPickListener) = openPicker(activity, listener)

    fun pickSingleMedia(activity: Activity, listener: MediaPickListener) = openPicker(activity, listener)
}
