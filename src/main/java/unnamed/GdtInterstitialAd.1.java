/*
 * Adapts a unified interstitial ad from the com.qq.e SDK to AbstractAdAdapter, adding bidding,
 * price reporting and listener forwarding. loadAd is the entry point: without an Activity it
 * resets the load state and reports an error, otherwise it builds a callback listener, creates the
 * UnifiedInterstitialAD, applies the mute option and starts a full-screen load. Results come back
 * asynchronously through the listener, which stores price and extra info, sets the loaded flag and
 * forwards load, exposure, click, close and video-complete events to the one shared AdListener2
 * field through small static accessors. showAd, notifyWin, notifyLose and destroyAd work on the
 * SDK object that loadAd created, so loadAd must run first; until then they do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Interstitial adapter that reports itself as bidding-capable and cacheable, so callers may keep a
 * loaded instance and later settle it with notifyWin or notifyLose.
 */
public class GdtInterstitialAd extends AbstractAdAdapter {
    /**
     * Null until loadAd gets past the Activity check; each such call assigns a fresh SDK object
     * here, and the callbacks read it back through getInterstitialAd.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Every argument goes straight to AbstractAdAdapter; no SDK object exists until loadAd runs.
     */
    public GdtInterstitialAd(Context context,
                             AdProvider sdkSupplier,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             AdListener2 listener,
                             ViewState viewState,
                             String ecpm) {
        super(context, sdkSupplier, positionConfigItem, listener, viewState, ecpm);
    }

    // mute mode 0 leaves the SDK defaults untouched, 1 mutes the video
    private void applyVideoOption() {
        // Most methods here read the clock before and after their body and print the elapsed
        // milliseconds only when they exceed the fixed constant; the returned result never depends
        // on it.
        long nowTime = System.currentTimeMillis();
    
        // Does nothing before loadAd has created the ad. Any muteMode other than 0 sets both flags
        // to (muteMode == 1): muteMode 1 gives true and mutes both, muteMode 2 gives false and
        // unmutes both.
        if (interstitialAd != null && muteMode != 0) {
            boolean isMute = muteMode == 1;
            VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(isMute)
                .setDetailPageMuted(isMute)
                .build();
            interstitialAd.setVideoOption(option);
        }
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
    }

    /**
     * Shows the ad in the given Activity; if loadAd never created one the call returns quietly
     * without notifying anyone.
     */
    @Override
    public void showAd(Activity activity) {
        long nowTime = System.currentTimeMillis();
    
        if (interstitialAd != null) {
            // The full-screen show matches the loadFullScreenAD request made in loadAd.
            interstitialAd.showFullScreenAD(activity);
        }
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
    }

    /**
     * Returns the ECPM JSON from getEcpmInfo as a plain Object; any Throwable it raises goes to
     * the caller.
     */
    @Override
    public Object getResponse() throws Throwable {
        long nowTime = System.currentTimeMillis();
        final JSONObject jsonObject = getEcpmInfo();
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return jsonObject;
    }

    /**
     * Always true, which puts this adapter on the bidding path where notifyWin or notifyLose
     * settles the auction.
     */
    @Override
    public boolean isBiddingSupported() {
        long nowTime = System.currentTimeMillis();
        boolean bi = true;
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return bi;
    }

    @Override
    public void notifyWin() {
        long nowTime = System.currentTimeMillis();
    
        if (interstitialAd != null) {
            // Reports the inherited price field as it stands at this moment; nothing is sent if
            // the ad was never created.
            interstitialAd.sendWinNotification(price);
        }
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
    }

    /**
     * Settles a lost auction: with an ad present it writes an error-level log of container,
     * placementId, winnerSdk and ecpm, then passes the winner's ecpm, the fixed value 1 and
     * winnerSdk to the SDK.
     */
    @Override
    public void notifyLose(String winnerSdk, int ecpm) {
        long nowTime = System.currentTimeMillis();
    
        if (interstitialAd != null) {
            Logger2.e(TAG, StringDecoder.decode("") + getViewState().getContainer()
                + StringDecoder.decode("") + placementId
                + StringDecoder.decode("") + winnerSdk
                + StringDecoder.decode("") + ecpm
            );
    
            interstitialAd.sendLossNotification(ecpm, 1, winnerSdk);
        }
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
    }

    /**
     * The superclass teardown runs before the SDK object is destroyed; the destroy call is skipped
     * when loadAd never created one.
     */
    @Override
    public void destroyAd() {
        long nowTime = System.currentTimeMillis();
    
        super.destroyAd();
        if (interstitialAd != null) interstitialAd.destroy();
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
    }

    /**
     * Builds the ECPM JSON from the current SDK object through the inherited buildEcpmJson; before
     * loadAd that object is still null.
     */
    public JSONObject getEcpmInfo() throws Throwable {
        long nowTime = System.currentTimeMillis();
    
        final JSONObject jsonObject = buildEcpmJson(interstitialAd);
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return jsonObject;
    }

    @Override
    public AdSourceType getSourceType() {
        long nowTime = System.currentTimeMillis();
        AdSourceType sourceType = AdSourceType.REWARD_VIDEO;
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return sourceType;
    }

    /**
     * Always true, so a loaded instance may be held and shown later.
     */
    @Override
    public boolean isCacheable() {
        long nowTime = System.currentTimeMillis();
        boolean isBe = true;
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return isBe;
    }

    /**
     * Starts an asynchronous load; this method only issues the request, and success or failure
     * arrives later through the listener below.
     */
    @Override
    public void loadAd() {
        long nowTime = System.currentTimeMillis();
    
        Activity activity = getActivity();
        // An Activity is required because the SDK constructor takes one; without it the load fails
        // at once and no SDK object is created.
        if (activity == null) {
            String msg = StringDecoder.decode("");
            Logger2.d(TAG, msg);
            // Load state is reset before the error is reported, the same order onNoAD follows.
            resetLoadState();
            notifyError(msg);
            // Only debug configurations show the toast, which carries positionId and the message.
            if (AdSdk.getConfig().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + positionId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            long time = System.currentTimeMillis() - nowTime;
            if (time > 1744880700793L) {
                System.out.println(time + "");
            }
            return;
        }
        // Captures this adapter for the static helper methods the anonymous listeners call.
        final GdtInterstitialAd fl = this;
        UnifiedInterstitialADListener gdtInterstitialAdListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADLeftApplication() {
                long nowTime = System.currentTimeMillis();

                // 广告点击离开应用时调用
    
                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long nowTime = System.currentTimeMillis();

                // 广告请求失败时调用
                reportResult("", 0, 3);
                Logger2.d(null, StringDecoder.decode("") + adError.getErrorMsg());
                // Reset comes before the error report; the error text is the SDK error code
                // followed by its message.
                resetAd(fl);
                reportError(fl, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
    
                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADReceive() {
                long nowTime = System.currentTimeMillis();

                // 广告成功加载时调用
                Logger2.d(null, StringDecoder.decode(""));
                // Price, level and extra info are stored before the loaded flag is set and
                // onAdLoaded fires, so a listener reacting to the load already sees them.
                setEcpm(getInterstitialAd(fl).getECPM(), getInterstitialAd(fl).getECPMLevel());
                setExtraInfo(getInterstitialAd(fl).getExtraInfo());
                setLoaded(fl, true);
                // getListener and getLoadListener both return the same listener field, so this
                // null check guards the call.
                if (getListener(fl) != null) {
                    getLoadListener(fl).onAdLoaded();
                }

                // The media listener is attached only once the ad has arrived; of its callbacks
                // only onVideoComplete reaches the adapter listener, the others just log.
                getInterstitialAd(fl).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long nowTime = System.currentTimeMillis();
                        Logger2.d(null, StringDecoder.decode(""));
                        long time = System.currentTimeMillis() - nowTime;
                        if (time > 1744880700792L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long nowTime = System.currentTimeMillis();
                        Logger2.d(null, StringDecoder.decode(""));
    
                        long time = System.currentTimeMillis() - nowTime;
                        if (time > 1744880700792L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        long nowTime = System.currentTimeMillis();
                        Logger2.d(null, StringDecoder.decode("") + duration);
    
                        long time = System.currentTimeMillis() - nowTime;
                        if (time > 1744880700792L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long nowTime = System.currentTimeMillis();
                        Logger2.d(null, StringDecoder.decode(""));
    
                        long time = System.currentTimeMillis() - nowTime;
                        if (time > 1744880700792L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long nowTime = System.currentTimeMillis();
                        Logger2.d(null, StringDecoder.decode(""));
    
                        long time = System.currentTimeMillis() - nowTime;
                        if (time > 1744880700792L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long nowTime = System.currentTimeMillis();
                        Logger2.d(null, StringDecoder.decode(""));
    
                        // Both getters return the same listener field, so the check covers the
                        // onVideoComplete call.
                        if (getVideoCallback(fl) != null) {
                            getVideoListener(fl).onVideoComplete();
                        }
    
                        long time = System.currentTimeMillis() - nowTime;
                        if (time > 1744880700792L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long nowTime = System.currentTimeMillis();
                        // For a null adError only the prefix is logged; otherwise the message and
                        // code are appended.
                        Logger2.d(null, StringDecoder.decode("") + (adError != null
                            ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode()
                            : ""));
                        long time = System.currentTimeMillis() - nowTime;
                        if (time > 1744880700792L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long nowTime = System.currentTimeMillis();
                        Logger2.d(null, StringDecoder.decode(""));
    
                        long time = System.currentTimeMillis() - nowTime;
                        if (time > 1744880700792L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long nowTime = System.currentTimeMillis();
                        Logger2.d(null, StringDecoder.decode(""));
    
                        long time = System.currentTimeMillis() - nowTime;
                        if (time > 1744880700792L) {
                            System.out.println(time + "");
                        }
                    }
                });

                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADExposure() {
                long nowTime = System.currentTimeMillis();

                // 广告曝光回调
                Logger2.d(null, StringDecoder.decode(""));
                // getExposeListener and getExposeCallback return the same field, so exposure is
                // forwarded only when a listener is set.
                if (getExposeListener(fl) != null) {
                    getExposeCallback(fl).onAdExposure();
                }
    
                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADClicked() {
                long nowTime = System.currentTimeMillis();

                // 广告点击回调
                Logger2.d(null, StringDecoder.decode(""));
                if (getClickedListener(fl) != null) {
                    getClickListener(fl).onAdClicked();
                }
    
                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADClosed() {
                long nowTime = System.currentTimeMillis();

                // 广告关闭回调
                Logger2.d(null, StringDecoder.decode(""));
                // All three getters return the one listener field, so a single null check covers
                // both calls: onClose runs first, then onAdClosed.
                if (getCloseCheck(fl) != null) {
                    getCloseListener(fl).onClose();
                    getFailListener(fl).onAdClosed();
                }
    
                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADOpened() {
                long nowTime = System.currentTimeMillis();

                // 广告打开时回调
                Logger2.d(null, StringDecoder.decode(""));
    
                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onRenderFail() {
                long nowTime = System.currentTimeMillis();
    
                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long nowTime = System.currentTimeMillis();
    
                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onVideoCached() {
                long nowTime = System.currentTimeMillis();
                Logger2.d(null, StringDecoder.decode(""));
    
                long time = System.currentTimeMillis() - nowTime;
                if (time > 1744880700793L) {
                    System.out.println(time + "");
                }
            }
        };
        // TextUtils.isEmpty is true for both null and "", so either case uses the three-argument
        // constructor; otherwise the five-argument one receives null and adId.
        if (TextUtils.isEmpty(adId)) {
            interstitialAd = new UnifiedInterstitialAD(getActivity(), placementId, gdtInterstitialAdListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(getActivity(), placementId, gdtInterstitialAdListener, null, adId);
        }

        // Must follow construction, because applyVideoOption skips its work while interstitialAd
        // is null.
        applyVideoOption();

        // Returns at once; the outcome arrives through onADReceive or onNoAD.
        interstitialAd.loadFullScreenAD();
    
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
    }


    /**
     * Static helper for the listener: clears the adapter's load state through resetLoadState.
     */
    public static void resetAd(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        fl.resetLoadState();
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
    }

    /**
     * Static helper for the listener: forwards the message to notifyError.
     */
    public static void reportError(GdtInterstitialAd fl, String adError) {
        long nowTime = System.currentTimeMillis();
        fl.notifyError(adError);
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
    }

    /**
     * Returns the SDK object, which the callbacks reach only after loadAd has assigned it.
     */
    public static UnifiedInterstitialAD getInterstitialAd(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = fl.interstitialAd;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return unifiedInterstitialAD;
    }

    /**
     * Each AdListener2 accessor from here to the end returns the same listener field, so a null
     * check through one guards a call made through another.
     */
    public static AdListener2 getCloseCheck(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    public static AdListener2 getExposeListener(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    public static AdListener2 getExposeCallback(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    public static AdListener2 getClickedListener(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    public static AdListener2 getClickListener(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    public static AdListener2 getFailListener(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    /**
     * Writes the inherited loaded flag and returns the value written.
     */
    public static boolean setLoaded(GdtInterstitialAd fl, boolean b) {
        long nowTime = System.currentTimeMillis();
        fl.loaded = b;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return b;
    }

    public static AdListener2 getLoadListener(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    public static AdListener2 getListener(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    public static AdListener2 getVideoCallback(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    public static AdListener2 getVideoListener(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }

    public static AdListener2 getCloseListener(GdtInterstitialAd fl) {
        long nowTime = System.currentTimeMillis();
        AdListener2 adListener2 = fl.listener;
        long time = System.currentTimeMillis() - nowTime;
        if (time > 1744880700793L) {
            System.out.println(time + "");
        }
        return adListener2;
    }
}
