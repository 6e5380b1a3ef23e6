/*
 * Describes one cartoon-style option: an icon, an item type and an optional result. The option
 * counts as unlocked once result is set, itemType 0 marks the default, and each instance reports a
 * VIP feature value of 2.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import unnamed.ExecutableItem

@Keep
data class CartoonChangeBean(
    var icon: Int,
    override val itemType: Int = 1,
    var result: CartoonResultBean? = null
) : BaseBean(), ExecutableItem {

    override val execVipFeatures: Int
        get() = 2

    override val execId: String
        get() = ""

    fun isUnlock() = result != null
    fun isDefault() = itemType == 0
}
