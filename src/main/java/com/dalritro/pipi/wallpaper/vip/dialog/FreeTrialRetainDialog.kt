/*
 * Shows a centered popup with a rounded image loaded from retainUrl and reports the user's choice
 * through RetainListener. onCreate binds the layout, loads the image and wires two buttons; each
 * button dismisses the popup and runs its listener method once the dismissal completes. A back
 * press reports cancel as well.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.DialogFreeTrialRetainBinding
import com.lxj.xpopup.XPopup
import unnamed.intDpToPx
import unnamed.loadRoundedImage

/**
 * 免费试用挽留弹窗
 */
class FreeTrialRetainDialog(
    context: Context,
    private val retainUrl: String,
    private val listener: RetainListener
) : CenterPopupView(context) {

    /**
     * onConfirm comes only from btnRetain; onCancel comes from btnClose or from a back press.
     */
    interface RetainListener {
        fun onConfirm()
        fun onCancel()
    }

    private lateinit var binding: DialogFreeTrialRetainBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_free_trial_retain

    /**
     * onCancel fires at once here, before the base back handling runs, not after dismissal as it
     * does for the buttons.
     */
    public override fun onBackPressed(): Boolean {
        listener.onCancel()
        return super.onBackPressed()
    }

    override fun onCreate() {
        // Binding happens in onCreate, so touching binding earlier throws for an uninitialized
        // lateinit.
        binding = DialogFreeTrialRetainBinding.bind(popupImplView)
        with(binding) {

            // The corner radius is 22 dp, converted to pixels for the device density.
            loadRoundedImage(
                ivImage,
                retainUrl,
                22.intDpToPx(context)
            )

            btnClose.setOnClickListener {
                // dismissWith runs the callback after the dismissal finishes, not on the click
                // itself.
                dismissWith {
                    listener.onCancel()
                }
            }

            btnRetain.setOnClickListener {
                dismissWith {
                    listener.onConfirm()
                }
            }
        }
    }

    companion object {
        /**
         * 显示挽留弹窗
         *
         * @param context 上下文
         * @param listener 用户选择回调
         * @return PopupView，需要时可调用 dismiss()
         */
        fun show(context: Context,retainUrl:String, listener: RetainListener): BasePopupView {

            // The popup is returned so callers can dismiss it, and hasShadowBg(false) leaves the
            // screen behind it undimmed.
            return XPopup.Builder(context)
                .hasShadowBg(false)
                .asCustom(FreeTrialRetainDialog(context,retainUrl, listener))
                .show()
        }
    }
}
