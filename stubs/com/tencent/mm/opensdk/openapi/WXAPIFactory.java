/*
 * Stand-in for the WeChat Open SDK (not served): creates the app's handle on WeChat.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(appId);
    }

    /**
     * The checkSignature flag is ignored here, while with true the WeChat SDK checks the installed
     * WeChat's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI(appId);
    }
}
