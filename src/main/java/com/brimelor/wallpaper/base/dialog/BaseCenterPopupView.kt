package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PopupManager

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {

    public override fun 嚫垜曓嚫垜垜() {
        super.嚫垜曓嚫垜垜()
        PopupManager.removePopup(this)
    }

    public override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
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
