/*
 * Contract for a BaseView that can also display one LandingBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

interface LandingView : BaseView {
    fun showLanding(bean: LandingBean)
}
