/*
 * Center popup base that registers with PopupManager once shown and caches child views by id, the
 * same way the bottom popup does.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupManager

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {

    /**
     * Unlike the bottom popup, this one is removed from PopupManager only after super.dismiss()
     * returns.
     */
    public override fun dismiss() {
        super.dismiss()
        PopupManager.removePopup(this)
    }

    public override fun onShow() {
        super.onShow()
        PopupManager.addPopup(this)
    }

    val viewCache = mutableMapOf<Int, View>()
    open fun clearCache() {
        viewCache.clear()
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
}
