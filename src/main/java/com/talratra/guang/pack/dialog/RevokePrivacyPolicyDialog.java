/*
 * Static helper showing a confirmation dialog whose Cancel and Revoke buttons run caller-supplied
 * callbacks; the sign-out and closing happen in those callbacks, not here.
 */
package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.talratra.guang.R;

/**
 * Asks whether to withdraw the privacy consent (missing from the first commit). Withdrawing signs the user out
 * and closes the app (AuthManager.revokePrivacy).
 */
public final class RevokePrivacyPolicyDialog {
    private RevokePrivacyPolicyDialog() {
    }

    /**
     * Nothing shows for a null or finishing Activity. The dialog stays cancelable, so Back or an
     * outside tap closes it without running either callback.
     */
    public static void show(Activity activity, Runnable onCancel, Runnable onRevoke) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ad_privacy_revoke_title)
                .setMessage(R.string.ad_privacy_revoke_message)
                .setNegativeButton(R.string.ad_privacy_cancel, (d, which) -> {
                    if (onCancel != null) {
                        onCancel.run();
                    }
                })
                .setPositiveButton(R.string.ad_privacy_revoke, (d, which) -> {
                    if (onRevoke != null) {
                        onRevoke.run();
                    }
                })
                .show();
    }
}
