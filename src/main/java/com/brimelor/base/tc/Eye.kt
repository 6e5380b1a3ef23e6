/*
 * Immutable group of four eye-related AttributeItem values, Glass through EyeSize.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep

@Keep
data class Eye(
    val Glass: AttributeItem,
    val EyeOpen: AttributeItem,
    val EyelidType: AttributeItem,
    val EyeSize: AttributeItem
)
