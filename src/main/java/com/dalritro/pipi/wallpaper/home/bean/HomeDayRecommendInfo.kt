/*
 * Mutable holder of one flag and two strings, defaulting to false and empty.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class  HomeDayRecommendInfo {
    var renew = false
    var dayStr = ""
    var recommendDoc = ""
}
