/*
 * Holds a single result URL; @Keep keeps it from code shrinking.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import androidx.annotation.Keep

@Keep
data class ArtFilterResultBean(
    val resultUrl: String = ""
)
