package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
data class TCVisualError(
    val Code: String,
    val Message: String,
) {
    override fun toString(): String {
        return StringCrypto.decrypt("") +
                Code +
                StringCrypto.decrypt("") +
                Message +
                ")"
    }
}
