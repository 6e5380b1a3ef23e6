package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringCrypto

@Keep
data class FaceDetailInfo(val FaceRect: FaceRect?, val FaceDetailAttributesInfo: FaceDetailAttributesInfo?) {
    override fun toString(): String {
        return "${StringCrypto.decrypt("")}$FaceRect${StringCrypto.decrypt("")}$FaceDetailAttributesInfo)"
    }
}
