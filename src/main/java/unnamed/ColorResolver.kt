/*
 * Turns colour strings into colour ints with Android's Color.parseColor. Every entry point,
 * including the two String extensions, ends in one of the two parseColor overloads. Text is
 * trimmed before parsing, and any parse failure gives a colour resource read through the
 * application context.
 */
package unnamed

import android.graphics.Color
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R

/**
 * Colour strings from the server and the code (missing from the first commit). A string that is no colour (the
 * hidden ones are empty) resolves to the app's fallback colour resource.
 */
object ColorResolver {
    /**
     * True for any non-empty text, even text such as "blue-ish" that parseColor rejects.
     */
    @JvmStatic
    fun isValid(value: String?): Boolean = !value.isNullOrEmpty()

    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(value: String?): Boolean = !value.isNullOrEmpty()

    @JvmStatic
    fun parseColor(value: String?): Int = try {
        // Color.parseColor throws for unreadable text such as "#12" or "", and for a null value;
        // the catch takes every RuntimeException, so all of these give the fallback colour.
        Color.parseColor(value?.trim())
    } catch (e: RuntimeException) {
        Utils.getApp().getColor(R.color.resolver_fallback)
    }

    /** [value] as a colour; a string that is no colour gives the colour resource [fallbackRes]. */
    @JvmStatic
    fun parseColor(value: String?, fallbackRes: Int): Int = try {
        Color.parseColor(value?.trim())
    } catch (e: RuntimeException) {
        Utils.getApp().getColor(fallbackRes)
    }

    @JvmStatic
    fun resolve(value: String?): Int = parseColor(value)

    @JvmStatic
    fun resolveColor(value: String?): Int = parseColor(value)
}

fun String?.resolve(): Int = ColorResolver.parseColor(this)

fun String?.resolveColor(): Int = ColorResolver.parseColor(this)
