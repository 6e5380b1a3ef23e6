/*
 * Immutable record, kept by @Keep, that joins a PayTask2 with a FunctionInnerBuy.OrderResult so
 * both travel as one value.
 */
package com.dalritro.pipi.wallpaper.vip.bean

import androidx.annotation.Keep

import com.talratra.guang.base.services.function.FunctionInnerBuy

import unnamed.PayTask2
import unnamed.StringCrypto

@Keep
data class CheckTask(
    val payTask: PayTask2,
   val orderResult: FunctionInnerBuy.OrderResult
) {
    /**
     * Puts each part's own toString output between decoded labels and ends with a closing
     * parenthesis.
     */
    override fun toString(): String {
        return StringCrypto.decode("") + payTask + StringCrypto.decode("") + orderResult + ")"
    }
}
