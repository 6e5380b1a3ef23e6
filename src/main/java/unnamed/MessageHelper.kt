/*
 * Shows short toasts and silently ignores empty text.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/** A short message to the user (missing from the first commit): a toast; an empty text shows nothing. */
object MessageHelper {
    @JvmStatic
    fun showMessage(context: Context, message: String) {
        if (message.isEmpty()) return
        // With the application context, the toast holds no reference to the calling screen.
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }
}
