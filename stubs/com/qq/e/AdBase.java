package com.qq.e;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: init succeeds, every load reports no fill. */
/** What every ad object of the stand-in offers for bidding: no price, since no ad was loaded. */
public abstract class AdBase {
    /**
     * Always -1 in this stub; the SDK reports the loaded ad's price instead.
     */
    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
