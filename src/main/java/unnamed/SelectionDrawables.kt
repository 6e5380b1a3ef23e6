/*
 * Both foregrounds are transparent rounded rectangles with 12 dp corners and a 2 dp stroke, sized
 * through DpConverter; they differ only in where the stroke colour comes from.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.dalritro.pipi.wallpaper.R

/*
 * Foregrounds that mark the chosen haircut (missing from the first commit): a rounded border over the picture.
 */

/** The border of the chosen haircut of the manual haircut list. */
class SelectedOverlay(context: Context) : GradientDrawable() {
    init {
        // A colour of zero fills with full transparency, so the haircut picture beneath the
        // foreground stays visible.
        setColor(0)
        cornerRadius = DpConverter.intDpToPxFloat(12, context)
        setStroke(DpConverter.intDpToPx(2, context), ContextCompat.getColor(context, R.color.func_stroke_selected))
    }
}

/** The border of the chosen haircut of the hair-change page, in the colour of its level (1 to 3). */
class SelectionForeground(context: Context, level: Int) : GradientDrawable() {
    init {
        // Level 1 picks func_accent and level 2 func_primary; any other value, including 0 or 4,
        // falls back to func_highlight.
        val color = when (level) {
            1 -> R.color.func_accent
            2 -> R.color.func_primary
            else -> R.color.func_highlight
        }
        setColor(0)
        cornerRadius = DpConverter.intDpToPxFloat(12, context)
        setStroke(DpConverter.intDpToPx(2, context), ContextCompat.getColor(context, color))
    }
}
