/*
 * Three small view contracts. Two show a category list or a sticker list, and each has an error
 * hook. The third is a single-method selection listener.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/** The view of HomeCategoryPresenter's categories (missing from the first commit). */
interface CategoryView {
    fun showCategories(list: List<CategoryBean>)
    fun showError()
}

/** The view of HomeCategoryPresenter's stickers (missing from the first commit). */
interface StickerView {
    fun showStickers(list: List<ImgStickerBean>)
    fun showError()
}

/** Told which category of CategoryPopLayout was picked (missing from the first commit). */
fun interface CategorySelectListener {
    /**
     * Declared as a fun interface, so Kotlin callers may pass a lambda.
     */
    fun onCategorySelected(position: Int)
}
