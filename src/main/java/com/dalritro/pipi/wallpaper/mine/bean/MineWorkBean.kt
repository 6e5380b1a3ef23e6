/*
 * Presents a work as a ContentItem whose exec id is its material id, or an empty string when that
 * is null.
 */
package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep
import unnamed.ContentItem

/** One of the user's works from the backend (missing from the first commit): made from a material, stored at a URL. */
@Keep
data class MineWorkBean(
    var id: String? = null,
    var materialId: String? = null,
    var worksUrl: String? = null,
) : ContentItem {
    override val execId: String
        get() = materialId.orEmpty()

    /** A work is made already: nothing to unlock. */
    override val execVipFeatures: Int
        get() = 2
}
