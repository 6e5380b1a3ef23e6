/*
 * Tracks popup views in a synchronized, insertion-ordered map keyed by each view's hashCode
 * string, logging additions, removals and the class names still held. addPopup dismisses any view
 * already stored under the same key before replacing it. dismissAll dismisses only showing views
 * and leaves them mapped, while clear empties the map without dismissing anything.
 */
package unnamed

import com.lxj.xpopup.core.BasePopupView
import com.brimelor.wallpaper.base.constants.Tag
import java.util.Collections
import unnamed.StringCrypto.decrypt

/**
 * 弹窗管理
 */
object PopupManager {

    private val popupViews: MutableMap<String, BasePopupView> =
        Collections.synchronizedMap(LinkedHashMap())

    fun hasPopups(): Boolean {
        if (popupViews.isNotEmpty()) {
            for (key in popupViews.keys) {
                val popupView: BasePopupView? = popupViews[key]
                Tag.log("${decrypt("")}${popupView?.javaClass?.simpleName}")
            }
        }
        return popupViews.isNotEmpty()
    }

    fun removePopup(popupView: BasePopupView) {
        val key: String = popupView.hashCode().toString()
        if (popupViews.containsKey(key)) {
            Tag.log("${decrypt("")}${key}")
            popupViews.remove(key)
        }
    }

    fun addPopup(popupView: BasePopupView) {
        val key: String = popupView.hashCode().toString()
        Tag.log("${decrypt("")}${key}")
        if (popupViews.containsKey(key)) {
            val basePopupView: BasePopupView? = popupViews[key]
            if (basePopupView != null) {
                basePopupView.dismiss()
            }
        }
        popupViews[key] = popupView
    }

    fun clear() {
        popupViews.clear()
    }

    fun dismissAll() {
        // Iterates a snapshot of the keys so entries removed during dismissal cannot disturb the
        // loop.
        for (key in popupViews.keys.toList()) {
            val popupView: BasePopupView? = popupViews[key]
            if (popupView != null && popupView.isShow()) {
                popupView.dismiss()
            }
        }
    }
}
