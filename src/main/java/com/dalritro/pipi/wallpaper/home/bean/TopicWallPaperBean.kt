/*
 * Mutable holder for a topic tag's details and its optional wallpaper list; every field starts at
 * a default, and wallpaperList starts at null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
class TopicWallPaperBean {
    var id: Int = 0
    var alreadyConcern: Boolean = false
    var wallpaperList: ArrayList<WallPaperBean>? = null
    var concernCount: String = ""
    var tagName: String = ""
    var tagDes: String = ""
    var bgImgUrl: String = ""
}
