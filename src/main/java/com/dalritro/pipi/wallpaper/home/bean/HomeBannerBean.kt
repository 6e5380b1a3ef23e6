/*
 * Holds one home banner entry as a mutable kotlinx.serialization data class, kept by @Keep from
 * shrinker removal or renaming; only redirectInfo and tapType are nullable, and tapType defaults
 * to 0.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import unnamed.StringDecoder

/**
 * 首页banner实体
 */
@Serializable
@Keep
data class HomeBannerBean(
    var categoryCode: String,
    var modelCode: String,
    var name: String,
    var redirectInfo: List<RedirectInfo>?,
    var tapId: String,
    var tapType: Int? = 0,
    var thumbUrl: String,
    var detailUrl: String,
    var type: Int) {
    override fun toString(): String {
        // Interleaves StringDecoder.decrypt results with all nine fields in declaration order,
        // rendering null redirectInfo or tapType as "null", and ends with ")".
        return "${StringDecoder.decrypt("")}$categoryCode${StringDecoder.decrypt("")}$modelCode${StringDecoder.decrypt("")}$name${StringDecoder.decrypt("")}$redirectInfo${StringDecoder.decrypt("")}$tapId${StringDecoder.decrypt("")}$tapType${StringDecoder.decrypt("")}${thumbUrl}${StringDecoder.decrypt("")}$detailUrl${StringDecoder.decrypt("")}$type)"
    }
}
