/*
 * Models one detected face for Gson: a rectangle and its detail attributes, read from the
 * annotated JSON keys, and either may be null.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.StringCrypto

@Keep
data class FaceDetailInfo(@SerializedName("FaceRect") val faceRect: FaceRect?, @SerializedName("FaceDetailAttributesInfo") val faceDetailAttributesInfo: FaceDetailAttributesInfo?) {
    override fun toString(): String {
        // Prints both fields in declaration order, joined by decrypted pieces and closed by a
        // literal parenthesis.
        return "${StringCrypto.decrypt("")}$faceRect${StringCrypto.decrypt("")}$faceDetailAttributesInfo)"
    }
}
