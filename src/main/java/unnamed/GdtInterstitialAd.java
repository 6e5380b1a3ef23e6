/*
 * Adapts a unified interstitial ad from the com.qq.e SDK to AbstractAdAdapter with bidding
 * support. notifyAbandon is the load path: without an Activity it marks no ad and fails, otherwise
 * it builds a listener, creates the UnifiedInterstitialAD for posId, applies the mute option and
 * calls loadAD. The listener reports the price, stores extra info and sets the loaded flag on
 * receipt, reports failure and marks no ad when there is none, and forwards load, exposure, click
 * and close events to the shared adListener field through static accessors. showAd re-applies the
 * video option before showing, and reportWin, reportLoss, destroyAd and getExtraData all act on
 * the SDK object the load path created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 广点通 2.0 插屏
 */
public class GdtInterstitialAd extends AbstractAdAdapter {

    /**
     * Null until notifyAbandon passes its Activity check, which then assigns a fresh SDK object;
     * the callbacks read it through getInterstitialAD.
     */
    private UnifiedInterstitialAD interstitialAD;

    /**
     * Every argument goes straight to AbstractAdAdapter; no SDK object is made here.
     */
    public GdtInterstitialAd(Context context,
                             AdProvider adProvider,
                             PositionConfigBean.PositionConfigItem metaItem,
                             AdListener2 listener,
                             ViewState viewState,
                             String posLabel) {
        super(context, adProvider, metaItem, listener, viewState, posLabel);
    }
    private void applyVideoOption() {
        // Most methods here time their body and print the elapsed milliseconds only above the
        // fixed constant; each do/while(false) lets a break skip to that timing step.
        long s1 = System.currentTimeMillis();
        do {
            if (null == interstitialAD) {
                break;
            }
            // 设置参数对象，muteType 为 0 时不设置，为 1 时静音
            if (0 != muteType) {
                // Reached only for a non-zero muteType: 1 gives true and mutes both auto-play and
                // detail page, 2 gives false and unmutes both.
                final boolean isSilent = muteType == 1;

                VideoOption options = new VideoOption.Builder()
                        .setAutoPlayMuted(isSilent)
                        .setDetailPageMuted(isSilent)
                        .build();
                interstitialAD.setVideoOption(options);
            }
        } while (false);


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
    }

    /**
     * Returns the JSON from buildJsonData as an Object; any Throwable propagates.
     */
    @Override
    public Object getExtraData() throws Throwable {
        long s1 = System.currentTimeMillis();
        JSONObject returnKey = buildJsonData();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return returnKey;
    }
    @Override
    public void showAd(Activity activity) {
        long s1 = System.currentTimeMillis();
        do {
            if (null == interstitialAD) {
                break;
            }
            // The option is applied again right before showing, so the muteType value at show time
            // is the one used.
            applyVideoOption();
            interstitialAD.show(activity);
        } while (false);


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
    }
    /**
     * The superclass teardown runs first; the SDK destroy is skipped if no ad was ever created.
     */
    @Override
    public void destroyAd() {
        long s1 = System.currentTimeMillis();
        do {
            super.destroyAd();
            if (null != interstitialAD) {
                interstitialAD.destroy();
            }
        } while (false);


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
    }

    /**
     * Always true, so the auction outcome is delivered through reportWin or reportLoss.
     */
    @Override
    public boolean isBidding() {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return true;
    }

    @Override
    public void reportWin() {
        long s1 = System.currentTimeMillis();
        do {
            if (null != interstitialAD) {
                // Sends the inherited sendPrice as it stands now; nothing is sent when the ad is
                // missing.
                interstitialAD.sendWinNotification(sendPrice);
            }
        } while (false);


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
    }

    @Override
    public void reportLoss(String posIdInWinner, int ecpmInWinner) {
        long s1 = System.currentTimeMillis();
        do {
            if (null != interstitialAD) {
                // Logs container, posId, the winner's position id and its ecpm under placementId,
                // then passes the winner's ecpm, the fixed value 1 and its position id to the SDK.
                Logger2.logWarn(
                        placementId,
                        StringCrypto.decrypt("") + getViewState().getContainer() +
                                StringCrypto.decrypt("") + posId +
                                StringCrypto.decrypt("") + posIdInWinner +
                                StringCrypto.decrypt("") + ecpmInWinner
                );
                interstitialAD.sendLossNotification(ecpmInWinner, 1, posIdInWinner);
            }
        } while (false);


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
    }
    /**
     * Issues the ad request; the outcome arrives later through the listener built below.
     */
    @Override
    public void notifyAbandon() {
        long s1 = System.currentTimeMillis();
        do {
            Activity activity = getActivity();
            // The SDK constructor needs an Activity, so without one the request fails immediately
            // and no SDK object is created.
            if (null == activity) {
                String log = StringCrypto.decrypt("");
                Logger2.log(
                        placementId,
                        log
                );
                // markNoAd runs before fail, the same order onNoAD uses.
                markNoAd();
                fail(log);

                // The toast appears only when the config enables debug toasts and shows adType
                // with the message.
                if (AdSdk.getConfig().isDebugToast()) {
                    Toast.makeText(context, StringCrypto.decrypt("") + adType + " " + log, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {


                /**
                 * 插屏广告加载完毕
                 */
                @Override
                public void onADReceive() {
                    long s1 = System.currentTimeMillis();
                    do {
                        Logger2.log(
                                getPlacementId(GdtInterstitialAd.this),
                                StringCrypto.decrypt("")
                        );
                        // Price and extra info are stored before the loaded flag and onAdLoaded,
                        // so the load listener already sees them.
                        reportPrice(getInterstitialAD(GdtInterstitialAd.this).getECPM(), getInterstitialAD(GdtInterstitialAd.this).getECPMLevel());
                        setExtra(getInterstitialAD(GdtInterstitialAd.this).getExtraInfo());
                        setLoaded(GdtInterstitialAd.this, true);
                        // getLoadListenerCheck and getLoadListener both return adListener, so this
                        // check guards the call.
                        if (null != getLoadListenerCheck(GdtInterstitialAd.this)) {
                            getLoadListener(GdtInterstitialAd.this).onAdLoaded();
                        }
                    } while (false);


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }

                @Override
                public void onVideoCached() {
                    long s1 = System.currentTimeMillis();


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }

                @Override
                public void onNoAD(AdError e) {
                    long s1 = System.currentTimeMillis();
                    do {
                        String log = StringCrypto.decrypt("");
                        log += e.getErrorMsg();
                        Logger2.log(
                                getPlacementTag(GdtInterstitialAd.this),
                                log
                        );
                        // Failure is reported first, then the no-ad state is marked, then fail
                        // receives the error code followed by its message.
                        reportFailure("", 0, 3);

                        reportNoAd(GdtInterstitialAd.this);
                        failWithMessage(GdtInterstitialAd.this, e.getErrorCode() + StringCrypto.decrypt("") + e.getErrorMsg());
                    } while (false);


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }

                /**
                 * 插屏广告渲染成功
                 */
                @Override
                public void onRenderSuccess() {
                    long s1 = System.currentTimeMillis();


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }

                @Override
                public void onRenderFail() {
                    long s1 = System.currentTimeMillis();


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }

                @Override
                public void onADExposure() {
                    long s1 = System.currentTimeMillis();
                    do {
                        Logger2.log(
                                getPlacementKey(GdtInterstitialAd.this),
                                StringCrypto.decrypt("")
                        );
                        // Both accessors return adListener; exposure is forwarded only when it is
                        // set.
                        if (null != getExposureCheckListener(GdtInterstitialAd.this)) {
                            getExposureListener(GdtInterstitialAd.this).onAdExposure();
                        }
                    } while (false);


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }

                @Override
                public void onADClicked() {
                    long s1 = System.currentTimeMillis();
                    do {
                        Logger2.log(
                                getPlacementLabel(GdtInterstitialAd.this),
                                StringCrypto.decrypt("")
                        );
                        // getDefaultListener and getClickListener return the same field, so the
                        // check guards the click call.
                        if (null != getDefaultListener(GdtInterstitialAd.this)) {
                            getClickListener(GdtInterstitialAd.this).onAdClicked();
                        }
                    } while (false);


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }

                @Override
                public void onADOpened() {
                    long s1 = System.currentTimeMillis();


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }

                @Override
                public void onADLeftApplication() {
                    long s1 = System.currentTimeMillis();


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }

                /**
                 * 插屏广告关闭
                 */
                @Override
                public void onADClosed() {
                    long s1 = System.currentTimeMillis();
                    do {
                        Logger2.log(
                                null,
                                StringCrypto.decrypt("")
                        );
                        // Only onAdClosed is forwarded; the log line here uses a null tag.
                        if (null != getCloseCheckListener(GdtInterstitialAd.this)) {
                            getCloseListener(GdtInterstitialAd.this).onAdClosed();
                        }
                    } while (false);


                    long s2 = System.currentTimeMillis();
                    if (s2 - s1 > 1744880700800L) {
                        System.out.println(s2 - s1 + "");
                    }
                }
            };
            // The Activity is read again for the constructor after the null check above.
            Activity activityInAd = getActivity();

            // TextUtils.isEmpty treats null and "" alike, both choosing the three-argument
            // constructor; otherwise null and adId are passed as well.
            if (TextUtils.isEmpty(adId)) {
                interstitialAD = new UnifiedInterstitialAD(activityInAd, posId, listener);
            } else {
                interstitialAD = new UnifiedInterstitialAD(activityInAd, posId, listener, null, adId);
            }
            // Applied once the ad exists, since the method does nothing while interstitialAD is
            // null; showAd applies it again.
            applyVideoOption();
            interstitialAD.loadAD();
        } while (false);


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
    }
    /**
     * Static accessors for the listener: getPlacementId, getPlacementKey, getPlacementTag and
     * getPlacementLabel all return placementId, and every AdListener2 accessor returns adListener.
     */
    public static String getPlacementId(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.placementId;
    }
    /**
     * Builds the JSON from the current SDK object through the inherited buildJsonObject.
     */
    public JSONObject buildJsonData() throws Throwable {
        long s1 = System.currentTimeMillis();
        JSONObject jsonData = buildJsonObject(interstitialAD);


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return jsonData;
    }
    public static void reportNoAd(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();
        instance.markNoAd();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
    }
    public static void failWithMessage(GdtInterstitialAd instance, String log) {
        long s1 = System.currentTimeMillis();
        instance.fail(log);


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
    }
    public static AdListener2 getClickListener(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.adListener;
    }
    public static AdListener2 getExposureListener(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.adListener;
    }
    public static String getPlacementKey(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.placementId;
    }
    public static AdListener2 getLoadListenerCheck(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.adListener;
    }
    public static AdListener2 getDefaultListener(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.adListener;
    }
    public static AdListener2 getLoadListener(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.adListener;
    }
    public static AdListener2 getExposureCheckListener(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.adListener;
    }
    public static String getPlacementTag(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.placementId;
    }
    public static AdListener2 getCloseCheckListener(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.adListener;
    }
    /**
     * Writes the inherited loaded flag and returns the value written.
     */
    public static boolean setLoaded(GdtInterstitialAd instance, boolean loaded) {
        long s1 = System.currentTimeMillis();
        instance.loaded = loaded;


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return loaded;
    }
    public static UnifiedInterstitialAD getInterstitialAD(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.interstitialAD;
    }
    public static String getPlacementLabel(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.placementId;
    }
    public static AdListener2 getCloseListener(GdtInterstitialAd instance) {
        long s1 = System.currentTimeMillis();


        long s2 = System.currentTimeMillis();
        if (s2 - s1 > 1744880700801L) {
            System.out.println(s2 - s1 + "");
        }
        return instance.adListener;
    }

}
