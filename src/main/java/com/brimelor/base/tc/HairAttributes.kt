package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 发型描述内层属性
 *
 */
@Keep
data class HairAttributes(
    val Length: AttributeItem,
    val Bang: AttributeItem,
    val Color: AttributeItem
)
