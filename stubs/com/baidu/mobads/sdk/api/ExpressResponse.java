package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
public interface ExpressResponse extends Biddable {
    interface ExpressInteractionListener {
        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);

        void onAdExposed();

        void onAdClick();

        void onAdUnionClick();
    }

    String getPECPM();

    String getECPMLevel();

    int getStyleType();

    boolean isAdAvailable();

    View getExpressAdView();

    void bindInteractionActivity(Activity activity);

    void render();

    void setInteractionListener(ExpressInteractionListener listener);
}
