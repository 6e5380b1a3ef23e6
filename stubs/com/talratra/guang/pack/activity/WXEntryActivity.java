/*
 * Stand-in for the ad/sign-in SDK's WeChat entry activity (com.talratra.guang.pack.activity, the maker's SDK, not
 * in the first commit): WeChat opens it with its answer to a sign-in or pay request. WeChat can't be had here, so
 * the answer is always a refusal; the activity hands it to onResp and closes.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "", false);
        IWXAPIEventHandler handler = new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
                WXEntryActivity.this.onReq(req);
            }

            @Override
            public void onResp(BaseResp resp) {
                WXEntryActivity.this.onResp(resp);
            }
        };
        if (!api.handleIntent(getIntent(), handler)) {
            finish();
        }
    }

    public void onReq(BaseReq req) {
        finish();
    }

    public void onResp(BaseResp resp) {
        Log.i("WXEntryActivity", "WeChat answer " + resp.getType() + ": " + resp.errCode + " " + resp.errStr);
        finish();
    }
}
