/*
 * Drives one network's ad for one position through load, show and release, and exposes the same
 * fields and steps under many alias names. The constructor copies the config item's ad id, the
 * listener and the container into every alias field, and builds one ClientSettings report record
 * that all record getters return. load() marks the loader as loading and calls loadAd. A subclass
 * answers with onLoadSuccess or loadNext, and each reports to the owning chain when one is set,
 * otherwise straight to the listener. show() walks the showAd chain of defaults down to
 * renderInto, and release() marks the loader destroyed before calling destroyAd.
 */
package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.Map;

import org.json.JSONObject;

import unnamed.AdError2;
import unnamed.AdListener2;
import unnamed.AdLoaderNode;
import unnamed.AdProvider;
import unnamed.AdRequest2;
import unnamed.AdSourceConfig;
import unnamed.AdVideoListener;
import unnamed.AdViewBase;
import unnamed.CustomAdListener;
import unnamed.ClientSettings;
import unnamed.Logger2;
import unnamed.MainThreadExecutor;
import unnamed.ViewState;

/**
 * One ad of one network for one position of the mediation SDK (missing from the first commit): the base of every
 * network loader. A chain node (AdLoaderNode) links its loaders through next/prev and starts them with load();
 * the loader asks its network in loadAd(), and reports the answer to its chain: a loaded ad (onLoaderAdded) or a
 * failure (onLoaderFailed), after which the chain tries the next loader. show(activity) hands on to showAd.
 *
 * The network loaders were written against this class under many names; the names that mean one thing (the ad
 * unit id, the listener, the container, a failure, a release) share one field or hand on to one method.
 */
public abstract class AdLoader {
    /**
     * Prefix of logTag: the constructor joins it with the source name and the ad unit id, for
     * example "AdLoader net 1001".
     */
    public static final String TAG = "AdLoader";

    /** Load states (getStatus): not started, loading, loaded, failed, shown, stored in a preload cache. */
    public static final int STATUS_IDLE = 0;
    /**
     * The nonzero codes are distinct bits, so hasFlag can test a code against the flags mask as
     * well as against status.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_STORED = 8;
    public static final int STATUS_SHOWN = 16;

    // ---------------------------------------------------------------- what the loader works with
    public final Context context;
    /**
     * Taken from the context's application context when that is an Application; otherwise,
     * including when the context is null, it comes from the SDK's global application.
     */
    public final Application application;
    public final AdProvider provider;
    /**
     * Never null: the constructor puts an empty item in place of a null one, so every getter below
     * reads it without a null check.
     */
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    /**
     * Null until setPositionConfig or createNext sets it; getSlotType falls back to the config
     * item while it is null.
     */
    public PositionConfigBean positionConfig;

    /** The listener of the request (the SDK's AdTask2), under the names the loaders use. */
    public AdListener2 adListener;
    /**
     * All six aliases hold the same listener after construction and after copyFor. Assigning just
     * one of them later leaves the others on the old listener, and the load, fail, show and shown
     * callbacks here read adListener only.
     */
    public AdListener2 listener;
    public AdListener2 callback;
    public AdListener2 adCallback;
    public AdListener2 adListener2;
    public AdListener2 adEventListener;

    /** The ad container of the request, under the names the loaders use. */
    public ViewState viewState;
    /**
     * copyFor replaces all three only when it is given a non-null container; getViewState reads
     * viewState.
     */
    public ViewState adContainer;
    public ViewState slotCallback;

    /** The network's ad unit id (the position config item's ad id), under the names the loaders use. */
    public String positionId;
    /**
     * Set once from the config item's ad id. setPositionId and setSlotId change only their own
     * field, and every identity getter here reads positionId.
     */
    public String posId;
    public String placementId;
    public String placeId;
    public String slotId;
    public String codeId;
    public String adUnitId;
    public String defaultAppId;
    public String appId;
    public String slotKey;
    /**
     * Unlike the unit-id aliases above it, the constructor fills adSlotId with the position key.
     */
    public String adSlotId;

    /** The SDK position this loader serves. */
    public String positionKey;
    /**
     * The constructor gives all of these the same position. setPositionKey later changes
     * positionKey and the report record only, so altKey keeps the original key, which getSToken
     * hands out as the pool token.
     */
    public String position;
    public String altKey;
    public String loadTag;
    /**
     * The provider's platform name, or the config item's ad platform when there is no provider; it
     * feeds logTag, getSourceKey, sourceConfig and the report record.
     */
    public final String sourceName;
    public String adName;
    public String logTag;
    public String adLogTag;
    public String adTag;
    public int adType;

    /** The native ad (image or video wrapper) a feed loader got; Baidu loaders name it adObject or adWrapper. */
    public AdViewBase adObject;
    /**
     * Neither field is assigned in this class; subclasses fill them.
     */
    public AdViewBase adWrapper;

    /** The report record of this loader, under the names the loaders and chains use. */
    public final ClientSettings config;
    /**
     * Every alias is the one record built from the config item. The fields are final, so a loader
     * taken over through copyFor keeps reporting into the same record.
     */
    public final ClientSettings adEvent;
    public final ClientSettings settings;
    public final ClientSettings adStats;
    public final ClientSettings tracker;
    public final ClientSettings stats;

    /** This loader's bid (its network's bid token, notice URLs and markup). */
    public final unnamed.BidInfoStore bidInfoStore = new unnamed.BidInfoStore();

    // ---------------------------------------------------------------- state
    public volatile boolean started;
    /**
     * Volatile, so a write on one thread is seen by reads on any other. onLoadSuccess sets the
     * five outcome flags to true; loadNext clears loaded and loadSucceeded and sets the other
     * three. Here loading, loaded and loadSucceeded are the ones read back.
     */
    public volatile boolean loading;
    public volatile boolean loaded;
    public volatile boolean loadSucceeded;
    public volatile boolean loadFinished;
    public volatile boolean loadCompleted;
    public volatile boolean resultReady;
    /**
     * setUsable writes both enabled and usable, and canLoad needs both to be true; isReadyForUse
     * reads enabled alone.
     */
    public boolean enabled = true;
    public boolean available = true;
    /**
     * When set, hasAdData reports no ad even after a successful load.
     */
    public boolean discarded;
    /**
     * Read by isBidding and every bid-type query. Set by updateBidState and createNext;
     * getLoadType turns it into 1 or 0, and supportsDirectLoad is its negation.
     */
    public boolean bidding;
    public boolean bidPriceReady;
    public boolean isPreferred;
    public int sequence;
    public String tag;
    public double weight;
    public double bidEcpm;
    public String priceInfo;
    /**
     * Free-form bid state code; resetBid puts it back to 0.
     */
    public int bidStatus;

    /**
     * One STATUS constant at a time. getStatus, getLoadState, getState and getLoadCode all return
     * it, and setStatus and setLoadState overwrite it without any check.
     */
    private int status = STATUS_IDLE;
    private int flags;
    public int index;
    /**
     * Retries left for retryLoad. It is 0 unless setRetryCount is called, in which case retryLoad
     * fails straight away.
     */
    private int retryCount;
    /**
     * Load time limit in milliseconds on the uptime clock; 0 turns isTimedOut off.
     */
    private long timeout;
    /**
     * Uptime when load() last started; it is the base of isTimedOut and of getTimestamp.
     */
    private long loadTime;
    private long loadedTime;
    /**
     * Starts at the config item's third ecpm, or 0 when the item has none; the setEcpm variants
     * change it and copy it into the report record.
     */
    private double ecpm;
    private String ecpmLevel;
    private Map<String, Object> extraInfo;
    private String errorMessage;
    private String showErrorMessage;
    private boolean checkShowCount;
    private boolean usable = true;
    private boolean used;
    private boolean shown;
    private boolean stored;
    private boolean shared;
    private boolean consumed;
    private boolean clicked;
    public boolean reported;
    private String requestId;
    private AdRequest2 request;
    /**
     * When set, load results go to this chain instead of to the listener.
     */
    private AdLoaderNode owner;
    /**
     * Doubly linked chain pointers; popNext keeps both directions consistent when it unlinks a
     * loader.
     */
    private AdLoader next;
    private AdLoader prev;
    private AdLoader secondPriceLoader;
    private Activity activity;
    private unnamed.ValueWrapper loadRequest;
    /**
     * Filled by the constructor with the source name, the ad unit id and getAdSourceType.
     */
    private final AdSourceConfig sourceConfig = new AdSourceConfig();
    /**
     * Uptime clock, so it can only be compared with other uptimeMillis values.
     */
    private final long createdAt = SystemClock.uptimeMillis();

    /**
     * Order matters: positionConfigItem must hold its fallback before the unit id, name, type and
     * price are read from it, and config must exist before its setters run.
     */
    public AdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
                    AdListener2 listener, ViewState viewState, String position) {
        this.context = context;
        // A null context gives a null application context, so the SDK's application is used.
        Context appContext = context != null ? context.getApplicationContext() : null;
        this.application = appContext instanceof Application ? (Application) appContext : unnamed.AdSdk.getApplication();
        this.provider = provider;
        // An empty item keeps the getAdId, getAdName and related calls below from failing on a
        // null item.
        this.positionConfigItem = item != null ? item : new PositionConfigBean.PositionConfigItem();
        this.adListener = listener;
        this.listener = listener;
        this.callback = listener;
        this.adCallback = listener;
        this.adListener2 = listener;
        this.adEventListener = listener;
        this.viewState = viewState;
        this.adContainer = viewState;
        this.slotCallback = viewState;
        // One read of the ad id fills all the unit-id aliases, so they agree until a setter
        // changes one of them.
        String unitId = positionConfigItem.getAdId();
        this.positionId = unitId;
        this.posId = unitId;
        this.placementId = unitId;
        this.placeId = unitId;
        this.slotId = unitId;
        this.codeId = unitId;
        this.adUnitId = unitId;
        this.defaultAppId = unitId;
        this.appId = unitId;
        this.slotKey = unitId;
        this.position = position;
        this.positionKey = position;
        this.altKey = position;
        this.loadTag = position;
        this.adSlotId = position;
        // Falls back to the config item's platform only when no provider is given.
        this.sourceName = provider != null ? provider.getPlatformName() : positionConfigItem.getAdPlatform();
        this.adName = positionConfigItem.getAdName();
        this.adType = positionConfigItem.getAdType();
        this.adTag = position;
        this.logTag = TAG + ' ' + sourceName + ' ' + unitId;
        this.adLogTag = logTag;
        // A missing third ecpm starts the price at 0 instead of unboxing null.
        Double third = positionConfigItem.getThirdEcpm();
        this.ecpm = third != null ? third : 0;
        this.config = ClientSettings.fromPositionConfigItem(positionConfigItem);
        this.adEvent = config;
        this.settings = config;
        this.adStats = config;
        this.tracker = config;
        this.stats = config;
        // The report record carries the position and the source name from the start.
        config.setPositionId(position);
        config.setSourceName(sourceName);
        sourceConfig.setName(sourceName);
        sourceConfig.setAdUnitId(unitId);
        // getAdSourceType is overridable and runs inside this constructor, so an override runs
        // before the subclass's own field initializers.
        sourceConfig.setSourceType(getAdSourceType());
    }

    // ================================================================ hooks of the network loaders

    /**
     * Asks the network for an ad; the answer comes back through one of the loaded/failed methods below. The network
     * loaders write this step as loadAd or loadSplashAd (the bid loaders as notifyAbandon, see BidLoader).
     */
    public void loadAd() {
        // By default this falls through to loadSplashAd, which fails at once. A subclass that
        // overrides neither fails with a message such as "no load step in FooLoader".
        loadSplashAd();
    }

    /**
     * Shows the loaded ad. The network loaders write this step as showAd, showSplash, onShowSplash, showFeedView,
     * attachBannerView, attachDrawView or renderInto: each default hands on to the next name.
     */
    public void showAd(Activity activity) {
        // Each default hands on to the next name, so overriding any one link stops the chain
        // there. Overriding none ends in the empty renderInto, and show() then returns without
        // calling notifyShown or onShowFailed.
        showSplash(activity);
    }

    public void showSplash(Activity activity) {
        onShowSplash(activity);
    }

    public void onShowSplash(Activity activity) {
        showFeedView(activity);
    }

    public void showFeedView(Activity activity) {
        attachBannerView(activity);
    }

    public void attachBannerView(Activity activity) {
        attachDrawView(activity);
    }

    public void attachDrawView(Activity activity) {
        renderInto(activity);
    }

    /**
     * End of the show chain: it draws nothing.
     */
    public void renderInto(Activity activity) {
    }

    public AdSourceType getAdSourceType() {
        // Default source type; the constructor stores it into sourceConfig.
        return AdSourceType.OTHER;
    }

    public AdSourceType getSourceType() {
        return getAdSourceType();
    }

    public boolean isBidding() {
        return bidding;
    }

    /**
     * False by default; supportsBidding and isSupported follow whatever a subclass returns here.
     */
    public boolean isBiddingSupported() {
        return false;
    }

    public boolean supportsBidding() {
        return isBiddingSupported();
    }

    public boolean isSupported() {
        return isBiddingSupported();
    }

    /**
     * True whenever the bidding flag is off, whatever the bidding support is.
     */
    public boolean supportsDirectLoad() {
        return !isBidding();
    }

    /** The network's own ad object, for bidding notices. */
    public Object getBidAd() {
        // Null by default; getAdObject returns whatever a subclass gives here.
        return null;
    }

    public Object getRawBidInfo() throws Throwable {
        return null;
    }

    public Object getAdInfo() throws Throwable {
        return null;
    }

    public Object getExtraData() throws Throwable {
        return null;
    }

    public String getAdSourceId() {
        return positionId;
    }

    /** Whether the loaded ad can still be shown. */
    public boolean isReady() {
        // True only in STATUS_LOADED, so a loader that is stored in a pool or already shown
        // reports not ready. The five aliases below follow it.
        return status == STATUS_LOADED;
    }

    public boolean isAvailable() {
        return isReady();
    }

    public boolean isValid() {
        return isReady();
    }

    public boolean isPlayable() {
        return isReady();
    }

    public boolean isCacheAvailable() {
        return isReady();
    }

    public boolean isCacheable() {
        return isReady();
    }

    public boolean isActivityAvailable() {
        // Looks only at the activity set by show, setActivity, copyFor or createNext, not at
        // getActivity's fallback to the context.
        return activity != null && !activity.isFinishing();
    }

    public boolean canLoad() {
        // Both flags must be true; setUsable(false) clears both at once.
        return enabled && usable;
    }

    public boolean isLoadable() {
        return canLoad();
    }

    public void onWin(AdLoader winner) {
    }

    public void onLose(AdLoader loser) {
    }

    public void notifyBidSuccess(AdLoader highLoader) {
    }

    public void notifyBidFail(AdLoader highLoader) {
    }

    public void onActivityResumed(Activity activity) {
    }

    /** Frees the network's ad object. */
    public void destroyAd() {
    }

    // ================================================================ loading

    /** Starts loading, once. */
    public void load() {
        // A second call while a load is still in flight is ignored. After LOADED or FAILED the
        // guard lets a new load through.
        if (started && status == STATUS_LOADING) {
            return;
        }
        // All state is marked before loadAd, so a network that answers synchronously finds the
        // loader already in LOADING.
        started = true;
        loading = true;
        status = STATUS_LOADING;
        loadTime = SystemClock.uptimeMillis();
        Logger2.logLoad(logTag, "load");
        // An exception thrown synchronously by loadAd becomes a failure carrying the exception
        // text, so the chain still moves on. Exceptions in later network callbacks are not caught
        // here.
        try {
            loadAd();
        } catch (Throwable e) {
            Logger2.logError(logTag, "load failed", e);
            loadNext(e.toString());
        }
    }

    public void prepare() {
        load();
    }

    public void startLoad() {
        load();
    }

    /** The last default of loadAd: a loader that writes no load step has nothing to load. */
    public void loadSplashAd() {
        // The default failure of a loader that writes no load step.
        loadNext("no load step in " + getClass().getSimpleName());
    }

    /**
     * Clearing status and started lets load()'s guard pass even if a load is in flight. The
     * outcome flags from the previous try stay until the next answer.
     */
    public void reload() {
        status = STATUS_IDLE;
        started = false;
        load();
    }

    /**
     * For example, with setRetryCount(2) the first two calls each reload, and the third fails
     * through loadNext with the last stored reason.
     */
    public void retryLoad() {
        if (retryCount > 0) {
            retryCount--;
            reload();
        } else {
            loadNext();
        }
    }

    public void runTask(Runnable task) {
        // Hands the task to MainThreadExecutor.runOnMain.
        MainThreadExecutor.runOnMain(task);
    }

    /**
     * Gathers the network's bid facts for the reports once the ad is in: the loaders write this step as
     * collectBidExtra, initSdkConfig, applyAdInfo or loadBidInfo.
     */
    public void collectBidExtra() {
        // The three steps run in this order; a subclass overrides whichever it needs, and the
        // defaults do nothing.
        initSdkConfig();
        applyAdInfo();
        loadBidInfo();
    }

    public void initSdkConfig() {
    }

    public void applyAdInfo() {
    }

    public void loadBidInfo() {
    }

    /** The network answered with an ad. */
    public void onLoadSuccess() {
        // A failure while gathering bid facts is only logged, so the load still counts as a
        // success.
        try {
            collectBidExtra();
        } catch (Throwable e) {
            Logger2.logError(logTag, "bid facts", e);
        }
        // Flags and status change before anyone is told, so the chain or listener sees a loaded
        // loader.
        loading = false;
        loaded = true;
        loadSucceeded = true;
        loadFinished = true;
        loadCompleted = true;
        resultReady = true;
        status = STATUS_LOADED;
        loadedTime = SystemClock.uptimeMillis();
        Logger2.logLoad(logTag, "loaded");
        // The chain takes precedence: the listener hears of the load directly only when no owner
        // is set, never both.
        if (owner != null) {
            owner.onLoaderAdded(this);
        } else if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public void dispatchLoaded() {
        onLoadSuccess();
    }

    /** The network answered with no ad or an error: the chain goes on with its next loader. */
    public void loadNext() {
        // A second failure report is dropped, so duplicate network error callbacks reach the chain
        // once. reload or resetState reopen this by moving status off FAILED.
        if (status == STATUS_FAILED) {
            return;
        }
        loading = false;
        loaded = false;
        loadSucceeded = false;
        loadFinished = true;
        loadCompleted = true;
        resultReady = true;
        status = STATUS_FAILED;
        // errorMessage may be null when no reason was stored, which logs as "no ad: null".
        Logger2.logLoad(logTag, "no ad: " + errorMessage);
        if (owner != null) {
            owner.onLoaderFailed(this);
        } else if (adListener != null) {
            adListener.onAdFailed(errorMessage);
        }
    }

    /**
     * The reason is stored even when the loader has already failed, overwriting the earlier
     * message in the loader and in the report record.
     */
    public void loadNext(String reason) {
        setErrorMessage(reason);
        loadNext();
    }

    // failure under the other names of the loaders
    public void notifyLoadFailed() { loadNext(); }
    /**
     * All of these end in loadNext with or without a reason, except the record* methods further
     * down, which only store the reason and leave status unchanged.
     */
    public void notifyLoadFailed(String reason) { loadNext(reason); }
    public void notifyLoadFailedAd(Activity activity) { loadNext(); }
    public void dispatchResult() { loadNext(); }
    public void handleNoAd() { loadNext(); }
    public void notifyAdFailed() { loadNext(); }
    public void notifyNoAd(String reason) { loadNext(reason); }
    public void markLoadFailed() { loadNext(); }
    public void markNoAd() { loadNext(); }
    public void clearLoadState() { loadNext(); }
    public void handleLoadError(String reason) { loadNext(reason); }
    /**
     * The slot argument is ignored; only the reason is kept.
     */
    public void fail(unnamed.AdCache slot, String reason) { loadNext(reason); }
    public void logLoadStart(String message) { Logger2.logLoad(logTag, message); }
    /** CsjSplashAdProvider's name for a failed load: the reason, and the chain goes on. */
    public void setAdTag(String reason) { loadNext(reason); }
    public void resetLoadState() { loadNext(); }
    public void clearState() { loadNext(); }
    public void handleLoadFailure() { loadNext(); }
    public void handleFailure(String reason) { loadNext(reason); }
    public void callbackLoadFailed(String reason) { loadNext(reason); }
    public void onLoadFailed() { loadNext(); }
    public void onLoadFailed(String reason) { loadNext(reason); }
    public void onLoadError(String reason) { loadNext(reason); }
    public void onError(String reason) { loadNext(reason); }
    public void fail(String reason) { loadNext(reason); }
    public void notifyError(String reason) { loadNext(reason); }
    public void reportError(String reason) { loadNext(reason); }
    /**
     * Code and reason are joined with a space, for example 3001 and "timeout" give "3001 timeout".
     */
    public void reportError(int code, String reason) { loadNext(code + " " + reason); }
    public void reportLoadFailure(String reason) { loadNext(reason); }
    /**
     * Only stores the reason. The chain does not move on until a loadNext variant is called.
     */
    public void recordError(String reason) { setErrorMessage(reason); }
    public void recordFailure(String reason) { setErrorMessage(reason); }
    public void recordLoadFailure(String reason) { setErrorMessage(reason); }

    /**
     * Keeps the loader's copy and the report record's copy of the reason the same.
     */
    public void setErrorMessage(String reason) {
        errorMessage = reason;
        config.setErrorMessage(reason);
    }

    public void setFailureMessage(String reason) { setErrorMessage(reason); }
    public void setLoadErrorMessage(String reason) { setErrorMessage(reason); }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFailureMessage() {
        return errorMessage;
    }

    // ================================================================ showing

    public void show(Activity activity) {
        // Both short forms mark the ad as shown; the request code is not used by show.
        show(activity, -1, true);
    }

    public void show(Activity activity, int requestCode) {
        show(activity, requestCode, true);
    }

    /** Shows the loaded ad in the request's container. */
    public void show(Activity activity, int requestCode, boolean markShown) {
        // Stored before showing, so getActivity and isActivityAvailable see it during showAd.
        this.activity = activity;
        // shown and used are set before showAd runs, so isRemovable is already false while the ad
        // is still drawing. status stays LOADED until notifyShown.
        if (markShown) {
            shown = true;
            used = true;
        }
        // A synchronous exception in the show chain becomes a show failure with code -1; load
        // status is left unchanged.
        try {
            showAd(activity);
        } catch (Throwable e) {
            Logger2.logError(logTag, "show failed", e);
            onShowFailed(e.toString());
        }
    }

    public void onShowFailed(String reason) {
        showErrorMessage = reason;
        if (adListener != null) {
            // The generic show failure always carries code -1; notifyShowError passes a network's
            // own code.
            adListener.onAdShowFailed(new AdError2(-1, reason));
        }
    }

    public void notifyShowError(int code, String reason) {
        showErrorMessage = reason;
        if (adListener != null) {
            adListener.onAdShowFailed(new AdError2(code, reason));
        }
    }

    public void reportShowFailure(String reason) { onShowFailed(reason); }

    /**
     * Only stores the reason; the listener is not told.
     */
    public void setShowErrorMessage(String reason) {
        showErrorMessage = reason;
    }

    /** The ad is on screen. */
    public void notifyShown() {
        // Setting SHOWN makes isReady false. Every call records one more show with AdShowTracker
        // before the listener is told, so repeated calls count repeatedly.
        shown = true;
        status = STATUS_SHOWN;
        unnamed.AdShowTracker.recordShow();
        if (adListener != null) {
            adListener.onAdShown();
        }
    }

    public void finishShow() { notifyShown(); }
    public void afterShow() { notifyShown(); }
    /** BaiduFeedAdLoader's name for the shown step. */
    public void handleNoAdLoaded() { notifyShown(); }

    public Activity getActivity() {
        // Falls back to the context only when no activity was set and the context is itself an
        // Activity.
        if (activity == null && context instanceof Activity) {
            return (Activity) context;
        }
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ViewState getViewState() {
        return viewState;
    }

    // ================================================================ release

    private volatile boolean destroyed;

    /** Released: its network ad is gone. */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * destroyed is set before destroyAd, so isDestroyed and isClosed are true even if destroyAd
     * throws. Status is left as it was, and each call runs destroyAd again.
     */
    public void release() {
        started = false;
        destroyed = true;
        try {
            destroyAd();
        } catch (Throwable e) {
            Logger2.logError(logTag, "release failed", e);
        }
    }

    public void destroy() { release(); }
    public void releaseAd() { release(); }
    public void releaseInternal() { release(); }
    public void doRelease() { release(); }
    public void recycle() { release(); }

    /**
     * Only an in-flight load goes back to IDLE; LOADED or FAILED is kept. A network answer that
     * arrives after stop still runs onLoadSuccess or loadNext.
     */
    public void stop() {
        loading = false;
        if (status == STATUS_LOADING) {
            status = STATUS_IDLE;
        }
    }

    public void cancel() {
        stop();
    }

    // ================================================================ price

    public double getEcpm() {
        // All the price getters here return the same ecpm field.
        return ecpm;
    }

    public double getPrice() {
        return ecpm;
    }

    public double getScore() {
        return ecpm;
    }

    public double getBidPrice() {
        return ecpm;
    }

    public double getBasePrice() {
        // Always the config item's price, whatever setEcpm has stored since.
        Double third = positionConfigItem.getThirdEcpm();
        return third != null ? third : 0;
    }

    public void setEcpm(double value) {
        // Every price setter ends here, keeping the loader's price and the report record's price
        // the same.
        ecpm = value;
        config.setEcpm(value);
    }

    public void setEcpm(Double value) {
        // A null price leaves the current ecpm unchanged.
        if (value != null) {
            setEcpm(value.doubleValue());
        }
    }

    /** A network's price in cents with its level. */
    public void setEcpm(int cents, String level) {
        // The level is stored even when the price is not. For example, 1250 cents gives 12.5; 0 or
        // a negative value keeps the previous ecpm.
        ecpmLevel = level;
        if (cents > 0) {
            setEcpm(cents / 100.0);
        }
    }

    public void setEcpmInfo(int cents, String level) { setEcpm(cents, level); }
    public void setPriceInfo(int cents, String level) { setEcpm(cents, level); }
    public void reportPrice(int cents, String level) { setEcpm(cents, level); }
    public void updateEcpm(double value) { setEcpm(value); }
    public void updateEcpm(Double value) { setEcpm(value); }
    public void updatePrice(double value) { setEcpm(value); }
    public void applyPrice(Double value) { setEcpm(value); }

    /** A Baidu price: the ecpm string in cents with its level. */
    public void setEcpmFromPayload(String cents, String level) {
        // The string form of setEcpm(int, String): "1250" gives 12.5. An empty or unparseable
        // string keeps the old price, but a parsed zero or negative value is stored, unlike the
        // int form.
        ecpmLevel = level;
        if (!TextUtils.isEmpty(cents)) {
            try {
                setEcpm(Double.parseDouble(cents) / 100.0);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public String getEcpmLevel() {
        return ecpmLevel;
    }

    public void setExtraInfo(Map<String, Object> info) {
        extraInfo = info;
    }

    public void setExtra(Map<String, Object> info) {
        setExtraInfo(info);
    }

    public Map<String, Object> getExtraInfoMap() {
        return extraInfo;
    }

    /**
     * The networkAd argument is ignored. JSONObject.put throws for a NaN or infinite double, and
     * that exception is swallowed here, leaving the keys added so far.
     */
    public JSONObject toAdJson(Object networkAd) {
        JSONObject json = new JSONObject();
        try {
            json.put("source", sourceName);
            json.put("adId", positionId);
            json.put("ecpm", ecpm);
        } catch (Exception ignored) {
        }
        return json;
    }

    public AdLoader getSecondPriceLoader() {
        return secondPriceLoader;
    }

    public void setSecondPriceLoader(AdLoader loader) {
        secondPriceLoader = loader;
    }

    // ================================================================ chain links

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    /** Unlinks and returns the next loader. */
    public AdLoader popNext() {
        // For A↔B↔C, A.popNext() returns B with both of B's links cleared, and leaves A.next = C
        // and C.prev = A.
        AdLoader n = next;
        if (n != null) {
            next = n.next;
            if (next != null) {
                next.prev = this;
            }
            n.next = null;
            n.prev = null;
        }
        return n;
    }

    public AdLoaderNode getOwner() {
        return owner;
    }

    public void setOwner(AdLoaderNode owner) {
        // setOwner, setLoaderNode, setAuctionChain and attachTo all write the same owner field,
        // and getOwnerChain reads it.
        this.owner = owner;
    }

    public AdLoaderNode getOwnerChain() {
        return owner;
    }

    public void setLoaderNode(AdLoaderNode node) {
        this.owner = node;
    }

    public void setAuctionChain(AdLoaderNode node) {
        this.owner = node;
    }

    public void attachTo(AdLoaderNode node) {
        this.owner = node;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // setIndex and setPosition write the same index field that getIndex, getLoaderIndex and
        // getSlotIndex return.
        this.index = index;
    }

    public int getLoaderIndex() {
        return index;
    }

    public void setPosition(int index) {
        this.index = index;
    }

    public int getSlotIndex() {
        return index;
    }

    // ================================================================ request

    public AdRequest2 getRequest() {
        // Every request getter returns the one request set by bindRequest, copyFor or createNext.
        return request;
    }

    public AdRequest2 getAdRequest() {
        return request;
    }

    public AdRequest2 getController() {
        return request;
    }

    public AdRequest2 getParentController() {
        return request;
    }

    public AdRequest2 getOwnerController() {
        return request;
    }

    /**
     * Also moves positionKey and the report record's position to the given key.
     */
    public void bindRequest(AdRequest2 request, String positionKey) {
        this.request = request;
        setPositionKey(positionKey);
    }

    public void setLoadRequest(unnamed.ValueWrapper loadRequest) {
        this.loadRequest = loadRequest;
    }

    public unnamed.ValueWrapper getLoadRequest() {
        return loadRequest;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        // A null config clears the field but leaves the stg id and position type already in the
        // report record.
        this.positionConfig = positionConfig;
        if (positionConfig != null) {
            config.setStgId(positionConfig.getStgId());
            config.setAdPositionType(positionConfig.getAdPositionType());
        }
    }

    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    public void setPositionKey(String key) {
        // Changes positionKey and the report record only; altKey and the other position aliases
        // keep their constructor value.
        positionKey = key;
        config.setPositionId(key);
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionId(String id) {
        // Only positionId changes; the identity getters follow it, but sourceConfig and the other
        // unit-id aliases keep the constructor's id.
        positionId = id;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setSlotId(String id) {
        slotId = id;
    }

    public void setTimeout(long timeout) {
        // Milliseconds; isTimedOut compares it against uptime elapsed since load() started.
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setCheckShowCount(boolean check) {
        checkShowCount = check;
    }

    public boolean isCheckShowCount() {
        return checkShowCount;
    }

    // ================================================================ identity

    public AdProvider getProvider() {
        return provider;
    }

    /** The loader's network (its SDK provider). */
    public AdProvider getAdSource() {
        return provider;
    }

    public AdSourceConfig getSource() {
        return sourceConfig;
    }

    public AdSourceConfig getSourceConfig() {
        return sourceConfig;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getName() {
        return sourceName;
    }

    public String getLoaderName() {
        return sourceName;
    }

    public String getDisplayName() {
        // Source name and ad unit id separated by a space.
        return sourceName + ' ' + positionId;
    }

    public String getAlias() {
        return sourceName;
    }

    public String getAdId() {
        return positionId;
    }

    public String getAdUnitId() {
        return positionId;
    }

    public String getUnitId() {
        return positionId;
    }

    public String getCodeId() {
        return positionId;
    }

    public String getSourceId() {
        return positionId;
    }

    public String getSourceKey() {
        // For example "net_1001"; getLoaderId and getId return it, and getPlatform uses it as the
        // key of a new platform config.
        return sourceName + '_' + positionId;
    }

    public String getAdKey() {
        // Both cache keys follow positionKey, so they change with setPositionKey and copyFor.
        return positionKey;
    }

    public String getCacheKey() {
        return positionKey;
    }

    public String getLoaderId() {
        return getSourceKey();
    }

    public String getId() {
        return getSourceKey();
    }

    public String getAdTag() {
        return adTag;
    }

    public String getLogTag() {
        return logTag;
    }

    public int getAdType() {
        return adType;
    }

    public int getLoaderType() {
        return adType;
    }

    public String getTypeName() {
        return positionConfigItem.getAdTypeName();
    }

    public int getPriority() {
        // getRank, getLevel and getTier all return this config-item priority.
        return positionConfigItem.getPriorityS();
    }

    public int getRank() {
        return getPriority();
    }

    public int getLevel() {
        return getPriority();
    }

    public int getTier() {
        return getPriority();
    }

    public double getWeight() {
        return weight;
    }

    public int getLoadType() {
        // 1 for a bidding load, 0 for a plain one.
        return isBidding() ? 1 : 0;
    }

    public int getSlotType() {
        // Prefers the position config's type, and falls back to the config item while no position
        // config is set.
        return positionConfig != null ? positionConfig.getAdPositionType() : positionConfigItem.getAdPositionType();
    }

    public String getVAdPosId() {
        return positionConfigItem.getVAdPosId();
    }

    public String getStgUuid() {
        return positionConfigItem.getStgId();
    }

    public String getSummary() {
        return getDisplayName() + " ecpm " + ecpm;
    }

    public String getDescription() {
        return getSummary();
    }

    public String getDebugInfo() {
        return getSummary() + " status " + status;
    }

    public String getPositionInfo() {
        return positionKey + ' ' + positionId;
    }

    public String getPriceInfo() {
        return ecpm + " " + ecpmLevel;
    }

    public String getCacheInfo() {
        // The stored and shared flags as text, for example "true false".
        return stored + " " + shared;
    }

    public String getStateInfo() {
        return "status " + status + " flags " + flags;
    }

    public int getLoadState() {
        return status;
    }

    public void setLoadState(int status) {
        this.status = status;
    }

    public String getUserId() {
        // Asks the SDK for the session token of this loader's context.
        return unnamed.AdSdk.getSessionToken(context);
    }

    public Context getContext() {
        return context;
    }

    // ================================================================ report record

    public ClientSettings getConfig() {
        return config;
    }

    public ClientSettings getSettings() {
        return config;
    }

    public ClientSettings getStatBean() {
        return config;
    }

    public ClientSettings getReportInfo() {
        return config;
    }

    public ClientSettings getStatInfo() {
        return config;
    }

    public ClientSettings getRecord() {
        return config;
    }

    // ================================================================ state

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean hasFlag(int flag) {
        // True if every bit of flag is in flags, or if status equals flag; with status 2,
        // hasFlag(STATUS_LOADED) is true. hasFlag(0) is always true, because (flags & 0) == 0.
        return (flags & flag) == flag || status == flag;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isFailed() {
        // Only the FAILED code counts, so a reload or resetState clears it.
        return status == STATUS_FAILED;
    }

    public boolean isLoadSuccess() {
        return loadSucceeded;
    }

    public boolean isReadyForUse() {
        // Looks at enabled only, unlike canLoad, which also needs usable.
        return enabled;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean isTimedOut() {
        // For example, with timeout 3000, a load started at 10000 and now at 13500, 3500 > 3000
        // gives true while the loader is still loading. It is false once an answer clears loading.
        return timeout > 0 && loading && SystemClock.uptimeMillis() - loadTime > timeout;
    }

    public boolean isInvalid() {
        return !isReady();
    }

    public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        // Writes both flags, so canLoad and isReadyForUse change together.
        this.usable = usable;
        this.enabled = usable;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void markUsed() {
        used = true;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isShared() {
        return shared;
    }

    public void markShared() {
        shared = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void markConsumed() {
        consumed = true;
    }

    public void markTaken() {
        consumed = true;
    }

    public boolean isStored() {
        return stored;
    }

    public void setStored(boolean stored) {
        this.stored = stored;
    }

    /**
     * Same flag as isStored.
     */
    public boolean isFromCache() {
        return stored;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isReported() {
        return reported;
    }

    public void markReported() {
        reported = true;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getCacheTime() {
        return 0;
    }

    public int getExpireMinutes() {
        return 0;
    }

    public boolean isBidType() {
        return isBidding();
    }

    public boolean isBiddingType() {
        return isBidding();
    }

    public boolean isBiddingAd() {
        return isBidding();
    }

    public boolean isBiddingMode() {
        return isBidding();
    }

    public boolean isClientBidding() {
        return isBidding();
    }

    public boolean isServerBidding() {
        return false;
    }

    public boolean isBidValid() {
        // Needs both the bidding flag and a positive price.
        return isBidding() && ecpm > 0;
    }

    public boolean isBidAvailable() {
        return isBidding();
    }

    /**
     * Whether this load goes through a server-to-server bid: the loader can bid, its config item is a bid source and
     * the SDK's ad-source config has bidding on. Otherwise the loader asks its network plainly.
     */
    public boolean isBidEnabled() {
        // Both sides must hold; the config side is read fresh on every call.
        return isBidding() && isBidConfigured();
    }

    /** The config side of isBidEnabled: the source is a bid source and bidding is on. */
    public boolean isBidConfigured() {
        // Reads the AdSourceConfigManager singleton each time, so a change there affects the next
        // check.
        return positionConfigItem.isBidStrategy() && unnamed.AdSourceConfigManager.getInstance().isBidEnabled();
    }

    public int getBidState() {
        return bidStatus;
    }

    public void setBidState(int state) {
        bidStatus = state;
    }

    public void resetBid() {
        bidStatus = 0;
    }

    public void resetState() {
        // Puts the loader back before any load; the price, error message, shown and used flags are
        // left as they are.
        status = STATUS_IDLE;
        started = false;
        loaded = false;
        loading = false;
    }

    public void updateBidState() {
        // Turns the bidding flag on; nothing here turns it off except createNext(false, ...).
        bidding = true;
    }

    public void reportLoss(String winner) {
        Logger2.log(logTag, "bid lost to " + winner);
    }

    // ================================================================ caches and bidding

    private unnamed.AdPlatformRegistry2.PlatformConfig platformConfig;
    private boolean highEcpmCache;
    private boolean normalCache;

    /** The bidding figures of this loader's source; before any round, its own key. */
    public unnamed.AdPlatformRegistry2.PlatformConfig getPlatform() {
        // Built lazily with the ecpm of the first call as both figures; a later setEcpm does not
        // update it unless bindConfig replaces it.
        if (platformConfig == null) {
            platformConfig = unnamed.AdPlatformRegistry2.PlatformConfig.create(positionKey, ecpm, ecpm, getSourceKey());
        }
        return platformConfig;
    }

    public void bindConfig(unnamed.AdPlatformRegistry2.PlatformConfig config, Object extra) {
        // The extra argument is ignored.
        this.platformConfig = config;
    }

    /** The network's ad object. */
    public Object getAdObject() {
        return getBidAd();
    }

    /** Whether the loader came out of the high-price cache (or the normal one). */
    public boolean isHighEcpmCache() {
        return highEcpmCache;
    }

    public void setHighEcpmCache(boolean value) {
        highEcpmCache = value;
    }

    public boolean isNormalCache() {
        return normalCache;
    }

    public void setNormalCache(boolean value) {
        normalCache = value;
    }

    /**
     * A cached loader taken over by another request: it reports to that request's listener and shows in its
     * container from now on.
     */
    public AdLoader copyFor(Activity activity, AdRequest2 request, ViewState container, String positionKey,
                            AdListener2 requestListener) {
        // Returns this same instance, not a copy, so whoever held it before sees the new listener,
        // request and key. Listener aliases are always replaced, the container only when one is
        // given.
        this.activity = activity;
        this.request = request;
        this.adListener = requestListener;
        this.listener = requestListener;
        this.callback = requestListener;
        this.adCallback = requestListener;
        this.adListener2 = requestListener;
        this.adEventListener = requestListener;
        if (container != null) {
            this.viewState = container;
            this.adContainer = container;
            this.slotCallback = container;
        }
        setPositionKey(positionKey);
        shared = false;
        return this;
    }

    /** Hook: wraps the listener the loader hands to its network's callbacks; the plain loader keeps it as it is. */
    public CustomAdListener wrapAdListener(CustomAdListener listener) {
        // Subclasses override these two hooks to wrap the listeners; the defaults return them
        // unchanged.
        return listener;
    }

    /** Hook: wraps the video listener the loader hands on; the plain loader keeps it as it is. */
    public AdVideoListener wrapVideoListener(AdVideoListener listener) {
        return listener;
    }

    // ================================================================ the preload pools (AdLoaderPool)

    private int refCount;
    private boolean retained;

    /** The pool token of the loader: the alternative key of the request it loaded for. */
    public String getSToken() {
        // altKey keeps the constructor's position, so the token stays the same after
        // setPositionKey or copyFor.
        return altKey;
    }

    public String getToken() {
        return altKey;
    }

    /** Whether the network gave an ad the pool can hold. */
    public boolean hasAdData() {
        // Requires a successful load that was not discarded; a later failure clears loaded.
        return loaded && !discarded;
    }

    /** Put into the pool by a preload (cache) request. */
    public void applyCachedState() {
        // Each of the three apply methods leaves at most one of the two cache flags set.
        setNormalCache(true);
        setHighEcpmCache(false);
    }

    /** Put into the pool by a high-price pool request. */
    public void applyMissingDataState() {
        setHighEcpmCache(true);
        setNormalCache(false);
    }

    /** Put into the pool by a request of its own (real time). */
    public void applyNewDataState() {
        setHighEcpmCache(false);
        setNormalCache(false);
    }

    /** The loader the pool keeps for this one: itself. */
    public AdLoader getCacheLoader() {
        return this;
    }

    /** Kept in the pool even while idle (a request still holds it). */
    public boolean isRetained() {
        // For example, after one retain() and one releaseRef() the count is back to 0, and only
        // the retained flag keeps the loader.
        return retained || refCount > 0;
    }

    public void setRetained(boolean retained) {
        this.retained = retained;
    }

    /** Whether the pool may drop the loader to make room: not while it is shown or held. */
    public boolean isRemovable() {
        // shown comes from show(markShown) or notifyShown; reset clears it, and refCount must also
        // have dropped to 0.
        return !shown && refCount <= 0;
    }

    public int getRefCount() {
        return refCount;
    }

    public void retain() {
        // Each retain should be matched by one releaseRef; releaseRef never takes the count below
        // 0.
        refCount++;
    }

    public void releaseRef() {
        if (refCount > 0) {
            refCount--;
        }
    }

    /** The load result code AdRecordManager reports: the load status. */
    public int getLoadCode() {
        return status;
    }

    /** The ad style (the ad type of the source). */
    public int getAdStyle() {
        return getAdType();
    }

    /** The bid figures of the loader (its report record: ratio2 = bid price, offset = ecpm). */
    public ClientSettings getBidInfo() {
        return config;
    }

    /** Back into the pool unshown: the next request may take it. */
    public void reset() {
        // A shown loader that had loaded returns to LOADED, so isReady is true again. A STORED
        // loader keeps STORED, and used stays true.
        shown = false;
        activity = null;
        if (loaded && status == STATUS_SHOWN) {
            status = STATUS_LOADED;
        }
    }

    // ================================================================ what the pools and the selector read

    private int shareCount;
    private boolean locked;
    private boolean skipped;
    /** Selection flags of the source (LoaderSelector): may be boosted, is in the basic white list, is blocked. */
    public boolean boostEnabled;
    public boolean inBasicWhiteList;
    public boolean blockSdk;
    public boolean blockAd;

    /** Another request shares this loaded ad. */
    public void addShareCount() {
        // The count only grows; nothing here lowers it.
        shareCount++;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String describe() {
        // Also serves as toString, for example "FooLoader{net 1001 status 2 ecpm 12.5}".
        return getClass().getSimpleName() + "{" + sourceName + " " + positionId + " status " + status + " ecpm " + getEcpm() + "}";
    }

    @Override
    public String toString() {
        return describe();
    }

    /** The loader's report record, under the names the pools and the preloader read. */
    public ClientSettings getConfigBean() {
        return config;
    }

    public ClientSettings getConfigInfo() {
        return config;
    }

    public ClientSettings getContentInfo() {
        return config;
    }

    public ClientSettings getSourceInfo() {
        return config;
    }

    public ClientSettings getRequestOptions() {
        return config;
    }

    public ClientSettings getTokenInfo() {
        return config;
    }

    /** The price a rival bid has to beat. */
    public double getPriceStep() {
        // The same figure as getPrice, the current ecpm.
        return getPrice();
    }

    /** The loader's value for the preload ranking: its ecpm. */
    public double getRating() {
        return getEcpm();
    }

    public String getSessionId() {
        return config.getSessionId();
    }

    public int getState() {
        return status;
    }

    public long getTimestamp() {
        return loadTime;
    }

    public String getTitle() {
        return config.getTitle();
    }

    public boolean isBoostEnabled() {
        return boostEnabled;
    }

    public boolean isInBasicWhiteList() {
        return inBasicWhiteList;
    }

    public boolean isBlockSdk() {
        return blockSdk;
    }

    public boolean isBlockAd() {
        return blockAd;
    }

    /** Blocked by the ad-source config from being taken again. */
    public boolean isBlocked() {
        // The decision is left to AdLoaderStatus.isBlocked for this loader.
        return unnamed.AdLoaderStatus.isBlocked(this);
    }

    /** Released, so nothing more can come of it. */
    public boolean isClosed() {
        return isDestroyed();
    }

    /** Held for a request that will show it (a pool may not hand it out). */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        // Set and read only through this pair.
        this.locked = locked;
    }

    /** The app passed it over once (a chain tries others first). */
    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    /** Stored in a pool. */
    public void onCached() {
        // Only a loaded loader moves to STORED, which makes isReady false; a failed one keeps
        // FAILED.
        if (loaded) {
            status = STATUS_STORED;
        }
    }

    /** The loader to show in place of this one for another request (itself, taken over by that request). */
    public AdLoader createNext(boolean bidding, unnamed.AdCache slot, String positionKey,
                               PositionConfigBean adConfig, unnamed.AdListener listener) {
        // The slot is ignored. The loader takes the new bidding flag and config, then goes through
        // copyFor with its current activity, request and container.
        this.bidding = bidding;
        if (adConfig != null) {
            this.positionConfig = adConfig;
        }
        return copyFor(getActivity(), request, viewState, positionKey, listener);
    }

    /** The ad could not show (the loaders' setShowError). */
    public void setShowError(String reason) {
        // Always code -1; notifyShowError passes a real code.
        notifyShowError(-1, reason);
    }

    /** The reason the load failed (the loaders' setLoadError); the failure itself goes on with loadNext. */
    public void setLoadError(String reason) {
        setErrorMessage(reason);
    }

    /** The code of the last failure (the report record's). */
    public int getFailureCode() {
        // Comes from the report record, not from errorMessage.
        return config.getCode();
    }

    // ---- more names of the loaders for the steps above
    /** The show state codes some Baidu loaders keep (2: shown). */
    public int loadState;
    public int adStatus;

    public void recordLoadError(String reason) { setErrorMessage(reason); }
    /**
     * These last aliases fail through loadNext, store the reason, or release the loader like the
     * names above.
     */
    public void reportLoadFailure() { loadNext(); }
    public void notifyAdFailed(String reason) { loadNext(reason); }
    public void setLoadFailMessage(String reason) { setErrorMessage(reason); }
    public void clearAd() { release(); }
}
