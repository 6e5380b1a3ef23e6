package com.dalritro.pipi.wallpaper.functions.img_sticker.bean

import androidx.annotation.Keep
import java.io.Serializable

/** A sticker template of the sticker page (missing from the first commit): its id, name, cover and layers. */
@Keep
data class ImgStickerBean(
    var materialId: String? = "",
    var name: String? = "",
    var thumbUrl: String? = "",
    var layoutInfos: List<ImgStickerLayout> = emptyList(),
) : Serializable
