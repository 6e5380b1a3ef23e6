package com.baidu.mobads.sdk.api;

import java.util.HashMap;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
public interface BiddingListener {
    void onBiddingResult(boolean success, String message, HashMap<String, Object> extra);
}
