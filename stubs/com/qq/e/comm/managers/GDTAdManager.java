package com.qq.e.comm.managers;

import java.util.Map;

/* Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: init succeeds, every load reports no fill. */
public class GDTAdManager {
    /** No bidding token: the stand-in takes part in no server-side bidding. */
    public String getBuyerId(Map<String, Object> extra) {
        return "";
    }

    public String getSDKInfo(String posId) {
        return "";
    }
}
