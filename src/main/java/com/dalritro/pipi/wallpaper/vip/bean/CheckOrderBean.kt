/*
 * Immutable record, kept by @Keep, pairing an order number with its check result.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import unnamed.StringCrypto

@Keep
data class CheckOrderBean(val singNo: String, val checkStatus: Boolean) {
    /**
     * Puts decoded labels between both field values and ends with a closing parenthesis.
     */
    override fun toString(): String {
        return StringCrypto.decode("") + singNo + StringCrypto.decode("") + checkStatus + ")"
    }

}
