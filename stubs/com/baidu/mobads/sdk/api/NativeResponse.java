package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
public interface NativeResponse extends Biddable {
    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }

    String getPECPM();

    String getECPMLevel();

    int getStyleType();

    int getAdActionType();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBrandName();

    String getBaiduLogoUrl();

    String getVideoUrl();

    int getDuration();

    void recordImpression(View view);

    void registerViewForInteraction(View view, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);
}
