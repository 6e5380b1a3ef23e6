package com.brimelor.base.bean

import java.io.Serializable
import unnamed.ContentItem

/** The base of the app's content beans (missing from the first commit); serializable, as they travel in intents. */
abstract class BaseBean : Serializable {

    /** How this item is unlocked, from its execVipFeatures (an item that is no ContentItem unlocks by ad). */
    fun unlockType(): UnlockType = UnlockType.of((this as? ContentItem)?.execVipFeatures ?: 0)
}
