/*
 * Gates storage and camera permission requests behind a denial counter that persists between
 * launches and a chain of popups. Each entry point returns at once when the permissions are
 * already held. Once the stored count reaches denyThreshold, it goes straight to the restatement
 * dialog. Otherwise it may show an explanation popup, then a hint popup while PermissionUtils runs
 * the system request. Either result closes the hint popup and records an analytics event, and a
 * denial bumps the counter before choosing between onDenied and the restatement dialog.
 */
package com.brimelor.base.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.base.dialog.Before2RequestPermissionDialog
import com.brimelor.base.dialog.PermissionHintDialog
import com.brimelor.base.dialog.RequestPermissionDialog
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.SceneMapper
import unnamed.StringCrypto
import unnamed.UserSettings

object PermissionHelper {

    /**
     * Preference key for the storage denial count: the decrypted text, or the literal name if
     * decryption gives an empty string. cameraDenyCountKey below follows the same rule.
     */
    @JvmField
    val rwDenyCountKey = StringCrypto.decrypt("").ifEmpty { "permission_rw_deny_count" }
    @JvmField
    val cameraDenyCountKey = StringCrypto.decrypt("").ifEmpty { "permission_camera_deny_count" }
    // 拒绝次数达到该值后，直接展示权限重申弹窗
    private val denyThreshold = if (RomUtils.isVivo()) 1 else 2
    /**
     * Holds the latest hint popup weakly, so this object does not keep it alive. showHintDialog
     * replaces it, and both the grant and denial branches dismiss through it.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    /**
     * Request codes handed to PermissionResultCallback through showRequestDialog. The two values
     * differ, so storage and camera results can be told apart.
     */
    object RequestCode {
        var rwRequestCode =0x1_0001
        var cameraRequestCode =0x1_0002
    }
    /**
     * 权限请求回调。
     *
     * 约定：
     * 1. 只有真正拿到权限时调用 onGranted()
     * 2. 系统权限被拒绝且拒绝次数不超过 1 时调用 onDenied()
     */
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * 请求读写权限入口。
     */
    fun requestPermission4RW(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback
    ) {
        // The early exit needs both permissions to be held. If either is missing, the flow
        // continues.
        if (PermissionUtils.isGranted(
                StringCrypto.decrypt("").ifEmpty { Manifest.permission.READ_EXTERNAL_STORAGE },
                StringCrypto.decrypt("").ifEmpty { Manifest.permission.WRITE_EXTERNAL_STORAGE }
            )
        ) {
            callback.onGranted()
            return
        }

        // Example with threshold 2: the first denial stores 1 and calls onDenied. The next call
        // still asks the system, and a second denial stores 2 and shows the restatement dialog.
        // From then on this check skips the system request. On vivo the threshold is 1, so the
        // second call already lands here.
        if (getRwDenyCount() >= denyThreshold) {
            showRequestDialog(mActivity, StringCrypto.decrypt(""), StringCrypto.decrypt(""), RequestCode.rwRequestCode, callback)
            return
        }

        // The lambda does not read its Boolean argument. The hint popup and the system request
        // start whenever doBefore2RequestPermission invokes it.
        doBefore2RequestPermission(mActivity, StringCrypto.decrypt(""), StringCrypto.decrypt("")) {
            // The hint popup stays up while the system dialog shows and is closed by whichever
            // result branch runs.
            showHintDialog(mActivity, StringCrypto.decrypt(""))
            AnalyticsTracker.track(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildEventParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    sceneName = SceneMapper.getSceneName(params.scene),
                    sceneType = SceneMapper.getSceneType(params.scene),
                )
            )
            // PermissionUtils performs the system request and reports the outcome through this
            // SimpleCallback.
            PermissionUtils.permission(
                StringCrypto.decrypt("").ifEmpty { Manifest.permission.READ_EXTERNAL_STORAGE },
                StringCrypto.decrypt("").ifEmpty { Manifest.permission.WRITE_EXTERNAL_STORAGE }
            ).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    AnalyticsTracker.track(
                        StringCrypto.decrypt(""),
                        AnalyticsTracker.buildEventParams(
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            sceneName = SceneMapper.getSceneName(params.scene),
                            sceneType = SceneMapper.getSceneType(params.scene),
                        )
                    )
                    dismissHintDialog()
                    callback.onGranted()
                }

                override fun onDenied() {
                    dismissHintDialog()
                    // The counter is bumped before it is read back below. The first denial
                    // therefore reads 1 and reaches onDenied, while later ones read 2 or more and
                    // open the restatement dialog.
                    increaseRwDenyCount()
                    AnalyticsTracker.track(
                        StringCrypto.decrypt(""),
                        AnalyticsTracker.buildEventParams(
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            sceneName = SceneMapper.getSceneName(params.scene),
                            sceneType = SceneMapper.getSceneType(params.scene),
                        )
                    )
                    val denyCount = getRwDenyCount()
                    if (denyCount == 0 || denyCount == 1) {
                        callback.onDenied()
                    } else {
                        showRequestDialog(mActivity, StringCrypto.decrypt(""), StringCrypto.decrypt(""), RequestCode.rwRequestCode, callback)
                    }
                }
            }).request()
        }
    }

    /**
     * 请求相机权限入口。
     */
    fun requestPermission4Camera(
        mActivity: Activity,
        params: Params,
        callback: PermissionCallback
    ) {
        // Same flow as requestPermission4RW, but for the single camera permission, with its own
        // counter and request code.
        if (PermissionUtils.isGranted(StringCrypto.decrypt("").ifEmpty { Manifest.permission.CAMERA })) {
            callback.onGranted()
            return
        }

        if (getCameraDenyCount() >= denyThreshold) {
            showRequestDialog(mActivity, StringCrypto.decrypt(""), StringCrypto.decrypt(""), RequestCode.cameraRequestCode, callback)
            return
        }

        doBefore2RequestPermission(mActivity, StringCrypto.decrypt(""), StringCrypto.decrypt("")) {
            showHintDialog(mActivity, StringCrypto.decrypt(""))
            AnalyticsTracker.track(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildEventParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    sceneName = SceneMapper.getSceneName(params.scene),
                    sceneType = SceneMapper.getSceneType(params.scene),
                )
            )
            PermissionUtils.permission(StringCrypto.decrypt("").ifEmpty { Manifest.permission.CAMERA }).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    AnalyticsTracker.track(
                        StringCrypto.decrypt(""),
                        AnalyticsTracker.buildEventParams(
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            sceneName = SceneMapper.getSceneName(params.scene),
                            sceneType = SceneMapper.getSceneType(params.scene),
                        )
                    )
                    dismissHintDialog()
                    callback.onGranted()
                }

                override fun onDenied() {
                    dismissHintDialog()
                    // Increments the camera counter before reading it, with the same
                    // 1-versus-later split as the storage branch.
                    increaseCameraDenyCount()
                    AnalyticsTracker.track(
                        StringCrypto.decrypt(""),
                        AnalyticsTracker.buildEventParams(
                            StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                            sceneName = SceneMapper.getSceneName(params.scene),
                            sceneType = SceneMapper.getSceneType(params.scene),
                        )
                    )
                    val denyCount = getCameraDenyCount()
                    if (denyCount == 0 || denyCount == 1) {
                        callback.onDenied()
                    } else {
                        showRequestDialog(mActivity, StringCrypto.decrypt(""), StringCrypto.decrypt(""), RequestCode.cameraRequestCode, callback)
                    }
                }
            }).request()
        }
    }

    /**
     * 执行真正的权限请求前，先弹一层说明；开关关闭时直接回调 true。
     */
    private fun doBefore2RequestPermission(activity: Activity, title: String, content: String, callback: (Boolean) -> Unit) {
        // When UserSettings.isVipServiceOn() is false, the explanation popup is skipped and the
        // callback runs synchronously with true.
        if (!UserSettings.isVipServiceOn()) {
            callback.invoke(true)
            return
        }

        // Otherwise Before2RequestPermissionDialog receives the callback and passes its Boolean
        // result straight through.
        XPopup.Builder(activity).asCustom(
            Before2RequestPermissionDialog(
                activity,
                title,
                content
            ) { callback(it) }
        ).show()
    }

    /**
     * 展示权限提示弹层，权限结果返回 granted / denied 时关闭。
     */
    private fun showHintDialog(context: Context, message: String) {
        // Closes any hint popup still tracked before creating a new one, so hintDialogRef refers
        // to a single popup at a time.
        hintDialogRef?.get()?.dismiss()
        hintDialogRef = WeakReference(PermissionHintDialog(context, message))
        XPopup.Builder(context)
            .maxWidth(0)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asCustom(hintDialogRef!!.get())
            .show()
    }

    /**
     * Does nothing when no popup was shown or the weak reference has been cleared.
     */
    private fun dismissHintDialog() {
        hintDialogRef?.get()?.dismiss()
    }

    /**
     * 显示权限重申弹窗。
     */
    private fun showRequestDialog(
        activity: Activity,
        title: String,
        content: String,
        requestCode: Int,
        callback: PermissionCallback
    ) {
        // PermissionResultCallback carries the activity, the request code and the caller's
        // callback, so the restatement dialog's outcome reaches the same PermissionCallback.
        RequestPermissionDialog.show(
            activity,
            title,
            content,
            PermissionResultCallback(activity, requestCode, callback),
        )
    }

    /**
     * 以当前包名构造 Uri 启动页面，结果按 requestCode 返回。
     */
    fun launchPackageIntent(activity: Activity, requestCode: Int) {
        // Builds an intent whose action and Uri scheme come from decrypted strings, with this
        // app's package name as the Uri's scheme-specific part. It starts the intent for a result
        // under requestCode.
        try {
            val intent = Intent(StringCrypto.decrypt(""))
            val uri = Uri.fromParts(StringCrypto.decrypt(""), activity.packageName, null)
            intent.setData(uri)
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            // Any exception, such as no activity handling the intent, is printed and swallowed. In
            // that case the caller receives no activity result.
            e.printStackTrace()
        }
    }

    /**
     * Reads the value from the default SPUtils store, adds one and writes it back. A missing value
     * counts as 0, so the first call stores 1. Nothing in this object resets the counter.
     */
    fun increaseRwDenyCount() {
        val current = getRwDenyCount()
        SPUtils.getInstance().put(rwDenyCountKey, current + 1)
    }

    fun increaseCameraDenyCount() {
        val current = getCameraDenyCount()
        SPUtils.getInstance().put(cameraDenyCountKey, current + 1)
    }

    /**
     * Returns 0 when nothing has been stored yet, which keeps the threshold checks false on first
     * use.
     */
    fun getRwDenyCount(): Int {
        return SPUtils.getInstance().getInt(rwDenyCountKey, 0)
    }

    fun getCameraDenyCount(): Int {
        return SPUtils.getInstance().getInt(cameraDenyCountKey, 0)
    }

    @Keep
    data class Params(
        val scene: FunctionScene,
        var fromPage: PageTag,
    )
}
