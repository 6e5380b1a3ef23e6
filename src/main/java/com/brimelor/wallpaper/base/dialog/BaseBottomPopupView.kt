/*
 * Bottom popup base that registers itself with PopupManager when shown and unregisters when
 * dismissed. It also caches child views by id for subclasses.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import unnamed.PopupManager

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Removal happens before super.dismiss(), so PopupManager no longer lists this popup while the
     * dismiss runs.
     */
    public override fun dismiss() {
        PopupManager.removePopup(this)
        super.dismiss()
    }

    public override fun onShow() {
        super.onShow()
        PopupManager.addPopup(this)
    }

    open fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    open fun clearCache() {
        viewCache.clear()
    }
}
