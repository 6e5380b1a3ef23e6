/*
 * Two string extensions that are true for any non-null, non-empty receiver, whitespace included,
 * and a View helper that closes the soft keyboard.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/* Small helpers of the function pages (missing from the first commit). */

fun String?.hasValue(): Boolean = !isNullOrEmpty()

fun String?.isNonEmpty(): Boolean = !isNullOrEmpty()

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
    // Focus clears even when the as? cast finds no input manager and the hide is skipped.
    clearFocus()
}
