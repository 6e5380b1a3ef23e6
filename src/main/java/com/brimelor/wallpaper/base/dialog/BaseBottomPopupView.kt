package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import unnamed.PopupManager

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {

    val viewCache = mutableMapOf<Int, View>()

    public override fun 嚫垜曓嚫垜垜() {
        PopupManager.removePopup(this)
        super.嚫垜曓嚫垜垜()
    }

    public override fun 渆垜渆垜曓嚫() {
        super.渆垜渆垜曓嚫()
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
