/*
 * Runs permission requests for two permission groups and keeps a denial count for each group in
 * SPUtils storage, so repeated requests behave differently. Each request method reports granted at
 * once if the permissions are already held. Below the threshold it may show an explanation popup,
 * then a hint popup, then asks through PermissionUtils and counts any denial. At the threshold, or
 * on a second counted denial, a dialog offers the app settings page, opened with a request code;
 * cancelling it reports onDenied. A shared weak reference to the hint popup lets the result
 * callbacks dismiss it.
 */
package com.brimelor.base.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import java.lang.ref.WeakReference
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserSettings

object NaturePermissionHelper {

    /**
     * 权限请求码
     */
    object PermissionRequestCodes {
        /**
         * Codes passed to startActivityForResult when opening settings, so onActivityResult can
         * tell which group returned; they are var and can be reassigned.
         */
        var rwRequestCode = 65537
        var cameraRequestCode = 65538
    }

    /**
     * 权限回调接口
     */
    interface PermissionCallback {
        fun onGranted()
        /**
         * Called when a denial stays below the dialog threshold or the settings dialog is
         * cancelled; it is not called when the user chooses to open settings.
         */
        fun onDenied()
    }

    //////////////// Denied Count Keys /////////////////////////////////
    @JvmField
    val rwDeniedCountKey = StringCrypto.decrypt("")
    @JvmField
    val cameraDeniedCountKey = StringCrypto.decrypt("")

    /**
     * Denial count at which a request goes straight to the settings dialog: one earlier denial on
     * Vivo, two elsewhere. For example, on other devices a second call after one denial still
     * shows the system prompt.
     */
    private val requestThreshold = when {
        RomUtils.isVivo() -> 1 // VIVO 第二次申请直接去设置
        else -> 2 // 其他设备拒绝两次后再次弹框申请
    }

    /**
     * 读写权限申请
     */
    fun requestPermission4RW(
        mActivity: Activity,
        callback: PermissionCallback,
        requestTitle: String,
        requestInfo: String,
        dialogTitle: String,
        dialogContent: String,
    ) {
        // Already holding both permissions short-circuits: no popup is shown and the denial count
        // is left unchanged.
        if (PermissionUtils.isGranted(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
        ) {
            callback.onGranted()
            return
        }

        when {
            // The threshold path shows dialogTitle and dialogContent, while the post-denial dialog
            // below reuses requestTitle and requestInfo.
            rwDeniedCount >= requestThreshold -> {
                // 拒绝次数达到阈值，弹框引导设置
                showRequestDialog(
                    mActivity,
                    dialogTitle,
                    dialogContent,
                    PermissionRequestCodes.rwRequestCode,
                    callback
                )
            }

            else -> {
                doBefore2RequestPermission(mActivity, requestTitle, requestInfo) {
                    // The hint popup is shown before the system prompt and dismissed in both
                    // results.
                    showHintDialog(mActivity, requestInfo)

                    PermissionUtils.permission(
                        StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                    ).callback(
                        object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                dismissHintDialog()
                                callback.onGranted()
                            }

                            // The count is incremented first, so it is at least 1 here. The first
                            // denial only reports onDenied, and the second denial (count 2) opens
                            // the settings dialog whatever requestThreshold is.
                            override fun onDenied() {
                                dismissHintDialog()
                                // 增加拒绝次数
                                incrementRwDeniedCount()
                                // 获取当前拒绝次数
                                val currentDenyCount = rwDeniedCount
                                // 根据不同情况显示不同框
                                if (currentDenyCount == 0 || currentDenyCount == 1) {
                                    // 拒绝次数未超过一次，暂时不弹框
                                    callback.onDenied()
                                } else {
                                    // 否则弹框引导设置
                                    showRequestDialog(
                                        mActivity,
                                        requestTitle,
                                        requestInfo,
                                        PermissionRequestCodes.rwRequestCode,
                                        callback
                                    )
                                }
                            }
                        }).request()
                }
            }
        }


    }


    /**
     * 相机权限申请
     */
    fun requestPermission4Camera(
        mActivity: Activity,
        callback: PermissionCallback,
    ) {
        // Same flow as the RW method, with one permission, its own counter and request code, and
        // titles taken from decrypted constants rather than parameters.
        if (PermissionUtils.isGranted(StringCrypto.decrypt(""))) {
            callback.onGranted()
            return
        }
        when {
            cameraDeniedCount >= requestThreshold -> {
                // 拒绝次数达到阈值，弹框引导设置
                showRequestDialog(
                    mActivity,
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    PermissionRequestCodes.cameraRequestCode,
                    callback
                )
            }

            else -> {
                doBefore2RequestPermission(
                    mActivity,
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt("")
                ) {
                    showHintDialog(mActivity, StringCrypto.decrypt(""))

                    PermissionUtils.permission(
                        StringCrypto.decrypt("")
                    )
                        .callback(
                            object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    dismissHintDialog()
                                    callback.onGranted()
                                }

                                override fun onDenied() {
                                    dismissHintDialog()
                                    // 增加拒绝次数
                                    incrementCameraDeniedCount()
                                    // 获取当前拒绝次数
                                    val currentDenyCount = cameraDeniedCount
                                    // 根据不同情况显示不同框
                                    if (currentDenyCount == 0 || currentDenyCount == 1) {
                                        // 拒绝次数未超过一次，暂时不弹框
                                        callback.onDenied()
                                    } else {
                                        // 否则弹框引导设置
                                        showRequestDialog(
                                            mActivity,
                                            StringCrypto.decrypt(""),
                                            StringCrypto.decrypt(""),
                                            PermissionRequestCodes.cameraRequestCode,
                                            callback
                                        )
                                    }
                                }
                            }).request()
                }
            }
        }

    }

    //////////////// Common Methods /////////////////////////////////
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * When the VIP service flag is off this calls back with true at once; otherwise it shows
     * Before2RequestPermissionDialog and forwards that dialog's Boolean.
     */
    private fun doBefore2RequestPermission(
        act: Activity,
        title: String,
        content: String,
        callback: (Boolean) -> Unit,
    ) {
        if (!UserSettings.isVipServiceOn()) {
            // 不显示前置说明弹框，直接申请
            callback(true)
            return
        };
        XPopup.Builder(act)
            .asCustom(Before2RequestPermissionDialog(act, title, content) { go ->
                callback(go)
            })
            .show()
    }

    /**
     * Does nothing when no hint popup was shown or it has already been collected.
     */
    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    // 显示权限提示弹框
    private fun showHintDialog(
        act: Context,
        content: String,
    ) {
        // Dismisses any previous hint popup before replacing the reference, so the old one is not
        // left on screen.
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(act, content))
        XPopup.Builder(act)
            .offsetX(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get()).show()
    }

    /**
     * 申请权限弹框
     */
    private fun showRequestDialog(
        act: Activity,
        title: String,
        message: String,
        requestCode: Int,
        callback: PermissionCallback,
    ) {
        // Confirm opens settings and leaves the caller's callback uncalled, so any outcome has to
        // be read in the activity's onActivityResult for requestCode; cancel reports onDenied.
        RequestPermissionDialog.show(
            act, title, message,
            object : RequestPermissionDialog.PermissionCallback {
                override fun onConfirm() {
                    openAppSettings(act, requestCode)
                }

                override fun onCancel() {
                    callback.onDenied()
                }
            }
        )
    }

    /**
     * 以 requestCode 启动本应用相关页面
     */
    fun openAppSettings(act: Activity, requestCode: Int) {
        try {
            // Builds an intent from a decrypted action, with a data URI made of a decrypted scheme
            // plus this package name. Any exception, such as no activity handling the intent, is
            // printed and swallowed.
            val intent = Intent(
                StringCrypto.decrypt("")
            )
            intent.data =
                Uri.fromParts(
                    StringCrypto.decrypt(""),
                    act.packageName,
                    null
                )
            act.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    ////////////// Denied Count /////////////////////////////////
    fun incrementRwDeniedCount() {
        // Reads the stored count, then writes it back plus one, so the value persists across
        // launches in the default SPUtils store.
        val currentCount = rwDeniedCount
        SPUtils.getInstance().put(rwDeniedCountKey, currentCount + 1)
    }

    fun incrementCameraDeniedCount() {
        val currentCount = cameraDeniedCount
        SPUtils.getInstance().put(cameraDeniedCountKey, currentCount + 1)
    }

    /**
     * Counts default to 0 when nothing is stored and only grow; nothing in this object resets
     * them.
     */
    val rwDeniedCount: Int get() = SPUtils.getInstance().getInt(rwDeniedCountKey, 0)
    val cameraDeniedCount: Int get() = SPUtils.getInstance().getInt(cameraDeniedCountKey, 0)
}
