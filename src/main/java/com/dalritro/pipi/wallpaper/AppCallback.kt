/*
 * Logs each switch between foreground and background through Tag.log; it holds no state and
 * changes nothing else.
 */
package com.dalritro.pipi.wallpaper

import com.brimelor.wallpaper.base.constants.Tag
import unnamed.AppCallbackManager

/** The app's own foreground/background callback (missing from the first commit): logs the change. */
class AppCallback : AppCallbackManager.Callback {
    override fun onForeground() {
        Tag.log("app foreground")
    }

    override fun onBackground() {
        Tag.log("app background")
    }
}
