package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

/**
 * Wrapper class for MineWorkBean with deletion status
 */
@Keep
data class MineWorkBeanWrapper(
    val mineWorkBean: MineWorkBean,
    var delete: Boolean = false
)
