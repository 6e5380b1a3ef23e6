/*
 * Shows a centered popup whose message text is chosen by DetainScene, with two buttons wired to a
 * caller-supplied PermissionCallback. Each button calls its callback method and then dismisses the
 * popup. The companion's show builds and displays an instance through XPopup.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto

/**
 * 权限被拒提示弹窗
 * **/
class PermissionDeniedDialog(
    context: Context,
    var scene: DetainScene,
    var callback: PermissionCallback,
) : BaseCenterPopupView(context) {

    /**
     * Exactly one of these methods fires per button press, before the popup closes.
     */
    interface PermissionCallback {
        fun onConfirm()
        fun onCancel()
    }

    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_denied
    }

    override fun onCreate() {
        super.onCreate()
        val tvInfo: TextView = findViewById<TextView>(R.id.tvInfo)
        // The when expression has no else branch, so it must cover every DetainScene constant;
        // adding a new constant means adding a branch here.
        tvInfo.text = when (scene) {
            DetainScene.IMAGE -> StringCrypto.decrypt("")
            DetainScene.CAMARE -> StringCrypto.decrypt("")
        }

        findViewById<TextView>(R.id.tvSet).setOnClickListener {
            // The callback runs before dismiss, so it executes while the popup is still on screen.
            callback.onConfirm()
            dismiss()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            callback.onCancel()
            dismiss()

        }
    }

    companion object {
        /**
         * Wraps a new instance with XPopup.Builder(context).asCustom and shows it, so callers
         * never construct the dialog directly.
         */
        fun show(context: Context, scene: DetainScene, callback: PermissionCallback) {
            XPopup.Builder(context).asCustom(
                PermissionDeniedDialog(
                    context,
                    scene,
                    callback
                )
            ).show()
        }
    }

}
