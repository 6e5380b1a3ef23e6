/*
 * Wraps a Ks SDK interstitial ad for the shared bidding-ad base class. notifyAbandon queues
 * loadAdInternal through runWhenReady, and the SDK answers through an anonymous listener that
 * keeps the first returned ad for showAd. On success the adapter stores the ad and builds one
 * interaction listener that forwards clicks, shows, page dismissal and skips to the shared
 * callback, then reports onAdLoaded. On an SDK error or an empty result it calls handleLoadFailure
 * and setPositionId instead. getAdInfo reads the loaded ad's template by reflection. The static
 * helpers at the end are one-line reads and writes of positionId, callback, interstitialAd and
 * adInteractionListener that the anonymous listeners call through the adapter instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The class reads positionId, callback, positionConfigItem and price without declaring them, so
 * these come from KsBiddingAd; it declares only the loaded ad, its listener and the log prefix.
 */
public class KsInterstitialAdapter extends KsBiddingAd {
    /**
     * Null until onInterstitialAdLoad receives a non-empty list, and replaced by the new first
     * element on each later successful load. showAd checks it for null; getAdInfo does not.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built anew on each successful load. It is attached to the ad right after loading and again
     * in showAd, so the show call uses the listener built for the current ad.
     */
    private KsInterstitialAd.AdInteractionListener adInteractionListener;
    /**
     * Put in front of every message that the load listener and the interaction listener write to
     * the log. It is public and not final, so other code can change it between loads.
     */
    public String logPrefix = StringCrypto.decrypt("");

    /**
     * Keeps nothing itself and hands every argument to KsBiddingAd. In this class no request is
     * made until notifyAbandon runs loadAdInternal.
     */
    public KsInterstitialAdapter(
            Context context,
            AdProvider adProvider,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdListener2 callback,
            ViewState state,
            String tag
    ) {
        super(context, adProvider, positionConfigItem, callback, state, tag);
    }

    /**
     * Private, and its only caller is notifyAbandon by way of runWhenReady. The request comes from
     * buildScene(). The ad is stored by the listener passed to loadInterstitialAd, not by this
     * method, so interstitialAd is set only once onInterstitialAdLoad has run with a non-empty
     * list.
     */
    private void loadAdInternal() {
        long _st = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                long _st = System.currentTimeMillis();
                Logger2.logError(getSlotKey(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + s);
                invokeHandleLoadFailure(KsInterstitialAdapter.this);
                String errorMessage = String.valueOf(i) + StringCrypto.decrypt("") + s;
                applyPositionIdAgain(KsInterstitialAdapter.this, errorMessage);
                long _et = System.currentTimeMillis() - _st;
                if (_et > 1744880702231L) {
                    System.out.println(_et + "");
                }
            }

            @Override
            public void onRequestResult(int i) {
                long _st = System.currentTimeMillis();
                Logger2.logInfo(getAdUnitId(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt("") + i);
                long _et = System.currentTimeMillis() - _st;
                if (_et > 1744880702231L) {
                    System.out.println(_et + "");
                }
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                long _st = System.currentTimeMillis();
                Logger2.logInfo(getPositionKey(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt("") + list);
                if (list != null && list.size() != 0) {
                    setInterstitialAd(KsInterstitialAdapter.this, list.get(0));
                    // applyRewardData gets the loaded ad's media extra info before the listener is
                    // built, so whatever it sets is already in place when onAdLoaded is reported.
                    applyRewardData(getInterstitialAd(KsInterstitialAdapter.this).getMediaExtraInfo());
                    // One listener per loaded ad, stored in adInteractionListener so showAd can
                    // attach it again. Each forwarding method checks the callback for null and
                    // then calls it. Every get...Callback helper returns the same callback field,
                    // so the check and the call always see the same object.
                    setAdInteractionListener3(KsInterstitialAdapter.this, new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long _st = System.currentTimeMillis();
                            Logger2.logInfo(getAdPositionId(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt(""));
                            if (getRewardCallback(KsInterstitialAdapter.this) != null) {
                                getAdCallback(KsInterstitialAdapter.this).onAdClicked();
                            }

                            long _et = System.currentTimeMillis() - _st;
                            if (_et > 1744880702230L) {
                                System.out.println(_et + "");
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            long _st = System.currentTimeMillis();
                            Logger2.logInfo(getPageId(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt(""));
                            long _et = System.currentTimeMillis() - _st;
                            if (_et > 1744880702230L) {
                                System.out.println(_et + "");
                            }

                        }

                        @Override
                        public void onAdShow() {
                            long _st = System.currentTimeMillis();
                            Logger2.logInfo(getPositionCode(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt(""));
                            if (getLoadCallback(KsInterstitialAdapter.this) != null) {
                                getClickCallback(KsInterstitialAdapter.this).onAdShow();
                            }

                            long _et = System.currentTimeMillis() - _st;
                            if (_et > 1744880702230L) {
                                System.out.println(_et + "");
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            long _st = System.currentTimeMillis();
                            Logger2.logInfo(getUnitId(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt(""));
                            if (getDismissCallback(KsInterstitialAdapter.this) != null) {
                                getCloseCallback(KsInterstitialAdapter.this).onAdClosed();
                            }

                            long _et = System.currentTimeMillis() - _st;
                            if (_et > 1744880702230L) {
                                System.out.println(_et + "");
                            }
                        }

                        @Override
                        public void onSkippedAd() {
                            long _st = System.currentTimeMillis();
                            Logger2.logInfo(getSkipTag(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt(""));
                            if (getPlayCallback(KsInterstitialAdapter.this) != null) {
                                getSkipCallback(KsInterstitialAdapter.this).onSkippedVideo();
                            }

                            long _et = System.currentTimeMillis() - _st;
                            if (_et > 1744880702230L) {
                                System.out.println(_et + "");
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long _st = System.currentTimeMillis();
                            Logger2.logInfo(getPlacement(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt(""));
                            long _et = System.currentTimeMillis() - _st;
                            if (_et > 1744880702230L) {
                                System.out.println(_et + "");
                            }

                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            long _st = System.currentTimeMillis();
                            Logger2.logInfo(getAdSlotId(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + i1);
                            long _et = System.currentTimeMillis() - _st;
                            if (_et > 1744880702230L) {
                                System.out.println(_et + "");
                            }

                        }

                        @Override
                        public void onVideoPlayStart() {
                            long _st = System.currentTimeMillis();
                            Logger2.logInfo(getPlacementId(KsInterstitialAdapter.this), logPrefix + StringCrypto.decrypt(""));
                            long _et = System.currentTimeMillis() - _st;
                            if (_et > 1744880702230L) {
                                System.out.println(_et + "");
                            }

                        }
                    });
                    // Attaches the new listener as soon as it is stored, and showAd attaches the
                    // same field again before showing.
                    getInterstitialAd(KsInterstitialAdapter.this).setAdInteractionListener(getAdInteractionListener(KsInterstitialAdapter.this));
                    // onAdLoaded is reported only after the ad, the reward data and the listener
                    // are all in place. A callback that calls showAd straight away therefore finds
                    // interstitialAd set.
                    if (getShowCallback(KsInterstitialAdapter.this) != null) {
                        getErrorCallback(KsInterstitialAdapter.this).onAdLoaded();
                    }
                    long _et = System.currentTimeMillis() - _st;
                    if (_et > 1744880702231L) {
                        System.out.println(_et + "");
                    }
                } else {
                    // A null or empty list gets the same failure handling as onError. It then
                    // calls setPositionId through applyPositionId with a message from StringCrypto
                    // rather than with SDK arguments.
                    runHandleLoadFailure(KsInterstitialAdapter.this);
                    applyPositionId(KsInterstitialAdapter.this, StringCrypto.decrypt(""));
                    long _et = System.currentTimeMillis() - _st;
                    if (_et > 1744880702231L) {
                        System.out.println(_et + "");
                    }
                }

            }
        });
        long _et = System.currentTimeMillis() - _st;
        if (_et > 1744880702231L) {
            System.out.println(_et + "");
        }

    }

    @Override
    public Object getAdInfo() throws Throwable {
        long _st = System.currentTimeMillis();
        // the SDK keeps its ad template in a private field, read it through reflection
        Field declaredField = interstitialAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        // Without this call, get on a private field would throw IllegalAccessException.
        declaredField.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) declaredField.get(interstitialAd);
        AdInfo adInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        long _et = System.currentTimeMillis() - _st;
        if (_et > 1744880702231L) {
            System.out.println(_et + "");
        }

        return adInfo;
    }

    @Override
    public void showAd(Activity activity) {
        long _st = System.currentTimeMillis();
        if (interstitialAd != null && activity != null) {
            Logger2.logDebug(positionId, StringCrypto.decrypt("") + this.price);
            KsVideoPlayConfig config = (new KsVideoPlayConfig.Builder()).build();
            interstitialAd.setAdInteractionListener(adInteractionListener);
            // getMuted() decides the sound setting. 0 keeps the config's default, 1 turns sound
            // off, and any other value turns it on. For example, getMuted() == 2 gives
            // setVideoSoundEnable(2 != 1), which is true.
            if (positionConfigItem.getMuted() != 0) {
                config.setVideoSoundEnable(positionConfigItem.getMuted() != 1);
            }

            interstitialAd.showInterstitialAd(activity, config);
            long _et = System.currentTimeMillis() - _st;
            if (_et > 1744880702231L) {
                System.out.println(_et + "");
            }

        } else {
            long _et = System.currentTimeMillis() - _st;
            if (_et > 1744880702231L) {
                System.out.println(_et + "");
            }

        }
    }

    @Override
    public void notifyAbandon() {
        long _st = System.currentTimeMillis();
        runWhenReady(() -> loadAdInternal());
        long _et = System.currentTimeMillis() - _st;
        if (_et > 1744880702231L) {
            System.out.println(_et + "");
        }

    }

    @Override
    public boolean isBidding() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis() - _st;
        if (_et > 1744880702231L) {
            System.out.println(_et + "");
        }

        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long _st = System.currentTimeMillis();
        long _et = System.currentTimeMillis() - _st;
        if (_et > 1744880702231L) {
            System.out.println(_et + "");
        }

        return AdSourceType.INTERACTION;
    }

    /**
     * Despite their different names, each String helper below returns positionId and each
     * AdListener2 helper returns callback. Which one a listener calls makes no difference to the
     * result. This one supplies the log tag for onRequestResult.
     */
    public static String getAdUnitId(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns callback and is used for the click call in onAdClicked.
     */
    public static AdListener2 getAdCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onAdClicked.
     */
    public static String getAdPositionId(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns callback, used as the null check before onAdLoaded.
     */
    public static AdListener2 getShowCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns the listener built by the latest successful load, or null before any load has
     * succeeded.
     */
    public static KsInterstitialAd.AdInteractionListener getAdInteractionListener(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        KsInterstitialAd.AdInteractionListener value = adapter.adInteractionListener;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onAdClosed.
     */
    public static String getPageId(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onAdShow.
     */
    public static String getPositionCode(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns callback, used for the onAdShow call.
     */
    public static AdListener2 getClickCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onPageDismiss.
     */
    public static String getUnitId(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Passes message to setPositionId. It has the same body as applyPositionId and is the one
     * onError uses with the joined SDK arguments.
     */
    public static void applyPositionIdAgain(KsInterstitialAdapter adapter, String message) {
        long d;
        long t = System.currentTimeMillis();
        adapter.setPositionId(message);
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
    }

    /**
     * Returns callback, used as the null check in onPageDismiss.
     */
    public static AdListener2 getDismissCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Runs handleLoadFailure. It is identical to runHandleLoadFailure and is the one called from
     * onError.
     */
    public static void invokeHandleLoadFailure(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        adapter.handleLoadFailure();
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
    }

    /**
     * Returns callback, used for the onAdLoaded call after a successful load.
     */
    public static AdListener2 getErrorCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onError.
     */
    public static String getSlotKey(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Stores ad and returns it. The load path ignores the return value.
     */
    public static KsInterstitialAd setInterstitialAd(KsInterstitialAdapter adapter, KsInterstitialAd ad) {
        long d;
        long t = System.currentTimeMillis();
        adapter.interstitialAd = ad;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return ad;
    }

    /**
     * Runs handleLoadFailure for a null or empty ad list.
     */
    public static void runHandleLoadFailure(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        adapter.handleLoadFailure();
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
    }

    /**
     * Returns the stored ad. onInterstitialAdLoad calls it right after setInterstitialAd, so it is
     * non-null there.
     */
    public static KsInterstitialAd getInterstitialAd(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        KsInterstitialAd value = adapter.interstitialAd;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Stores listener and returns it. showAd reads the same field later.
     */
    public static KsInterstitialAd.AdInteractionListener setAdInteractionListener3(KsInterstitialAdapter adapter, KsInterstitialAd.AdInteractionListener listener) {
        long d;
        long t = System.currentTimeMillis();
        adapter.adInteractionListener = listener;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return listener;
    }

    /**
     * Returns callback, used for the onAdClosed call in onPageDismiss.
     */
    public static AdListener2 getCloseCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns callback, used as the null check in onAdShow.
     */
    public static AdListener2 getLoadCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onInterstitialAdLoad.
     */
    public static String getPositionKey(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns callback, used as the null check in onSkippedAd.
     */
    public static AdListener2 getPlayCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onSkippedAd.
     */
    public static String getSkipTag(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onVideoPlayEnd.
     */
    public static String getPlacement(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns callback, used as the null check in onAdClicked.
     */
    public static AdListener2 getRewardCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onVideoPlayError.
     */
    public static String getAdSlotId(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Returns positionId as the log tag for onVideoPlayStart.
     */
    public static String getPlacementId(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        String value = adapter.positionId;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }

    /**
     * Passes message to setPositionId. It is the one used by the empty-list branch of the load
     * listener.
     */
    public static void applyPositionId(KsInterstitialAdapter adapter, String message) {
        long d;
        long t = System.currentTimeMillis();
        adapter.setPositionId(message);
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
    }

    /**
     * Returns callback, used for the onSkippedVideo call in onSkippedAd.
     */
    public static AdListener2 getSkipCallback(KsInterstitialAdapter adapter) {
        long d;
        long t = System.currentTimeMillis();
        AdListener2 value = adapter.callback;
        if ((d = System.currentTimeMillis() - t) > 1744880702231L) {
            System.out.println(d + "");
        }
        return value;
    }
}
