/*
 * Shows the given text in a plain alert titled with the platform's generic alert title and closed
 * by OK; it keeps the Activity passed in.
 */
package com.talratra.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The SDK's debug check of the app's compliance items (missing from the first commit): lists the items that are not
 * checked yet. Shown by PolicyGate in debug builds only.
 */
public class CheckStandardDialog {
    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(String items) {
        // Skips showing for a null or finishing Activity, where adding a window would fail.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(items)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
