/*
 * Centered permission pre-tips popup that can only be built through the companion show method,
 * because the constructor is private. Tapping the known button runs onConfirm and then dismisses.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import com.lxj.xpopup.XPopup

/**
 * 权限申请前的提示弹窗
 */
class PermissionPreTipsDialog private constructor(
    context: Context,
    private val onConfirm: () -> Unit,
    private val message: String = ""
) : BaseCenterPopupView(context) {

    private lateinit var binding: DialogPermissionPreTipsBinding

    override fun getImplLayoutId(): Int = R.layout.dialog_permission_pre_tips

    override fun onCreate() {
        super.onCreate()
        // Binds to the popup's existing content view instead of inflating a new layout.
        binding = DialogPermissionPreTipsBinding.bind(popupImplView)
        binding.btnKnown.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }
        // An empty message keeps whatever description text the layout already defines.
        if (message.isNotEmpty()) {
            binding.tvDescription.text = message
        }
    }

    companion object {
        fun show(context: Context, message: String = "", onConfirm: () -> Unit) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(PermissionPreTipsDialog(context, onConfirm, message))
                .show()
        }
    }
}
