/*
 * Pairs a nullable WallPaperBean with an Int type; toString prints type before data.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
class HomeItemBean {
    var data: WallPaperBean? = null
    var type = 0
    override fun toString(): String {
        return "${StringDecoder.decrypt("")}$type${StringDecoder.decrypt("")}$data)"
    }

}
