/*
 * Loads one Baidu feed ad through BaiduNativeManager, keeps the first returned response, and shows
 * it later. In loadAd, a FeedAdListener handles the result. On success it stores the response,
 * passes its price to setEcpmFromPayload, builds adWrapper as one of two wrapper types, and then
 * calls callback.onAdLoaded. An empty result, a failure and a no-ad reply all call recordLoadError
 * and then reportLoadFailure. Call loadAd before showAd, getBidAd or getRawBidInfo, because those
 * read adWrapper and nativeResponse, which stay null until a load succeeds.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAdapter2 extends BiddingAdLoader {

    /**
     * Created once in the constructor with the base class's appId and reused by every loadAd call.
     */
    private BaiduNativeManager nativeManager;
    /**
     * The first response from the latest successful load; it is read by getBidAd and
     * getRawBidInfo.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdapter2(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem adSlot, AdListener2 callback, ViewState viewState, String adSlotId) {
        super(context, adProvider, adSlot, callback, viewState, adSlotId);
        nativeManager = new BaiduNativeManager(context, appId);
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = buildRequestParameters().build();
        // The app sid is set from the global config on every load, before the request goes out.
        nativeManager.setAppSid(AdSdk.getConfig().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                Logger2.log(adSlotId, StringCrypto.decrypt(""));
                // A null or empty list takes the same failure path as onNoAd, so
                // callback.onAdLoaded is not called.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    recordLoadError(StringCrypto.decrypt(""));
                    reportLoadFailure();
                    return;
                } else {
                    // Only the first response is used; any further responses are dropped.
                    nativeResponse = nativeResponses.get(0);
                    setEcpmFromPayload(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());
                    // style type 37 is handled by the video-capable wrapper
                    if (nativeResponse.getStyleType() == 37) {
                        Logger2.log(adSlotId, StringCrypto.decrypt(""));
                        adWrapper = new BaiduNativeAdAdapter(context, nativeResponse, callback);
                        // The cast assumes that responses of this style are XAdNativeResponse;
                        // video preloading starts before onAdLoaded is reported.
                        XAdNativeResponse response = (XAdNativeResponse) nativeResponse;
                        response.preloadVideoMaterial();
                    } else {
                        Logger2.log(adSlotId, StringCrypto.decrypt(""));
                        adWrapper = new BaiduNativeAd(nativeResponse, callback);
                    }
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                }
            }

            @Override
            public void onLpClosed() {
                Logger2.log(adSlotId, StringCrypto.decrypt(""));
            }

            @Override
            public void onNativeFail(int errorCode, String message, NativeResponse nativeResponse) {
                String errMessage = errorCode + StringCrypto.decrypt("") + message;
                Logger2.logError(adSlotId, StringCrypto.decrypt("") + errMessage);
                recordLoadError(errMessage);
                reportLoadFailure();
            }

            @Override
            public void onVideoDownloadFailed() {
                // Download results are only logged; the load was already reported to the callback
                // in onNativeLoad.
                Logger2.log(adSlotId, StringCrypto.decrypt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger2.log(adSlotId, StringCrypto.decrypt(""));
            }

            @Override
            public void onNoAd(int errorCode, String message, NativeResponse nativeResponse) {
                String errMessage = errorCode + StringCrypto.decrypt("") + message;
                Logger2.logError(adSlotId, StringCrypto.decrypt("") + errMessage);
                recordLoadError(errMessage);
                reportLoadFailure();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        if (adWrapper != null) {
            // Only the video-capable wrapper is given the showing activity as its context.
            if (adWrapper instanceof BaiduNativeAdAdapter) {
                ((BaiduNativeAdAdapter) adWrapper).setContext(activity);
            }
            // An empty anonymous AdTask2 wraps the callback and becomes the wrapper's listener for
            // show events.
            AdTask2 task = new AdTask2(callback, null) {
            };
            adWrapper.setListener(task);
        }
        // The status change and afterShow run even when adWrapper is null.
        adStatus = 2;
        afterShow();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public boolean isBiddingSupported() {
        // Defers to the base class with no change.
        return super.isBiddingSupported();
    }

    @Override
    public Object getRawBidInfo() throws Throwable {
        // Reads one field of the stored response by reflection; any reflection failure is thrown
        // to the caller.
        Object value = ReflectUtils.reflect(nativeResponse).field(StringCrypto.decrypt("")).get();
        return value;
    }

    @Override
    public Object getBidAd() {
        return nativeResponse;
    }
}
