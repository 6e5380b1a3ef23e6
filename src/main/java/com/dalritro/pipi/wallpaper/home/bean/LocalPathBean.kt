package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * @Desc:保存动态数据
 */
@Keep
class LocalPathBean(
        var path: String = "",
        var type: Int = 0
) : Serializable
