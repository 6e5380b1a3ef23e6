package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.PopupManager

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {

    public override fun 曓嚫嚫渆渆嚫曓() {
        super.曓嚫嚫渆渆嚫曓()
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
