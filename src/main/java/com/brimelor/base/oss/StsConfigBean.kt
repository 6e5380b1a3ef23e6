package com.brimelor.base.oss

import androidx.annotation.Keep

/** Temporary upload credentials and target from the backend (missing from the first commit). */
@Keep
data class StsConfigBean(
    var bucket: String? = null,
    var endpoint: String? = null,
    var accessKeyId: String? = null,
    var accessKeySecret: String? = null,
    var securityToken: String? = null
)
