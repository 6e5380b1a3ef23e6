/*
 * Init here keeps nothing of the context or config and always returns true, and start does
 * nothing, while the real SDK sets itself up from them.
 */
package com.kwad.sdk.api;

import android.content.Context;

/* Stand-in for the Kuaishou ad SDK, which is not served: init succeeds, every load reports no fill. */
public final class KsAdSDK {
    private static volatile KsLoadManager loadManager;
    private static volatile boolean personalRecommend = true;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        loadManager = new KsLoadManager();
        return true;
    }

    public static void start() {
    }

    public static void setPersonalRecommend(boolean enable) {
        personalRecommend = enable;
    }

    /** Null until init, as with the real SDK. */
    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
