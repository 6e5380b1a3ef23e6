/*
 * Callbacks a cartoon presenter uses to push a list, to report one result with its position, or to
 * report a failure code.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/** The cartoon page as its presenter sees it (missing from the first commit). */
interface CartoonExecView {
    fun showCartoonList(list: ArrayList<CartoonChangeBean>)

    fun onExecResult(bean: CartoonChangeBean, position: Int, isLocal: Boolean)

    fun onExecFailed(code: Int)
}
