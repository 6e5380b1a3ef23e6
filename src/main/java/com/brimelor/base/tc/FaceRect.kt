package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
data class FaceRect(
    val Height: Int,
    val Width: Int,
    val X: Int,
    val Y: Int
) {
    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$Height${StringCrypto.decrypt("")}$Width${StringCrypto.decrypt("")}$X${StringCrypto.decrypt("")}$Y)"
    }
}
