/*
 * Extends the push fields with the notification's layout type, text and a free-form extra, and
 * maps targetPage to a PageTag so a click can be routed.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

import com.brimelor.wallpaper.base.bean.PageTag

@Keep
class NotificationCustomBean : JpushCustomBean() {

    var className: String = ""
    var layoutType: Int = 0
    var copywritingContent: String = ""
    var extra: String = ""

    fun getTargetPage(): PageTag {
        return if (targetPage == 1) {
            PageTag("")
        } else {
            PageTag("")
        }
    }
}
