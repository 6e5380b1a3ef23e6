/*
 * Holds the extra parameters for the make-effects page: a function scene, the chosen content item
 * and several string tags, which default to UNKNOWN, null and empty strings. The unlock checks
 * read the item's execVipFeatures (0 means ad unlock, 1 means VIP unlock), and the type checks
 * test the item's runtime class.
 */
package com.dalritro.pipi.wallpaper.detail

import com.brimelor.wallpaper.base.EventHelper
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairChangeBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.ContentItem

/**
 * Description:制作特效页面，扩展参数用到的
 */
class MakeEffectsExtParams : EventHelper() {

    var scene: FunctionScene = FunctionScene.UNKNOWN

    /**
     * While this is null, both unlock checks and all three type checks return false.
     */
    var bean: ContentItem? = null

    var objectId: String = ""

    var activityEnter: String = ""

    var eventType: String = ""

    var algExpName: String = ""

    var objectState: String = ""

    var nicePayType: String = ""

    /**
     * 广告是否解锁
     */
    fun adUnlock() = bean?.execVipFeatures == 0

    /**
     * vip 是否解锁
     */
    fun vipUnlock() = bean?.execVipFeatures == 1

    /**
     * 是否年龄变换
     */
    val isAgeChange get() = bean is AgeChangeBean

    /**
     * 是否风格设计
     */
    val isStyleDesign get() = bean is HairChangeBean


    //是否是视频变身
    val isVideoChange get() = bean is MaterialBean
}
