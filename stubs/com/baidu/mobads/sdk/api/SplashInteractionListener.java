package com.baidu.mobads.sdk.api;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
public interface SplashInteractionListener {
    void onADLoaded();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdClick();

    void onAdExposed();

    void onAdSkip();

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
