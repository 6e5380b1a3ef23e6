/*
 * Describes one age option (icon, target age and description) together with its unlock flag and
 * the task result that is filled in later. It exposes vipStatus as the VIP feature value of an
 * executable item.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import unnamed.ExecutableItem

@Keep
data class AgeChangeBean(
    var icon: Int,
    var age: Int,
    var des: String,
    override val itemType: Int = 1,
    var ageChangeTaskBean: AgeChangeTaskBean? = null,
    var isUnlock: Boolean = false,
    val vipStatus: Int = 0,
) : BaseBean(), ExecutableItem {

    override val execId: String
        get() = ""

    override val execVipFeatures: Int
        get() = vipStatus

}
