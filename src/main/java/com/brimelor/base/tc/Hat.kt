package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 帽子描述
 *
 */
@Keep
data class Hat(
    val Style: AttributeItem,
    val Color: AttributeItem
)
