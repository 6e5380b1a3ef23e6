/*
 * Shows the receiver string, text or string resource id as a short or long toast by passing it
 * straight to ToastUtils.showShort or ToastUtils.showLong.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.ToastUtils

fun String.showShortToast(context: Context) {
    ToastUtils.showShort(this)
}

fun CharSequence.showShortTextToast(context: Context) {
    ToastUtils.showShort(this)
}

fun Int.showShortResToast(context: Context) {
    ToastUtils.showShort(this)
}

fun String.showLongToast(context: Context) {
    ToastUtils.showLong(this)
}

fun CharSequence.showLongTextToast(context: Context) {
    ToastUtils.showLong(this)
}

fun Int.showLongResToast(context: Context) {
    ToastUtils.showLong(this)
}
