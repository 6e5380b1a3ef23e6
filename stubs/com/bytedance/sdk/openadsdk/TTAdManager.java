package com.bytedance.sdk.openadsdk;

import android.content.Context;

/* Stand-in for the Pangle (CSJ) ad SDK, which is not served: init succeeds, every load reports no fill. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }

    /** No bidding token: the stand-in takes part in no server-side bidding. */
    public String getBiddingToken(AdSlot slot, boolean serverBidding, int adType) {
        return "";
    }

    /**
     * This stub always returns an empty string; the real SDK reports its plugin version.
     */
    public String getPluginVersion() {
        return "";
    }
}
