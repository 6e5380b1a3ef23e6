/*
 * Loads a Baidu feed native ad sized to the screen width, keeps the first returned response for
 * bidding, and wraps it in a BaiduNativeAdAdapter that showAd later displays. loadAd must succeed
 * before showAd, getBidAd or getRawBidInfo have anything to work with, because nativeResponse and
 * adObject are only filled in its load callback. Every failure path logs, calls reportError and
 * then dispatchResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流原生广告Ad
 */
public class BaiduFeedAd2 extends BiddingAdLoader {

    /**
     * Built once in the constructor and reused for every loadAd call.
     */
    private final BaiduNativeManager nativeManager;

    /**
     * First response of the most recent successful load; stays null until then and is shared by
     * getBidAd and getRawBidInfo.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(
            Context context,
            AdProvider adProvider,
            PositionConfigBean.PositionConfigItem configItem,
            AdListener2 adListener,
            ViewState viewState,
            String appId
    ) {
        super(context, adProvider, configItem, adListener, viewState, appId);
        // placeId is read from the superclass, so the manager can only be created after the super
        // call.
        nativeManager = new BaiduNativeManager(context, placeId, true);
    }

    @Override
    public void showAd(Activity activity) {
        // Without a container nothing can be shown, so the error is reported and the method
        // returns before finishShow.
        if (viewState == null || viewState.getContainer() == null) {
            String reason = StringCrypto.decrypt("");
            Logger2.e(slotId, reason);
            reportError(reason);
            dispatchResult();
            return;
        }

        // adObject is still null when no load has succeeded, and then only finishShow runs.
        if (adObject != null) {
            if (adObject instanceof BaiduNativeAdAdapter) {
                BaiduNativeAdAdapter imageAdWrapper = (BaiduNativeAdAdapter) adObject;
                imageAdWrapper.show(activity);
            }

            AdListener2 originListener = adListener;
            // Replaces the ad's listener with an AdTask2 that wraps the original listener; its run
            // only delegates to super.
            adObject.setListener(new AdTask2(originListener, null) {
                @Override
                public void run() {
                    super.run();
                }
            });
        }
        finishShow();
    }

    @Override
    public boolean isAvailable() {
        // Reports availability regardless of whether a load has succeeded.
        return true;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // Height follows a 16:9 ratio, e.g. width 1080 gives 1080 / 1.7777778 ≈ 607.5, truncated
        // to 607.
        int screenHeight = (int) (screenWidth / 1.7777778f);
        RequestParameters requestParameters = buildRequestParameters()
                .setWidth(screenWidth)
                .setHeight(screenHeight)
                .build();

        // The app sid is taken from the global config on each load.
        nativeManager.setAppSid(AdSdk.getConfig().getAppSid());

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                Logger2.i(slotId, StringCrypto.decrypt(""));
            }

            @Override
            public void onNativeFail(int code, String message, NativeResponse nativeResponse) {
                // The failure reason joins the numeric code and the SDK message.
                String reason = code + StringCrypto.decrypt("") + message;
                Logger2.e(slotId, StringCrypto.decrypt("") + reason);
                reportError(reason);
                dispatchResult();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                Logger2.i(slotId, StringCrypto.decrypt(""));

                // A null or empty result list is treated as a load failure.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    String reason = StringCrypto.decrypt("");
                    reportError(reason);
                    dispatchResult();
                    return;
                }

                // Only the first response is kept; its price and level set the eCPM used in
                // bidding.
                nativeResponse = nativeResponses.get(0);
                setEcpmFromPayload(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());

                adObject = new BaiduNativeAdAdapter(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();

                // The listener hears about the load only after adObject and the eCPM are set.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int code, String s, NativeResponse nativeResponse) {
                String reason = code + StringCrypto.decrypt("") + s;
                Logger2.e(slotId, StringCrypto.decrypt("") + reason);
                reportError(reason);
                dispatchResult();
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger2.i(slotId, StringCrypto.decrypt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger2.i(slotId, StringCrypto.decrypt(""));
            }
        });
    }

    @Override
    public boolean isBiddingSupported() {
        return super.isBiddingSupported();
    }

    @Override
    public Object getRawBidInfo() throws Throwable {
        // Reads a field of the stored response by reflection, so it needs a prior successful load.
        return ReflectUtils.reflect(nativeResponse).field(StringCrypto.decrypt("")).get();
    }

    @Override
    public Object getBidAd() {
        return nativeResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Tags this loader as a feed ad source.
        return AdSourceType.FEED;
    }

}
