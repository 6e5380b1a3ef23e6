/*
 * Adapts the Baidu native feed SDK to the BiddingAdLoader lifecycle. load() requests feed ads
 * through a BaiduNativeManager bound to the inherited slotId. On success the callback keeps the
 * first NativeResponse, passes its price to the superclass, wraps it in a BaiduNativeAdAdapter and
 * tells the listener; on failure it records an error and reports the failed load. show() points
 * the wrapper at the showing Activity, sets its listener and reports the show, while the bidding
 * methods read the stored response. The static accessors at the end let the anonymous callback
 * reach the adapter's inherited fields and methods.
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

public class BaiduFeedAdapter extends BiddingAdLoader {
    /**
     * Built once in the constructor; every call to load() reuses it.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Written only through setNativeResponse from a successful onNativeLoad, so it stays null
     * until the first load returns an ad.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdapter(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 listener, ViewState viewState, String advId) {
        super(context, provider, positionConfigItem, listener, viewState, advId);
        // slotId is inherited, and the superclass constructor has already run here, so this
        // manager is bound to whatever slot it set.
        nativeManager = new BaiduNativeManager(context, this.slotId);
    }

    @Override
    public void load() {
        long targetTimeMillis = System.currentTimeMillis();
        RequestParameters requestParameters = buildRequestParameters().build();
        // The app SID is read from AdSdk's config on every load rather than once in the
        // constructor.
        nativeManager.setAppSid(AdSdk.getConfig().getAppSid());
        // Results come back through this listener. onNativeLoad, onNativeFail and onNoAd each
        // settle the load, while the video-download and landing-page callbacks only log or do
        // nothing.
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long r = System.currentTimeMillis();
                Logger2.logInfo(BaiduFeedAdapter.getLoadTag(BaiduFeedAdapter.this), StringCrypto.decrypt(""));
                // A null or empty list is treated as a failure: an error is recorded and
                // notifyLoadFailed runs. No response is stored, so a response from an earlier
                // successful load stays in the field.
                if (list == null || list.size() == 0) {
                    setErrorMessage(BaiduFeedAdapter.this, StringCrypto.decrypt(""));
                    handleLoadFailure(BaiduFeedAdapter.this);
                    long x = System.currentTimeMillis() - r;
                    if (x > 1744880701292L) {
                        System.out.println(x + "");
                    }
                    return;
                }

                // Only the first ad in the list is kept. The field must be set here because the
                // next two lines read it back through getNativeResponse.
                setNativeResponse(BaiduFeedAdapter.this, list.get(0));
                // Passes the SDK's price value and price level to the inherited
                // setEcpmFromPayload.
                setEcpmFromPayload(getNativeResponse(BaiduFeedAdapter.this).getPECPM(), getNativeResponse(BaiduFeedAdapter.this).getECPMLevel());
                // The wrapper gets the loader's context and listener; show() later replaces the
                // context with the Activity.
                setAdWrapper(BaiduFeedAdapter.this, new BaiduNativeAdAdapter(BaiduFeedAdapter.getContext(BaiduFeedAdapter.this), getNativeResponse(BaiduFeedAdapter.this), getAdConfigForWrapper(BaiduFeedAdapter.this)));
                // getAdConfig returns the inherited listener, so onAdLoaded fires only when a
                // listener was supplied.
                if (getAdConfig(BaiduFeedAdapter.this) != null) {
                    getListener(BaiduFeedAdapter.this).onAdLoaded();
                }

                long x = System.currentTimeMillis() - r;
                if (x > 1744880701292L) {
                    System.out.println(x + "");
                }
            }

            @Override
            public void onNativeFail(int code, String reason, NativeResponse nativeResponse) {
                long r = System.currentTimeMillis();
                // Joins the SDK error code and reason around a decrypted string; the same text is
                // then logged and recorded.
                String message = code + StringCrypto.decrypt("") + reason;
                Logger2.logError(getFailMessageTag(BaiduFeedAdapter.this), StringCrypto.decrypt("") + message);
                setErrorMessageOnFail(BaiduFeedAdapter.this, message);
                // onNativeFail and onNoAd go through the same steps using differently named
                // helpers, and both end in notifyLoadFailed.
                notifyNoAd(BaiduFeedAdapter.this);
                long x = System.currentTimeMillis() - r;
                if (x > 1744880701292L) {
                    System.out.println(x + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long r2 = System.currentTimeMillis();
                Logger2.logInfo(BaiduFeedAdapter.getSlotId(BaiduFeedAdapter.this), StringCrypto.decrypt(""));
                long x = System.currentTimeMillis() - r2;
                if (x > 1744880701292L) {
                    System.out.println(x + "");
                }
            }

            @Override
            public void onNoAd(int code, String reason, NativeResponse nativeResponse) {
                long r = System.currentTimeMillis();
                String message = code + StringCrypto.decrypt("") + reason;
                Logger2.logError(getNoAdTag(BaiduFeedAdapter.this), StringCrypto.decrypt("") + message);
                setNoAdMessage(BaiduFeedAdapter.this, message);
                notifyFailed(BaiduFeedAdapter.this);
                long x = System.currentTimeMillis() - r;
                if (x > 1744880701292L) {
                    System.out.println(x + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long r2 = System.currentTimeMillis();
                Logger2.logError(getFailTag(BaiduFeedAdapter.this), StringCrypto.decrypt(""));
                long x = System.currentTimeMillis() - r2;
                if (x > 1744880701292L) {
                    System.out.println(x + "");
                }
            }

            @Override
            public void onLpClosed() {
                long r = System.currentTimeMillis();
                long x = System.currentTimeMillis() - r;
                if (x > 1744880701292L) {
                    System.out.println(x + "");
                }
            }
        });
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
    }

    @Override
    public void show(Activity activity) {
        long targetTimeMillis = System.currentTimeMillis();
        // Without a wrapper (no successful load yet), the wrapper setup is skipped but notifyShown
        // still runs below.
        if (adWrapper != null) {
            // The Activity replaces the Context given at load time; other AdViewBase types keep
            // theirs.
            if (adWrapper instanceof BaiduNativeAdAdapter) {
                ((BaiduNativeAdAdapter) adWrapper).setContext(activity);
            }
            // The wrapper's listener is an AdTask2 built from the loader's listener and a null
            // second argument, and its run() calls the superclass run().
            adWrapper.setListener(new AdTask2(listener, null) {
                @Override
                public void run() {
                    long r = System.currentTimeMillis();
                    super.run();
                    long x = System.currentTimeMillis() - r;
                    if (x > 1744880701293L) {
                        System.out.println(x + "");
                    }
                }
            });
        }
        notifyShown();
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
    }

    @Override
    public boolean isBiddingSupported() {
        long targetTimeMillis = System.currentTimeMillis();
        // Returns the superclass answer unchanged.
        boolean b = super.isBiddingSupported();
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return b;
    }

    @Override
    public Object getRawBidInfo() throws Throwable {
        long targetTimeMillis = System.currentTimeMillis();
        // Reads a field of the stored NativeResponse by reflection, naming the field with a
        // decrypted string. Reflection failures are not caught here and propagate to the caller.
        Object w = ReflectUtils.reflect(nativeResponse).field(StringCrypto.decrypt("")).get();
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return w;
    }

    @Override
    public Object getBidAd() {
        long targetTimeMillis = System.currentTimeMillis();
        // Returns the raw SDK response, which is null until a load has succeeded.
        NativeResponse ad = nativeResponse;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return ad;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long targetTimeMillis = System.currentTimeMillis();
        // Marks this loader's ads as feed ads for the superclass and its callers.
        AdSourceType m = AdSourceType.FEED;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return m;
    }

    /**
     * Static bridge from the callback to the inherited logTag. getFailTag, getNoAdTag, getLoadTag
     * and getSlotId return this same field; getSlotId does not read slotId.
     */
    public static String getFailMessageTag(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        String tag = baiduFeedAdapter.logTag;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return tag;
    }

    /**
     * setErrorMessageOnFail, setNoAdMessage and setErrorMessage each pass their text to
     * recordError unchanged; they differ only in which callback calls them.
     */
    public static void setErrorMessageOnFail(BaiduFeedAdapter baiduFeedAdapter, String str) {
        long targetTimeMillis = System.currentTimeMillis();
        baiduFeedAdapter.recordError(str);
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
    }

    /**
     * notifyNoAd, notifyFailed and handleLoadFailure all call notifyLoadFailed. onNativeFail uses
     * notifyNoAd and onNoAd uses notifyFailed, so each helper's name does not match the callback
     * that uses it.
     */
    public static void notifyNoAd(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        baiduFeedAdapter.notifyLoadFailed();
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
    }

    public static String getFailTag(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        String tag = baiduFeedAdapter.logTag;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return tag;
    }

    public static void setNoAdMessage(BaiduFeedAdapter baiduFeedAdapter, String str) {
        long targetTimeMillis = System.currentTimeMillis();
        baiduFeedAdapter.recordError(str);
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
    }

    public static void notifyFailed(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        baiduFeedAdapter.notifyLoadFailed();
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
    }

    public static String getNoAdTag(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        String tag = baiduFeedAdapter.logTag;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return tag;
    }

    public static void setErrorMessage(BaiduFeedAdapter baiduFeedAdapter, String str) {
        long targetTimeMillis = System.currentTimeMillis();
        baiduFeedAdapter.recordError(str);
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
    }

    /**
     * getAdConfig, getAdConfigForWrapper and getListener all return the same inherited listener
     * field.
     */
    public static AdListener2 getAdConfig(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        AdListener2 adListener = baiduFeedAdapter.listener;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return adListener;
    }

    public static AdListener2 getAdConfigForWrapper(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        AdListener2 adListener = baiduFeedAdapter.listener;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return adListener;
    }

    /**
     * Reads the field written by setNativeResponse; the caller must set it first or it gets null.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        NativeResponse response = baiduFeedAdapter.nativeResponse;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return response;
    }

    public static void handleLoadFailure(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        baiduFeedAdapter.notifyLoadFailed();
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
    }

    public static String getSlotId(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        String tag = baiduFeedAdapter.logTag;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return tag;
    }

    public static AdListener2 getListener(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        AdListener2 adListener = baiduFeedAdapter.listener;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return adListener;
    }

    /**
     * Returns the inherited context field, which the wrapper receives at load time.
     */
    public static Context getContext(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        Context adapterContext = baiduFeedAdapter.context;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return adapterContext;
    }

    /**
     * Assigns the response and returns it.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAdapter baiduFeedAdapter, NativeResponse nativeResponse) {
        long targetTimeMillis = System.currentTimeMillis();
        baiduFeedAdapter.nativeResponse = nativeResponse;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return nativeResponse;
    }

    /**
     * Stores the wrapper that show() later configures; in this class it is the only code that
     * writes adWrapper.
     */
    public static AdViewBase setAdWrapper(BaiduFeedAdapter baiduFeedAdapter, AdViewBase adViewBase) {
        long targetTimeMillis = System.currentTimeMillis();
        baiduFeedAdapter.adWrapper = adViewBase;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return adViewBase;
    }

    public static String getLoadTag(BaiduFeedAdapter baiduFeedAdapter) {
        long targetTimeMillis = System.currentTimeMillis();
        String tag = baiduFeedAdapter.logTag;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880701293L) {
            System.out.println(s + "");
        }
        return tag;
    }
}
