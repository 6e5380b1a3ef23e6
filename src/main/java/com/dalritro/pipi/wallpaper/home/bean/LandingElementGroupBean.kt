/*
 * Describes one group of dynamic landing elements. elementTotal is stored separately and is not
 * derived from elements.size.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Desc:动态组件group
 */
@Keep
class LandingElementGroupBean : Serializable {
    var elementTotal = 0

    var elements: ArrayList<LandingElementBean> = ArrayList()
    var groupCode: String? = null

    var groupName: String? = null

    var imgUrl: String? = null
}
