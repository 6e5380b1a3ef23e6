package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
public class SplashAd implements Biddable {
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.listener = listener;
    }

    /** The app's Baidu id for this splash (kept; nothing loads here). */
    public void setAppSid(String appSid) {
    }

    /**
     * Reports only onAdFailed on the main thread; onADLoaded and onAdPresent never fire.
     */
    public void load() {
        NoFill.post(() -> listener.onAdFailed(NoFill.MESSAGE));
    }

    /** Nothing was loaded, so nothing shows. */
    public void show(ViewGroup container) {
    }

    public void destroy() {
    }

    public String getPECPM() {
        return null;
    }

    public String getECPMLevel() {
        return null;
    }
}
