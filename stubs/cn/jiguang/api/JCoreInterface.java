/*
 * Stand-in for the JPush (JCore) SDK (not served): the location switch. Only the members the app calls.
 */
package cn.jiguang.api;

import android.content.Context;

public final class JCoreInterface {
    private static boolean imLbsEnable = true;

    private JCoreInterface() {
    }

    public static void setImLBSEnable(Context context, boolean enable) {
        // Only stores it; JCore toggles location.
        imLbsEnable = enable;
    }
}
