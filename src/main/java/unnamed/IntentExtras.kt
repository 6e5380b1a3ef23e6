/*
 * Stores and reads one serializable PageTag under a fixed extra key, either on a given intent or
 * on an activity's current intent.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/** Carries the page tag of the screen that opened another one (missing from the first commit). */
object IntentExtras {
    const val KEY_PAGE_TAG = "extra_page_tag"

    /**
     * Gives null for a null intent, a missing extra, or a value that is not a PageTag.
     */
    @JvmStatic
    fun pageTag(intent: Intent?): PageTag? = intent?.getSerializableExtra(KEY_PAGE_TAG) as? PageTag

    @JvmStatic
    fun putPageTag(intent: Intent, tag: PageTag?) {
        intent.putExtra(KEY_PAGE_TAG, tag)
    }

    @JvmStatic
    fun putPageTag(activity: Activity, tag: PageTag?) {
        putPageTag(activity.intent, tag)
    }
}
