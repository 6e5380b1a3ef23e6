/*
 * Full-screen popup that shows one permission warning text, set into the message view during
 * creation. This class attaches no click handlers or callbacks.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.R

/**
 * 权限提示弹窗
 */
class PermissionHintDialog(
    var mContext: Context,
    var info: String,
) : BaseFullScreenPopupView(mContext) {

    override fun getImplLayoutId() = R.layout.layout_permission_warning_dialog

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvMessage).text = info
    }
}
