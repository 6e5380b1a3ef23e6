/*
 * Collects one-line helpers for the home screens, each forwarding to another component. openUrl
 * passes its link to ValidatorChain, and the image extension passes its arguments to ImageLoader.
 * IntentChecker writes and reads one boolean intent extra. PageNavigator raises the main screen
 * from the application context, and baseOptions returns its receiver unchanged.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.main.MainActivity

// Small helpers of the home screens (missing from the first commit).

/** Opens a link (an agreement page) the way the app opens its links (ValidatorChain). */
fun Context.openUrl(url: String) {
    ValidatorChain.check(this, url)
}

/** Marks an intent as one the home-screen widget sends, so the page it opens knows to return to the main screen. */
object IntentChecker {
    private const val KEY_FROM_WIDGET = "intent_from_widget"

    fun check(intent: Intent) {
        intent.putExtra(KEY_FROM_WIDGET, true)
    }

    /**
     * Gives true only for a non-null intent whose extra was set to true by check; a null intent or
     * a missing extra both give false.
     */
    fun checkIntent(intent: Intent?): Boolean = intent?.getBooleanExtra(KEY_FROM_WIDGET, false) == true
}

/** A short toast. */
object ToastUtils2 {
    fun showToast(context: Context, text: String) {
        ToastUtils.showShort(text)
    }
}

/** Brings the main screen to the front. */
object PageNavigator {
    fun openHome() {
        val context = Utils.getApp()
        // Starting from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP finishes any screens above an existing main
        // screen.
        MainActivity.start(context) {
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}

/** Loads a picture into the view with a placeholder and an error picture (ImageLoader's, as an extension). */
fun android.widget.ImageView.loadImageWithPlaceholder(url: String, placeholderRes: Int = 0, errorRes: Int = 0) =
    ImageLoader.loadImageWithPlaceholder(this, url, placeholderRes, errorRes)

/** The list pictures' common options: the caller's own, nothing added. */
fun com.bumptech.glide.request.RequestOptions.baseOptions(): com.bumptech.glide.request.RequestOptions = this

/** One of the Nature home's four art styles: its picture and its name (missing from the first commit). */
data class NatureItem(val imageRes: Int, val title: String)
