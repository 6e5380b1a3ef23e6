/*
 * Loads one Baidu feed ad through BaiduNativeManager and exposes it to the bidding loader it
 * extends. loadAd builds request parameters and sizes them to the view container's width when that
 * width is known. On success it stores the first NativeResponse, records its eCPM, wraps it in a
 * BaiduNativeAdAdapter or a BaiduNativeAd as adObject, and then tells adCallback the ad loaded.
 * Failures and empty results go to handleFailure followed by release. showAd only displays
 * something once a load has set adObject, and getBidAd and getRawBidInfo read the same stored
 * response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class NativeFeedAd extends BiddingAdLoader {
    /**
     * Set only in onNativeLoad, to the first response of the list; it stays null until then, so
     * getBidAd returns null before a successful load.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once per instance with the inherited defaultAppId; loadAd sets its app SID from the
     * global config before each request.
     */
    private BaiduNativeManager nativeManager;

    public NativeFeedAd(
        Context context,
        AdProvider provider,
        PositionConfigBean.PositionConfigItem item,
        AdListener2 listener,
        ViewState state,
        String s
    ) {
        super(context, provider, item, listener, state, s);
        this.nativeManager = new BaiduNativeManager(context, defaultAppId);
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded adObject nothing is displayed or wired, but notifyShown below still
        // runs.
        if (adObject != null) {
            // Only the adapter built for style type 37 is shown here; a BaiduNativeAd only
            // receives the listener below.
            if (adObject instanceof BaiduNativeAdAdapter) {
                ((BaiduNativeAdAdapter) adObject).show(activity);
            }
            // Attaches a task wrapping adCallback; its run adds nothing beyond AdTask2's own run.
            adObject.setListener(new AdTask2(this.adCallback, null) {
                @Override
                public void run() {
                    super.run();
                }
            });
        }
        notifyShown();
    }

    @Override
    public boolean isBiddingSupported() {
        return super.isBiddingSupported();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        // Width is set only when a container exists and has a positive width; otherwise the
        // request keeps the builder's default. For example, a container measured at 0 before
        // layout leaves the width unset.
        RequestParameters.Builder buildRequestParameters = buildRequestParameters();
        ViewState state = this.viewState;
        ViewGroup container = state == null ? null : state.getContainer();
        int width = container == null ? 0 : container.getWidth();
        if (width > 0) {
            buildRequestParameters.setWidth(width);
        }
        // Applied right before every load, so a changed global app SID takes effect on the next
        // loadAd.
        this.nativeManager.setAppSid(AdSdk.getConfig().getAppSid());
        this.nativeManager.loadFeedAd(buildRequestParameters.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNoAd(int errorCode, String message, NativeResponse nativeResponse) {
                // The error code and the message are joined around decrypted text, and the same
                // string is logged and passed to handleFailure.
                String errorMessage = errorCode + StringCrypto.decrypt("") + message;
                Logger2.error(NativeFeedAd.getPlacementIdForNoAd(NativeFeedAd.this), StringCrypto.decrypt("") + errorMessage);
                // Reports the failure through handleFailure and only then releases the loader.
                NativeFeedAd.handleNoAd(NativeFeedAd.this, errorMessage);
                NativeFeedAd.cleanup(NativeFeedAd.this);
            }

            @Override
            public void onNativeFail(int errorCode, String message, NativeResponse nativeResponse) {
                // Handled exactly as onNoAd: log, then handleFailure, then release.
                String errorMessage = errorCode + StringCrypto.decrypt("") + message;
                Logger2.error(NativeFeedAd.getPlacementIdForNoAdLog(NativeFeedAd.this), StringCrypto.decrypt("") + errorMessage);
                NativeFeedAd.handleLoadFailure(NativeFeedAd.this, errorMessage);
                NativeFeedAd.releaseAd(NativeFeedAd.this);
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger2.info(NativeFeedAd.getPlacementId(NativeFeedAd.this), StringCrypto.decrypt(""));
                // A null or empty list counts as a failure even though the SDK reported a load,
                // and the loader is released.
                if (list == null || list.size() == 0) {
                    NativeFeedAd.handleEmptyLoad(NativeFeedAd.this, StringCrypto.decrypt(""));
                    NativeFeedAd.reset(NativeFeedAd.this);
                    return;
                }
                // Only the first response is kept; any further entries are ignored.
                NativeFeedAd.setNativeResponse(NativeFeedAd.this, list.get(0));
                // Price and level come from the chosen response and are recorded before onAdLoaded
                // fires, so a listener reacting to the load already sees them.
                NativeFeedAd.this.setEcpmFromPayload(NativeFeedAd.getNativeResponse(NativeFeedAd.this).getPECPM(), NativeFeedAd.getNativeResponse(NativeFeedAd.this).getECPMLevel());
                // Style type 37 gets the adapter that showAd can display and starts preloading its
                // video material; every other style gets a BaiduNativeAd.
                if (NativeFeedAd.getNativeResponse(NativeFeedAd.this).getStyleType() == 37) {
                    Logger2.info(NativeFeedAd.getPlacementIdForEmpty(NativeFeedAd.this), StringCrypto.decrypt(""));
                    BaiduNativeAdAdapter feedAdWrapper = new BaiduNativeAdAdapter(NativeFeedAd.getContext(NativeFeedAd.this), NativeFeedAd.getNativeResponse(NativeFeedAd.this), NativeFeedAd.getAdCallbackForDownload(NativeFeedAd.this));
                    NativeFeedAd.setAdObjectForVideo(NativeFeedAd.this, feedAdWrapper);
                    ((XAdNativeResponse) NativeFeedAd.getNativeResponse(NativeFeedAd.this)).preloadVideoMaterial();
                } else {
                    Logger2.info(NativeFeedAd.getPlacementIdForVideo(NativeFeedAd.this), StringCrypto.decrypt(""));
                    BaiduNativeAd baiduNativeAd = new BaiduNativeAd(NativeFeedAd.getNativeResponse(NativeFeedAd.this), NativeFeedAd.getAdCallbackForLoad(NativeFeedAd.this));
                    NativeFeedAd.setAdObject(NativeFeedAd.this, baiduNativeAd);
                }
                // Both helpers read adCallback, so this check guards the onAdLoaded call against a
                // missing listener.
                if (NativeFeedAd.getAdCallbackForNoAd(NativeFeedAd.this) != null) {
                    NativeFeedAd.getAdCallback(NativeFeedAd.this).onAdLoaded();
                }
            }

            @Override
            public void onLpClosed() {
                // This callback and the two video download callbacks below only log and change no
                // state.
                Logger2.info(NativeFeedAd.getPlacementIdForDownload(NativeFeedAd.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger2.info(NativeFeedAd.getPlacementIdForVideoFail(NativeFeedAd.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger2.info(NativeFeedAd.getPlacementIdForLoad(NativeFeedAd.this), StringCrypto.decrypt(""));
            }
        });
    }

    @Override
    public Object getRawBidInfo() throws Throwable {
        // Reads a field, named by a decrypted string, from the stored response by reflection;
        // reflection errors propagate as Throwable.
        return ReflectUtils.reflect(this.nativeResponse).field(StringCrypto.decrypt("")).get();
    }

    @Override
    public Object getBidAd() {
        return this.nativeResponse;
    }

    /**
     * These static helpers let the anonymous listener in loadAd reach the instance. Each getter
     * returns placementId, adCallback, context or nativeResponse, and each setter assigns its
     * field and returns the value given.
     */
    public static NativeResponse getNativeResponse(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.nativeResponse;
    }

    /**
     * releaseAd, cleanup and reset all call release, and handleNoAd, handleEmptyLoad and
     * handleLoadFailure all pass the message unchanged to handleFailure.
     */
    public static void releaseAd(NativeFeedAd nativeFeedAd) {
        nativeFeedAd.release();
    }

    public static void handleNoAd(NativeFeedAd nativeFeedAd, String str) {
        nativeFeedAd.handleFailure(str);
    }

    public static String getPlacementId(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.placementId;
    }

    public static String getPlacementIdForLoad(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.placementId;
    }

    public static AdListener2 getAdCallback(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.adCallback;
    }

    /**
     * setAdObject and setAdObjectForVideo both overwrite the same adObject field, so the most
     * recent successful load decides what showAd uses.
     */
    public static AdViewBase setAdObject(NativeFeedAd nativeFeedAd, AdViewBase adViewBase) {
        nativeFeedAd.adObject = adViewBase;
        return adViewBase;
    }

    public static Context getContext(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.context;
    }

    public static NativeResponse setNativeResponse(NativeFeedAd nativeFeedAd, NativeResponse nativeResponse) {
        nativeFeedAd.nativeResponse = nativeResponse;
        return nativeResponse;
    }

    public static void handleEmptyLoad(NativeFeedAd nativeFeedAd, String str) {
        nativeFeedAd.handleFailure(str);
    }

    public static String getPlacementIdForVideoFail(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.placementId;
    }

    public static void cleanup(NativeFeedAd nativeFeedAd) {
        nativeFeedAd.release();
    }

    public static AdListener2 getAdCallbackForLoad(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.adCallback;
    }

    public static AdListener2 getAdCallbackForNoAd(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.adCallback;
    }

    public static AdViewBase setAdObjectForVideo(NativeFeedAd nativeFeedAd, AdViewBase adViewBase) {
        nativeFeedAd.adObject = adViewBase;
        return adViewBase;
    }

    public static void reset(NativeFeedAd nativeFeedAd) {
        nativeFeedAd.release();
    }

    public static String getPlacementIdForNoAdLog(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.placementId;
    }

    public static String getPlacementIdForDownload(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.placementId;
    }

    public static AdListener2 getAdCallbackForDownload(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.adCallback;
    }

    /**
     * Used by the onNoAd log call; like the other placement getters it returns placementId.
     */
    public static String getPlacementIdForNoAd(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.placementId;
    }

    public static void handleLoadFailure(NativeFeedAd nativeFeedAd, String str) {
        nativeFeedAd.handleFailure(str);
    }

    public static String getPlacementIdForEmpty(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.placementId;
    }

    /**
     * Used for the log line of the non-37 style branch; it returns placementId like the others.
     */
    public static String getPlacementIdForVideo(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.placementId;
    }
}
