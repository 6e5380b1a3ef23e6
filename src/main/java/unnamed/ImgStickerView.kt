/*
 * Lists the callbacks a sticker page implements for its presenter: show categories, follow a
 * position change, and load one category's stickers with one preselected. showState has an empty
 * default, so implementers need not override it. StickerObserver is a separate one-method listener
 * for a category's stickers arriving.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * The sticker page as its presenter sees it (missing from the first commit; the presenter names it
 * ImgStickerListener): the categories, and the sticker chosen to show.
 */
interface ImgStickerView {
    fun onPositionChanged(position: Int)

    fun loadStickers(categoryBean: CategoryBean, bean4Select: ImgStickerBean)

    fun showCategories(list: List<CategoryBean>)

    /** The categories could not be loaded. */
    fun showState() {}
}

/** A list of stickers of one category, told when its stickers came. */
interface StickerObserver {
    fun onStickersLoaded(category: CategoryBean, list: List<ImgStickerBean>)
}
