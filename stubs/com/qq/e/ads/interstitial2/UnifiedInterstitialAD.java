package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.AdBase;
import com.qq.e.NoFill;
import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

/* Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: init succeeds, every load reports no fill. */
public class UnifiedInterstitialAD extends AdBase {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        this.listener = listener;
    }

    /**
     * Both loads only post onNoAD with code 5004, where the SDK would request an ad and later call
     * onADReceive.
     */
    public void loadAD() {
        NoFill.post(() -> listener.onNoAD(NoFill.error()));
    }

    public void loadFullScreenAD() {
        NoFill.post(() -> listener.onNoAD(NoFill.error()));
    }

    /** Nothing was loaded, so nothing shows. */
    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void destroy() {
    }
}
