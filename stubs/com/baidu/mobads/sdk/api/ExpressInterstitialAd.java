package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
public class ExpressInterstitialAd implements Biddable {
    private ExpressInterstitialListener listener;
    private String appSid;

    public ExpressInterstitialAd(Context context, String placeId) {
    }

    public void setAppSid(String sid) {
        appSid = sid;
    }

    public void setLoadListener(ExpressInterstitialListener loadListener) {
        listener = loadListener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        if (listener != null) {
            NoFill.post(() -> listener.onNoAd(NoFill.CODE, NoFill.MESSAGE));
        }
    }

    /**
     * Always false, since no ad ever loads.
     */
    public boolean isReady() {
        return false;
    }

    /** Nothing was loaded, so nothing shows. */
    public void show(Activity activity) {
    }

    /**
     * Null rather than a price, since no bid exists.
     */
    public String getPECPM() {
        return null;
    }

    public String getECPMLevel() {
        return null;
    }
}
