/*
 * Stand-in for the JPush (JCore) SDK, which the registry does not serve: the privacy switch that allows the push
 * service to start. Only the members the app calls.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private static boolean auth = false;
    private static boolean autoWakeup = true;

    private JCollectionAuth() {
    }

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        // Only stored; nothing here reads it, so it changes no wakeup behaviour, unlike the SDK.
        autoWakeup = enable;
    }
}
