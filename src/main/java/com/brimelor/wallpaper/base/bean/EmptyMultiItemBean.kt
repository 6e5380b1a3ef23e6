/*
 * Immutable holder of a single item type, exposed through the ExecutableItem interface.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.ExecutableItem
import unnamed.StringCrypto

@Keep
data class EmptyMultiItemBean(override val itemType: Int) : ExecutableItem {
    override fun toString(): String {
        return StringCrypto.decrypt("") + itemType + ")"
    }
}
