/*
 * Wraps a single mutable DeviceUserInfo as a keep-annotated message payload.
 */
package com.brimelor.base.message

import androidx.annotation.Keep
import com.brimelor.base.bean.DeviceUserInfo

@Keep
data class DevicesLoginMessage(
    var deviceInfo: DeviceUserInfo
)
