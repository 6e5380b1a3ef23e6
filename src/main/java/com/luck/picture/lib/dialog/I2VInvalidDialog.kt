/*
 * Modal centered popup that shows up to two check results, each as a selected or unselected icon
 * with a line of formatted text. The list passed in fills the rows in onViewCreated, and the close
 * button is wired in onBeforeShow. View creation and the button tap each send an event through
 * EventReporter4. Tapping outside and pressing back are disabled, so the popup closes only through
 * the button or an empty list.
 */
package com.luck.picture.lib.dialog

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.EventReporter4
import unnamed.StringCrypto
import java.util.Locale

class I2VInvalidDialog(context: Context, val results: List<Boolean>) :
    BasePopupWindow(context) {
    init {
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setContentView(R.layout.dialog_i2v_invalid)
    }

    override fun onCreateShowAnimator(w: Int, h: Int): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }

    override fun onCreateDismissAnimator(): Animator {
        return AnimationHelper.asAnimator()
            .withScale(ScaleConfig.CENTER)
            .toDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        EventReporter4.report(
            "", StringCrypto.decrypt(""), StringCrypto.decrypt("")
        )
        // An empty list leaves nothing to show, so the popup closes right after the report above.
        if (results.isEmpty()) {
            dismiss()
            return
        }

        contentView.findViewById<ImageView>(R.id.iv_check_result_1).isSelected = results.first()
        // One of two templates is chosen by the result and filled with the row number, 1 here and
        // 2 below. The fixed locale gives the same number formatting on every device.
        contentView.findViewById<TextView>(R.id.tv_check_result_1).text = String.format(
            Locale.CHINA, if (results.first()) checkedFormat else uncheckedFormat, 1
        )
        // With a single result the second row is hidden. Entries after the second are never read.
        if (results.size < 2) {
            contentView.findViewById<View>(R.id.ll_check_result_2).visibility = View.GONE
            return
        }

        contentView.findViewById<ImageView>(R.id.iv_check_result_2).isSelected = results[1]
        contentView.findViewById<TextView>(R.id.tv_check_result_2).text = String.format(
            Locale.CHINA, if (results[1]) checkedFormat else uncheckedFormat, 2
        )
    }

    override fun onBeforeShow(): Boolean {
        getContentView().findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            EventReporter4.report(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            dismiss()
        }
        return super.onBeforeShow()
    }

    companion object {
        private val checkedFormat = StringCrypto.decrypt("")
        private val uncheckedFormat = StringCrypto.decrypt("")

        /**
         * Unlike I2VIdentifyingDialog.show, this method requires a dismiss listener.
         */
        fun show(context: Context, list: List<Boolean>, listener: BasePopupWindow.OnDismissListener) {
            val window: BasePopupWindow = I2VInvalidDialog(context, list)
            window.setOnDismissListener(listener)
            window.showPopupWindow()
        }
    }
}
