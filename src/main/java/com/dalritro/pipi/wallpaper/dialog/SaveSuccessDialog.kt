/*
 * Shows a centered popup after a save, with icons that open other apps and a button that closes
 * it. show() builds the popup. onCreate wires each view to a companion handler, which receives the
 * dialog so it can use its context or dismiss it.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.XPopup

/**
 * @desc  保存成功之后，界面
 */

class SaveSuccessDialog(context: Context) :
    BaseCenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        bindClickListeners()
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }


    /**
     * All four ids must exist in dialog_save_success, or calling setOnClickListener on the missing
     * view throws.
     */
    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener { onWechatClick(this, it) }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener { onDouyinClick(this, it) }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener { onKsClick(this, it) }
        findViewById<TextView>(R.id.tvKnow).setOnClickListener { onKnowClick(this, it) }
    }

    companion object Launcher {
        fun show(context: Context) {
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context))
                .show()
        }

        /**
         * Opens the app named by the AppInfo entry through the dialog's context. The dialog is not
         * dismissed, so it stays open behind the other app.
         */
        private fun onWechatClick(dialog: SaveSuccessDialog, view: View) {
            AppLinkHelper.openApp(dialog.context, AppLinkHelper.AppInfo.Wechat)
        }

        private fun onDouyinClick(dialog: SaveSuccessDialog, view: View) {
            AppLinkHelper.openApp(dialog.context, AppLinkHelper.AppInfo.DouYin)
        }

        private fun onKsClick(dialog: SaveSuccessDialog, view: View) {
            AppLinkHelper.openApp(dialog.context, AppLinkHelper.AppInfo.KS)
        }

        /**
         * Only this button closes the dialog from within. The share icons leave it open.
         */
        private fun onKnowClick(dialog: SaveSuccessDialog, view: View) {
            dialog.dismiss()
        }
    }
}
