/*
 * Holds one home-screen widget's settings, keyed by appWidgetId, where -1 means no id was given.
 * It is Serializable so it can be passed between components.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.StringCrypto

/**
 * 桌面小部件数据类
 */
@Keep
class WidgetBean(
    var appWidgetId: Int = -1
) : Serializable {
    var code: String?=""
    var name: String?=""
    var coverUrl: String?=""
    var rowNum: Int = 0
    var colNum: Int = 0
    var previewUrl: String? = ""
    var textColor: String? = ""
    /**
     * Joins decrypted labels with each field's value; textColor is not included.
     */
    override fun toString(): String {
        return StringCrypto.decrypt("") + "$appWidgetId" + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + name + StringCrypto.decrypt("") + coverUrl + StringCrypto.decrypt("") + rowNum + StringCrypto.decrypt("") + colNum + StringCrypto.decrypt("") + previewUrl + ")"
    }

}
