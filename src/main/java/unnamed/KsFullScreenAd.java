/*
 * Wraps a full-screen video ad from the KsAdSDK library as a bidding ad. loadAd asks the SDK load
 * manager for an ad using the inherited buildScene settings and keeps the first returned ad in
 * fullScreenVideoAd. It reports success or failure through the inherited adListener and
 * onLoadError. showAd later plays that stored ad in portrait and forwards click, dismiss, play
 * start, play end and skip events to the same adListener. The static helpers each take an instance
 * and read slotId or adListener, or call doRelease or onLoadError on it, and the anonymous SDK
 * callbacks reach them through KsFullScreenAd.this.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Depends on inherited state and behaviour it does not declare: slotId, adListener, buildScene,
 * doRelease, onLoadError, applyRewardData, getPriority and runWhenReady. Apart from the
 * constructor, each method wraps its work in the same timing block.
 */
public class KsFullScreenAd extends KsBiddingAd {

    /**
     * Holds the ad stored by the latest successful load. It stays null until
     * onFullScreenVideoAdLoad sets it, and while it is null showAd does nothing and getAdInfo
     * fails.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument straight to KsBiddingAd. No SDK request is made until loadAd runs.
     */
    public KsFullScreenAd(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item, AdListener2 adListener2, ViewState viewState, String codeId) {
        super(context, provider, item, adListener2, viewState, codeId);
    }

    // Reads the SDK ad's private AdInfo field via reflection
    @Override
    public Object getAdInfo() throws Throwable {
        // If no ad has been loaded, fullScreenVideoAd is null and the next line throws
        // NullPointerException. Reflection errors, such as a missing field or a value that is not
        // an AdInfo, propagate to the caller through the declared Throwable.
        long startTime = System.currentTimeMillis();
        // The field name comes from StringCrypto.decrypt. getDeclaredField searches only the ad's
        // runtime class, not its superclasses, so a field declared higher up is not found.
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        // Without setAccessible, reading a private field through field.get throws
        // IllegalAccessException.
        field.setAccessible(true);
        AdInfo info = (AdInfo) field.get(fullScreenVideoAd);
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        // Prints the elapsed milliseconds only when they exceed this fixed constant. The measured
        // time is not used in any other way, and the same block recurs in every method below.
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return info;
    }

    /**
     * Returns as soon as the request and listener are handed to the SDK load manager. The outcome
     * reaches callers only through the callbacks below, never through a return value.
     */
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // All request parameters come from the builder returned by the inherited buildScene.
        KsScene scene = buildScene().build();
        loadManager.loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On an SDK error the failure is logged against slotId. The instance is then
                // released through doRelease before onLoadError is called, so the release has
                // already happened when the error is reported.
                long startTime = System.currentTimeMillis();
                Logger2.logLoad(getSceneId(KsFullScreenAd.this), StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg);
                releaseAd(KsFullScreenAd.this);
                // The leading "" turns the int code into a String before concatenation. For code
                // 40003 and msg "x" the message is "40003", a decrypted separator, then "x".
                handleLoadError(KsFullScreenAd.this, "" + code + StringCrypto.decrypt("") + msg);
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1744880702223L) {
                    System.out.println(diffTime + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                // The success callback still checks the list itself, because the SDK may pass null
                // or an empty list.
                long startTime = System.currentTimeMillis();
                Logger2.logLoad(getRequestId(KsFullScreenAd.this), StringCrypto.decrypt(""));
                // Only the first entry is used. A null list, an empty list or a null first entry
                // all take the no-fill branch.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    // The ad is stored before applyRewardData runs, and the media extra info is
                    // read back through the stored reference.
                    setFullScreenVideoAd(KsFullScreenAd.this, adList.get(0));
                    applyRewardData(getFullScreenVideoAd(KsFullScreenAd.this).getMediaExtraInfo());
                    // The null check and the call both read the same adListener, so onAdLoaded
                    // fires only when a listener was supplied.
                    if (getCloseListener(KsFullScreenAd.this) != null) {
                        getPlayListener(KsFullScreenAd.this).onAdLoaded();
                    }
                } else {
                    // On no fill the instance is released and the failure is reported with a fixed
                    // decrypted message, not an SDK error code.
                    markAdEmpty(KsFullScreenAd.this);
                    handleLoadFailure(KsFullScreenAd.this, StringCrypto.decrypt(""));
                }
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1744880702223L) {
                    System.out.println(diffTime + "");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
                // This result callback only does timing. Ads are taken only from
                // onFullScreenVideoAdLoad.
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long diffTime = endTime - startTime;
                if (diffTime > 1744880702223L) {
                    System.out.println(diffTime + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing happens, and no listener is told, when no ad is stored, when the SDK reports the
        // ad as not enabled, or when activity is null.
        long startTime = System.currentTimeMillis();
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // showLandscape(false) requests portrait playback.
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // The show log pairs slotId with a decrypted prefix followed by getPriority.
            Logger2.logShow(slotId, StringCrypto.decrypt("") + getPriority());
            // A new interaction listener is set on each call, replacing any earlier one. It must
            // be in place before showFullScreenVideoAd so that events from this showing reach
            // adListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long startTime = System.currentTimeMillis();
                    // The click is logged against slotId and then forwarded to adListener if one
                    // exists.
                    Logger2.logEvent(getPlacementId(KsFullScreenAd.this), StringCrypto.decrypt(""));
                    if (getClickListener(KsFullScreenAd.this) != null) {
                        getErrorListener(KsFullScreenAd.this).onAdClicked();
                    }
                    long endTime = System.currentTimeMillis();
                    long diffTime = endTime - startTime;
                    if (diffTime > 1744880702224L) {
                        System.out.println(diffTime + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long startTime = System.currentTimeMillis();
                    // A dismissal sends two events to the same listener, first onPageDismiss and
                    // then onAdClosed.
                    Logger2.logEvent(getAdSlotKey(KsFullScreenAd.this), StringCrypto.decrypt(""));
                    if (getPageListener(KsFullScreenAd.this) != null) {
                        getPageDismissListener(KsFullScreenAd.this).onPageDismiss();
                        getAdClosedListener(KsFullScreenAd.this).onAdClosed();
                    }
                    long endTime = System.currentTimeMillis();
                    long diffTime = endTime - startTime;
                    if (diffTime > 1744880702224L) {
                        System.out.println(diffTime + "");
                    }
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    long startTime = System.currentTimeMillis();
                    // Playback errors are only logged with both SDK codes. The listener is not
                    // informed.
                    Logger2.logEvent(getSlotId(KsFullScreenAd.this), StringCrypto.decrypt("") + what + StringCrypto.decrypt("") + extra);
                    long endTime = System.currentTimeMillis();
                    long diffTime = endTime - startTime;
                    if (diffTime > 1744880702224L) {
                        System.out.println(diffTime + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long startTime = System.currentTimeMillis();
                    // The start of playback is logged and forwarded only when adListener is
                    // non-null.
                    Logger2.logEvent(getPositionId(KsFullScreenAd.this), StringCrypto.decrypt(""));
                    if (getAdLoadedListener(KsFullScreenAd.this) != null) {
                        getVideoStartListener(KsFullScreenAd.this).onVideoPlayStart();
                    }
                    long endTime = System.currentTimeMillis();
                    long diffTime = endTime - startTime;
                    if (diffTime > 1744880702224L) {
                        System.out.println(diffTime + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long startTime = System.currentTimeMillis();
                    // The end of playback is logged and forwarded only when adListener is
                    // non-null.
                    Logger2.logEvent(getAdUnitId(KsFullScreenAd.this), StringCrypto.decrypt(""));
                    if (getAdClickedListener(KsFullScreenAd.this) != null) {
                        getVideoEndListener(KsFullScreenAd.this).onVideoPlayEnd();
                    }
                    long endTime = System.currentTimeMillis();
                    long diffTime = endTime - startTime;
                    if (diffTime > 1744880702224L) {
                        System.out.println(diffTime + "");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    long startTime = System.currentTimeMillis();
                    // A skip is logged and forwarded only when adListener is non-null.
                    Logger2.logEvent(getAdCodeId(KsFullScreenAd.this), StringCrypto.decrypt(""));
                    if (getSkippedVideoListener(KsFullScreenAd.this) != null) {
                        getSkipListener(KsFullScreenAd.this).onSkippedVideo();
                    }
                    long endTime = System.currentTimeMillis();
                    long diffTime = endTime - startTime;
                    if (diffTime > 1744880702224L) {
                        System.out.println(diffTime + "");
                    }
                }
            });
            // Runs last, after the null and enabled checks and after the listener has been
            // attached.
            fullScreenVideoAd.showFullScreenVideoAd(activity, playConfig);
        }
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
    }

    @Override
    public boolean isCacheAvailable() {
        // Always returns true without checking whether an ad is stored or still enabled. showAd
        // performs that check itself.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return true;
    }

    @Override
    public void notifyAbandon() {
        // Schedules a fresh loadAd through runWhenReady instead of loading right away. The current
        // ad stays in fullScreenVideoAd until a later successful load replaces it.
        long startTime = System.currentTimeMillis();
        this.runWhenReady(() -> {
            loadAd();
        });
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
    }

    @Override
    public boolean isBidding() {
        // Always returns true, so this ad is always treated as a bidding participant.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return true;
    }

    /**
     * Assigns the ad on the given instance and returns the same value, so the call can be used as
     * an expression.
     */
    public static KsFullScreenVideoAd setFullScreenVideoAd(KsFullScreenAd self, KsFullScreenVideoAd param) {
        long startTime = System.currentTimeMillis();
        self.fullScreenVideoAd = param;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return param;
    }

    /**
     * Every AdListener2 getter in this class returns the same adListener field. Their different
     * names do not select different listeners, so a null check through one getter covers the call
     * made through another.
     */
    public static AdListener2 getSkippedVideoListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static AdListener2 getClickListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    /**
     * Every String getter in this class returns slotId unchanged, whatever its name.
     */
    public static String getPositionId(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        String result = self.slotId;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static KsFullScreenVideoAd getFullScreenVideoAd(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        KsFullScreenVideoAd result = self.fullScreenVideoAd;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    /**
     * Delegates to onLoadError with the message unchanged. handleLoadFailure does exactly the
     * same.
     */
    public static void handleLoadError(KsFullScreenAd self, String param) {
        long startTime = System.currentTimeMillis();
        self.onLoadError(param);
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
    }

    public static AdListener2 getSkipListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static AdListener2 getVideoStartListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static AdListener2 getVideoEndListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static String getSlotId(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        String result = self.slotId;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static String getAdSlotKey(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        String result = self.slotId;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static String getAdUnitId(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        String result = self.slotId;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    /**
     * Calls doRelease, exactly as releaseAd does. The no-fill path and the error path release the
     * instance the same way.
     */
    public static void markAdEmpty(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        self.doRelease();
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
    }

    public static void releaseAd(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        self.doRelease();
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
    }

    public static AdListener2 getPageDismissListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static AdListener2 getAdClickedListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static AdListener2 getAdClosedListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    /**
     * Used for the no-fill case. It behaves the same as handleLoadError.
     */
    public static void handleLoadFailure(KsFullScreenAd self, String param) {
        long startTime = System.currentTimeMillis();
        self.onLoadError(param);
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
    }

    public static AdListener2 getPageListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static AdListener2 getAdLoadedListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static String getAdCodeId(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        String result = self.slotId;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static AdListener2 getErrorListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static String getPlacementId(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        String result = self.slotId;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static AdListener2 getPlayListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static AdListener2 getCloseListener(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        AdListener2 result = self.adListener;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static String getSceneId(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        String result = self.slotId;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }

    public static String getRequestId(KsFullScreenAd self) {
        long startTime = System.currentTimeMillis();
        String result = self.slotId;
        long endTime = System.currentTimeMillis();
        long diffTime = endTime - startTime;
        if (diffTime > 1744880702224L) {
            System.out.println(diffTime + "");
        }
        return result;
    }
}
