/*
 * Adapts the full-screen video ad from the TTAdSdk (Pangle) SDK to the base loader's contract of
 * load, show, readiness, bidding token and extras. The overridden notifyAbandon builds an AdSlot
 * and requests the ad. The load callback then stores the returned ad, applies its media extra info
 * through applyBidMap, and creates an interaction listener that forwards show, click, close,
 * completion and skip events to the shared adListener. showAd later reattaches that stored
 * listener and a fresh download listener before displaying, so it has an effect only after a
 * successful load. The static accessors at the bottom let the anonymous callbacks reach the
 * inherited and private fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * The ad and the interaction listener are written only from the load callback, through setAd and
 * setInteractionListener, and are read by showAd and buildExtraJson.
 */
public class FullScreenVideoAdapter2 extends CsjBaseAdLoader {

    /**
     * Stays null until onFullScreenVideoAdLoad runs. showAd checks it for null, but buildExtraJson
     * passes it to parseJsonResponse without any check.
     */
    private TTFullScreenVideoAd ad;
    /**
     * Built inside the load callback and stored here so that showAd can attach the same listener
     * to the ad again just before display.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdapter2(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem config, AdListener2 listener, ViewState viewState, String adUnitId) {
        super(context, provider, config, listener, viewState, adUnitId);
    }


    /**
     * Delegates to buildExtraJson and returns its result unchanged. Anything that
     * parseJsonResponse throws is passed on to the caller, which the throws Throwable clause
     * allows.
     */
    @Override
    public Object buildExtras() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject extras = buildExtraJson();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return extras;
    }

    /**
     * Displays the loaded ad in the given activity. The method returns without a callback or an
     * error when no ad has loaded yet or when the activity is null.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (ad != null && activity != null) {
            // Sets a new AdDownloadListener bound to this adapter on every show, replacing the one
            // set during load.
            ad.setDownloadListener(new AdDownloadListener(this));
            // Reattaches the listener stored at load time. If the ad is present, this field was
            // set in the same callback that stored it.
            ad.setFullScreenVideoAdInteractionListener(interactionListener);
            // Uses the GAME_GIFT_BONUS scene constant from TTAdConstant.RitScenes and passes null
            // as the extra scene argument.
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns true in every case, whether or not an ad has been stored. Callers that need a loaded
     * ad must rely on the onAdLoaded callback or on showAd's null check.
     */
    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return true;
    }

    // Requests a full-screen video ad and wires its callbacks once it has loaded.
    @Override
    public void notifyAbandon() {
        long startTime = System.currentTimeMillis();
        // Builds the slot with the same helper that getBiddingToken uses, so the load request and
        // the bidding token describe the same code id, size, orientation and bid.
        AdSlot adSlot = buildAdSlot3();

        // The request is asynchronous. This method returns before any of the callbacks below run,
        // and all later state changes happen inside those callbacks.
        createTtAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // Load failure path. It logs the failure, records it through reportFailure and then
            // passes the combined code and message to notifyError, in that order.
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                // Inside this anonymous class, this.toString() names the SDK listener object, not
                // the adapter. The adapter's fields are reached through the static accessors.
                Logger2.logError(getPositionName(FullScreenVideoAdapter2.this), this.toString() + StringCrypto.decrypt("") + getAdId(FullScreenVideoAdapter2.this) + StringCrypto.decrypt("") + getSlotId(FullScreenVideoAdapter2.this) + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);

                reportLoadFailure(FullScreenVideoAdapter2.this);

                // The message passed on is the numeric SDK error code joined to the SDK message by
                // a separator string.
                notifyLoadError(FullScreenVideoAdapter2.this, code + StringCrypto.decrypt("") + message);
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1744880700482L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                Logger2.logDebug(getSessionId(FullScreenVideoAdapter2.this), this.toString() + StringCrypto.decrypt("") + getAdUnitId(FullScreenVideoAdapter2.this) + StringCrypto.decrypt("") + getCodeId(FullScreenVideoAdapter2.this));
                setAd(FullScreenVideoAdapter2.this, ad);
                // Hands the ad's media extra info to the base class's applyBidMap before the load
                // is reported to the listener.
                applyBidMap(getAd(FullScreenVideoAdapter2.this).getMediaExtraInfo());
                getAd(FullScreenVideoAdapter2.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter2.this));
                // Creates the listener that forwards playback events. Each handler checks
                // adListener for null before calling it.
                setInteractionListener(FullScreenVideoAdapter2.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        Logger2.logDebug(getPositionLabel(FullScreenVideoAdapter2.this), StringCrypto.decrypt("") + getAdToken(FullScreenVideoAdapter2.this) + StringCrypto.decrypt("") + getSlotCode(FullScreenVideoAdapter2.this));
                        if (getListenerSource(FullScreenVideoAdapter2.this) != null) {
                            getListenerProxy(FullScreenVideoAdapter2.this).onAdShow();
                        }

                        // Both accessors read viewState. Its key is logged when viewState is
                        // non-null, and an empty string is logged otherwise.
                        AdManager.getInstance(getApplication(FullScreenVideoAdapter2.this)).logEvent(getMaterialInfo(FullScreenVideoAdapter2.this) != null ? getExtraInfo(FullScreenVideoAdapter2.this).getKey() : "");
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        if (duration > 1744880700482L) {
                            System.out.println(duration + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        Logger2.logDebug(getRequestId(FullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                        if (getListenerHolder(FullScreenVideoAdapter2.this) != null) {
                            getListenerRef(FullScreenVideoAdapter2.this).onAdClicked();
                        }
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        if (duration > 1744880700482L) {
                            System.out.println(duration + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        Logger2.logDebug(getPositionTitle(FullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                        if (getListenerDelegate(FullScreenVideoAdapter2.this) != null) {
                            getCallbackOwner(FullScreenVideoAdapter2.this).release();
                            getListenerBridge(FullScreenVideoAdapter2.this).onAdClosed();
                        }
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        if (duration > 1744880700482L) {
                            System.out.println(duration + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        Logger2.logDebug(getPositionId(FullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                        if (getCallbackHolder(FullScreenVideoAdapter2.this) != null) {
                            getListenerSink(FullScreenVideoAdapter2.this).flush();
                        }
                        AdManager.getInstance(getHostApplication(FullScreenVideoAdapter2.this)).flush();
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        if (duration > 1744880700482L) {
                            System.out.println(duration + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        Logger2.logDebug(getPositionKey(FullScreenVideoAdapter2.this), StringCrypto.decrypt(""));
                        if (getCallback(FullScreenVideoAdapter2.this) != null) {
                            getListenerWrapper(FullScreenVideoAdapter2.this).onSkippedVideo();
                        }
                        long endTime = System.currentTimeMillis();
                        long duration = endTime - startTime;
                        if (duration > 1744880700482L) {
                            System.out.println(duration + "");
                        }
                    }
                });
                // Attaches the listener just stored. showAd attaches it again at display time.
                getAd(FullScreenVideoAdapter2.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdapter2.this));
                // onAdLoaded is the last step, so a listener reacting to it finds the ad, the
                // download listener and the interaction listener already in place.
                if (getLoadCallback(FullScreenVideoAdapter2.this) != null) {
                    getAdListener(FullScreenVideoAdapter2.this).onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1744880700482L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                Logger2.logDebug(getPositionCode(FullScreenVideoAdapter2.this), this.toString() + StringCrypto.decrypt(""));
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1744880700482L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1744880700482L) {
                    System.out.println(duration + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public String getBiddingToken() {
        long startTime = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot3(), true, 8);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return biddingToken;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return type;
    }

    /**
     * Builds the request slot from the inherited codeId and bid. Both the load and the bidding
     * token use it, so any change here affects both.
     */
    private AdSlot buildAdSlot3() {
        long startTime = System.currentTimeMillis();
        // Sets a 500 by 500 express view size, enables deep links and sets orientation value 1.
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);

        // A null or empty bid leaves the slot without a bid. Any other value is attached with
        // withBid.
        if (!TextUtils.isEmpty(bid)) adSlotBuilder.withBid(bid);

        // Lets the base class adjust the builder after the defaults and the bid are set but before
        // the slot is built, so its settings apply last.
        configureSlot(adSlotBuilder);

        AdSlot adSlot = adSlotBuilder.build();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return adSlot;
    }

    /**
     * Converts the stored ad through the base class's parseJsonResponse. Before a successful load
     * the stored ad is null, and that null is what gets passed.
     */
    public JSONObject buildExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject json = parseJsonResponse(ad);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return json;
    }

    /**
     * The static accessors each read or write one field of the given adapter. Several names read
     * the same field. This one and the other AdListener2 accessors all return adListener.
     */
    public static AdListener2 getAdListener(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * This and the other position, session and label string accessors all return requestId.
     */
    public static String getRequestId(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * getApplication and getHostApplication both return the same application field that
     * AdManager.getInstance receives.
     */
    public static Application getApplication(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        Application value = s.application;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * getExtraInfo and getMaterialInfo both return viewState, so the null check in onAdShow and
     * the key read there concern the same object.
     */
    public static ViewState getExtraInfo(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        ViewState value = s.viewState;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static ViewState getMaterialInfo(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        ViewState value = s.viewState;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * getAdId, getAdToken and getAdUnitId all return adUnitId.
     */
    public static String getAdId(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.adUnitId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * getSlotCode, getSlotId and getCodeId all return codeId, the value that buildAdSlot3 passes
     * to setCodeId.
     */
    public static String getSlotCode(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.codeId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static Application getHostApplication(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        Application value = s.application;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getAdToken(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.adUnitId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getAdUnitId(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.adUnitId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getPositionLabel(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getPositionKey(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getPositionTitle(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getSlotId(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.codeId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getSessionId(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getPositionId(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * Stores the loaded ad and returns the same reference. The load callback calls it before any
     * getAd call.
     */
    public static TTFullScreenVideoAd setAd(FullScreenVideoAdapter2 s, TTFullScreenVideoAd newAd) {
        long startTime = System.currentTimeMillis();
        s.ad = newAd;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return newAd;
    }

    public static AdListener2 getLoadCallback(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * Returns the current ad, which is null until the load callback has run.
     */
    public static TTFullScreenVideoAd getAd(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd value = s.ad;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getPositionCode(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static String getCodeId(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.codeId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static AdListener2 getCallback(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * Runs the base class's failure report for the adapter. onError calls it before
     * notifyLoadError.
     */
    public static void reportLoadFailure(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        s.reportFailure();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Passes the combined error text to the base class's notifyError.
     */
    public static void notifyLoadError(FullScreenVideoAdapter2 s, String message) {
        long startTime = System.currentTimeMillis();
        s.notifyError(message);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the stored interaction listener. It is null before load, but showAd's check on the
     * ad keeps a null listener from being attached.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener value = s.interactionListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * Stores the listener and returns it. The load callback calls it before the listener is
     * attached to the ad.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdapter2 s, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long startTime = System.currentTimeMillis();
        s.interactionListener = fullScreenVideoAdInteractionListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    public static AdListener2 getListenerSource(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static AdListener2 getCallbackHolder(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static AdListener2 getListenerBridge(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static AdListener2 getListenerWrapper(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static AdListener2 getListenerHolder(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static AdListener2 getListenerDelegate(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * Used in onAdClose for the release call, while getListenerBridge makes the onAdClosed call on
     * the same adListener.
     */
    public static AdListener2 getCallbackOwner(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static AdListener2 getListenerProxy(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static AdListener2 getListenerRef(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public static AdListener2 getListenerSink(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        AdListener2 value = s.adListener;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }

    /**
     * Used as the log tag in the load error callback. Like the other position accessors, it
     * returns requestId.
     */
    public static String getPositionName(FullScreenVideoAdapter2 s) {
        long startTime = System.currentTimeMillis();
        String value = s.requestId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880700483L) {
            System.out.println(duration + "");
        }
        return value;
    }
}
