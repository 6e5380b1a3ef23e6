package unnamed

import android.content.Context
import android.graphics.Bitmap

/** A cut-out picture to put on the image matting canvas (missing from the first commit). */
class ImageMattingInput(
    val context: Context,
    val bitmap: Bitmap,
    val width: Int,
    val height: Int,
    val isColorLight: Boolean,
)
