package com.baidu.mobads.sdk.api;

import java.util.LinkedHashMap;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
/** Win and loss notices of server bidding; the stand-in takes part in no bidding and ignores them. */
public interface Biddable {
    default void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }

    default void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
    }
}
