/*
 * Gson maps the JSON keys Type and Probability onto this immutable pair.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AttributeItem(
    @SerializedName("Type") val type: Int,
    @SerializedName("Probability") val probability: Float
)
