/*
 * Wraps a non-cancelable AlertDialog whose two buttons each run one caller callback;
 * showWithActions builds and shows it, and isShowing and dismiss act on the last dialog it built.
 * The message is a string resource formatted with the app's label.
 */
package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.talratra.guang.R;

/**
 * The SDK's privacy consent dialog (missing from the first commit), shown at the app's first start: the user agrees
 * (the app goes on) or declines. It cannot be dismissed otherwise.
 */
public class PrivacyPolicyDialog {
    private final Activity activity;
    /**
     * Null until the first showWithActions that passes its guard; each later call replaces it, and
     * dismiss and isShowing only see the newest.
     */
    private AlertDialog dialog;

    public PrivacyPolicyDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the dialog; onAgree or onDisagree runs once the user chose. */
    public void showWithActions(Runnable onAgree, Runnable onDisagree) {
        // A null or finishing Activity cannot host a window, so nothing is shown and neither
        // callback ever runs.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // setCancelable(false) blocks Back and outside taps, so only the buttons close it;
        // AlertDialog dismisses itself after either button's listener returns.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.ad_privacy_title)
                .setMessage(activity.getString(R.string.ad_privacy_message, appName()))
                .setCancelable(false)
                .setPositiveButton(R.string.ad_privacy_agree, (d, which) -> {
                    // Null callbacks are allowed; the button then only closes the dialog.
                    if (onAgree != null) {
                        onAgree.run();
                    }
                })
                .setNegativeButton(R.string.ad_privacy_disagree, (d, which) -> {
                    if (onDisagree != null) {
                        onDisagree.run();
                    }
                })
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reads the application label from the package manager; it fills the message's format
     * placeholder.
     */
    private CharSequence appName() {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager());
    }
}
