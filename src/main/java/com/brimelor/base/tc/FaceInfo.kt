package com.brimelor.base.tc

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCrypto

@Keep
data class FaceInfo(var X: Int = 0, var Y: Int = 0, var Width: Int = 0, var Height: Int = 0) :
    Serializable {
    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$X${StringCrypto.decrypt("")}$Y${StringCrypto.decrypt("")}$Width${StringCrypto.decrypt("")}$Height)"
    }
}
