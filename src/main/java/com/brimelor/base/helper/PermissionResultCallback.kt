/*
 * Connects RequestPermissionDialog's two buttons to PermissionHelper; the activity and request
 * code are kept only to launch the settings page.
 */
package com.brimelor.base.helper

import android.app.Activity
import com.brimelor.base.dialog.RequestPermissionDialog

/**
 * The answer to the permission restatement dialog (missing from the first commit): "settings" opens the app's
 * settings page (its result comes back under [requestCode]), "cancel" reports the permission denied.
 */
class PermissionResultCallback(
    private val activity: Activity,
    private val requestCode: Int,
    private val callback: PermissionHelper.PermissionCallback
) : RequestPermissionDialog.PermissionCallback {

    override fun onConfirm() {
        // Nothing is reported here; the result for requestCode must be handled where the
        // activity's results arrive.
        PermissionHelper.launchPackageIntent(activity, requestCode)
    }

    override fun onCancel() {
        callback.onDenied()
    }
}
