package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.AdBase;
import com.qq.e.NoFill;

/* Stand-in for the Tencent GDT (Youlianghui) ad SDK, which is not served: init succeeds, every load reports no fill. */
public class RewardVideoAD extends AdBase {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.listener = listener;
    }

    /**
     * Only posts onError with code 5004, where the SDK would fetch a video and call onADLoad.
     */
    public void loadAD() {
        NoFill.post(() -> listener.onError(NoFill.error()));
    }

    /** Nothing was loaded, so nothing shows. */
    public void showAD() {
    }

    public boolean hasShown() {
        return false;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}
