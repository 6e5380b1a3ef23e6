/*
 * Loads and shows an express interstitial ad through the SDK's ExpressInterstitialAd and passes
 * its lifecycle events on to the AdListener2 held by the BiddingAdLoader base. loadAd builds the
 * ad object from the position's codeId and the app sid in AdSdk's config. It then attaches a
 * listener whose callbacks log against posId and forward results, sets the request parameters and
 * starts the load. The static accessors let that anonymous listener reach the instance's posId,
 * listener and expressAd, and call reportError and release. showAd, getBidAd and getRawBidInfo all
 * read expressAd, which stays null until loadAd has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * Fixed to the INTERACTION source type; bidding support is left to the base class, and the bid
 * object is the SDK ad itself.
 */
public class BaseAdSource extends BiddingAdLoader {
    /**
     * Replaced by a new object on every loadAd call and null before the first one; showAd checks
     * for null, getBidAd returns it unchanged.
     */
    private ExpressInterstitialAd expressAd;

    /**
     * Passes every argument to BiddingAdLoader, which supplies the context, codeId, posId and
     * listener fields this class reads.
     */
    public BaseAdSource(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem config, AdListener2 listener, ViewState viewState, String dspId) {
        super(context, adProvider, config, listener, viewState, dspId);
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // A fresh ad object per call; the earlier one is dropped without release being called on
        // it here.
        expressAd = new ExpressInterstitialAd(context, codeId);
        expressAd.setAppSid(AdSdk.getConfig().getAppSid()); //设置APPID

        // Attached before load() is called below, so this request's callbacks reach it.
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdFailed(int errorCode, String s) {
                long startTime = System.currentTimeMillis();
                Logger2.info(getPosIdForFailure(BaseAdSource.this), StringDecoder.decrypt(""));
                // A failure is reported with the SDK's code and message unchanged, and only then
                // is the source released; onNoAd follows the same two steps.
                notifyAdFailed(BaseAdSource.this, errorCode, s);
                releaseAfterFailure(BaseAdSource.this);
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                long startTime = System.currentTimeMillis();
                Logger2.info(getPosIdForNoAd(BaseAdSource.this), StringDecoder.decrypt(""));
                notifyNoAd(BaseAdSource.this, i, s);
                releaseAfterNoAd(BaseAdSource.this);
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            @Deprecated
            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                // The listener hears of a successful load here, not in onADLoaded. The price and
                // ECPM level are stored before onAdLoaded fires, so the bid values are already set
                // when listeners react.
                BaseAdSource.this.setEcpmFromPayload(getExpressAd(BaseAdSource.this).getPECPM(), getExpressAd(BaseAdSource.this).getECPMLevel());
                // getListenerForVideo and getCallbackForLoaded both return the same listener
                // field, so this check skips the call when no listener was given.
                if (getListenerForVideo(BaseAdSource.this) != null) {
                    Logger2.info(getPosIdForVideoSuccess(BaseAdSource.this), StringDecoder.decrypt(""));
                    getCallbackForLoaded(BaseAdSource.this).onAdLoaded();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            @Deprecated
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                // Only logs; a failed video download neither reports an error nor releases the
                // source.
                Logger2.info(getPosIdForExposure(BaseAdSource.this), StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onADLoaded() {
                long startTime = System.currentTimeMillis();
                // Only logs; loaded state reaches the listener through onVideoDownloadSuccess
                // instead.
                Logger2.info(getPosIdForLoaded(BaseAdSource.this), StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onADExposed() {
                long startTime = System.currentTimeMillis();
                Logger2.info(getPosIdForExposed(BaseAdSource.this), StringDecoder.decrypt(""));
                // getCallbackForNoAd and getListenerForExposed read the same listener field, so
                // this is a null guard on the listener that is called next.
                if (getCallbackForNoAd(BaseAdSource.this) != null) {
                    getListenerForExposed(BaseAdSource.this).onExposed();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onADExposureFailed() {
                long startTime = System.currentTimeMillis();
                // Exposure failure is reported as error -100, the same code that showAd uses when
                // the ad cannot be shown.
                BaseAdSource.this.notifyError(-100, StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onAdClick() {
                long startTime = System.currentTimeMillis();
                Logger2.info(getPosIdForClick(BaseAdSource.this), StringDecoder.decrypt(""));
                // Both accessors return the same listener field; a null listener means the click
                // is only logged.
                if (getCallbackForFailure(BaseAdSource.this) != null) {
                    getListenerForClick(BaseAdSource.this).onAdClicked();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onAdClose() {
                long startTime = System.currentTimeMillis();
                Logger2.info(getPosIdForClose(BaseAdSource.this), StringDecoder.decrypt(""));
                // Same null guard on the shared listener field before onAdClosed is forwarded.
                if (getCallbackForClose(BaseAdSource.this) != null) {
                    getCallbackForClosed(BaseAdSource.this).onAdClosed();
                }
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            /**
             * 详情页关闭
             */
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                // Only logged; no listener call follows.
                Logger2.info(getPosIdForLpClosed(BaseAdSource.this), StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            /**
             * 广告缓存成功
             */
            @Override
            public void onAdCacheSuccess() {
                long startTime = System.currentTimeMillis();
                // Only logged; whether the ad can be shown is checked later by showAd through
                // isReady.
                Logger2.info(getPosIdForCacheSuccess(BaseAdSource.this), StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onAdCacheFailed() {
                long startTime = System.currentTimeMillis();
                // Only logged; a cache failure neither reports an error nor releases the source.
                Logger2.info(getPosIdForCacheFailed(BaseAdSource.this), StringDecoder.decrypt(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1744880701284L) {
                    System.out.println(duration + "");
                }
            }
        });

        // Parameters come from the base class builder and must be set before load() starts the
        // request.
        expressAd.setRequestParameters(buildRequestParameters().build());
        // 请求广告
        expressAd.load();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Every getPosIdFor... accessor in this class returns source.posId unchanged; each one exists
     * so the anonymous listener can read the field through an explicit instance.
     */
    public static String getPosIdForNoAd(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    /**
     * Used by onVideoDownloadSuccess to read the price and ECPM level from the loaded ad.
     */
    public static ExpressInterstitialAd getExpressAd(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        ExpressInterstitialAd expressInterstitialAd = source.expressAd;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return expressInterstitialAd;
    }

    
    /**
     * releaseAfterFailure and releaseAfterNoAd both do nothing but call release on the source.
     */
    public static void releaseAfterFailure(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        source.release();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Every listener accessor here returns source.listener, and each callback that uses one checks
     * it for null first.
     */
    public static AdListener2 getListenerForExposed(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = source.listener;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return adListener2;
    }

    public static AdListener2 getCallbackForLoaded(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = source.listener;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return adListener2;
    }

    
    public static String getPosIdForClose(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    /**
     * notifyAdFailed and notifyNoAd both pass the SDK's code and message straight to reportError,
     * so the two outcomes are indistinguishable downstream.
     */
    public static void notifyAdFailed(BaseAdSource source, int code, String message) {
        long startTime = System.currentTimeMillis();
        source.reportError(code, message);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
    }

    public static AdListener2 getListenerForVideo(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = source.listener;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return adListener2;
    }

    
    public static String getPosIdForFailure(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    public static String getPosIdForClick(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    public static void notifyNoAd(BaseAdSource source, int code, String message) {
        long startTime = System.currentTimeMillis();
        source.reportError(code, message);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
    }

    public static AdListener2 getCallbackForNoAd(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = source.listener;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return adListener2;
    }

    public static String getPosIdForLpClosed(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    
    public static String getPosIdForVideoSuccess(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    
    public static String getPosIdForCacheSuccess(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    
    public static String getPosIdForExposed(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    public static AdListener2 getCallbackForFailure(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = source.listener;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return adListener2;
    }

    public static AdListener2 getListenerForClick(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = source.listener;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return adListener2;
    }

    public static String getPosIdForLoaded(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    
    public static String getPosIdForExposure(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    public static void releaseAfterNoAd(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        source.release();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
    }

    
    public static String getPosIdForCacheFailed(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        String str = source.posId;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return str;
    }

    public static AdListener2 getCallbackForClose(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = source.listener;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return adListener2;
    }

    public static AdListener2 getCallbackForClosed(BaseAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener2 adListener2 = source.listener;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return adListener2;
    }

    @Override
    public boolean isBiddingSupported() {
        long startTime = System.currentTimeMillis();
        // Adds nothing to the base class result.
        boolean biddingSupported = super.isBiddingSupported();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return biddingSupported;
    }

    /**
     * Returns the inner field's value as an Object for the bidding layer to interpret. Any failure
     * of the reflective lookup, including one on an unloaded ad, reaches the caller through the
     * throws clause.
     */
    @Override
    public Object getRawBidInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads a nested private field of the SDK ad object via reflection
        Object rawInfo = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.expressAd)
                .field(StringDecoder.decrypt("")).get())
                .field(StringDecoder.decrypt("")).get();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return rawInfo;
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The ad is shown only when it exists and the SDK reports it ready. Otherwise, including
        // before loadAd has run, error -100 goes to notifyError and nothing is shown.
        if (this.expressAd != null && this.expressAd.isReady()) {
            this.expressAd.show(activity);
        } else {
            this.notifyError(-100, StringDecoder.decrypt(""));
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public Object getBidAd() {
        long startTime = System.currentTimeMillis();
        // Hands the raw SDK ad to the bidding layer; this is null if loadAd has not been called.
        ExpressInterstitialAd ad = this.expressAd;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return ad;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Same type for every instance, regardless of config.
        AdSourceType type = AdSourceType.INTERACTION;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880701285L) {
            System.out.println(duration + "");
        }
        return type;
    }

}
