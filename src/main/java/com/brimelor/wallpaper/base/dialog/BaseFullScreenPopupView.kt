/*
 * Full-screen popup base that passes its lifecycle to DialogLifecycle callbacks when the subclass
 * implements that interface, and tracks itself in PopupManager from onShow to onDismiss. Creation
 * calls initViews and then onSetup, and back press, close, dismiss and destroy each relay to a
 * matching hook.
 */
package com.brimelor.wallpaper.base.dialog

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.DialogLifecycle
import unnamed.PopupManager

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        (this as? DialogLifecycle)?.apply {
            initViews()
            onSetup()
        }
    }

    /**
     * A true from handleBackPress consumes the press and skips super.onBackPressed(). A false
     * result, or a subclass that does not implement DialogLifecycle, falls through to the default.
     */
    override fun onBackPressed(): Boolean =
        (this as? DialogLifecycle)?.handleBackPress() == true || super.onBackPressed()

    override fun beforeDismiss() {
        super.beforeDismiss()
        (this as? DialogLifecycle)?.onDialogClose()
    }

    public override fun onDismiss() {
        super.onDismiss()
        PopupManager.removePopup(this)
        (this as? DialogLifecycle)?.onDialogDismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        (this as? DialogLifecycle)?.onDestroyView()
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
