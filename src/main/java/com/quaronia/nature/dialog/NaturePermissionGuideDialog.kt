/*
 * Shows a popup that outside taps cannot close, asking the user to grant permissions in system
 * settings, then checks the outcome when the host activity resumes. The companion builders create
 * the dialog, set the permission list, description and optional callback, then show it, while
 * onViewCreated wires the buttons and subscribes the dialog to the activity lifecycle. Tapping
 * grant opens settings and sets grantClicked, so the next ON_RESUME reports true or false to the
 * callback, shows a toast and dismisses. Dismissing unsubscribes from the lifecycle, so no events
 * arrive after the dialog closes.
 */
package com.quaronia.nature.dialog

import android.Manifest
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.quaronia.nature.R
import com.quaronia.nature.databinding.NatureDialogPermissionGuideBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.PermissionHelper
import unnamed.PermissionSettingsNavigator

class NaturePermissionGuideDialog private constructor(
    val activity: FragmentActivity,
    var callback: ((Boolean) -> Unit)? = null
) : BasePopupWindow(activity), LifecycleEventObserver {

    private var description = ""

    private var permissions: List<String> = emptyList()

    /**
     * Guards ON_RESUME, so resumes that happen before the user has tapped grant are ignored.
     */
    private var grantClicked = false

    private lateinit var binding: NatureDialogPermissionGuideBinding

    init {
        setContentView(createPopupById(R.layout.nature_dialog_permission_guide))
        setOutSideDismiss(false)
    }

    companion object {

        fun show(
            activity: FragmentActivity,
            waitForGrantingList: List<String>,
            description: String
        ) {
            val dialog = NaturePermissionGuideDialog(activity)
            dialog.permissions = waitForGrantingList
            dialog.description = description
            dialog.showPopupWindow()
        }

        /**
         * A null or empty description leaves the layout's own text in place.
         */
        fun showWithCallback(
            activity: FragmentActivity,
            waitForGrantingList: List<String>,
            callback: ((Boolean) -> Unit)? = null,
            description: String? = null
        ) {
            val dialog = NaturePermissionGuideDialog(activity)
            dialog.permissions = waitForGrantingList
            dialog.callback = callback
            if (!description.isNullOrEmpty()) {
                dialog.description = description
            }
            dialog.showPopupWindow()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        activity.lifecycle.addObserver(this)

        binding = NatureDialogPermissionGuideBinding.bind(contentView)
        // Cancel reports false before closing and shows no toast.
        binding.btnCancel.setOnClickListener {
            callback?.invoke(false)
            dismiss()
        }
        binding.btnGrant.setOnClickListener {
            PermissionSettingsNavigator.open(activity)
            grantClicked = true
        }
    }

    /**
     * Uses binding, so onViewCreated must already have run; the description view is only
     * overwritten when a description was set.
     */
    override fun showPopupWindow() {
        super.showPopupWindow()
        if (description.isNotEmpty()) {
            binding.tvDescription.text = description
        }
        // The extra tip appears only when the manufacturer string is exactly HUAWEI.
        if (Build.MANUFACTURER == "HUAWEI") {
            binding.tvHuaweiTip.visibility = View.VISIBLE
        }
    }

    override fun dismiss() {
        activity.lifecycle.removeObserver(this)
        super.dismiss()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (!grantClicked) return
                // WRITE_SETTINGS cannot be checked like runtime permissions, so when it is in the
                // list only Settings.System.canWrite decides the result and the other listed
                // permissions are not checked.
                val waitForGranting = permissions.contains(Manifest.permission.WRITE_SETTINGS)
                var tip = "开启权限成功！快来体验功能吧!"
                if (waitForGranting) {
                    if (Settings.System.canWrite(Utils.getApp())) {
                        callback?.invoke(true)
                    } else {
                        callback?.invoke(false)
                        tip = "权限设置失败"
                    }
                } else {
                    val ra = PermissionHelper.isAllGranted(permissions)
                    if (ra) {
                        callback?.invoke(true)
                    } else {
                        callback?.invoke(false)
                        // The failure toast names the permissions that are still denied, converted
                        // to display names.
                        tip = "权限设置失败，请重新设置开启" + PermissionHelper.toDisplayNames(
                            PermissionHelper.getDenied(permissions)
                        ) + "权限"
                    }
                }
                ToastUtils.showShort(tip)
                dismiss()
            }
            else -> {}
        }
    }

}
