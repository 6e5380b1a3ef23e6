/*
 * Holds one hair-style option as a content item, with its level, its unlock, free and VIP state,
 * and the optional result attached to it. The ContentItem properties are computed from these
 * fields rather than stored.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.ContentItem
import unnamed.StringCrypto


/**
 *@Tips 换发型功能item
 */
@Keep
data class HairChangeBean(
        val level: Int,// 级别
        var isUnlock: Boolean = false,// 是否解锁
        val vipStatus: Int = 0,// VIP功能状态
        var hairResultBean: HairResultBean? = null,// 发型对象
        var isFree: Boolean = false//是否免费
) : BaseBean(), ContentItem {

    /**
     * 算法Id
     */
    override val execId: String
        get() {
            // The same constant is returned for every instance, whatever its fields hold.
            return ""
        }

    /**
     * 算法VIP功能Id
     */
    override val execVipFeatures: Int
        get() = vipStatus

    /**
     * 算法名称
     */
    override val extName: String
        get() = when (level) {
            // Only levels 1 to 3 map to a decrypted name; any other level yields an empty name.
            1 -> StringCrypto.decrypt("")
            2 -> StringCrypto.decrypt("")
            3 -> StringCrypto.decrypt("")
            else -> ""
        }
}
