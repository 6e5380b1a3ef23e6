/*
 * Immutable message pairing a model code with a category id, plus two static model-code constants.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
class ModelCateSwitchMessage(
    val modelCode:String,
    val categoryId:String
) {
    companion object {
        @JvmField
        val MODEL_VIDEO: String = StringCrypto.decrypt("")
        @JvmField
        val MODEL_IMAGE: String = StringCrypto.decrypt("")
    }
}
