/*
 * Material entry: a name, a visit count kept as text, and cover, video and JSON URLs.
 */
package com.zentavo.xiu.imagematting.bean

import androidx.annotation.Keep

@Keep
data class ZentaVoImageMattingMaterial(
    val coverUrl: String,
    val extraJsonUrl: String,
    val name: String,
    val uiJsonUrl: String,
    val videoUrl: String,
    val visitCount: String
)
