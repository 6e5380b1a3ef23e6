/*
 * Decodes a make-count response; either field missing from the input defaults to zero.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean

import kotlinx.serialization.Serializable

@Serializable
data class I2VUserMakeTimesResp(
    var remainNum: Int = 0//剩余制作次数
    , var totalNum: Int = 0//总制作次数
)
