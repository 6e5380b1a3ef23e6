/*
 * Receives HomePresenter's results: a failure code, a banner list that may be null, and each page
 * of items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

/** The view of HomePresenter (missing from the first commit): an effect list with its banner. */
interface HomeView {
    fun onLoadFailed(code: Int)
    fun onBannerLoaded(data: List<HomeBannerBean>?)
    fun execHomeItemList(data: List<ExecutableItem>)
}
