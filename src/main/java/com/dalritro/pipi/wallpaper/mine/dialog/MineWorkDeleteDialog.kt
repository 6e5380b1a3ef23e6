/*
 * Shows a centered confirmation popup for deleting mine work items: cancel only closes it, while
 * delete reports to the caller's callback before closing.
 */
package com.dalritro.pipi.wallpaper.mine.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.dialog_mine_work_delete.view.*
import unnamed.AnalyticsTracker
import unnamed.ResultCallback3
import unnamed.StringCrypto

@SuppressLint("ViewConstructor")
class MineWorkDeleteDialog(
    context: Context,
    private val tag: PageTag,
    private val callback: ResultCallback3<Int>
) : com.brimelor.wallpaper.base.dialog.BaseCenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        tvCancel.setOnClickListener { dismiss() }

        // Delete passes 0 to the callback and then dismisses, so the caller acts on the choice
        // while the popup is still open.
        tvDelete.setOnClickListener {
            callback.call(0)
            dismiss()
        }
    }

    override fun getImplLayoutId() = R.layout.dialog_mine_work_delete

    /**
     * Sends one analytics event whose properties combine the page, the given action and the
     * platform; the page defaults to the tag's info.
     */
    private fun showDialog(
        action: String,
        page: String = tag.info,
        platform: String = StringCrypto.decrypt("")
    ) {
        AnalyticsTracker.instance.apply {
            trackEvent(
                StringCrypto.decrypt(""),
                buildProperties(
                    StringCrypto.decrypt(""),
                    page,
                    action,
                    platform
                )
            )
        }
    }
}
