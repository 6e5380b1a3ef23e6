/*
 * Serializable holder for one tab's settings: selected and unselected icons, name, redirect URL,
 * remark and an integer type code.
 */
package com.dalritro.pipi.wallpaper.main

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Tab配置
 */
@Serializable
@Keep
data class TabConfigBean(
    // 点击
    var afterTabIcon: String = "",
    // 未点击
    var beforeTabIcon: String = "",
    var name: String = "",
    var redirectUrl: String = "",
    var remark: String = "",
    // 类型；0:视频展示；1：图片展示 2：发型设计 3：我的
    var type: Int = 0
) {

    /**
     * Named values for type, 0 to 3; the class itself never checks that type holds one of them.
     */
    companion object {
        const val TYPE_VIDEO_SHOW = 0
        const val TYPE_PICTURE_SHOW = 1
        const val TYPE_HAIRCUT_DESIGN = 2
        const val TYPE_MINE = 3
    }


}
