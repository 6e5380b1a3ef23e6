/*
 * Mutable container for a nullable tab list plus two flags that both default to true.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.util.ArrayList
import unnamed.StringCrypto

@Keep
class MainTabBean {
    var tabList: ArrayList<MainTab>? = null
    var naturalStatus: Boolean = true
    var controlAppStyle: Boolean = true
    override fun toString(): String {
        // Only tabList appears in the string form; the two flags are omitted.
        return StringCrypto.decrypt("") + tabList + ")"
    }

}
