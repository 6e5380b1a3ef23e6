/*
 * Shows a retain dialog that passes 0 to cb for exit or 1 for retain, then closes itself. It sends
 * no analytics and keeps no shared reference, so only its own instance can close it.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_hair_change_retain.view.*
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3

/** 挽留弹窗，退出回调 0，留下回调 1 */
@SuppressLint("ViewConstructor")
class HairChangeRetainDialog(
    context: Context,
    private val cb: ResultCallback3<Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_retain

    /**
     * Each click calls cb exactly once and then dismisses the dialog.
     */
    override fun onCreate() {
        super.onCreate()
        tvExit.setOnClickListener {
            cb.call(0)
            dismiss()
        }
        tvRetain.setOnClickListener {
            cb.call(1)
            dismiss()
        }
    }

    companion object {

        /**
         * A fresh instance is built on every call, so repeated calls stack separate popups.
         */
        fun show(context: Context, cb: ResultCallback3<Int>) {
            val view = HairChangeRetainDialog(context, cb)
            XPopup.Builder(context).asCustom(view).show()
        }

    }

}
