/*
 * Loads one full-screen video ad from the ByteDance TTAdSdk for a configured slot, keeps it, and
 * plays it later in an Activity. notifyAbandon starts the asynchronous load. On success the
 * callback stores the ad, feeds its media extras to applyBidMap, attaches a download listener and
 * builds an interaction listener that relays show, click, close, completion and skip events to the
 * inherited adListener. showAd plays the ad only after such a load has stored one, and re-attaches
 * both listeners first. The many static accessors let the anonymous listeners reach the adapter's
 * inherited fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class FullScreenVideoAdAdapter extends CsjBaseAdLoader {

    /**
     * Set only in the load-success callback through setFullScreenAd. It is null before a load and
     * after releaseAd, and showAd checks it for that case.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load and kept here, so that showAd can attach the same listener
     * again just before playback.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Hands every argument to the base loader and stores nothing of its own.
     */
    public FullScreenVideoAdAdapter(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, ViewState slotCallback, String bidPrice) {
        super(context, adProvider, positionConfigItem, adListener, slotCallback, bidPrice);
    }

    // Static accessors used by the anonymous listeners below.

    public static AdListener2 getAdListener(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static Application getApplication(FullScreenVideoAdAdapter adapter) {
        return adapter.application;
    }

    /**
     * Returns the listener it stored, and replaces any listener kept from an earlier load.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdAdapter adapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        adapter.interactionListener = listener;
        return listener;
    }

    public static String getSlotId(FullScreenVideoAdAdapter adapter) {
        return adapter.slotId;
    }

    /**
     * Marks the load as failed through the base class. onError calls this before notifyLoadError,
     * so the state is already failed when listeners are told.
     */
    public static void resetState(FullScreenVideoAdAdapter adapter) {
        adapter.markLoadFailed();
    }

    public static String getLogTag(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static String getLoadLogTag(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static void notifyLoadError(FullScreenVideoAdAdapter adapter, String message) {
        adapter.notifyLoadFailed(message);
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdAdapter adapter) {
        return adapter.interactionListener;
    }

    public static ViewState getSlotCallback(FullScreenVideoAdAdapter adapter) {
        return adapter.slotCallback;
    }

    public static AdListener2 getAdListenerOnSkip(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdListenerOnClick(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getShowLogTag(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getAdListenerForSkip(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAdAdapter adapter) {
        return adapter.fullScreenAd;
    }

    public static AdListener2 getAdListenerOnLoad(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getSlotIdForLoad(FullScreenVideoAdAdapter adapter) {
        return adapter.slotId;
    }

    public static String getCloseLogTag(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static String getVideoLogTag(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getAdListenerOnComplete(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getSourceName(FullScreenVideoAdAdapter adapter) {
        return adapter.sourceName;
    }

    public static Application getApplicationForShow(FullScreenVideoAdAdapter adapter) {
        return adapter.application;
    }

    public static String getSourceNameForLoad(FullScreenVideoAdAdapter adapter) {
        return adapter.sourceName;
    }

    public static String getSourceNameForCache(FullScreenVideoAdAdapter adapter) {
        return adapter.sourceName;
    }

    public static AdListener2 getAdListenerOnClose(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdListenerOnVideo(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdListenerOnCache(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdListenerOnShowBar(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener2 getAdListenerOnError(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * Returns logTag, not slotId. onError uses it as the tag of its error log.
     */
    public static String getLoadSlotId(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener2 getAdListenerOnReward(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * Stores the loaded ad and returns it. The load callback reads it back through getFullScreenAd
     * on the following lines.
     */
    public static TTFullScreenVideoAd setFullScreenAd(FullScreenVideoAdAdapter adapter, TTFullScreenVideoAd ad) {
        adapter.fullScreenAd = ad;
        return ad;
    }

    public static AdListener2 getAdListenerOnPlay(FullScreenVideoAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getCacheLogTag(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    /**
     * Returns slotId. onAdShow puts it in the log message body, not in the tag.
     */
    public static String getShowLogTagAlt(FullScreenVideoAdAdapter adapter) {
        return adapter.slotId;
    }

    public static ViewState getSlotCallbackForShow(FullScreenVideoAdAdapter adapter) {
        return adapter.slotCallback;
    }

    public static String getLoadedLogTag(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    @Override
    public Object buildJsonData() throws Throwable {
        // Builds the JSON from whatever ad is currently stored, via createJsonData.
        return createJsonData();
    }

    @Override
    public void showAd(Activity activity) {
        // With no loaded ad, a released ad or no Activity, the call returns silently and no
        // listener is notified.
        if (fullScreenAd != null && activity != null) {
            // A new AdDownloadListener is created for each show, although the load callback
            // already set one.
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Passes the SDK's GAME_GIFT_BONUS scene and a null custom scene name.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public boolean isPlayable() {
        // Reports false whatever the load state.
        return false;
    }

    @Override
    public void releaseAd() {
        // Base cleanup runs first. Once the ad reference is cleared, showAd does nothing until
        // another load succeeds.
        super.releaseAd();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    @Override
    public void notifyAbandon() {
        // Starts an asynchronous load using the slot built by buildAdSlot. Exactly one of onError
        // or onFullScreenVideoAdLoad reports the result through the anonymous listener.
        TTAdNative adNative = createTtAdNative();
        adNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Unqualified toString() inside this anonymous class resolves to the listener
                // object's own method, not the adapter's. The log line therefore names the
                // listener instance.
                Logger2.logError(getLoadSlotId(FullScreenVideoAdAdapter.this), toString() + StringDecoder.decode("") + getSlotId(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + getSourceName(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + errorCode + StringDecoder.decode("") + errorMessage);
                resetState(FullScreenVideoAdAdapter.this);
                // The failure message combines the SDK error code and message, in that order.
                notifyLoadError(FullScreenVideoAdAdapter.this, errorCode + StringDecoder.decode("") + errorMessage);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger2.logInfo(getLoadedLogTag(FullScreenVideoAdAdapter.this), toString() + StringDecoder.decode("") + getSlotIdForLoad(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + getSourceNameForLoad(FullScreenVideoAdAdapter.this));
                // The ad must be stored first, because every following step reads it back from the
                // field.
                setFullScreenAd(FullScreenVideoAdAdapter.this, ad);
                // Passes the SDK's media extra info to the base class's bid handling.
                applyBidMap(getFullScreenAd(FullScreenVideoAdAdapter.this).getMediaExtraInfo());
                getFullScreenAd(FullScreenVideoAdAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdAdapter.this));
                setInteractionListener(FullScreenVideoAdAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger2.logInfo(getShowLogTag(FullScreenVideoAdAdapter.this), StringDecoder.decode("") + getShowLogTagAlt(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + getSourceNameForCache(FullScreenVideoAdAdapter.this));
                        // Both getters return the same adListener field, so this null check guards
                        // the call on the next line.
                        if (getAdListenerOnClick(FullScreenVideoAdAdapter.this) != null) {
                            getAdListenerOnReward(FullScreenVideoAdAdapter.this).onAdShow();
                        }
                        AdManager adManager = AdManager.getInstance(getApplication(FullScreenVideoAdAdapter.this));
                        // Logs the slot callback's key, or an empty string when no slot callback
                        // was supplied.
                        adManager.logEvent(getSlotCallbackForShow(FullScreenVideoAdAdapter.this) != null ? getSlotCallback(FullScreenVideoAdAdapter.this).getKey() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger2.logInfo(getCacheLogTag(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        if (getAdListenerOnPlay(FullScreenVideoAdAdapter.this) != null) {
                            getAdListenerOnShowBar(FullScreenVideoAdAdapter.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger2.logInfo(getVideoLogTag(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        if (getAdListenerOnError(FullScreenVideoAdAdapter.this) != null) {
                            // Closing fires two notifications, onClose and then onAdClosed, on the
                            // same listener.
                            getAdListenerOnClose(FullScreenVideoAdAdapter.this).onClose();
                            getAdListenerOnCache(FullScreenVideoAdAdapter.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger2.logInfo(getCloseLogTag(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        if (getAdListenerOnComplete(FullScreenVideoAdAdapter.this) != null) {
                            getAdListenerOnVideo(FullScreenVideoAdAdapter.this).onVideoComplete();
                        }
                        // Flushes the AdManager after each completed video, whether or not a
                        // listener is present.
                        AdManager.getInstance(getApplicationForShow(FullScreenVideoAdAdapter.this)).flush();
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger2.logInfo(getLoadLogTag(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        if (getAdListenerForSkip(FullScreenVideoAdAdapter.this) != null) {
                            getAdListenerOnSkip(FullScreenVideoAdAdapter.this).onSkippedVideo();
                        }
                    }
                });
                // Attaches the new listener right away, so events work even without showAd's own
                // re-attachment.
                getFullScreenAd(FullScreenVideoAdAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdAdapter.this));
                if (getAdListenerOnLoad(FullScreenVideoAdAdapter.this) != null) {
                    // onAdLoaded fires only after the ad and its listeners are in place. A
                    // listener that calls showAd from here will find a playable ad.
                    getAdListener(FullScreenVideoAdAdapter.this).onAdLoaded();
                }
            }

            // The variant that receives the ad does nothing. Only the variant without arguments
            // below logs the cache event.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd fullScreenVideoAd) {
            }

            @Override
            public void onFullScreenVideoCached() {
                Logger2.logInfo(getLogTag(FullScreenVideoAdAdapter.this), toString() + StringDecoder.decode(""));
            }
        });
    }

    @Override
    public String getAdSourceId() {
        // Returns a bidding token from the SDK's manager for the same slot built by buildAdSlot,
        // passing true and 8 as given, rather than a stored ID.
        TTAdManager adManager = TTAdSdk.getAdManager();
        return adManager.getBiddingToken(buildAdSlot(), true,8);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Reports this adapter under the INTERACTION source type, not a video type.
        return AdSourceType.INTERACTION;
    }

    public JSONObject createJsonData() throws Throwable {
        // Parses the currently stored ad, which is null before a successful load and after
        // releaseAd.
        return parseJsonResponse(fullScreenAd);
    }

}
