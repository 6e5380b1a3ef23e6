package com.brimelor.base.bean

import androidx.annotation.Keep

/** The backend's answer to the device login (missing from the first commit). */
@Keep
data class DeviceInfo(
    var accountInfo: DeviceUserInfo? = null
)
