/*
 * One layer of a sticker, with its decoded picture kept alongside once loaded.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import android.graphics.Bitmap
import androidx.annotation.Keep
import java.io.Serializable

/**
 * A layer of a sticker template (missing from the first commit): type 1 a picture (the background, or over the
 * cut-out people the foreground), type 2 a cut-out person; [bitmap] holds the loaded picture.
 */
@Keep
data class ImgStickerLayout(
    var type: Int = 0,
    var url: String = "",
) : Serializable {
    /**
     * Marked transient so Java serialization skips the bitmap. After deserialization it is null
     * and has to be loaded again from url.
     */
    @Transient
    var bitmap: Bitmap? = null
}
