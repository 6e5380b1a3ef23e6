/*
 * Serializable category record with a code, a display name, a module code and a sort value. All
 * four are nullable but start as empty text or 0, and toString renders every field.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringDecoder

@Keep
class CategoryBean : Serializable {
    /**
     * 分类编号
     */
    var categoryCode: String? = ""

    /**
     * 分类名称
     */
    var categoryName: String? = ""

    /**
     * 模块code
     */
    var modelCode: String? = ""

    /**
     * 排序
     */
    var sort: Int? = 0

    // Labels are stored encoded and decoded at runtime
    override fun toString(): String {
        // Each field follows a decoded label and ")" closes the text; a null field prints as
        // "null".
        return StringDecoder.decode("") + categoryCode +
                StringDecoder.decode("") + categoryName + StringDecoder.decode("") +
                modelCode + StringDecoder.decode("") + sort + ")"
    }
}
