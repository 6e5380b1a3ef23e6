/*
 * Static helper that shows a one-off notice dialog with an OK button and, only when a notice URL
 * is given, a Read button that hands the URL to whatever app handles ACTION_VIEW.
 */
package com.talratra.guang.pack.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talratra.guang.R;

/**
 * Tells the user the privacy policy changed (missing from the first commit); "Read" opens the notice page.
 */
public final class PrivacyPolicyVChangeDialog {
    private PrivacyPolicyVChangeDialog() {
    }

    /**
     * Returns without showing anything for a null or finishing Activity; a null or empty URL drops
     * only the Read button.
     */
    public static void show(Activity activity, String noticeUrl) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.ad_privacy_changed_title)
                .setMessage(R.string.ad_privacy_changed_message)
                .setPositiveButton(R.string.ad_privacy_ok, null);
        if (!TextUtils.isEmpty(noticeUrl)) {
            builder.setNeutralButton(R.string.ad_privacy_read, (d, which) -> {
                // startActivity throws ActivityNotFoundException when no app can open the link; it
                // is swallowed so the tap just closes the dialog.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(noticeUrl)));
                } catch (Exception ignored) {
                    // no browser
                }
            });
        }
        builder.show();
    }
}
