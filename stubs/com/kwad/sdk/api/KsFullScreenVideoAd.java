package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

/* Stand-in for the Kuaishou ad SDK, which is not served: init succeeds, every load reports no fill. */
public interface KsFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    boolean isAdEnable();

    int getECPM();

    Map<String, Object> getMediaExtraInfo();

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);
}
