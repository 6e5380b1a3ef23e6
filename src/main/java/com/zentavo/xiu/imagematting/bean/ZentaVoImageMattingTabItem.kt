/*
 * Tab entry pairing a string id with its displayed name.
 */
package com.zentavo.xiu.imagematting.bean

import androidx.annotation.Keep

@Keep
data class ZentaVoImageMattingTabItem(
    val id: String,
    val name: String
)
