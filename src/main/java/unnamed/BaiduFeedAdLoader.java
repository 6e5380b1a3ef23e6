/*
 * Loads one Baidu native feed ad for an ad position and exposes it to the bidding pipeline through
 * the BiddingAdLoader hooks. loadAd sends a feed request through the BaiduNativeManager built in
 * the constructor. On success, the anonymous listener keeps the first returned NativeResponse,
 * records its price data, wraps it in a BaiduNativeAdAdapter stored as adObject, and notifies the
 * AdListener2. Failure, no-fill and empty results each report an error and then call handleNoAd.
 * The static helpers let that listener reach the outer loader's fields and methods, and the
 * bidding getters read nativeResponse, which stays null until a non-empty load arrives.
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
 * Relies on fields inherited from BiddingAdLoader (posId, adListener, context, appId, adObject,
 * loadState); the subclass adds only the SDK manager and the last response.
 */
public class BaiduFeedAdLoader extends BiddingAdLoader {
    /**
     * Created once in the constructor and reused for every loadAd call; only its app sid is
     * reassigned on each load.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first ad of the most recent non-empty load; it is null until onNativeLoad stores
     * one, so getBidAd returns null and getRawBidInfo has nothing to read before that.
     */
    private NativeResponse nativeResponse;

    /**
     * Stores the wrapper as the inherited adObject that showAd later configures, and returns the
     * same instance so the call can be used inline.
     */
    public static AdViewBase setAd(BaiduFeedAdLoader loader, AdViewBase ad) {
        long startTime = System.currentTimeMillis();
        loader.adObject = ad;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Returns the inherited posId; getAdUnitId, getSlotId, getPlacementId, getAdSid and
     * getAdCodeId return the same field, and each serves as the log tag in a different listener
     * callback.
     */
    public static String getPosId(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String posId = loader.posId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return posId;
    }

    public static String getAdUnitId(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String posId = loader.posId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return posId;
    }

    public static String getSlotId(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String posId = loader.posId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return posId;
    }

    /**
     * Returns the inherited adListener, which may be null; getCallback, getAdCallback,
     * getListenerRef and getAdCallbackRef return the same field, so a null check through one and a
     * call through another refer to one object.
     */
    public static AdListener2 getAdListener(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getPlacementId(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String posId = loader.posId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return posId;
    }

    public static AdListener2 getCallback(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns the Context given at construction, which onNativeLoad passes to the adapter; showAd
     * later supplies an Activity separately.
     */
    public static Context getContext(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        Context context = loader.context;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return context;
    }

    /**
     * Forwards the message to the inherited onError; notifyFailure and onFailure do the same, and
     * every error path calls one of them before its no-ad handler.
     */
    public static void reportFailure(BaiduFeedAdLoader loader, String message) {
        long startTime = System.currentTimeMillis();
        loader.onError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * onNativeLoad calls this right after setNativeResponse, so it returns the element just
     * stored.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        NativeResponse response = loader.nativeResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    public static AdListener2 getAdCallback(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static void notifyFailure(BaiduFeedAdLoader loader, String message) {
        long startTime = System.currentTimeMillis();
        loader.onError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Calls the inherited handleNoAd; finishLoad and onNoAdFinished are identical, and each one
     * closes a failed or empty load after the error has been reported.
     */
    public static void handleLoadFinished(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.handleNoAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener2 getListenerRef(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static void finishLoad(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.handleNoAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
    }

    public static void onFailure(BaiduFeedAdLoader loader, String message) {
        long startTime = System.currentTimeMillis();
        loader.onError(message);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes the private field on behalf of the anonymous listener and returns the value it
     * stored.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAdLoader loader, NativeResponse response) {
        long startTime = System.currentTimeMillis();
        loader.nativeResponse = response;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    public static String getAdSid(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String posId = loader.posId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return posId;
    }

    public static String getAdCodeId(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        String posId = loader.posId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return posId;
    }

    public static void onNoAdFinished(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.handleNoAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener2 getAdCallbackRef(BaiduFeedAdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdListener2 listener = loader.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * The superclass constructor runs first, so the appId read here holds whatever that
     * constructor assigned, and the manager keeps that app id for the loader's lifetime.
     */
    public BaiduFeedAdLoader(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener2, ViewState viewState, String string) {
        super(context, adProvider, positionConfigItem, adListener2, viewState, string);
        this.nativeManager = new BaiduNativeManager(context, this.appId);
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // With no loaded ad, the listener setup is skipped, but the load state is still set and
        // handleNoAdLoaded still runs.
        if (this.adObject != null) {
            // Only the Baidu adapter receives the showing Activity through setContext; it was
            // built with the construction-time Context.
            if (this.adObject instanceof BaiduNativeAdAdapter) {
                ((BaiduNativeAdAdapter) this.adObject).setContext(activity);
            }
            // Attaches an AdTask2 built from the current adListener with a null second argument;
            // its run does nothing beyond the parent run.
            this.adObject.setListener(new AdTask2(this.adListener, null) {
                @Override
                public void run() {
                    long innerStartTime = System.currentTimeMillis();
                    super.run();
                    long innerElapsed = System.currentTimeMillis() - innerStartTime;
                    if (innerElapsed > 1744880701288L) {
                        System.out.println(innerElapsed + "");
                    }
                }
            });
        }
        // Reached whether or not an ad was present, so showAd always ends by setting this state
        // and calling handleNoAdLoaded.
        this.loadState = 2;
        handleNoAdLoaded();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // Parameters come from the inherited builder and are rebuilt for every request.
        RequestParameters build = buildRequestParameters().build();
        // Reads the app sid from the global AdSdk config on every load, so a config change applies
        // to the next request.
        this.nativeManager.setAppSid(AdSdk.getConfig().getAppSid());
        // Every outcome of the request reaches the loader only through this listener; loadAd
        // itself returns nothing.
        this.nativeManager.loadFeedAd(build, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long callbackStartTime = System.currentTimeMillis();
                // A closed landing page is forwarded as onAdClosed, but only when a listener
                // exists.
                Logger2.info(BaiduFeedAdLoader.getAdUnitId(BaiduFeedAdLoader.this), StringCrypto.decrypt(""));
                if (BaiduFeedAdLoader.getAdCallback(BaiduFeedAdLoader.this) != null) {
                    BaiduFeedAdLoader.getAdListener(BaiduFeedAdLoader.this).onAdClosed();
                }
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1744880701288L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onNativeFail(int code, String message, NativeResponse nativeResponse) {
                long callbackStartTime = System.currentTimeMillis();
                // The error text joins the numeric code, a separator string and the SDK message;
                // for example, code 3 with message m gives "3", then the separator, then m.
                String errorMessage = code + StringCrypto.decrypt("") + message;
                Logger2.error(BaiduFeedAdLoader.getAdSid(BaiduFeedAdLoader.this), StringCrypto.decrypt("") + errorMessage);
                // Reports the error first and calls handleNoAd second, the same order that onNoAd
                // uses.
                BaiduFeedAdLoader.notifyFailure(BaiduFeedAdLoader.this, errorMessage);
                BaiduFeedAdLoader.handleLoadFinished(BaiduFeedAdLoader.this);
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1744880701288L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long callbackStartTime = System.currentTimeMillis();
                Logger2.info(BaiduFeedAdLoader.getSlotId(BaiduFeedAdLoader.this), StringCrypto.decrypt(""));
                // A null or empty list is treated as a failure with the same two steps, and the
                // early return leaves nativeResponse as it was after any earlier load.
                if (list == null || list.size() == 0) {
                    BaiduFeedAdLoader.reportFailure(BaiduFeedAdLoader.this, StringCrypto.decrypt(""));
                    BaiduFeedAdLoader.finishLoad(BaiduFeedAdLoader.this);
                    long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                    if (callbackElapsed > 1744880701288L) {
                        System.out.println(callbackElapsed + "");
                    }
                    return;
                }
                // Only index 0 is kept; with a list of three responses, the other two are dropped.
                BaiduFeedAdLoader.setNativeResponse(BaiduFeedAdLoader.this, list.get(0));
                // Passes the response's PECPM string and ECPM level to the inherited
                // setEcpmFromPayload, so the price is recorded before the ad is exposed.
                BaiduFeedAdLoader.this.setEcpmFromPayload(BaiduFeedAdLoader.getNativeResponse(BaiduFeedAdLoader.this).getPECPM(), BaiduFeedAdLoader.getNativeResponse(BaiduFeedAdLoader.this).getECPMLevel());
                // The adapter gets the construction Context, the stored response and the current
                // listener, and it replaces any earlier adObject.
                BaiduFeedAdLoader.setAd(BaiduFeedAdLoader.this, new BaiduNativeAdAdapter(BaiduFeedAdLoader.getContext(BaiduFeedAdLoader.this), BaiduFeedAdLoader.getNativeResponse(BaiduFeedAdLoader.this), BaiduFeedAdLoader.getAdCallbackRef(BaiduFeedAdLoader.this)));
                // onAdLoaded fires only after the response, price and adObject are all set, so a
                // listener reacting to it finds the ad ready.
                if (BaiduFeedAdLoader.getListenerRef(BaiduFeedAdLoader.this) != null) {
                    BaiduFeedAdLoader.getCallback(BaiduFeedAdLoader.this).onAdLoaded();
                }
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1744880701288L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onNoAd(int code, String message, NativeResponse nativeResponse) {
                long callbackStartTime = System.currentTimeMillis();
                String errorMessage = code + StringCrypto.decrypt("") + message;
                Logger2.error(BaiduFeedAdLoader.getPlacementId(BaiduFeedAdLoader.this), StringCrypto.decrypt("") + errorMessage);
                BaiduFeedAdLoader.onFailure(BaiduFeedAdLoader.this, errorMessage);
                BaiduFeedAdLoader.onNoAdFinished(BaiduFeedAdLoader.this);
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1744880701288L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long callbackStartTime = System.currentTimeMillis();
                Logger2.error(BaiduFeedAdLoader.getAdCodeId(BaiduFeedAdLoader.this), StringCrypto.decrypt(""));
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1744880701288L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long callbackStartTime = System.currentTimeMillis();
                Logger2.info(BaiduFeedAdLoader.getPosId(BaiduFeedAdLoader.this), StringCrypto.decrypt(""));
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1744880701288L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean isBiddingSupported() {
        long startTime = System.currentTimeMillis();
        boolean supported = super.isBiddingSupported();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return supported;
    }

    /**
     * Reads from nativeResponse, so it must follow a successful load. Any reflection failure, such
     * as a missing field, propagates as the declared Throwable.
     */
    @Override
    public Object getRawBidInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a private field of the SDK's response object by reflection
        Object bidInfo = ReflectUtils.reflect(this.nativeResponse).field(StringCrypto.decrypt("")).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return bidInfo;
    }

    /**
     * Returns the raw SDK response rather than the adapter stored in adObject, and it is null
     * before the first non-empty load.
     */
    @Override
    public Object getBidAd() {
        long startTime = System.currentTimeMillis();
        NativeResponse response = this.nativeResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    /**
     * Always reports FEED for this loader, whatever was loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880701289L) {
            System.out.println(elapsed + "");
        }
        return type;
    }
}
