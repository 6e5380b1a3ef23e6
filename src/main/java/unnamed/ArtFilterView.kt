/*
 * The page side of the art filter screen: the presenter pushes the filter list, the categories and
 * the chosen selection into it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/** The art filter page as its presenter sees it (missing from the first commit). */
interface ArtFilterView {
    fun showFilterList(data: MutableList<FilterItem>)

    fun showCategories(categories: List<FilterCategory>)

    fun showResult(selectResult: ArtFilterPresenter.FilterSelection)
}
