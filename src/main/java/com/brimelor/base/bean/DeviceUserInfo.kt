package com.brimelor.base.bean

import androidx.annotation.Keep

/** The account the backend returns for this device (missing from the first commit). */
@Keep
data class DeviceUserInfo(
    var userId: String? = null,
    var vip: Int = 0,
    var vipDate: String? = null
)
