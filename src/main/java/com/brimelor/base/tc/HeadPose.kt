package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 头部姿态
 *
 */
@Keep
data class HeadPose(
    val Pitch: Int,
    val Yaw: Int,
    val Roll: Int
)
