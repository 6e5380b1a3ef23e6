package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep

/** One layer of a fixed-background template: type 1 the video part, type 2 the picture (missing from the first commit). */
@Keep
data class ImgStickerLayout(val type: Int = 0, val url: String = "")
