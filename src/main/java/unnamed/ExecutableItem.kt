/*
 * Lets one BRVAH list hold rows that are also ContentItems. The defaults mean an entry without an
 * id only has to supply itemType.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * An item of the app's multi-type lists (missing from the first commit): BRVAH's MultiItemEntity, and a
 * ContentItem (an ad slot or a placeholder item has no id and needs no unlock).
 */
interface ExecutableItem : MultiItemEntity, ContentItem {
    override val execId: String
        get() = ""
    override val execVipFeatures: Int
        get() = 0
}
