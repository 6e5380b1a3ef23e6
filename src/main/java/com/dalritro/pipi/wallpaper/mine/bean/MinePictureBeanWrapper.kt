package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia

/** A face picture the user saved, and whether it is the selected one (missing from the first commit). */
@Keep
data class MinePictureBeanWrapper(
    val media: LocalMedia,
    var selected: Boolean = false
)
