package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

/* Stand-in for the Baidu Mobads ad SDK, which is not served: every load reports no fill. */
public class BaiduNativeManager {
    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNoAd(int code, String message, ExpressResponse response);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    private String appSid;

    public BaiduNativeManager(Context context, String placeId) {
        this(context, placeId, false);
    }

    public BaiduNativeManager(Context context, String placeId, boolean cacheVideo) {
    }

    public void setAppSid(String sid) {
        appSid = sid;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        // Parameters are ignored; onNoAd gets a null response, posted to the main thread.
        NoFill.post(() -> listener.onNoAd(NoFill.CODE, NoFill.MESSAGE, null));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        NoFill.post(() -> listener.onNoAd(NoFill.CODE, NoFill.MESSAGE, null));
    }
}
