/*
 * Full-screen notice Activity built in code with no layout file: start() launches it from any
 * Context, onCreate shows one centered, padded string, and Back closes the app's screens instead
 * of returning to them.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.talratra.guang.R;

/**
 * The page the SDK shows when its server marked the app unusable for this device or account (missing from the first
 * commit): a notice only; the app does not go on.
 */
public class AppUnusableNoticeActivity extends Activity {
    public static void start(Context context) {
        Intent intent = new Intent(context, AppUnusableNoticeActivity.class);
        // A non-Activity context has no task to join, so NEW_TASK is needed or startActivity
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels; at a density of 3.0 this gives 72 px, truncated toward zero by
        // the cast.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(R.string.ad_app_unusable);
        setContentView(text);
    }

    @Override
    public void onBackPressed() {
        // Finishes this Activity and those below it with the same affinity, so Back cannot reveal
        // the app's earlier screens.
        finishAffinity();
    }
}
