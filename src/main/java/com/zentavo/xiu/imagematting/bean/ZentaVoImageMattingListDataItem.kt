/*
 * Groups a list of materials under one numeric cid.
 */
package com.zentavo.xiu.imagematting.bean

import androidx.annotation.Keep

@Keep
data class ZentaVoImageMattingListDataItem(
    val cid: Long,
    val materialList: List<ZentaVoImageMattingMaterial>
)
