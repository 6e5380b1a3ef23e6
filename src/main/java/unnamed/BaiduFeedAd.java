/*
 * Wraps Baidu's native feed ad manager as a bidding ad loader for one placement. loadAd asks
 * BaiduNativeManager for feed ads. On success its listener keeps the first returned
 * NativeResponse, records its eCPM, wraps it in a BaiduNativeAdAdapter stored as adWrapper, and
 * tells the AdListener2 the ad has loaded; on failure or no ad it reports an error string and
 * notifies a failed load. showAd later points that adapter at the showing activity and installs a
 * listener, so it has an adapter to prepare only after a successful load. The static helpers take
 * the instance as an argument and are what the anonymous load listener calls to reach the loader's
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Instances hold state: each successful load overwrites nativeResponse and adWrapper, so one
 * instance holds at most one loaded ad at a time.
 */
public class BaiduFeedAd extends BiddingAdLoader {

    /**
     * One manager per loader, bound to the context and placeId at construction; loadAd reuses it
     * for every request.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list; getBidAd and getRawBidInfo read it, so
     * before a successful load they see null.
     */
    private NativeResponse nativeResponse;

    /**
     * placeId is an inherited field read after super(...) returns, so the manager gets whatever
     * value the base constructor has set by then; positionId is only passed on to the base class.
     */
    public BaiduFeedAd(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, ViewState viewState, String positionId) {
        super(context, adProvider, positionConfigItem, adListener, viewState, positionId);
        this.nativeManager = new BaiduNativeManager(context, placeId);
    }

    /**
     * Returns the context field, which the load listener uses to build the adapter. The finally
     * block, repeated in every method here, times the call and prints the elapsed milliseconds
     * only when they exceed a fixed threshold; it neither changes the returned value nor swallows
     * exceptions.
     */
    public static Context getContext(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.context;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Returns whatever setNativeResponse last stored, or null before any successful load.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.nativeResponse;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * reportNativeFailure, reportEmptyLoad and reportNoAd all forward the message to the same
     * reportError call; they differ only in which listener callback uses them.
     */
    public static void reportNativeFailure(BaiduFeedAd baiduFeedAd, String errorMessage) {
        long startTime = System.currentTimeMillis();
        try {
            baiduFeedAd.reportError(errorMessage);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * notifyFailed, notifyNoAd and dispatchLoadFailure all end in notifyLoadFailed, so every
     * failure path ends the load the same way once the error has been reported.
     */
    public static void notifyFailed(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            baiduFeedAd.notifyLoadFailed();
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Returns its argument unchanged; the stored adapter is the one showAd later prepares.
     */
    public static AdViewBase setAdWrapper(BaiduFeedAd baiduFeedAd, AdViewBase adViewBase) {
        long startTime = System.currentTimeMillis();
        try {
            baiduFeedAd.adWrapper = adViewBase;
            return adViewBase;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * getAdCallback, getAdListener and getAdHandler all return the same adListener field; the load
     * callback null-checks through one and calls through another, which works only because they
     * read the same field.
     */
    public static AdListener2 getAdCallback(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.adListener;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * getAdSlotName, getAdCodeId, getAdSlotId, getAdPlacementId and getAdUnitId all return
     * adUnitId; each supplies the id that a different callback passes to Logger2.
     */
    public static String getAdSlotName(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.adUnitId;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static void notifyNoAd(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            baiduFeedAd.notifyLoadFailed();
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static String getAdCodeId(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.adUnitId;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static void reportEmptyLoad(BaiduFeedAd baiduFeedAd, String errorMessage) {
        long startTime = System.currentTimeMillis();
        try {
            baiduFeedAd.reportError(errorMessage);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static String getAdSlotId(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.adUnitId;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static void reportNoAd(BaiduFeedAd baiduFeedAd, String errorMessage) {
        long startTime = System.currentTimeMillis();
        try {
            baiduFeedAd.reportError(errorMessage);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static AdListener2 getAdListener(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.adListener;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static String getAdPlacementId(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.adUnitId;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static void dispatchLoadFailure(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            baiduFeedAd.notifyLoadFailed();
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Overwrites any earlier response, so a second successful load replaces the ad that the
     * bidding methods report.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd baiduFeedAd, NativeResponse nativeResponse) {
        long startTime = System.currentTimeMillis();
        try {
            baiduFeedAd.nativeResponse = nativeResponse;
            return nativeResponse;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static AdListener2 getAdHandler(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.adListener;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    public static String getAdUnitId(BaiduFeedAd baiduFeedAd) {
        long startTime = System.currentTimeMillis();
        try {
            return baiduFeedAd.adUnitId;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Adds nothing to the base decision; bidding support is whatever BiddingAdLoader returns.
     */
    @Override
    public boolean isBiddingSupported() {
        long startTime = System.currentTimeMillis();
        try {
            return super.isBiddingSupported();
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Reflects on nativeResponse, so it depends on a successful load having stored one. The field
     * name is produced by StringCrypto at call time, and any exception from the reflection
     * propagates out, since nothing here catches it.
     */
    @Override
    public Object getRawBidInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        try {
            // reads an internal field of the Baidu response by reflection
            return ReflectUtils.reflect(this.nativeResponse).field(StringCrypto.decrypt("")).get();
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Hands the raw NativeResponse to the bidding base rather than the adapter; it is null until a
     * load succeeds.
     */
    @Override
    public Object getBidAd() {
        long startTime = System.currentTimeMillis();
        try {
            return this.nativeResponse;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Reports the fixed INTERACTION source type regardless of which response was loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        try {
            return AdSourceType.INTERACTION;
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            // With no adapter, that is before any successful load, the listener wiring is skipped
            // but notifyLoadFailedAd still runs.
            if (this.adWrapper != null) {
                // Only the Baidu adapter is given the activity as its context; other AdViewBase
                // types are not.
                if (this.adWrapper instanceof BaiduNativeAdAdapter) {
                    ((BaiduNativeAdAdapter) this.adWrapper).setContext(activity);
                }
                // The AdTask2 subclass wraps the same adListener with a null second argument; its
                // execute only adds timing around the base behaviour.
                this.adWrapper.setListener(new AdTask2(this.adListener, null) {

                    @Override
                    public void execute() {
                        long startTime = System.currentTimeMillis();
                        try {
                            super.execute();
                        } finally {
                            long duration = System.currentTimeMillis() - startTime;
                            if (duration > 1744880701291L) {
                                System.out.println(duration + "");
                            }
                        }
                    }
                });
            }
            // Runs after the adapter has been prepared, whether or not adWrapper was null.
            notifyLoadFailedAd(activity);
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        try {
            // Request parameters come from the base builder. The app SID is read from AdSdk's
            // config and set on the manager before every request, so a changed config takes effect
            // on the next load.
            RequestParameters parameters = buildRequestParameters().build();
            this.nativeManager.setAppSid(AdSdk.getConfig().getAppSid());
            // Callbacks arrive through this anonymous listener, which reaches the loader's fields
            // only through the static helpers above.
            this.nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {

                @Override
                public void onNativeLoad(List<NativeResponse> responses) {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger2.logInfo(BaiduFeedAd.getAdPlacementId(BaiduFeedAd.this), StringCrypto.decrypt(""));
                        // A null or empty list counts as a failure. The error is reported, then
                        // the load is marked failed, and the method returns before touching any
                        // state, leaving an earlier nativeResponse in place.
                        if (responses == null || responses.size() == 0) {
                            BaiduFeedAd.reportEmptyLoad(BaiduFeedAd.this, StringCrypto.decrypt(""));
                            BaiduFeedAd.dispatchLoadFailure(BaiduFeedAd.this);
                            return;
                        }
                        // Only the first response is kept; if three ads come back, those at
                        // indices 1 and 2 are dropped.
                        BaiduFeedAd.setNativeResponse(BaiduFeedAd.this, responses.get(0));
                        // eCPM and its level are taken from the stored response before the adapter
                        // is built, so they are recorded even when onAdLoaded is skipped for lack
                        // of a listener.
                        BaiduFeedAd.this.setEcpmFromPayload(BaiduFeedAd.getNativeResponse(BaiduFeedAd.this).getPECPM(), BaiduFeedAd.getNativeResponse(BaiduFeedAd.this).getECPMLevel());
                        // The adapter is created with the loader's context and the current
                        // listener; showAd later passes it the activity instead.
                        BaiduFeedAd.setAdWrapper(BaiduFeedAd.this, new BaiduNativeAdAdapter(BaiduFeedAd.getContext(BaiduFeedAd.this), BaiduFeedAd.getNativeResponse(BaiduFeedAd.this), BaiduFeedAd.getAdCallback(BaiduFeedAd.this)));
                        // onAdLoaded is skipped when no listener was supplied, but the response
                        // and adapter stay stored.
                        if (BaiduFeedAd.getAdHandler(BaiduFeedAd.this) != null) {
                            BaiduFeedAd.getAdListener(BaiduFeedAd.this).onAdLoaded();
                        }
                    } finally {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1744880701291L) {
                            System.out.println(duration + "");
                        }
                    }
                }

                @Override
                public void onNativeFail(int errorCode, String errorMessage, NativeResponse response) {
                    long startTime = System.currentTimeMillis();
                    try {
                        // The message joins the numeric code, a string from StringCrypto and the
                        // SDK message; the NativeResponse argument is not used.
                        String errString = errorCode + StringCrypto.decrypt("") + errorMessage;
                        Logger2.logError(BaiduFeedAd.getAdCodeId(BaiduFeedAd.this), StringCrypto.decrypt("") + errString);
                        // Reporting comes before notifying, so the error is recorded before the
                        // failed state is signalled.
                        BaiduFeedAd.reportNativeFailure(BaiduFeedAd.this, errString);
                        BaiduFeedAd.notifyFailed(BaiduFeedAd.this);
                    } finally {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1744880701291L) {
                            System.out.println(duration + "");
                        }
                    }
                }

                @Override
                public void onNoAd(int errorCode, String errorMessage, NativeResponse response) {
                    long startTime = System.currentTimeMillis();
                    try {
                        // Handled the same way as onNativeFail, through the no-ad helpers; both
                        // paths end in notifyLoadFailed.
                        String errString = errorCode + StringCrypto.decrypt("") + errorMessage;
                        Logger2.logError(BaiduFeedAd.getAdSlotId(BaiduFeedAd.this), StringCrypto.decrypt("") + errString);
                        BaiduFeedAd.reportNoAd(BaiduFeedAd.this, errString);
                        BaiduFeedAd.notifyNoAd(BaiduFeedAd.this);
                    } finally {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1744880701291L) {
                            System.out.println(duration + "");
                        }
                    }
                }

                @Override
                public void onLpClosed() {
                    // This callback does nothing beyond the timing block.
                    long startTime = System.currentTimeMillis();
                    try {
                    } finally {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1744880701291L) {
                            System.out.println(duration + "");
                        }
                    }
                }

                @Override
                public void onVideoDownloadFailed() {
                    long startTime = System.currentTimeMillis();
                    try {
                        // A failed video download is only logged; the stored response, the adapter
                        // and the listener are left untouched.
                        Logger2.logError(BaiduFeedAd.getAdSlotName(BaiduFeedAd.this), StringCrypto.decrypt(""));
                    } finally {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1744880701291L) {
                            System.out.println(duration + "");
                        }
                    }
                }

                @Override
                public void onVideoDownloadSuccess() {
                    long startTime = System.currentTimeMillis();
                    try {
                        // A successful video download is likewise only logged and changes no
                        // state.
                        Logger2.logInfo(BaiduFeedAd.getAdUnitId(BaiduFeedAd.this), StringCrypto.decrypt(""));
                    } finally {
                        long duration = System.currentTimeMillis() - startTime;
                        if (duration > 1744880701291L) {
                            System.out.println(duration + "");
                        }
                    }
                }
            });
        } finally {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880701292L) {
                System.out.println(duration + "");
            }
        }
    }
}
