/*
 * Stand-in for the WeChat Open SDK (not served): the app's handle on WeChat. WeChat is not installed here: no
 * request can be sent, and an intent handed back is answered as refused (sign-in and pay stay unpaid/refused).
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class IWXAPI {
    private final String appId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    /**
     * The argument is ignored here and success is always reported, while the WeChat SDK registers
     * the app id with the installed WeChat.
     */
    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    /** Answers the intent WeChat opened the entry activity with; here always with ERR_AUTH_DENIED. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        BaseResp resp = new BaseResp(intent.getIntExtra("_wxapi_command_type", 0));
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        resp.errStr = "WeChat is not available";
        handler.onResp(resp);
        return true;
    }
}
