/*
 * Sets its whole look once, at construction, from the selected flag, using the system display
 * density to scale a 6 dp corner and a 2 dp stroke.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * The background of a row in the play-way editor's type list (missing from the first commit): a rounded frame,
 * drawn in the accent colour when the row is selected and left empty otherwise.
 */
class SelectedBackgroundDrawable(val selected: Boolean) : GradientDrawable() {

    init {
        val density = Resources.getSystem().displayMetrics.density
        shape = RECTANGLE
        cornerRadius = 6f * density
        setColor(Color.TRANSPARENT)
        if (selected) {
            // At density 3 the stroke is 6 px; at density 0.4 it would truncate to 0, so it is
            // raised to 1 to keep a visible border.
            setStroke((2f * density).toInt().coerceAtLeast(1), SELECTED_COLOR)
        }
    }

    companion object {
        /** func_accent. */
        const val SELECTED_COLOR = 0xFF4587E4.toInt()
    }
}
