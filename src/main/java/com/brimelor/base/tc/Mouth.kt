package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 嘴的描述
 *
 */
@Keep
data class Mouth(
    val MouthOpen: AttributeItem
)
