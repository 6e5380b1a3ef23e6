/*
 * Converts dp values to pixels for Int and Float inputs, from Java through @JvmStatic or from
 * Kotlin through the Int extensions at the end. Every path goes through AutoSizeUtils.dp2px, which
 * yields an Int, so the Float results are whole pixel counts.
 */
package unnamed

import android.content.Context
import me.jessyan.autosize.utils.AutoSizeUtils

object DpConverter {
    @JvmStatic
    fun floatDpToPx(dp: Float, context: Context): Float {
        // The fraction is already gone before toFloat, so the result is a whole number.
        return AutoSizeUtils.dp2px(context, dp).toFloat()
    }

    @JvmStatic
    fun intDpToPxFloat(dp: Int, context: Context): Float {
        return intDpToPx(dp, context).toFloat()
    }

    @JvmStatic
    fun floatDpToPxInt(dp: Float, context: Context): Int {
        return AutoSizeUtils.dp2px(context, dp)
    }

    @JvmStatic
    fun intDpToPx(dp: Int, context: Context): Int {
        return AutoSizeUtils.dp2px(context, dp.toFloat())
    }
}

/** The dp value in pixels (the extension form its callers import). */
fun Int.intDpToPx(context: Context): Int = DpConverter.intDpToPx(this, context)

fun Int.intDpToPxFloat(context: Context): Float = DpConverter.intDpToPxFloat(this, context)
