/*
 * The list adapter groups filter rows by categoryId through itemType. The filtered picture is
 * cached in result, so isRewarded turns true once it is set and false again if it is cleared.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean

/**
 * One art filter of the list (missing from the first commit): its name, icon and filter type (the id sent to the
 * backend), and its category, which is also its list item type (0 is the original picture). [result] holds the
 * filtered picture once made.
 */
class FilterItem(
    val info: String,
    val imageResId: Int,
    val type: Int,
    val categoryId: Int,
) : MultiItemEntity {
    var result: ArtFilterResultBean? = null

    /**
     * The id is the filter type itself, so two items with the same type share an id.
     */
    val id: Int
        get() = type

    override val itemType: Int
        get() = categoryId

    /** the original picture, which is shown and never sent */
    val isLocked: Boolean
        get() = categoryId == 0

    /** already made: shown without a new request */
    val isRewarded: Boolean
        get() = result != null
}
