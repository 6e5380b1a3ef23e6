package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class AttributeItem(
    val Type: Int,
    val Probability: Float
)
