/*
 * Holds a mutable, Java-serializable face box whose position and size Gson maps from the X, Y,
 * Width and Height keys.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import unnamed.StringCrypto

/**
 * Every property defaults to 0, so the class has a no-argument constructor.
 */
@Keep
data class FaceInfo(@SerializedName("X") var x: Int = 0, @SerializedName("Y") var y: Int = 0, @SerializedName("Width") var width: Int = 0, @SerializedName("Height") var height: Int = 0) :
    Serializable {
    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$x${StringCrypto.decrypt("")}$y${StringCrypto.decrypt("")}$width${StringCrypto.decrypt("")}$height)"
    }
}
