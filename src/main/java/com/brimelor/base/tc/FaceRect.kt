/*
 * Holds an immutable face rectangle that Gson fills from the Height, Width, X and Y keys.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.StringCrypto

/**
 * The constructor takes height, width, x, y, unlike FaceInfo's x, y, width, height, so positional
 * calls must follow this order.
 */
@Keep
data class FaceRect(
    @SerializedName("Height") val height: Int,
    @SerializedName("Width") val width: Int,
    @SerializedName("X") val x: Int,
    @SerializedName("Y") val y: Int
) {
    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$height${StringCrypto.decrypt("")}$width${StringCrypto.decrypt("")}$x${StringCrypto.decrypt("")}$y)"
    }
}
