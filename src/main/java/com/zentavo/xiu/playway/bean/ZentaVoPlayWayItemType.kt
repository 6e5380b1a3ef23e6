/*
 * Defines each editing option as a display name, an option string and a group number. ORIGIN and
 * PHOTO_RESTORATION carry an empty option string. Declaration order places ORIGIN first, followed
 * by the age, comic, restoration and gender groups.
 */
package com.zentavo.xiu.playway.bean

/**
 * The type values 3, 1, 4 and 6 group the entries. They match the actionType cases in
 * ZentaVoPlayWayPreviewActivity.
 */
enum class ZentaVoPlayWayItemType constructor(val itemName: String, val option: String, val type: Int) {
    // age Generation
    ORIGIN(itemName = "原图", option = "", type = 3),
    /**
     * Within the age group the option strings rise from 8 to 80 in declaration order.
     */
    CHILD(itemName = "儿童", option = "8", type = 3),
    YOUTH(itemName = "青年", option = "20", type = 3),
    MIDDLE_AGED(itemName = "中年", option = "35", type = 3),
    MIDDLE_AGED_AND_ELDERLY(itemName = "中老年", option = "65", type = 3),
    ELDER(itemName = "老年", option = "80", type = 3),
    
    // comic avatar
    JPCARTOON(itemName = "日漫全图", option = "jpcartoon", type = 1),
    JPCARTOON_HEAD(itemName = "日漫人像", option = "jpcartoon_head", type = 1),
    HKCARTOON(itemName = "国漫漫画", option = "hkcartoon", type = 1),
    CLASSIC_CARTOON(itemName = "复古漫画", option = "classic_cartoon", type = 1),
    TCCARTOON(itemName = "萌漫", option = "tccartoon", type = 1),
    
    // photo_restoration
    PHOTO_RESTORATION(itemName = "照片修复", option = "", type = 4),
    
    // swap_gender
    MASCULINE(itemName = "男性化", option = "0", type = 6),
    /**
     * The two gender entries differ only in name and in option, "0" versus "1".
     */
    FEMININE(itemName = "女性化", option = "1", type = 6)
}
