/*
 * Gives access to SPUtils' default preferences, fetched anew on every read.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils

/** The app's default preferences (missing from the first commit). */
object PrefsStore {
    val spUtils: SPUtils
        get() = SPUtils.getInstance()
}
