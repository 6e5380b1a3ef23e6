/*
 * Centered confirm-or-cancel permission dialog, created only through the companion show method.
 * Both buttons just dismiss the popup. The confirm view first sets a flag that onDismiss reads, so
 * each dismissal reports exactly one callback: onConfirm after confirming, onCancel otherwise.
 */
package com.brimelor.base.dialog

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.lxj.xpopup.XPopup

/**
 * 权限请求弹窗
 */
class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: PermissionCallback,
) : BaseCenterPopupView(context) {

    /**
     * Starts false, so any dismissal that is not preceded by tapping the set view is reported as a
     * cancel.
     */
    private var confirmed = false

    override fun getImplLayoutId() = R.layout.layout_permission_dialog

    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)

    /**
     * The callback is chosen here rather than in the click handlers, so closing the popup by any
     * route still produces one result.
     */
    override fun onDismiss() {
        super.onDismiss()
        if (confirmed) {
            callback.onConfirm()
        } else {
            callback.onCancel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // This must be set before dismiss, because onDismiss reads it to pick the callback.
            confirmed = true
            dismiss()
        }
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    interface PermissionCallback {
        fun onCancel()
        fun onConfirm()
    }

    companion object {
        fun show(
            context: Context,
            title: String,
            info: String,
            callback: PermissionCallback,
        ) {
            // Uses the builder's default dismissal options, unlike the pre-tips dialog, so
            // dismissal by other means ends in onCancel.
            XPopup.Builder(context)
                .asCustom(RequestPermissionDialog(context, title, info, callback))
                .show()
        }
    }
}
