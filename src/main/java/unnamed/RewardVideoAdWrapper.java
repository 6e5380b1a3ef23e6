/*
 * Loads and shows a rewarded video ad through the TTAdSdk API and turns the SDK's events into
 * calls on the AdListener2 callback passed in at construction. notifyAbandon starts an
 * asynchronous load. When an ad arrives, the wrapper stores it, builds one interaction listener,
 * attaches it and then reports onAdLoaded. show does nothing until that has happened, because it
 * needs a stored ad; it then registers the report tags under positionKey and displays the ad.
 * During playback, the listener updates the inherited tracker, asks AdManager2 about cache and
 * show state, logs or flushes through AdManager, and uses the rewardGranted flag so onVerify fires
 * at most once per wrapper. The many static accessors give the anonymous listeners access to
 * instance and inherited fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Each instance handles one ad request for one position. Its ad, listener and reward flag are
 * filled in by the load callback and read later by show and by the playback events.
 */
public class RewardVideoAdWrapper extends CsjBaseAdLoader {

    /**
     * Null until onRewardVideoAdLoad stores the loaded ad. show checks it against null, so calling
     * show before a successful load is silently ignored.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per successful load inside onRewardVideoAdLoad. It is attached to the ad both at
     * load time and again in show.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    /**
     * Starts false and is only flipped to true by compareAndSet in onRewardArrived. No shown code
     * resets it, so a wrapper delivers at most one onVerify across all reward arrivals.
     */
    private final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    /**
     * Holds the single tag added in the constructor. show hands the list to AdManager2 under
     * positionKey.
     */
    private ArrayList<String> reportTags;
    /**
     * Shared key for this wrapper's entries with AdManager2. show registers tags under it, and
     * onAdShow and onVideoError query checkCache with the same value.
     */
    private String positionKey;

    public RewardVideoAdWrapper(Context context, AdProvider util,
                                PositionConfigBean.PositionConfigItem model,
                                AdListener2 callback, ViewState param, String requestId) {
        // The base constructor runs first, so the inherited fields it sets up are in place before
        // this constructor reads model.
        super(context, util, model, callback, param, requestId);
        // Concatenates a decoded prefix, the position type from the config item and this object's
        // hashCode(). The key therefore depends on both the position type and the instance, not
        // only on the type.
        this.positionKey = StringDecoder.decode("") + model.getAdPositionType() + hashCode();
        this.reportTags = new ArrayList<>();
        // Exactly one tag is added here. Nothing else in this class adds to or removes from the
        // list.
        this.reportTags.add(StringDecoder.decode(""));
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void show(Activity activity) {
        // Both conditions must hold. Without an ad or an activity there is nothing to show, and no
        // tags are registered either.
        if (rewardVideoAd != null && activity != null) {
            // Re-attaches the listener stored at load time right before display, so the ad shown
            // carries the listener held in the field.
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            // Tags are registered before showRewardVideoAd. That way they are already stored under
            // positionKey when onAdShow later calls checkCache with the same key.
            AdManager2.getInstance().putReportTags(positionKey, reportTags);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void notifyAbandon() {
        // Starts a fresh SDK load using the native loader and ad slot supplied by the base class.
        // Results come back asynchronously through the listener below, not as a return value.
        TTAdNative ttAdNative = createTtAdNative();
        ttAdNative.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is logged first, then release runs, and only then is the error
                // message stored. The message combines the numeric code and the SDK message with a
                // decoded separator.
                Logger2.e(getSlotIdForLog(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName()
                        + StringDecoder.decode("") + getPositionId(RewardVideoAdWrapper.this)
                        + StringDecoder.decode("") + getAdTypeForError(RewardVideoAdWrapper.this)
                        + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                release(RewardVideoAdWrapper.this);
                setLoadError(RewardVideoAdWrapper.this, code + StringDecoder.decode("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Logger2.i(getSlotIdForVideo(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName()
                        + StringDecoder.decode("") + getPositionIdForLoad(RewardVideoAdWrapper.this)
                        + StringDecoder.decode("") + getAdTypeForSource(RewardVideoAdWrapper.this));
                setRewardVideoAd(RewardVideoAdWrapper.this, rewardVideoAd);
                // Passes the ad's media extra info to the inherited applyBidMap before the
                // listener is built or the load is reported.
                applyBidMap(getRewardVideoAd(RewardVideoAdWrapper.this).getMediaExtraInfo());
                // Download progress for this ad is routed to an AdDownloadListener bound to this
                // wrapper.
                getRewardVideoAd(RewardVideoAdWrapper.this).setDownloadListener(new AdDownloadListener(RewardVideoAdWrapper.this));
                setRewardInteractionListener(RewardVideoAdWrapper.this, new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger2.i(getSlotIdForBar(RewardVideoAdWrapper.this), StringDecoder.decode("")
                                + getPositionIdForShow(RewardVideoAdWrapper.this) + StringDecoder.decode("")
                                + getAdTypeForVideo(RewardVideoAdWrapper.this));
                        // The result of checking the cache under positionKey is recorded on the
                        // tracker as the show result. The show-permission result is then stored
                        // through setSelected, using the tracker's legacy title as the second
                        // argument.
                        boolean mCheckCacheStatus = AdManager2.getInstance().checkCache(getPositionKey(RewardVideoAdWrapper.this));
                        getTrackerForComplete(RewardVideoAdWrapper.this).setShowResult(mCheckCacheStatus);
                        boolean result = AdManager2.getInstance().isShowAllowed(StringDecoder.decode(""), getTrackerForShow(RewardVideoAdWrapper.this).getLegacyTitle());
                        getTrackerForError(RewardVideoAdWrapper.this).setSelected(result);
                        // The null check and the call both read the same callback field, so
                        // onAdShow is only sent when a callback exists.
                        if (getVideoCallback(RewardVideoAdWrapper.this) != null) {
                            getBarCallback(RewardVideoAdWrapper.this).onAdShow();
                        }
                        // Logged on every show, even when there is no callback. The key comes from
                        // viewState, or an empty string is used when viewState is null.
                        AdManager.getInstance(getAppContextForClose(RewardVideoAdWrapper.this)).logEvent(getAdListenerForLoad(RewardVideoAdWrapper.this) != null ? getAdListener(RewardVideoAdWrapper.this).getKey() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger2.i(getSlotIdForReward(RewardVideoAdWrapper.this), StringDecoder.decode(""));
                        // The current tags from AdManager2 are pinned on the tracker only when a
                        // callback exists, and they are pinned before onAdClicked is delivered.
                        if (getCallback(RewardVideoAdWrapper.this) != null) {
                            getTracker(RewardVideoAdWrapper.this).setPinned(AdManager2.getInstance().getCurrentTags());
                            getClickCallback(RewardVideoAdWrapper.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger2.i(getSlotIdForComplete(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        // On close, the callback first gets onSkip, then the current tags are
                        // pinned, then it gets onAdClosed. A callback that reacts to onAdClosed
                        // will therefore already have seen onSkip.
                        if (getCloseCallback(RewardVideoAdWrapper.this) != null) {
                            getSkipCallback(RewardVideoAdWrapper.this).onSkip();
                            getTrackerForVerify(RewardVideoAdWrapper.this).setPinned(AdManager2.getInstance().getCurrentTags());
                            getShowCallback(RewardVideoAdWrapper.this).onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger2.i(getSlotIdComplete(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName() + StringDecoder.decode(""));
                        // The completion callback is optional, but the AdManager flush always runs
                        // after it.
                        if (getErrorVideoCallback(RewardVideoAdWrapper.this) != null) {
                            getCompleteVideoCallback(RewardVideoAdWrapper.this).onVideoComplete();
                        }
                        AdManager.getInstance(getAppContext(RewardVideoAdWrapper.this)).flush();
                    }

                    @Override
                    public void onVideoError() {
                        // The logged line includes the position id and ad type.
                        boolean mCheckCacheStatus = AdManager2.getInstance().checkCache(getPositionKey(RewardVideoAdWrapper.this));
                        Logger2.i(getSlotIdForSkip(RewardVideoAdWrapper.this), RewardVideoAdWrapper.this.getClass().getSimpleName()
                                + StringDecoder.decode("") + getPositionIdForLog(RewardVideoAdWrapper.this)
                                + StringDecoder.decode("") + getAdTypeForError2(RewardVideoAdWrapper.this));
                        // The flush happens before the show error is stored and reported, so
                        // pending AdManager data goes out even when playback fails.
                        AdManager.getInstance(getApplication(RewardVideoAdWrapper.this)).flush();
                        // The ad counts as expired only if it exists and the current time is past
                        // its expiration timestamp. For example, a timestamp of 900 with a current
                        // time of 1000 gives true, which appends the extra decoded suffix to the
                        // show error message.
                        boolean isExpired = getRewardVideoAd(RewardVideoAdWrapper.this) != null && System.currentTimeMillis() > getRewardVideoAd(RewardVideoAdWrapper.this).getExpirationTimestamp();
                        setShowError(RewardVideoAdWrapper.this, StringDecoder.decode("") + (isExpired ? StringDecoder.decode("") : ""));
                        // Reports through reportShowError with the fixed code -500. Listeners
                        // receive that code plus a decoded message.
                        reportLoadError(RewardVideoAdWrapper.this, -500, StringDecoder.decode(""));
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        Logger2.d(getSlotIdForVerify(RewardVideoAdWrapper.this), StringDecoder.decode("") + rewardVerify);
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        // Name, amount, extra data, code and message are all read from the bundle
                        // through RewardInfo.
                        final RewardInfo rewardInfo = new RewardInfo(bundle);
                        Logger2.i(getSlotIdForCache(RewardVideoAdWrapper.this), StringDecoder.decode("") + b
                                + StringDecoder.decode("") + i
                                + StringDecoder.decode("") + rewardInfo.getRewardName()
                                + StringDecoder.decode("") + rewardInfo.getRewardAmount()
                                + StringDecoder.decode("") + rewardInfo.getRewardExtra());
                        // When b is false, the failure is logged and forwarded only to an
                        // ExtendedAdListener. The instanceof test is false for a null callback.
                        // The early return leaves rewardGranted untouched, so a later arrival with
                        // b true can still grant the reward.
                        if (!b) {
                            Logger2.w(getSlotIdForClose(RewardVideoAdWrapper.this), StringDecoder.decode("") + rewardInfo.getCode()
                                    + StringDecoder.decode("") + rewardInfo.getMessage());
                            if (getArrivedCallback(RewardVideoAdWrapper.this) instanceof ExtendedAdListener) {
                                ((ExtendedAdListener) getCompleteCallback(RewardVideoAdWrapper.this)).onFailure(new AdError2(rewardInfo.getCode(), rewardInfo.getMessage()));
                            }
                            return;
                        }
                        // Both branches grant the same way; only the i == 0 branch logs the name
                        // and amount first. Example: a first arrival with b true and i 0 logs,
                        // flips the flag from false to true and calls onVerify. A later arrival
                        // with i 3 fails compareAndSet, so no second onVerify is sent.
                        if (i == 0) {
                            Logger2.d(getSlotId(RewardVideoAdWrapper.this), StringDecoder.decode("") + rewardInfo.getRewardName()
                                    + StringDecoder.decode("") + rewardInfo.getRewardAmount());
                            // The callback check comes first, so with no callback the flag stays
                            // false. A reward arriving after a callback becomes available could
                            // then still be granted.
                            if (getShowAdCallback(RewardVideoAdWrapper.this) != null && getRewardGranted(RewardVideoAdWrapper.this).compareAndSet(false, true)) {
                                getRewardCallback(RewardVideoAdWrapper.this).onVerify();
                            }
                        } else {
                            if (getSkippedCallback(RewardVideoAdWrapper.this) != null && getRewardGranted(RewardVideoAdWrapper.this).compareAndSet(false, true)) {
                                getRewardArrivedCallback(RewardVideoAdWrapper.this).onVerify();
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // Skip events are passed straight to the callback when one exists.
                        if (getLoadCallback(RewardVideoAdWrapper.this) != null) {
                            getCachedCallback(RewardVideoAdWrapper.this).onSkippedVideo();
                        }
                    }
                });
                // The listener is attached before onAdLoaded is sent. A callback that calls show
                // from onAdLoaded therefore finds both the ad and the listener in place.
                getRewardVideoAd(RewardVideoAdWrapper.this).setRewardAdInteractionListener(getRewardInteractionListenerForShow(RewardVideoAdWrapper.this));
                if (getVerifyCallback(RewardVideoAdWrapper.this) != null) {
                    getErrorCallback(RewardVideoAdWrapper.this).onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd p0) {
                //to do nothing
            }

            @Override
            public void onRewardVideoCached() {
                //to do nothing
            }
        });
    }

    /**
     * Stores a load failure message through the inherited setter. The load listener calls it after
     * release.
     */
    public static void setLoadError(RewardVideoAdWrapper rewardVideoAdWrapper, String s) {
        rewardVideoAdWrapper.setLoadErrorMessage(s);
    }

    public static AdListener2 getVideoCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getErrorVideoCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getBarCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getCompleteVideoCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getCachedCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static ViewState getAdListenerForLoad(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.viewState;
    }

    public static ClientSettings getTrackerForComplete(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.tracker;
    }

    public static ClientSettings getTrackerForError(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.tracker;
    }

    public static String getAdTypeForSource(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return String.valueOf(rewardVideoAdWrapper.adType);
    }

    public static String getPositionIdForLoad(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.positionId;
    }

    /**
     * Returns the ad it was given, so a caller can store and use the value in one expression.
     */
    public static TTRewardVideoAd setRewardVideoAd(RewardVideoAdWrapper rewardVideoAdWrapper, TTRewardVideoAd tTRewardVideoAd) {
        rewardVideoAdWrapper.rewardVideoAd = tTRewardVideoAd;
        return tTRewardVideoAd;
    }

    public static TTRewardVideoAd getRewardVideoAd(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.rewardVideoAd;
    }

    /**
     * Hands out the shared flag itself, not a copy, so compareAndSet on the result changes this
     * wrapper's state.
     */
    public static AtomicBoolean getRewardGranted(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.rewardGranted;
    }

    public static Application getAppContext(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.application;
    }

    public static ClientSettings getTracker(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.tracker;
    }

    /**
     * Despite its name, this calls reportShowError. It is used only from onVideoError in this
     * class.
     */
    public static void reportLoadError(RewardVideoAdWrapper rewardVideoAdWrapper, int errorCode, String errorMessage) {
        rewardVideoAdWrapper.reportShowError(errorCode, errorMessage);
    }

    /**
     * The callback is read into a local once, so the null check and the dispatch use the same
     * reference. With no callback, the error is dropped.
     */
    private void reportShowError(int errorCode, String errorMessage) {
        AdListener2 listener = callback;
        if (listener != null) {
            // Listeners that accept error details get them; others only get the failure notice
            if (listener instanceof ExtendedAdListener) {
                ((ExtendedAdListener) listener).onAdShowError(new AdError2(errorCode, errorMessage));
            } else {
                // Listeners that are not ExtendedAdListener get onAdShowFailed without the code or
                // message.
                listener.onAdShowFailed();
            }
        }
    }

    public static String getAdTypeForError(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return String.valueOf(rewardVideoAdWrapper.adType);
    }

    /**
     * Delegates to the inherited releaseInternal. The load listener calls it when loading fails.
     */
    public static void release(RewardVideoAdWrapper rewardVideoAdWrapper) {
        rewardVideoAdWrapper.releaseInternal();
    }

    public static String getPositionIdForLog(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.positionId;
    }

    public static ViewState getAdListener(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.viewState;
    }

    public static String getPositionId(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.positionId;
    }

    public static String getSlotIdForVerify(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    public static String getSlotIdForReward(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    /**
     * Exposes the key built in the constructor so the anonymous listener can pass it to
     * checkCache.
     */
    public static String getPositionKey(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.positionKey;
    }

    public static String getSlotId(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    /**
     * Stores the show error message built in onVideoError through the inherited setter.
     */
    public static void setShowError(RewardVideoAdWrapper rewardVideoAdWrapper, String str) {
        rewardVideoAdWrapper.setShowErrorMessage(str);
    }

    public static String getSlotIdForLog(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    public static ClientSettings getTrackerForVerify(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.tracker;
    }

    public static String getSlotIdForCache(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    /**
     * Returns whatever listener is stored, which is null before any successful load.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener getRewardInteractionListenerForShow(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.rewardInteractionListener;
    }

    public static AdListener2 getCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static Application getApplication(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.application;
    }

    public static AdListener2 getCompleteCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getSkipCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static String getPositionIdForShow(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.positionId;
    }

    public static String getSlotIdForSkip(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    public static AdListener2 getErrorCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getLoadCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static String getSlotIdForVideo(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    public static ClientSettings getTrackerForShow(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.tracker;
    }

    public static Application getAppContextForClose(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.application;
    }

    public static String getSlotIdForComplete(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    public static AdListener2 getShowCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getClickCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getShowAdCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getRewardCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getArrivedCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getSkippedCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static String getAdTypeForVideo(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return String.valueOf(rewardVideoAdWrapper.adType);
    }

    /**
     * Like setRewardVideoAd, it returns the stored value. Here the return value is ignored by the
     * caller.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener setRewardInteractionListener(RewardVideoAdWrapper rewardVideoAdWrapper, TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        rewardVideoAdWrapper.rewardInteractionListener = rewardAdInteractionListener;
        return rewardAdInteractionListener;
    }

    public static AdListener2 getRewardArrivedCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static String getAdTypeForError2(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return String.valueOf(rewardVideoAdWrapper.adType);
    }

    public static AdListener2 getCloseCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static AdListener2 getVerifyCallback(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.callback;
    }

    public static String getSlotIdForBar(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    public static String getSlotIdForClose(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    public static String getSlotIdComplete(RewardVideoAdWrapper rewardVideoAdWrapper) {
        return rewardVideoAdWrapper.slotId;
    }

    @Override
    public String getAdSourceId() {
        // Asks the SDK's ad manager for a bidding token for the same slot buildAdSlot produces for
        // loading. The arguments true and 7 are passed exactly as given.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    public Object getRequestBody() throws Throwable {
        // Builds the request body from the currently stored ad, and any Throwable from building
        // the JSON propagates to the caller.
        return buildRewardJson();
    }

    public JSONObject buildRewardJson() throws Throwable {
        // Passes the field as it stands, which is null until a load has delivered an ad.
        return parseJsonResponse(rewardVideoAd);
    }

}
