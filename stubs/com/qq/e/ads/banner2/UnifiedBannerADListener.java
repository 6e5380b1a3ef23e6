package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/* Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: init succeeds, every load reports no fill. */
public interface UnifiedBannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onNoAD(AdError error);

    void onADLeftApplication();
}
