/*
 * Shows a centered popup that explains a permission before it is requested. The title and message
 * text views are filled from the constructor arguments, and the width is capped by the screen
 * width. Tapping the acknowledge view dismisses the popup and then calls the callback with true.
 * This class never calls the callback with false.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R

/**
 * 请求权限前的说明弹窗
 */
class Before2RequestPermissionDialog(context: Context,
                                     val title: String = "",
                                     val message: String = "",
                                     var callback: (Boolean) -> Unit) :
    BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_before_to_request_permission

    /**
     * The cap is the screen width minus 72 dp; for example, a 1080 px screen at density 3 gives
     * 1080 - 216 = 864 px.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(72F)

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            // Dismissal starts before the callback runs, so the callback sees the popup already
            // closing.
            dismiss()
            callback.invoke(true)
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvInfo).text = message

    }
}
