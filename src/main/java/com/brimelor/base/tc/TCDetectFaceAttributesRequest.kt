package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringCrypto

/**
 * 人脸识别请求参数
 *
 */
@Keep
data class TCDetectFaceAttributesRequest(
    val Image: String,
    val FaceAttributesType: String = StringCrypto.decrypt("")
)
