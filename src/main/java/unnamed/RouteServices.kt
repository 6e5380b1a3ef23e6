package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureTabHelper

/** The services other modules provide through ARouter (missing from the first commit). */
object RouteServices {

    /** The Nature tabs' provider, or null when no module registers one. */
    fun natureTabHelper(): INatureTabHelper? = ARouter.getInstance().navigation(INatureTabHelper::class.java)
}
