/*
 * Runs one ad request for a position: it picks a route, gets the position's config, builds and
 * starts a chain of loaders, and shows the winning ad. Each public mark* and preload method resets
 * the bit set in flags, sets one or more bits and calls startRequest. startRequest sends bit 64 to
 * requestConfig, bit 1024 to handleResponse and any other request to loadAsync and then
 * loadPosition. loadPosition and ConfigLoadTask.onSuccess branch again on bits 1, 8, 64 and 256. A
 * chain built by handleLoadResult or reportShow is stored in listener, and the AdTask2 made by
 * createCallback receives its results, cancels the timeout that scheduleTimeout posts on
 * mainHandler and frees finished so the next load can start. Per-key AdCache entries in
 * handlerCache and the shared static LOCK store carry timings, settings and counters between these
 * steps.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

/**
 * The int flags holds the kind of request as bits, and named checks read each bit: 1
 * isLoaded/isCached, 2 isFailed, 4 isReady2/isLoadStarted, 8 isReady/isPending, 16
 * isBusy/isSkipped, 32 isClosed, 64 isSuppressed, 128 isTimeout, 256
 * isCacheLocked/isLoadingDisabled/isCancelled, 512 isFiltered/isExpired, 1024 isInProgress and
 * 2048 isLimited. Several checks share a bit, so they always return the same answer for the same
 * flags.
 */
public class AdRequest2 {


    private static final int FLAG_2048 = 2048;

    private static final int FLAG_1024 = 1024;

    private static final int FLAG_2 = 2;

    private static final int FLAG_16 = 16;

    private static final int FLAG_8 = 8;

    private static final int FLAG_4 = 4;

    private static final int FLAG_64 = 64;

    private static final int FLAG_512 = 512;

    /**
     * Bit 256, set by preloadAds and reset. With this bit, loadPosition and onSuccess report a
     * cached loader as loaded without marking it taken, instead of building a new chain for it.
     */
    private static final int FLAG_CACHED = 256;

    private static final int FLAG_32 = 32;

    private static final int FLAG_128 = 128;

    /**
     * Bit 1, set alone by reportState. isLoaded and isCached read it, and it sends loadPosition
     * and onSuccess down the plain path, which picks a pooled loader and builds a chain with
     * handleLoadResult.
     */
    private static final int FLAG_ACTIVE = 1;


    @Deprecated
    public static final String LEGACY_KEY = StringDecoder.decrypt("");


    public static long timeoutMillis = 5_000L;


    /**
     * Static store shared by every instance. The static helpers removeStoredResult,
     * reportStoreError, logMessage and setHelperFlag, and the AdStatsBridge statics, reach it by
     * key and not through any one request.
     */
    private static final AdCacheStore LOCK = new AdCacheStore();


    public String logTag;

    private String positionName;

    private AdListener configCallback;

    private int adPositionType;

    private long loadStartTime;

    private boolean destroyed;

    /**
     * Pool item given by setSettings. When bit 1024 is set, handleResponse passes the item's
     * result to a ConfigLoadTask instead of fetching the config.
     */
    private AdPoolItemTask adResult;

    private String adPositionTypeName;

    /**
     * Ad unit id copied from the config bean's getVAdPosId. When it is empty,
     * getAdUnitIdOrPositionId falls back to positionId; when it is non-empty, loadPosition and
     * onSuccess offer the request to AdPositionRegistry.enqueue under this id.
     */
    private String adUnitId;

    private boolean requested;

    /**
     * Head of the current chain of loader nodes. handleLoadResult and reportShow set it through
     * CascadeAdLoader.createAndLoad, and setListenerAndRun sets it after AdPositionLoader delivers
     * a chain. getAvailableLoader, showAd and every chain walk read it.
     */
    private AdLoaderNode listener;

    private AdStatsReporter adStatsReporter;

    /**
     * handleLoadResult sets this to true, both on this request and on the request that owns the
     * chosen loader; isEnabled returns it.
     */
    private boolean biddingEnabled;

    /**
     * Loader handed over by setCurrentLoader or attachLoader. With bit 8 set (in loadPosition), or
     * bit 64 set (in onSuccess), reportShow builds the chain from this loader instead of choosing
     * a pooled one.
     */
    private AdLoader currentLoader;

    /**
     * Debug log created on first use. appendLog adds lines only in debug builds, and getLogText
     * returns the text collected so far.
     */
    private StringBuilder logBuilder;

    private long createTimeMillis;

    private long lastLoadTimeMillis;

    /**
     * Callback wrapper built by createCallback. Its overrides update this request's own state
     * before each event passes on to the user listener and the listeners list.
     */
    private AdTask2 adListener;

    private long requestTimeMillis;

    /**
     * Price facts set by setPriceInfo. While bit 4 is set, loadAdForCache reads its timestamp,
     * title, content, rating and token without a null check, so it must be set before such a
     * report runs.
     */
    private ConfigRecord clock;

    /**
     * High-price config item given by setHighEcpmConfig. requestConfig turns it into a success or
     * a failure of a ConfigLoadTask, and getBidLimitEcpm reads its bid limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * Extra listeners added by addListener. The same list object is handed to each AdTask2 that
     * createCallback builds. A copy-on-write list can be iterated while another thread adds to it.
     */
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();

    /**
     * Only destroy sets this, to true, and nothing in this class clears it. Once it is true,
     * isLoading makes startRequest, showAd, both loadAd variants, loadAndShow and both
     * ConfigLoadTask callbacks do nothing, and it is the condition under which onAdLoaded parks a
     * fresh loader in a pool.
     */
    private final AtomicBoolean loading = new AtomicBoolean();

    /**
     * Bit set described on the class. It is written only through resetFlags, addFlag(int) and
     * removeFlag. Its decimal string also serves as a pool key through getFlagsValue,
     * getFlagsDisplay and getFlagsSnapshot, so two requests with the same bits share those keys.
     */
    private int flags = 0;

    /**
     * Per-key AdCache entries created on demand by getOrCreateCacheEntry. Keys include config
     * tags, device ids, slot ids and chain keys. Each new entry starts with the position's
     * settings.
     */
    private final Map<String, AdCache> handlerCache = new ConcurrentHashMap<>();

    /**
     * startRequest clears this and loadAd sets it when it binds a loader. While it is true,
     * getAvailableLoader falls back to the top candidate of loadAdLoaders whenever the chain has
     * no valid loader.
     */
    private boolean adLoaded = false;

    /**
     * Loader most recently bound by loadAd. getLoader returns it, bindLoader links it to the
     * chain, and loadAdForCache prefers it when its ad key matches the token and it ranks above
     * the available loader.
     */
    private AdLoader boundLoader = null;

    /**
     * destroy clears this. duplicate falls back to the application when it is null.
     */
    private Context context;

    /**
     * Handler on the main looper that holds the pending timeout posted by scheduleTimeout.
     * cancelPendingTimeout and scheduleTimeout each remove every callback and message on it.
     */
    private final Handler mainHandler;

    /**
     * Position id resolved once in the constructor: either mapped from a known product id or taken
     * as given.
     */
    private final String positionId;

    private String positionTag;

    /**
     * Container view state. loadAdInternal replaces it when a new one is passed, reports read its
     * title and extras, and destroy nulls it.
     */
    private ViewState config;

    /**
     * Original request value, kept so duplicate and copyManager can rebuild the request and
     * dispatchShow can pass it on as the stats config.
     */
    private ValueWrapper adRequest;

    /**
     * Tag of the current config load. loadPosition sets it to the item id, and updateSessionId
     * sets it through applySessionId to a ConfigLoadTask's tag. loadAd uses it as the chain key
     * when no chain exists.
     */
    private String configTag;

    /**
     * Keeps two plain loads from running at once. loadPosition's compareAndSet(false, true)
     * returns early when it is already true. cancelPendingTimeout and releaseRequest set it back
     * to false, and completeLoad sets it to true. onLoadTimeout dispatches an error 500 only while
     * it is still true.
     */
    private final AtomicBoolean finished;

    /**
     * Per-position record manager that receives load-begin, strategy, error and ready events.
     * startRequest resets it on every request that gets past the early checks.
     */
    private final AdRecordManager cacheStore;

    /**
     * Cleared at every startRequest and in the constructor; set by onAdClosed and by onAdFailed
     * for one particular error text. Being volatile, a write from one thread is visible to readers
     * on another.
     */
    public volatile boolean adEnabled;

    private static final int FLAG_BIT_128 = 128;

    @Deprecated
    public static final String LEGACY_TEXT = StringCrypto.decrypt("");

    /**
     * Holds the product id when the constructor's value names a known product, else null. It is
     * passed as the unit id to AdRequest builders and as the request id of position loads.
     */
    private final String adUnitId2;

    /**
     * Pool key of this request's ads. chooseLoader, loadPosition and onSuccess set it from the
     * unit or position id, or from the position type for bits 256 and 1024. onAdLoaded and
     * getAdStore use it when they store loaders.
     */
    public String adId;

    private long startedAt;


    private static final int BATCH_SIZE = 32;

    private static final int BUFFER_SIZE_LARGE = 1 << 10;

    private static final int FLAG_BUFFER_2048 = 1 << 11;

    private static final int FLAG_BIT_8 = 1 << 3;

    private static final int FLAG_BIT_64 = 1 << 6;

    private static final int FLAG_BIT_4 = 1 << 2;

    private static final int FLAG_BIT_2 = 1 << 1;

    private static final int FLAG_BIT_16 = 1 << 4;


    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decrypt("");


    private long requestStartTime;

    private static final int BUFFER_SIZE_SMALL = 512;

    //当前主动维持的监听


    private long recordedTime;

    /**
     * Set through setLoading. dispatchShow reads it only for a debug warning and then clears it.
     */
    private boolean loading2;

 private static final int FLAG_256 = 256;

 @Deprecated
 public static final String DEPRECATED_VALUE = StringDecoder.decrypt("");

 private long adPositionType2;


    private static final int FLAG_FETCHED = 1;


    /**
     * Bid result given by markLoaded. getEcpm, and so getPrice, return its ecpm, or null before
     * markLoaded has given one.
     */
    private BidResult bidResult;


    /**
     * Registry created on first use by getAdStore and then kept. Its kind depends on the flags at
     * that first call.
     */
    private AdLoaderRegistry adStore;




    private boolean handled = false;


    private static final int FLAG_BIT_512 = 512;

    private static final int FLAG_BIT_1024 = 1024;


    private long highEcpmTimeMillis;

    private long loadTimeMillis;


    private long lastLoadTime;


    private long lastLogTime;


    /**
     * Delegates with no view state and no user listener.
     */
    public AdRequest2(Context context, @NonNull ValueWrapper request) {
        this(context, request, null, null);
    }


    /**
     * Returns whichever non-null loader has the higher getPriority, the other loader when one is
     * null, and null when both are. Ties go to loader1: with priorities 5 and 5 loader1 wins, and
     * with 3 and 5 loader2 wins. chooseLoader depends on this order when it passes its candidates
     * in.
     */
    private AdLoader selectHigherPriceLoader(AdLoader loader1, AdLoader loader2) {
        long t = System.currentTimeMillis();
        if (loader2 != null) {
            if (loader1 != null) {
                if (loader1.getPriority() >= loader2.getPriority()) {
                    long tt = System.currentTimeMillis() - t;
                    if (tt > 1744880694171L) {
                        System.out.println(tt + "");
                    }
                    return loader1;
                }
                long tt = System.currentTimeMillis() - t;
                if (tt > 1744880694171L) {
                    System.out.println(tt + "");
                }
                return loader2;
            }

            long tt = System.currentTimeMillis() - t;
            if (tt > 1744880694171L) {
                System.out.println(tt + "");
            }
            return loader2;
        }
        long tt = System.currentTimeMillis() - t;
        if (tt > 1744880694171L) {
            System.out.println(tt + "");
        }
        return loader1;
    }


    /**
     * Static bridge the callbacks use when a result arrives. It cancels the pending timeout, frees
     * finished for the next load and sets the destroyed field, which then sends loadAd down its
     * shortcut for an existing chain.
     */
    public static void runPendingTasks(AdRequest2 request){
        long s = System.currentTimeMillis();
        request.cancelPendingTimeout();
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }


    /**
     * Drops one key from the shared static store.
     */
    public static void removeStoredResult(String key) {
        long s = System.currentTimeMillis();
        LOCK.remove(key);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }


    /**
     * Gives callbacks and inner classes the per-position record manager without a getter on the
     * instance.
     */
    public static AdRecordManager getNotifier(AdRequest2 request) {
        long s = System.currentTimeMillis();
        AdRecordManager result = request.cacheStore;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }


    /**
     * Sets the status of the cache entry for key from the shape of the chain. Whether any node has
     * level 2 or more, and whether the head is a wrapper node, pick one of four texts. A missing
     * chain counts as having no node of level 2 or more.
     */
    private void updateChainState(String key) {
        long s = System.currentTimeMillis();
        boolean shouldTryQueue = listener instanceof AdWrapperNode;
        boolean firstPriority = false;
        boolean lowPriority = false;
        AdLoaderNode cursor = listener;
        // Walk the chain until both a low-level and a higher-level node have been seen
        while (cursor != null) {
            if (cursor.getLevel() < 2) {
                if (!lowPriority) lowPriority = true;
            } else {
                if (!firstPriority) firstPriority = true;
            }
            // Stops once both kinds of level have been seen, since further nodes cannot change
            // either boolean.
            if (lowPriority && firstPriority) {
                break;
            }
            cursor = cursor.getNext();
        }

        String status = firstPriority
                ? (shouldTryQueue ? StringDecoder.decrypt("") : StringDecoder.decrypt(""))
                : (shouldTryQueue ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));

        getOrCreateCacheEntry(key).setStatus(status);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694169L){
            System.out.println(e+"");
        };
    }


    /**
     * Target that loadAsync posts to the main thread; it passes the cached bean and the device id
     * straight to loadPosition.
     */
    private void dispatchBeanLoad(PositionConfigBean bean, String reqId) {
        long s = System.currentTimeMillis();
        loadPosition(bean,  reqId);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }


    /**
     * Stores the position type name and returns it, so the caller can keep using the value.
     */
    public static String setAdTag(AdRequest2 request, String tag) {
        long s = System.currentTimeMillis();
        request.adPositionTypeName = tag;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return tag;
    }


    /**
     * Path taken for bit 64. The high-price config item set by setHighEcpmConfig is used in place
     * of a fetched config. It records requestTimeMillis on the device-id cache entry and passes
     * either a success, or the item's error message with code -1, to a ConfigLoadTask tagged with
     * the device id. Without an item the listener fails at once.
     */
    private void requestConfig() {
        long s = System.currentTimeMillis();
        if (highEcpmItem != null) {
            String id = AdReporter.getDeviceId();
            getOrCreateCacheEntry(id).setRequestTime(requestTimeMillis);
            if (highEcpmItem.isSuccess()) {
                new ConfigLoadTask(this, id).onSuccess(highEcpmItem);
            } else {
                new ConfigLoadTask(this, id).onFail(-1, highEcpmItem.errorMsg);
            }
        } else {
            AdTask2 listener = adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decrypt(""));
            }
        }
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }


    public static Context getAppContext(AdRequest2 request) {
        long s = System.currentTimeMillis();
        Context result = request.context;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }


    public static Handler getMainHandler(AdRequest2 request) {
        long s = System.currentTimeMillis();
        Handler result = request.mainHandler;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }


    /**
     * Builds the full candidate pair on every call and keeps only the top slot, so each call
     * repeats the selection and its logging.
     */
    private AdLoader getFirstLoader() {
        long s = System.currentTimeMillis();
        AdLoader result = loadAdLoaders()[0];
        long e = System.currentTimeMillis()-s;
        if (e>1744880694172L){
            System.out.println(e+"");
        };
        return result;
    }


    /**
     * Entry point used by loadAndShow's config callback once a config arrives.
     */
    public static void dispatchActivityLoad(AdRequest2 request, Activity activity, int adType, PositionConfigBean bean) {
        long s = System.currentTimeMillis();
        request.loadAd(activity,  adType, bean);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }


    /**
     * Writes the destroyed field and returns the value. scheduleTimeout clears it before starting
     * a chain, so that loadAd does not take its shortcut for an existing chain while the new one
     * loads.
     */
    public static boolean setPaused(AdRequest2 request, boolean paused) {
        long s = System.currentTimeMillis();
        request.destroyed = paused;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return paused;
    }


    /**
     * Bridge to chooseLoader for ConfigLoadTask. Passing true for isCache leaves the chosen loader
     * unmarked.
     */
    public static AdLoader createLoader(AdRequest2 request, PositionConfigBean bean, boolean isCache) {
        long s = System.currentTimeMillis();
        AdLoader result = request.chooseLoader(bean, isCache);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }


    public static String setAdUnitId(AdRequest2 request, String unitId) {
        long s = System.currentTimeMillis();
        request.adUnitId = unitId;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return unitId;
    }


    /**
     * Runs reportShow, which builds and starts a chain from the given loader and applies the
     * bean's strategy.
     */
    public static void bindLoader(AdRequest2 request, PositionConfigBean bean, AdLoader targetProvider) {
        long s = System.currentTimeMillis();
        request.reportShow(bean, targetProvider);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }


    /**
     * Passes an error status for a key to the shared static store.
     */
    public static void reportStoreError(String key, int status) {
        long s = System.currentTimeMillis();
        LOCK.reportError(key, status);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }


    /**
     * Forwards an error, together with the currently available loader, to the record manager. It
     * is reached through dispatchEvent on the task ThreadHelper.post runs.
     */
    private void notifyListener(AdError2 error) {
        long s = System.currentTimeMillis();
        cacheStore.onLoadError(this, getAvailableLoader(), error);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }


    /**
     * Builds a new request for the same value, with a copy of the view state and no user listener.
     * A null context falls back to the application.
     */
    public static AdRequest2 duplicate(AdRequest2 request) {
        long s = System.currentTimeMillis();
        Context context = request.context;
        Context targetContext = context == null ? AdSdk.getApplication() : context;
        ViewState callback = request.config;
        ViewState callbackCopy = callback != null ? callback.copy() : null;
        AdRequest2 result = new AdRequest2(targetContext, request.adRequest, callbackCopy);
        long e = System.currentTimeMillis()-s;
        if (e>1744880694169L){
            System.out.println(e+"");
        };
        return result;
    }


    public static AdCacheStore getCacheStore() {
        long s = System.currentTimeMillis();
        AdCacheStore result = LOCK;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }


    public static AdLoader getCurrentLoader(AdRequest2 request) {
        long s = System.currentTimeMillis();
        AdLoader result = request.currentLoader;
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
        return result;
    }


    /**
     * Sets finished through completeLoad.
     */
    public static void finishLoading(AdRequest2 request) {
        long s = System.currentTimeMillis();
        request.completeLoad();
        long e = System.currentTimeMillis()-s;
        if (e>1744880694173L){
            System.out.println(e+"");
        };
    }


    /**
     * Queues startRequest on TaskRunner instead of running it on the caller's thread.
     */
    private void postStartLoad() {
        long s = System.currentTimeMillis();
        TaskRunner.post(() -> startRequest());
        long e = System.currentTimeMillis()-s;
        if (e>1744880694171L){
            System.out.println(e+"");
        };
    }


    /**
     * Queues requestConfig on TaskRunner instead of running it on the caller's thread.
     */
    private void postRequestConfig() {
        long s = System.currentTimeMillis();
        TaskRunner.post(() -> requestConfig());
        long e = System.currentTimeMillis()-s;
        if (e>1744880694171L){
            System.out.println(e+"");
        };
    }



    /**
     * Starts a request with bits 256 and 32 (1 << 8 and BATCH_SIZE, which is 32). Bit 256 makes
     * loadPosition report a cached loader as loaded, leaving it unmarked, before any config is
     * fetched. With both bits set, fillReportState gives state 1 and dispatchShow runs in stream
     * mode.
     */
    public void preloadAds() {
        long now = System.currentTimeMillis();
        resetFlags();
        addFlag(1 << 8); // 置位 256
        addFlag(BATCH_SIZE);
        startRequest();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }


    /**
     * Starts a request with bits 512 and 32 (1 << 5). Neither bit changes the route in
     * startRequest or loadPosition, so the config is fetched. Bit 512 makes isDataValid false, and
     * fillReportState gives state 2 for flags 544.
     */
    public void preloadAdsLarge() {
        long now = System.currentTimeMillis();
        resetFlags();
        addFlag(512);
        addFlag(1 << 5);
        startRequest();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }



    /**
     * 初始化加载回调
     */
    public void createCallback(AdListener2 userListener) {
        long now = System.currentTimeMillis();
        // Each event is wrapped so the request updates its own state before super passes the event
        // on. A new wrapper replaces any earlier one. The user listener may be null, since three
        // of the constructors pass null.
        this.adListener = new AdTask2(userListener, listeners) {
            @Override
            public void onAdClosed() {
                long now = System.currentTimeMillis();
                // adEnabled is set before the close reaches the user listener.
                AdRequest2.updateActiveFlag(AdRequest2.this, true);
                super.onAdClosed();
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }


            /**
             * 广告加载失败的回调
             */
            @Override
            public void onAdFailed(String errorMsg) {
                long now = System.currentTimeMillis();
                Logger2.log(AdRequest2.getLogTag(AdRequest2.this),
                        AdRequest2.this + StringCrypto.decrypt(""));
                // Only a plain request (bit 1) reports the failure to the experiment manager.
                if (AdRequest2.this.isLoaded()) {
                    ExperimentManager.reportAdLoad(AdRequest2.getPositionId(AdRequest2.this), errorMsg);
                }
                // Cancels the pending timeout and frees finished so the next startRequest can
                // load; otherwise the posted timeout would still fire and dispatch an error 500.
                AdRequest2.runPendingTasks(AdRequest2.this);
                // One particular error text also sets adEnabled.
                if (StringCrypto.decrypt("").equals(errorMsg)) {
                    AdRequest2.this.adEnabled = true;
                }
                super.onAdFailed(errorMsg);
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }

            /**
             * 加载成功后触发该方法
             */
            @Override
            public void onAdLoaded() {
                long now = System.currentTimeMillis();
                // The available loader is dispatched before the price check, so the scheduler
                // receives it even when the load is then turned into a failure.
                AdLoader loader = AdRequest2.this.getAvailableLoader();
                AdLoadScheduler.dispatchLoader(AdRequest2.this, loader);
                Logger2.log(AdRequest2.getLogTag(AdRequest2.this),
                        AdRequest2.this
                        + StringCrypto.decrypt("")
                        + (loader != null ? loader.getPriority() : -1));
                // A bid-type loader priced below the position's bid limit is reported through
                // onAdFailed, which also cancels the timeout, and super.onAdLoaded is not called
                // for it.
                if (AdRequest2.this.isBelowBidLimit(null, loader)) {
                    onAdFailed(StringCrypto.decrypt(""));
                    long cost = System.currentTimeMillis() - now;
                    if (cost > 1744880694165L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                if (AdRequest2.this.isLoaded()) {
                    ExperimentManager.reportLoader(AdRequest2.getPositionId(AdRequest2.this),
                            AdRequest2.this.getAvailableLoader());
                }
                AdRequest2.runPendingTasks(AdRequest2.this);
                super.onAdLoaded();
                // A fresh loader is parked in a pool for reuse only when loading is set by
                // destroy, the loader is unused and not from cache, and its cache time is
                // non-zero. Bit 64 selects the high-price data pool, otherwise the stream pool is
                // used; both are keyed by adId.
                if (AdRequest2.this.isLoading()
                        && loader != null
                        && !loader.isUsed()
                        && !loader.isFromCache()
                        && loader.getCacheTime() != 0) {
                    if (AdRequest2.this.isSuppressed()) {
                        AdLoaderPool.getDataService().cacheLoader(AdRequest2.this.adId, loader);
                    } else {
                        AdLoaderPool.getStreamService().storeLoader(AdRequest2.this.adId, loader);
                    }
                }
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }


            @Override
            public void onAdReady() {
                long now = System.currentTimeMillis();
                ExperimentManager.reportSimple(AdRequest2.getPositionId(AdRequest2.this));
                // Readiness is posted to the main thread for the record manager, while super runs
                // on the current thread.
                MainThreadExecutor.post(() -> {
                    notifyLoaderReady();
                });
                super.onAdReady();
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }


            @Override
            public void onAdError(AdError2 adError) {
                long now = System.currentTimeMillis();
                ExperimentManager.reportWithError(AdRequest2.getPositionId(AdRequest2.this), adError);
                // The error goes to the experiment report and then, through dispatchEvent and
                // ThreadHelper, to the record manager, before super hands it to the listeners.
                AdRequest2.dispatchError(AdRequest2.this, adError);
                super.onAdError(adError);
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }

            // Reads the available loader when the posted task runs, not when the ready event
            // arrived.
            private void notifyLoaderReady() {
                long now = System.currentTimeMillis();
                AdRecordManager notifier = AdRequest2.getNotifier(AdRequest2.this);
                notifier.onLoaderReady(AdRequest2.this, AdRequest2.this.getAvailableLoader());
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }


        };
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }



    /**
     * Returns the loader loadAd last bound, or null before anything has been shown.
     */
    public AdLoader getLoader() {
        long now = System.currentTimeMillis();
        AdLoader loader = boundLoader;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694172L) {
            System.out.println(cost + "");
        }
        return loader;
    }



    /**
     * Bit 4, set by markLoaded; it is the same bit isLoadStarted reads.
     */
    public boolean isReady2() {
        long now = System.currentTimeMillis();
        boolean bit4Set = hasFlag(4);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694169L) {
            System.out.println(cost + "");
        }
        return bit4Set;
    }



    /**
     * Writes through the settings of the slot's cache entry; a missing entry is first created with
     * the position's settings.
     */
    public void setSlotEnabled(String slotId, boolean enabled) {
        long now = System.currentTimeMillis();
        ClientSettings preference = getOrCreateCacheEntry(slotId).getSettings();
        preference.setEnabled(enabled);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694171L) {
            System.out.println(cost + "");
        }
    }



    public boolean isSlotEnabled(String slotId) {
        long now = System.currentTimeMillis();
        boolean enabled = getOrCreateCacheEntry(slotId).isEnabled();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694171L) {
            System.out.println(cost + "");
        }
        return enabled;
    }



    /**
     * Copies a platform config's ids and prices into the settings of the slot's entry. The limit
     * count ends as the configured limit when that is above zero, else 2: a configured 5 gives 5,
     * and 0 or -1 gives 2. Limit and count rule are copied only when limitInfo is present. A null
     * config changes nothing.
     */
    public void applyAdConfig(String slotId, AdPlatformRegistry2.PlatformConfig config) {
        long now = System.currentTimeMillis();
        if (config == null) {
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694171L) {
                System.out.println(cost + "");
            }
            return;
        }
        ClientSettings preference = getOrCreateCacheEntry(slotId).getSettings();
        if (preference != null) {
            preference.setAdId(config.adId);
            preference.setSourceId(config.sourceId);
            preference.setEcpm(config.ecpm);
            preference.setBidEcpm(config.bidEcpm);
            preference.setBidExtra(config.bidExtra);
            preference.setLimitCount(2);
            if (preference.getConfiguredLimit() > 0) {
                preference.setLimitCount(preference.getConfiguredLimit());
            } else {
                preference.setLimitCount(2);
            }
            if (config.limitInfo != null) {
                preference.setLimit(config.limitInfo.getLimit());
                preference.setCountRule(config.limitInfo.getCount(), config.limitInfo.getPeriod());
            }
        }
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694171L) {
            System.out.println(cost + "");
        }
    }


    /**
     * Only ORs bit 16 into the current flags. It neither resets them nor starts a request, so it
     * adds to the bits of the running or next request and puts dispatchShow in stream mode.
     */
    public void preloadAdsSmall() {
        long now = System.currentTimeMillis();
        addFlag(FLAG_BIT_16);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }


    /**
     * Creates the log on first read, so the result is never null.
     */
    public String getLogText() {
        long now = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String result = logBuilder.toString();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694169L) {
            System.out.println(cost + "");
        }
        return result;
    }


    /**
     * 添加监听器回调
     */
    public void addListener(AdListener2 adListener) {
        // Adds to the list shared with the callback wrapper. A copy-on-write list accepts the same
        // listener twice.
        long now = System.currentTimeMillis();
        listeners.add(adListener);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }



    /**
     * Returns the callback wrapper under its LoaderConfig type.
     */
    public LoaderConfig getCallback() {
        long now = System.currentTimeMillis();
        LoaderConfig result = adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
        return result;
    }



    /**
     * Source config of the available loader, or null when no loader is available.
     */
    public AdSourceConfig getLoaderInfo() {
        long now = System.currentTimeMillis();
        AdLoader loader = getAvailableLoader();
        if (loader != null) {
            AdSourceConfig config = loader.getSourceConfig();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694172L) {
                System.out.println(cost + "");
            }
            return config;
        }
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694172L) {
            System.out.println(cost + "");
        }
        return null;
    }



    /**
     * Delegates with no user listener.
     */
    public AdRequest2(Context context, @NonNull ValueWrapper adRequest, ViewState config) {
        this(context, adRequest, config, null);
    }


    /**
     * Resolves the position. A value naming a product known to AdSourceConfigManager becomes
     * adUnitId2 and is mapped to its position id; any other value is itself the position id, and
     * adUnitId2 stays null. The log tag is a fixed prefix plus the position id, and the record
     * manager is made for that position.
     */
    public AdRequest2(Context context, @NonNull ValueWrapper adRequest, ViewState config, AdListener2 adListener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        if (AdSourceConfigManager.getInstance().hasProduct(adRequest.getValue())) {
            adUnitId2 = adRequest.getValue();
            this.positionId = AdSourceConfigManager.getInstance().getPosIdForProduct(adUnitId2);
        } else {
            this.adUnitId2 = null;
            this.positionId = adRequest.getValue();
        }

        this.config = config;
        // createCallback runs before adRequest, logTag and cacheStore are assigned. The wrapper
        // reads them through AdRequest2.this only when its callbacks fire.
        createCallback(adListener);
        this.adRequest = adRequest;
        logTag = StringCrypto.decrypt("") + positionId;
        finished = new AtomicBoolean(false);
        cacheStore = new AdRecordManager(positionId);
        adEnabled = false;
    }



    /**
     * Returns two candidate loaders, best first. The first comes from the selector; then up to two
     * more, taken from the ad store under adId, are merged in by ecpm. getFirstLoader and
     * getAvailableLoader use slot 0; loadAd uses both slots.
     */
    private AdLoader[] loadAdLoaders() {
        long time = System.currentTimeMillis();
        String info;
        // Asks the selector for two ranked candidates for the position; each slot that is present
        // is logged.
        AdLoader[] loadersnew = LoaderSelector.selectLoaders(positionId, this, null,true, false);
        if (loadersnew != null && loadersnew[0] != null) {
            info = StringDecoder.decrypt("") + loadersnew[0].getSourceType() + StringDecoder.decrypt("") + loadersnew[0].getPositionId() + StringDecoder.decrypt("") + loadersnew[0].getAdType() + StringDecoder.decrypt("") + loadersnew[0].getPriority() + StringDecoder.decrypt("") +
                    loadersnew[0].getEcpm() + StringDecoder.decrypt("") + loadersnew[0].getWeight() + StringDecoder.decrypt("") + loadersnew[0].getLoaderIndex() + StringDecoder.decrypt("") + configTag;
            Logger.debug(StringDecoder.decrypt(""), info);
        }
        if (loadersnew != null && loadersnew[1] != null) {
            info = StringDecoder.decrypt("") + loadersnew[1].getSourceType() + StringDecoder.decrypt("") + loadersnew[1].getPositionId() + StringDecoder.decrypt("") + loadersnew[1].getAdType() + StringDecoder.decrypt("") + loadersnew[1].getPriority() + StringDecoder.decrypt("")
                    + loadersnew[1].getEcpm() + StringDecoder.decrypt("") + loadersnew[1].getWeight() + StringDecoder.decrypt("") + loadersnew[1].getLoaderIndex() + StringDecoder.decrypt("") + configTag;
            Logger.debug(StringDecoder.decrypt(""), info);
        }
        // Only when adId (getLabel) is set, two more candidates come from the ad store, for index
        // 0 and for index 1.
        AdLoader label2Loader = null;
        AdLoader label1Loader = null;
        String label = getLabel();
        if (label != null) {
            label2Loader = createLoader(label, configTag, 0);
            if (label2Loader != null) {
                info = StringDecoder.decrypt("") + label2Loader.getSourceType() + StringDecoder.decrypt("") + label2Loader.getPositionId() + StringDecoder.decrypt("") + label2Loader.getAdType() + StringDecoder.decrypt("") + label2Loader.getPriority() + StringDecoder.decrypt("") +
                        label2Loader.getEcpm() + StringDecoder.decrypt("") + label2Loader.getWeight() + StringDecoder.decrypt("") + label2Loader.getLoaderIndex() + StringDecoder.decrypt("") + configTag;
                Logger.debug(StringDecoder.decrypt(""), info);
            }
            label1Loader = createLoader(label, configTag, 1);
            if (label1Loader != null) {
                info = StringDecoder.decrypt("") + label1Loader.getSourceType() + StringDecoder.decrypt("") + label1Loader.getPositionId() + StringDecoder.decrypt("") + label1Loader.getAdType() + StringDecoder.decrypt("") + label1Loader.getPriority() + StringDecoder.decrypt("") +
                        label1Loader.getEcpm() + StringDecoder.decrypt("") + label1Loader.getWeight() + StringDecoder.decrypt("") + label1Loader.getLoaderIndex() + StringDecoder.decrypt("") + configTag;
                Logger.debug(StringDecoder.decrypt(""), info);
            }
        }

        // Merge the two label loaders into the two slots, higher value first
        AdLoader[] loaders = new AdLoader[]{loadersnew[0], loadersnew[1]};
        AdLoader fallBack1Loader = label2Loader;
        AdLoader fallBack2Loader = label1Loader;

        // Each label loader is placed by ecpm. One whose ecpm is at least the top slot's takes the
        // top slot and pushes the old top down; otherwise it takes slot 1 when that is empty or
        // not higher. Example: the selector gives A at 10 and B at 6, label2 has 8 and label1 has
        // 12. label2 replaces B, giving [A 10, label2 8], then label1 takes the top, giving
        // [label1 12, A 10].
        if (loaders[0] != null) {
            if (fallBack1Loader != null) {
                if (fallBack1Loader.getEcpm() >= loaders[0].getEcpm()) {
                    loaders[1] = loaders[0];
                    loaders[0] = fallBack1Loader;
                } else {
                    if (loaders[1] == null || fallBack1Loader.getEcpm() >= loaders[1].getEcpm()) {
                        loaders[1] = fallBack1Loader;
                    }
                }
            }
        } else {
            // When the top slot is empty the label loader takes it, and slot 1 keeps the
            // selector's second candidate.
            loaders[0] = fallBack1Loader;
        }

        if (loaders[0] != null) {
            if (fallBack2Loader != null) {
                if (fallBack2Loader.getEcpm() >= loaders[0].getEcpm()) {
                    loaders[1] = loaders[0];
                    loaders[0] = fallBack2Loader;
                } else {
                    if (loaders[1] == null || fallBack2Loader.getEcpm() >= loaders[1].getEcpm()) {
                        loaders[1] = fallBack2Loader;
                    }
                }
            }
        } else {
            loaders[0] = fallBack2Loader;
        }
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694172L) {
            System.out.println(costMillis + "");
        }
        return loaders;
    }



    /**
     * Frees finished and, unless the destroyed field is set, fails every request held for this one
     * in AdPositionRegistry.
     */
    private void releaseRequest() {
        long time = System.currentTimeMillis();
        finished.compareAndSet(true, false);
        if (!destroyed) {
            AdPositionRegistry.getInstance().failAll(this);
        }
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694171L) {
            System.out.println(costMillis + "");
        }
    }





    /**
     * Static read of the ad unit id, for callers that hold only the request.
     */
    public static String getAdUnitId(AdRequest2 adRequest) {
        long time = System.currentTimeMillis();
        String adUnitId = adRequest.adUnitId;
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694173L) {
            System.out.println(costMillis + "");
        }return adUnitId;
    }


    /**
     * True only when every bit of the mask is set. With flags 514 (512|2), mask 2 gives true and
     * mask 6 gives false.
     */
    private boolean hasFlag(int i) {
        long time = System.currentTimeMillis();
        boolean b = (flags & i) == i;
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694169L) {
            System.out.println(costMillis + "");
        }
        return b;
    }


    /**
     * Common entry point for every mark* and preload method, which call it after setting the
     * flags. It fails at once when the config manager is not initialized, does nothing once
     * destroy has set loading, and fails for a blocked position. Otherwise it clears adEnabled and
     * adLoaded, resets the record manager and routes by bits: 64 to requestConfig, 1024 to
     * handleResponse, anything else to loadAsync.
     */
    private void startRequest() {
        long time = System.currentTimeMillis();
        if (!AdConfigManager.isInitialized()) {
            AdTask2 adEventListener = adListener;
            if (adEventListener != null) {
                adEventListener.onAdFailed(StringDecoder.decrypt(""));
            }
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        } else if (isLoading()) {
            Logger.warn(logTag, StringDecoder.decrypt(""));
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        }
        adEnabled = false;
        adLoaded = false;
        List<String> list = null;
        AdConfig2 showStats = PositionConfigCache.getShowStats();
        if (showStats != null) {
            list = showStats.blockedPositionIds;
        }
        // The position is blocked only when the show-stats list exists, is non-empty and contains
        // it; with no list every position passes.
        boolean isContained = list != null && list.size() > 0 && list.contains(positionId);
        if (isContained) {
            StringDecoder.decrypt("");
            Logger.error(logTag, StringDecoder.decrypt(""));
            AdTask2 adEventListener2 = adListener;
            if (adEventListener2 != null) {
                adEventListener2.onAdFailed(StringDecoder.decrypt(""));
            }
                long costMillis = System.currentTimeMillis() - time;
                if (costMillis > 1744880694170L) {
                    System.out.println(costMillis + "");
                }
                return;
        }
        cacheStore.reset();
        // Bit 64 is tested before bit 1024, so a request carrying both takes the high-price config
        // path.
        if (isSuppressed()) {
            Logger.info(logTag, StringDecoder.decrypt("") + positionId);
            TaskRunner.getInstance().execute(AdRequest2.this::requestConfig);
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        } else if (isInProgress()) {
            Logger.info(logTag, StringDecoder.decrypt("") + positionId);
            TaskRunner.getInstance().execute(AdRequest2.this::handleResponse);
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        } else {
            // The cached config is loaded off the caller's thread, and loadAsync then hands it to
            // the main thread.
            TaskRunner.runAsync(AdRequest2.this::loadAsync);
            long costMillis = System.currentTimeMillis() - time;
            if (costMillis > 1744880694170L) {
                System.out.println(costMillis + "");
            }
            return;
        }
    }


    public static long getRequestStartTime(AdRequest2 adRequest) {
        long time = System.currentTimeMillis();
        long requestStartTime = adRequest.requestStartTime;
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694173L) {
            System.out.println(costMillis + "");
        }
        return requestStartTime;
    }


    /**
     * Links the loader bound by loadAd to the current chain and copies the request id from the
     * loader's own settings. Without a bound loader or a chain, it only logs both.
     */
    private void bindLoader(PositionConfigBean positionConfigBean) {
        long time = System.currentTimeMillis();
        AdLoader boundLoader = this.boundLoader;
        if (boundLoader != null && this.listener != null) {
            boundLoader.setLoaderNode(this.listener);
            AdLoader boundLoader2 = this.boundLoader;
            if (boundLoader2.getSettings() != null) {
                this.boundLoader.setRequestId(this.boundLoader.getSettings().getRequestId());
            } else {
                Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            }
        } else {
            Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.boundLoader + StringDecoder.decrypt("") + this.listener);
        }
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694172L) {
            System.out.println(costMillis + "");
        }
    }


    /**
     * ORs bits in, so earlier bits stay until resetFlags or removeFlag clears them.
     */
    private void addFlag(int i) {
        long time = System.currentTimeMillis();
        this.flags |= i;
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694169L) {
            System.out.println(costMillis + "");
        }
    }


    /**
     * The error reaches the record manager later, on the task ThreadHelper.post runs, not during
     * this call.
     */
    private void dispatchEvent(AdError2 adError2) {
        long time = System.currentTimeMillis();
        ThreadHelper.post(()-> AdRequest2.this.notifyListener(adError2));
        long costMillis = System.currentTimeMillis() - time;
        if (costMillis > 1744880694170L) {
            System.out.println(costMillis + "");
        }
    }


    /**
     * 用指定的加载器构建竞价链并开始加载
     *
     * @param adRequestConfig 广告配置
     * @param loader          广告加载器
     * @param stgUuid         传入会话参数的标识
     */
    private void handleLoadResult(PositionConfigBean adRequestConfig, AdLoader loader, String stgUuid) {
        long startTimeMillis = System.currentTimeMillis();


        // The session parameters tie the chain to this request, its callback wrapper, context and
        // view state. The config's strategy id and position type, and stgUuid, are passed on. A
        // loadType of 0 gives priority 0 and any other loadType gives priority 1.
        SessionState param = new SessionState();
        param.setSettings(this);
        param.setPath(positionId);
        param.setAccount(adListener);
        param.setContext(context);
        param.setSchedule(config);
        param.setHost(adRequestConfig.getStgId());
        param.setRetryCount(adRequestConfig.getAdPositionType());
        param.setRegion(stgUuid);
        param.setPriority(loader.getLoadType() == 0 ? 0 : 1);

        // The request that loaded this loader, which can be another request's when the loader came
        // from a pool, is marked as bidding. If that request had neither bit 4 nor bit 64, the
        // stat bean gets a config source chosen by whether the config came from local cache. With
        // bit 64 it gets this config's module and position facts instead.
        AdRequest2 chainAdRequest = loader.getAdRequest();
        if (chainAdRequest != null) {
            chainAdRequest.biddingEnabled = true;
            boolean ready = chainAdRequest.isReady2();
            boolean break2 = chainAdRequest.isSuppressed();
            if (!(ready || break2)) {
                if (adRequestConfig.isLocalCacheConfig()) {
                    loader.getStatBean().setConfigSource(StringCrypto.decrypt(""));
                } else {
                    loader.getStatBean().setConfigSource(StringCrypto.decrypt(""));
                }
            } else if (break2) {
                loader.getStatBean().setModuleId(adRequestConfig.getModuleId());
                loader.getStatBean().setModuleName(adRequestConfig.getModuleName());
                loader.getStatBean().setAdPosName(adRequestConfig.getAdPosName());
                loader.getStatBean().setAdPositionType(adRequestConfig.getAdPositionType());
                loader.getStatBean().setAdPositionTypeName(adRequestConfig.getAdPositionTypeName());
            }
        }
        // The new chain replaces any previous head in listener. The backup strategy is applied
        // before startLoad runs.
        listener = CascadeAdLoader.createAndLoad(param, loader);
        biddingEnabled = true;
        appendLog(StringCrypto.decrypt("") + loader.getAdSource().getSourceName());
        appendLog(StringCrypto.decrypt("") + loader.getLoadType());
        appendLog(StringCrypto.decrypt("") + loader.getSummary());
        appendLog(StringCrypto.decrypt(""));
        appendLog(StringCrypto.decrypt("") + loader.getLoaderId());

        cacheStore.applyBackupStrategy(adRequestConfig);

        listener.startLoad();

        long elapsed = System.currentTimeMillis() - startTimeMillis;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 从高价缓存、普通缓存与流量缓存中选出价格最高的广告加载器。
     *
     * @param adRequestConfig 广告配置信息。
     * @param direct          为 false 时标记选中的加载器。
     * @return 返回选定的广告加载器实例，没有可用的则为 null。
     */
    private AdLoader chooseLoader(PositionConfigBean adRequestConfig, boolean direct) {
        long startTimeMillis = System.currentTimeMillis();
        AdLoader bestAdLoader;

        // Three keys are used. The unit-or-position key is used for the stream pool and the
        // registry check, and the flags as a decimal string are used for the high-price and normal
        // pools. With flags 1, both of the latter are "1".
        String posiKey = getAdUnitIdOrPositionId();
        String posiKeySetId = getFlagsValue();
        String stid = getFlagsDisplay();
        AdLoader adConfigHandler = null;
        // The high-price pool is skipped when the view state asks to skip it or the cached
        // high-price rules do not allow the position. When the pool is allowed but empty, a
        // guarded preload of it is started.
        if (getStatusCallback() != null &&
                getStatusCallback().skipHighEcpm()) {
            Logger2.debug(logTag,
                    StringCrypto.decrypt(""));
        } else {
            boolean allowed = HighEcpmPositionCache.getInstance().isPositionAllowed(positionId, adRequestConfig);
            if (!allowed) {
                Logger2.debug(logTag,
                        StringCrypto.decrypt(""));
            } else {
                Logger2.debug(logTag,
                        StringCrypto.decrypt(""));
                // 1. 从高阶缓存获取
                adConfigHandler = AdLoaderPool.getDataService().findLoader(posiKeySetId, false);
                if (adConfigHandler != null) {
                    Logger2.debug(logTag,
                            StringCrypto.decrypt("") + adConfigHandler.getLoaderId());
                    Logger2.debug(logTag,
                            StringCrypto.decrypt("") + adConfigHandler.getEcpm());
                } else {
                    Logger2.debug(logTag,
                            StringCrypto.decrypt(""));
                    // 2. 高阶缓存为空时触发预加载
                    HighEcpmPositionCache.getInstance().preloadPositionGuarded(posiKeySetId);
                }
            }
        }
        // 普通版
        bestAdLoader = AdLoaderPool.getConfig().selectLoader(stid, getSlotId(), getAltKey(), false);
        boolean existsLoader = AdLoaderPool.getConfig().isRegistered(posiKey, stid);
        if (bestAdLoader != null) {
            Logger2.debug(logTag,
                    StringCrypto.decrypt("") + bestAdLoader.getLoaderId());
            Logger2.debug(logTag,
                    StringCrypto.decrypt("") + bestAdLoader.getEcpm());
        } else {
            Logger2.debug(logTag,
                    StringCrypto.decrypt(""));
        }

        // 流量版
        AdLoader streamAdLoader;
        if (adRequestConfig.isEnableCache()) {
            Logger2.debug(logTag, StringCrypto.decrypt(""));
            streamAdLoader = AdLoaderPool.getStreamService().findLoader(posiKey);
            if (streamAdLoader != null) {
                Logger2.debug(logTag, StringCrypto.decrypt("") +
                        streamAdLoader.getLoaderId());
                Logger2.debug(logTag, StringCrypto.decrypt("") +
                        streamAdLoader.getEcpm());
            } else {
                Logger2.debug(logTag, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.debug(logTag, StringCrypto.decrypt(""));
            streamAdLoader = null;
        }
        // 取最高价
        AdLoader bestLoader = selectHigherPriceLoader(streamAdLoader,
                selectHigherPriceLoader(adConfigHandler, bestAdLoader));
        // The winner is the higher priority of the high-price and normal candidates, and then the
        // higher of that and the stream candidate, with ties going to the earlier argument. Even
        // so, no loader is returned when neither the high-price nor the stream pool gave one and
        // the position key is not registered in the normal pool.
        if (adConfigHandler == null && streamAdLoader == null && !existsLoader) {
            bestLoader = null;
            Logger2.warn(logTag,
                    StringCrypto.decrypt(""));
        }
        // 找到最高价格的广告
        if (bestLoader != null) {
            // 高阶缓存未胜出时记录双方价格
            if (adConfigHandler != null && bestLoader != adConfigHandler) {
                adConfigHandler.getStatBean().setSelfEcpm(adConfigHandler.getEcpm());
                double price = (bestLoader.getEcpm());
                adConfigHandler.getStatBean().setWinnerEcpm(price);
            }
            Logger2.debug(logTag, StringCrypto.decrypt("") + bestLoader.getLoaderId());

            // direct is false on the plain path, which marks the winner taken. Cache-only paths
            // pass true and leave it unmarked.
            if (!direct) {
                bestLoader.markTaken();
            }

            // 更新当前的adId
            if (bestLoader.isHighEcpmCache()) {
                adId = posiKeySetId;
            }
            if (bestLoader.isNormalCache()) {
                adId = stid;
            }
            adId = posiKey;
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            if (elapsed > 1744880694171L) {
                System.out.println(elapsed + "");
            }
            return bestLoader;
        } else {
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            if (elapsed > 1744880694171L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }


    /**
     * Static bridge that ConfigLoadTask uses to reach dispatchShow.
     */
    public static void loadWithCallback(AdRequest2 adRequest, String positionKey, PositionConfigBean posiConf, Runnable callback) {
        long startTimeMillis = System.currentTimeMillis();
        adRequest.dispatchShow(positionKey, posiConf, callback);
        long elapsed = System.currentTimeMillis() - startTimeMillis;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 用加载器自身的标识构建竞价链并开始加载
     */
    private void reportShow(PositionConfigBean adRequestConfig, AdLoader adLoader) {


        // Builds the same chain as handleLoadResult, but for a loader already in hand. The
        // strategy uuid comes from the loader, biddingEnabled and the owner's stat bean are left
        // unchanged, and applyStrategy is used instead of applyBackupStrategy.
        long startTimeMillis = System.currentTimeMillis();
        SessionState param = new SessionState();
        param.setSettings(this);
        param.setPath(positionId);
        param.setAccount(adListener);
        param.setContext(context);
        param.setSchedule(config);
        param.setHost(adRequestConfig.getStgId());
        param.setRetryCount(adRequestConfig.getAdPositionType());
        param.setPriority(adLoader.getLoadType() == 0 ? 0 : 1);
        param.setRegion(adLoader.getStgUuid());

        listener = CascadeAdLoader.createAndLoad(param, adLoader);
        appendLog(StringCrypto.decrypt("") +
                adLoader.getAdSource().getSourceName());
        appendLog(StringCrypto.decrypt("") +
                adLoader.getLoadType());
        appendLog(StringCrypto.decrypt("") + adLoader.getSummary());
        appendLog(StringCrypto.decrypt(""));
        appendLog(StringCrypto.decrypt("") + adLoader.getLoaderId());

        cacheStore.applyStrategy(adRequestConfig);

        listener.startLoad();

        long elapsed = System.currentTimeMillis() - startTimeMillis;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 展示分发
     */
    private void dispatchShow(String positionKey, PositionConfigBean posiConf, Runnable callback) {
        // Loads the position's chain through AdPositionLoader. Once a chain is delivered it is
        // installed on the main thread and callback runs; ConfigLoadTask passes scheduleTimeout as
        // that callback.
        long startTimeMillis = System.currentTimeMillis();
        // 无广告配置且非竞价策略时直接返回
        if (posiConf.getAdConfig() == null && !posiConf.isBidStrategy()) {
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            if (elapsed > 1744880694170L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // An existing chain is reset before a new one is requested. In debug builds, an unconsumed
        // available loader while loading2 is false first triggers a log and a short toast.
        if (listener != null) {
            if (AdSdk.isDebug()) {
                AdLoader loader = getAvailableLoader();
                if (loader != null) {
                    if (loader.isConsumed() == false) {
                        if (loading2 == false) {
                            Logger2.info(logTag
                                    , StringCrypto.decrypt(""));
                            Logger2.info(logTag
                                    , StringCrypto.decrypt(""));

                            ToastUtils.showShort(StringCrypto.decrypt(""));

                        }
                    }
                }
            }
            loading2 = false;
            listener.resetChain();
        }
        // The timeout passed on is the time since loadPosition began. For example, loadStartTime
        // 10_000 and uptime 10_450 give 450 ms.
        long timeout = SystemClock.uptimeMillis() - loadStartTime;
        // Stream mode is on when any of bits 16, 4, 32, 64 or 1024 is set. Flags 1 alone or 256
        // alone leave it off.
        boolean stream = isBusy() || isReady2() || isClosed() || isSuppressed() || isInProgress();
        // 执行加载任务
        AdPositionLoader.LoadParams params = new AdPositionLoader.LoadParams();
        params.positionKey = positionKey;
        params.requestId = adUnitId2;
        params.streamMode = stream;
        params.context = context;
        params.slotConfig = this;
        params.positionConfig = posiConf;
        params.statsConfig = adRequest;
        params.timeout = timeout;
        Runnable task = () -> postWithCallback(params, callback);
        // With async loading enabled, the load runs on the background executor; otherwise it runs
        // on the caller's thread before dispatchShow returns.
        if (AdSdk.getConfig().isAsyncEnabled()) {
            BackgroundExecutor.execute(task);
        } else {
            task.run();
        }
        long elapsed = System.currentTimeMillis() - startTimeMillis;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }


 public static String getLogTag(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  String str=request.logTag;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return str;
 }


 /**
  * Sets configTag to the ConfigLoadTask's tag.
  */
 public static void updateSessionId(AdRequest2 request, String str){
  long currentTimeMillis=System.currentTimeMillis();
  request.applySessionId(str);
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }


 public static int setAdPositionType(AdRequest2 request, int i){
  long currentTimeMillis=System.currentTimeMillis();
  request.adPositionType=i;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return i;
 }


 /**
  * Puts a key and value into the shared static store.
  */
 public static void logMessage(String str, String str1){
  long currentTimeMillis=System.currentTimeMillis();
  LOCK.put(str,str1);
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }


 public static String getAdUnitId2(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  String str=request.adUnitId2;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return str;
 }


 /**
  * Starts the existing chain for the activity. The record manager begins a load under the chain
  * key, and the key is reported before startChain runs. Nothing happens once destroy has run or
  * when there is no chain.
  */
 private void showAd(Activity activity, int i){
  long currentTimeMillis=System.currentTimeMillis();
  if(!isLoading()){
   AdLoaderNode chain=this.listener;
   if(chain !=null){
    this.cacheStore.beginLoad(this, this.positionId, chain.getChainKey());
    AdReporter.sendTwoFields(this.positionId, this.listener.getChainKey());
    this.listener.startChain(activity, i);
   }
  }
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }


 /**
  * Runs when the delay posted by scheduleTimeout ends. The record manager is told first. If
  * finished is still true because no result has cleared it, an error 500 is dispatched to the
  * record manager.
  */
 private void onLoadTimeout(AdLoader loader){
  long currentTimeMillis=System.currentTimeMillis();
  this.cacheStore.loadAd(this);
  if(this.finished.get()){
   dispatchEvent(new AdError2(500, StringDecoder.decrypt("")));
  }
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694172L){
   System.out.println(l+"");
  }
 }


 public static AdTask2 getAdListener(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  AdTask2 task=request.adListener;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return task;
 }


 public static ViewState getRequestParams(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  ViewState callback=request.config;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return callback;
 }


 /**
  * Writes loading2 and returns the value; dispatchShow reads and clears it.
  */
 public static boolean setLoading(AdRequest2 request, boolean z){
  long currentTimeMillis=System.currentTimeMillis();
  request.loading2=z;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return z;
 }


 /**
  * AdPositionLoader.loadAds calls back with the chain, which runWithConfig installs on the main
  * thread before running the callback.
  */
 private void postWithCallback(AdPositionLoader.LoadParams loadParams, Runnable runnable){
  long currentTimeMillis=System.currentTimeMillis();
  AdPositionLoader.loadAds(loadParams, chain-> runWithConfig(runnable, chain));
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }


 /**
  * Destroys and then recycles the loader; null is ignored.
  */
 private void releaseLoader(AdLoader loader){
  long currentTimeMillis=System.currentTimeMillis();
  if(loader==null){
   long l=System.currentTimeMillis()-currentTimeMillis;
   if(l> 1744880694172L){
    System.out.println(l+"");
    return;
   }
   return;
  }
  loader.destroy();
  loader.recycle();
  long l2=System.currentTimeMillis()-currentTimeMillis;
  if(l2> 1744880694172L){
   System.out.println(l2+"");
  }
 }


 /**
  * Shows an ad for an activity once a config bean exists. It does nothing after destroy, when no
  * request bits are set, or without a bean.
  */
 private void loadAd(Activity activity, int i, PositionConfigBean bean){
  long currentTimeMillis=System.currentTimeMillis();
  Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("")+this.positionId+StringDecoder.decrypt("")+ (this.listener !=null)+StringDecoder.decrypt("")+this.destroyed+StringDecoder.decrypt("")+this);
  if(isLoading() || this.flags==0 || bean==null){
   long l=System.currentTimeMillis()-currentTimeMillis;
   if(l> 1744880694172L){
    System.out.println(l+"");
    return;
   }
   return;
  }
  // When a result has been delivered (the destroyed field is set) and a loader is available, that
  // loader is bound and the existing chain is started instead of choosing again.
  AdLoader loader=getAvailableLoader();
  if(this.destroyed && loader !=null){
   this.adLoaded=true;
   this.boundLoader=loader;
   showAd(activity, i);
   long l2=System.currentTimeMillis()-currentTimeMillis;
   if(l2> 1744880694172L){
    System.out.println(l2+"");
    return;
   }
   return;
  }
  // The bean's unit id, position type and type name are recorded before the candidates are chosen.
  this.adUnitId=bean.getVAdPosId();
  this.adPositionType=bean.getAdPositionType();
  this.adPositionTypeName=bean.getAdPositionTypeName();
  AdLoader[] loadAdLoaders=loadAdLoaders();
  AdLoader loader2=loadAdLoaders[0];
  Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("")+loader2);
  // A missing top candidate, one already shown, or a bid-type one priced below the bid limit ends
  // in a reported request and a 701 error. For example, a bid loader at ecpm 1.0 against a limit
  // of 1.5 fails here.
  if(loader2==null || loader2.isShown() || isBelowBidLimit(bean, loader2)){
   reportAdRequest(bean, i);
   if(this.adListener !=null){
    AdError2 error=new AdError2();
    error.setErrorCode(701);
    error.setErrorMessage(StringDecoder.decrypt(""));
    this.adListener.onAdError(error);
   }
   long l3=System.currentTimeMillis()-currentTimeMillis;
   if(l3> 1744880694172L){
    System.out.println(l3+"");
    return;
   }
   return;
  }
  Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt("")+loader2.getSourceName()+StringDecoder.decrypt("")+loader2.getPositionInfo()+StringDecoder.decrypt("")+loader2.getPriceInfo()+StringDecoder.decrypt("")+loader2.isShared()+StringDecoder.decrypt("")+loader2.getCacheInfo()+StringDecoder.decrypt("")+loader2.getLoadState()+StringDecoder.decrypt("")+loader2.getStateInfo()+StringDecoder.decrypt("")+this.configTag);
  // a shared loader is copied for this request before it is shown
  if(loader2.isShared()){
   // copyFor can return null, in which case the 701 path at the end of the method runs.
   loader2=loader2.copyFor(activity, this, this.config, this.configTag, this.adListener);
   AdLoader loader3=loader2;
   if(loader3 !=null && this.listener !=null){
    loader3.setAuctionChain(this.listener);
   }
  }
  AdLoader loader4=loader2;
  if(loader4!=null){
   this.cacheStore.beginLoad(this, this.positionId, this.configTag);
   this.adLoaded=true;
   this.boundLoader=loader4;
   AdLoaderNode chain=this.listener;
   String chainKey;
   if(chain !=null){
    chainKey=chain.getChainKey();
   }else{
    chainKey=getConfigTag();
   }
   // The chain key falls back to configTag when no chain exists yet.
   AdReporter.sendTwoFields(this.positionId, chainKey);
   // For one particular source type, the chosen loader is compared with the second candidate
   // before it is shown.
   if (loader4.getSource() != null && StringDecoder.decrypt("").equals(loader4.getSource().getSourceType())){
    AdLoaderHelper.selectBestLoader(loader4, loader4, loadAdLoaders[1]);
   }
   loader4.show(activity, i, true);
   // The bound loader is linked to the chain only when the cache entry under the chain key is
   // valid.
   AdCache cacheEntry=getOrCreateCacheEntry(chainKey);
   if(cacheEntry !=null && cacheEntry.isValid()){
    bindLoader(bean);
   }
   long l4=System.currentTimeMillis()-currentTimeMillis;
   if(l4> 1744880694172L){
    System.out.println(l4+"");
    return;
   }
   return;
  }
  reportAdRequest(bean, i);
  if(this.adListener !=null){
   AdError2 error2=new AdError2();
   error2.setErrorCode(701);
   error2.setErrorMessage(StringDecoder.decrypt(""));
   this.adListener.onAdError(error2);
  }
  long l5=System.currentTimeMillis()-currentTimeMillis;
  if(l5> 1744880694172L){
   System.out.println(l5+"");
  }
 }


 /**
  * Builds the report of a failed show: the view state's titles and extras when present, then the
  * bean's ids, strategy and ecpm limit. A null bean falls back to the cached config. The report is
  * sent with code 701.
  */
 private void reportAdRequest(PositionConfigBean bean, int i){
  long currentTimeMillis=System.currentTimeMillis();
  AdConfigData configData=new AdConfigData();
  ViewState callback=this.config;
  if(callback !=null){
   configData.setAdTitle(callback.getTitle());
   configData.setPositionId(this.positionId);
   configData.setSubtitle(this.config.getTitle());
   configData.setPayload(this.config.getExtras());
  }
  if(bean==null){
   bean=PositionConfigCache.getPositionConfigWithFallback(this.positionId);
  }
  if(bean !=null){
   configData.setCpAdPosId(bean.getCpAdPosId());
   configData.setVAdPosId(bean.getVAdPosId());
   configData.setVadPosName(bean.getVadPosName());
   configData.setAdPosName(bean.getAdPosName());
   configData.setAdPositionType(bean.getAdPositionType());
   configData.setAdPositionTypeName(bean.getAdPositionTypeName());
   configData.setToken(StringDecoder.decrypt(""));
   configData.setTypeCode(String.valueOf(i));
   configData.setAuthToken(StringDecoder.decrypt(""));
   configData.setStgId(bean.getStgId());
   configData.setEtag(bean.getStgName());
   configData.setCrowdId(bean.getCrowdId());
   configData.setCookie(bean.getModuleId());
   configData.setLocalPath(bean.getModuleName());
   configData.setThreshold(bean.getEcpmLimit());
   configData.setConfigTag(this.configTag);
  }
  AdReporter.sendAdStringEvent(configData, getReport(), 701, StringDecoder.decrypt(""));
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694172L){
   System.out.println(l+"");
  }
 }


 /**
  * Tears the request down. loading is set first so that every entry point stops; then the wrapper
  * gets onDestroy, a shown loader is released when the registry allows it, and context and view
  * state are nulled.
  */
 private void destroy(){
  long currentTimeMillis=System.currentTimeMillis();
  Logger.info(this.logTag, this+StringDecoder.decrypt(""));
  this.loading.set(true);
  AdTask2 task=this.adListener;
  if(task !=null){
   task.onDestroy(null);
  }
  AdLoader loader=getAvailableLoader();
  if(loader!=null){
   // When the registry refuses, the loader is kept and only logged.
   if(!AdPositionRegistry.getInstance().canLoad(this)){
    Logger.info(this.logTag, this+StringDecoder.decrypt(""));
   }else if(loader.isShown()){
    Logger.info(this.logTag, this+StringDecoder.decrypt("")+loader);
    releaseLoader(loader);
   }
  }
  this.context=null;
  this.config=null;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }


 /**
  * Path taken for bit 1024. The result of the pool item set by setSettings is used in place of a
  * fetched config, with the device id as tag and the current uptime as request time. With no item
  * or no result, the listener fails.
  */
 private void handleResponse(){
  long currentTimeMillis=System.currentTimeMillis();
  Logger.info(this.logTag, StringDecoder.decrypt(""));
  AdPoolItemTask poolTask=this.adResult;
  if(poolTask !=null && poolTask.getResult()!=null){
   String deviceId=AdReporter.getDeviceId();
   getOrCreateCacheEntry(deviceId).setRequestTime(SystemClock.uptimeMillis());
   if(this.adResult.getResult().isSuccess()){
    new ConfigLoadTask(this, deviceId).onSuccess(this.adResult.getResult());
   }else{
    new ConfigLoadTask(this, deviceId).onFail(-1, this.adResult.getResult().errorMsg);
   }
  }else if(this.adListener !=null){
   this.adListener.onAdFailed(StringDecoder.decrypt(""));
  }
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }


 /**
  * Static bridge the callback wrapper uses to reach dispatchEvent.
  */
 public static void dispatchError(AdRequest2 request, AdError2 error){
  long currentTimeMillis=System.currentTimeMillis();
  request.dispatchEvent(error);
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }


 /**
  * Static read of the destroyed field, which runPendingTasks sets and setPaused writes.
  */
 public static boolean isDestroyed(AdRequest2 request){
  long currentTimeMillis=System.currentTimeMillis();
  boolean z=request.destroyed;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
  return z;
 }


 /**
  * Removes every callback and message on mainHandler, not only the timeout, then frees finished
  * and sets the destroyed field.
  */
 private void cancelPendingTimeout(){
  long currentTimeMillis=System.currentTimeMillis();
  this.mainHandler.removeCallbacksAndMessages(null);
  this.finished.compareAndSet(true, false);
  this.destroyed=true;
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694172L){
   System.out.println(l+"");
  }
 }


 /**
  * Switches to the main thread so that listener is written there and the callback runs there.
  */
 private void runWithConfig(Runnable runnable, AdLoaderNode chain){
  long currentTimeMillis=System.currentTimeMillis();
  ThreadHelper.runOnMainThread(()-> setListenerAndRun(chain, runnable), false);
  long l=System.currentTimeMillis()-currentTimeMillis;
  if(l> 1744880694173L){
   System.out.println(l+"");
  }
 }


    public static AdLoaderNode accessListener(AdRequest2 request) {
        long start = System.currentTimeMillis();
        AdLoaderNode node = request.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
        return node;
    }


    /**
     * Maps the flags to a request state, and the first match wins. Bit 4 gives 3; bit 64 gives 4;
     * neither bit 2 nor bit 32 gives 0; then bit 256 gives 1, bit 512 or 2048 gives 2, and
     * anything else gives 0. Examples: markFiltered (512|2) gives 2, reset (256|2) gives 1,
     * markTimeout (2|128) gives 0.
     */
    private void fillReportState(ClientSettings record, AdState event) {
        long start = System.currentTimeMillis();
        record.setInfo(event.getInfo());
        if (isReady2()) {
            record.setRequestState(3);
        } else if (isSuppressed()) {
            record.setRequestState(4);
        } else if (!isFailed() && !isClosed()) {
            record.setRequestState(0);
        } else if (isCancelled()) {
            record.setRequestState(1);
        } else if (isFiltered()) {
            record.setRequestState(2);
        } else if (isLimited()) {
            record.setRequestState(2);
        } else {
            record.setRequestState(0);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Clears only the mask's bits: flags 514 with mask 512 leaves 2.
     */
    private void removeFlag(int mask) {
        long start = System.currentTimeMillis();
        flags = ~mask & flags;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
    }


    private void resetFlags() {
        long start = System.currentTimeMillis();
        flags = 0;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * The chain is installed before runnable runs, so scheduleTimeout finds it through
     * getCurrentHandler.
     */
    private void setListenerAndRun(AdLoaderNode node, Runnable runnable) {
        long start = System.currentTimeMillis();
        listener = node;
        runnable.run();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
    }


    public static String accessPositionId(AdRequest2 request) {
        long start = System.currentTimeMillis();
        String id = request.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
        return id;
    }


    /**
     * Bit 2 alone routes to loadAsync, and since none of bits 1, 8 or 256 is set, loadPosition
     * ends in a new config request.
     */
    public void markFailed() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(2);
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Called by the delayed task that scheduleTimeout posts.
     */
    public void handleTimeout() {
        long start = System.currentTimeMillis();
        onLoadTimeout(getAvailableLoader());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
    }


    public String getConfigTag() {
        long start = System.currentTimeMillis();
        String tag = configTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }


    /**
     * Bit 128, set only by markTimeout.
     */
    public boolean isTimeout() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(128);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Picks the best cached loader across the stores, highest ranked first.
     *
     * @param withDataStore whether the data store is also searched
     * @param dataLoaded    passed on to every store lookup
     * @return the first loader after sorting
     */
    public AdLoader getLoaderForDisplay(boolean withDataStore, boolean dataLoaded) {
        long start = System.currentTimeMillis();
        String streamKey = getAdUnitIdOrPositionId();
        String dataKey = getFlagsValue();
        String bidKey = getFlagsDisplay();
        String configKey = getFlagsSnapshot();
        // Up to four candidates are collected: high-price when withDataStore is true, bid, stream,
        // and the config-service loader if the high-price rules allow the position.
        // LoaderComparator sets the order and the first element is returned. The bid and stream
        // entries are always added, so get(0) always has an element to return.
        List<AdLoader> availableLoaders = new ArrayList<>();
        if (withDataStore) {
            availableLoaders.add(AdLoaderPool.getDataService().pickLoader(dataKey, dataLoaded));
        }
        availableLoaders.add(AdLoaderPool.getConfig()
                .pickBidLoader(bidKey, getPositionId(), getAdUnitId(), dataLoaded));
        availableLoaders.add(AdLoaderPool.getStreamService().pickStreamLoader(streamKey, dataLoaded));
        PositionConfigBean positionConfig =
                PositionConfigCache.getPositionConfigWithFallback(positionId);
        // 策略过滤
        if (HighEcpmPositionCache.getInstance().isPositionAllowed(positionId, positionConfig)) {
            availableLoaders.add(AdLoaderPool.getConfigService().findConfigLoader(configKey));
        }
        Collections.sort(availableLoaders, new LoaderComparator());
        AdLoader loader = availableLoaders.get(0);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }


    /**
     * Asks only the head node's containsLoader and returns false without a chain; isReferenced
     * walks every node instead.
     */
    public boolean isInLoaderChain(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoaderNode node = listener;
        if (node != null) {
            boolean result = node.containsLoader(loader);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694172L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
        return false;
    }


    public boolean isFiltered() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(512);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Registers the store under key in the pool the current flags select: bit 64 the data pool,
     * bit 1024 the config pool, otherwise the stream pool. The kind of store was fixed by the
     * flags when it was first created.
     */
    public void registerStore(String key) {
        long start = System.currentTimeMillis();
        AdLoaderRegistry store = getAdStore();
        if (isSuppressed()) {
            AdLoaderPool.getDataService().register(key, store);
        } else if (isInProgress()) {
            AdLoaderPool.getConfigService().register(key, store);
        } else {
            AdLoaderPool.getStreamService().register(key, store);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Sets bit 4 together with a bid result; getPrice later passes that result's ecpm to AdRequest
     * builders.
     */
    public void markLoaded(BidResult result) {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(4);
        bidResult = result;
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }


    public boolean isEntryAvailable(String key) {
        long start = System.currentTimeMillis();
        boolean result = getOrCreateCacheEntry(key).isAvailable();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Created once, keyed by adId at that moment; later changes to the flags or to adId do not
     * replace it.
     */
    public AdLoaderRegistry getAdStore() {
        long start = System.currentTimeMillis();
        AdLoaderRegistry store = adStore;
        if (store != null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694171L) {
                System.out.println(elapsed + "");
            }
            return store;
        }
        if (isSuppressed()) {
            adStore = AdLoaderPool.createDataService(adId);
        } else if (isInProgress()) {
            adStore = AdLoaderPool.createConfigService(adId);
        } else {
            adStore = AdLoaderPool.createStreamService(adId);
        }
        AdLoaderRegistry created = adStore;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
        return created;
    }


    /**
     * Binary form of the flags for reports: 514 gives 1000000010.
     */
    public String getStateFlagsString() {
        long start = System.currentTimeMillis();
        String binary = Integer.toBinaryString(flags);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return binary;
    }


    /**
     * Sets bits 2 and 128; isTimeout reads bit 128.
     */
    public void markTimeout() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(2);
        addFlag(128);
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }


    public boolean isSkipped() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(16);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Passes no view state, so the current one is kept.
     */
    public void loadAd(Activity activity, int adType) {
        long start = System.currentTimeMillis();
        loadAdInternal(activity, adType, null);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
    }


    public boolean isCancelled() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(256);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * Ecpm of the bid result from markLoaded, or null before there is one.
     */
    public Double getEcpm() {
        long start = System.currentTimeMillis();
        BidResult result = bidResult;
        if (result == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694169L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Double ecpm = result.getEcpm();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return ecpm;
    }


    public String getAdUnitId() {
        long start = System.currentTimeMillis();
        String id = adUnitId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
        return id;
    }


    /**
     * Returns the entry for key, creating it with the position's settings on first use. Keys are
     * plain strings shared by many callers, so a device id, a chain key and a slot id each get
     * their own entry. A null key throws, because ConcurrentHashMap rejects null keys.
     */
    public AdCache getOrCreateCacheEntry(String key) {
        long start = System.currentTimeMillis();
        AdCache entry;
        if (handlerCache.containsKey(key)) {
            entry = handlerCache.get(key);
        } else {
            entry = new AdCache();
            entry.setSettings(PositionSettings.getInstance().getSettings(positionId));
            handlerCache.put(key, entry);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
        return entry;
    }


    public AdLoaderNode getListener() {
        long start = System.currentTimeMillis();
        AdLoaderNode node = listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
        return node;
    }


    /**
     * Whether a bidding loader's ecpm stays below the position's bid limit.
     */
    public boolean isBelowBidLimit(PositionConfigBean bean, AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean below = false;
        // Only bid-type loaders are checked; other loaders and null are never below. The bean
        // falls back to the cached config, and with no config the limit is -1. Example: a limit of
        // 2.5 with ecpm 1.8 gives true, and with ecpm 2.5 gives false.
        if (loader != null && loader.isBidType()) {
            if (bean == null) {
                bean = PositionConfigCache.getPositionConfigWithFallback(positionId);
            }
            double limit = -1.0;
            if (bean != null) {
                limit = bean.getBidEcpmLimit();
            }
            Logger.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + positionId
                    + StringDecoder.decrypt("") + loader.getSourceId()
                    + StringDecoder.decrypt("") + loader.getEcpm()
                    + StringDecoder.decrypt("") + limit);
            if (loader.getEcpm() < limit) {
                below = true;
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694172L) {
                System.out.println(elapsed + "");
            }
            return below;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
        return false;
    }


    public void markFiltered() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(512);
        addFlag(2);
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }


    public boolean isFailed() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(2);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    /**
     * 当前广告请求适配器是否存在
     */
    public boolean hasActiveHandler() {
        // getAvailableLoader runs twice here, and each call can rebuild the candidates while
        // adLoaded is set.
        long start = System.currentTimeMillis();
        boolean result = getAvailableLoader() != null && getAvailableLoader().isValid();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public boolean isLimited() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(2048);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }


    public void markLimited() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(2048);
        addFlag(2);
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }


    public String getLogTag() {
        long start = System.currentTimeMillis();
        String tag = logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }


    /**
     * Returns the unit id when it is non-empty, else the position id; TextUtils.isEmpty treats
     * null and an empty string alike.
     */
    public String getAdUnitIdOrPositionId() {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(adUnitId)) {
            String id = positionId;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694170L) {
                System.out.println(elapsed + "");
            }
            return id;
        }
        String id = adUnitId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
        return id;
    }


    /**
     * Counts the nodes of the loader chain, unwrapping a wrapper node first.
     */
    public int getChainLength() {
        long start = System.currentTimeMillis();
        AdLoaderNode node = listener;
        if (node instanceof AdWrapperNode) {
            node = ((AdWrapperNode) node).getParentController();
        }
        int count = 0;
        // A missing chain, or a wrapper without a parent, counts as 1; a chain of three nodes
        // counts 3.
        if (node == null) {
            count = 1;
        }
        while (node != null) {
            node = node.getNext();
            count++;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
        return count;
    }


    public String getPositionId() {
        long start = System.currentTimeMillis();
        String id = positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
        return id;
    }


    /**
     * Stores the loader in the ad store, which is created on the first call.
     */
    public void putLoader(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        getAdStore().putLoader(key, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
    }


    // ------------------------------------------------------------------ Methods

    public void loadAd(Activity activity, ViewState viewState) {
        // Uses -1 as the position argument, and replaces the view state when one is given.
        long t0 = System.currentTimeMillis();
        loadAdInternal(activity, -1, viewState);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694172L) System.out.println(elapsed + "");
    }


    /**
     * Sets the price of the entry for the target unit, creating the entry if needed.
     */
    public void setPrice(String targetUnit, int priorityValue) {
        long t0 = System.currentTimeMillis();
        AdCache cacheEntry = getOrCreateCacheEntry(targetUnit);
        cacheEntry.setPrice(priorityValue);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694171L) System.out.println(elapsed + "");
    }


    public boolean isPending() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(8);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694169L) System.out.println(elapsed + "");
        return result;
    }


    /**
     * Bid limit of the high-price item, or null when none was given.
     */
    public Double getBidLimitEcpm() {
        long t0 = System.currentTimeMillis();
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694169L) System.out.println(elapsed + "");
            return null;
        }
        Double bidLimitEcpm = item.bidLimitEcpm;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694169L) System.out.println(elapsed + "");
        return bidLimitEcpm;
    }


    public boolean isCached() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(1);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694169L) System.out.println(elapsed + "");
        return result;
    }


    /**
     * The view state is replaced only when the new one is non-null; loading always runs on the
     * main thread through loadAndShow.
     */
    public void loadAdInternal(Activity context, int posOverride, ViewState loaderAuctionChain) {
        long t0 = System.currentTimeMillis();
        if (loaderAuctionChain != null) {
            this.config = loaderAuctionChain;
        }
        MainThreadExecutor.runOnMain(() -> loadAndShow(context, posOverride));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694172L) System.out.println(elapsed + "");
    }


    public int getAdPositionType() {
        long t0 = System.currentTimeMillis();
        int result = adPositionType;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694170L) System.out.println(elapsed + "");
        return result;
    }


    public boolean isLoadStarted() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(4);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694169L) System.out.println(elapsed + "");
        return result;
    }


    public AdState getReport() {
        long t0 = System.currentTimeMillis();
        AdState source = cacheStore.getState();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694171L) System.out.println(elapsed + "");
        return source;
    }


    // Maps the first matching state check to its numeric code, -1 if none matches.
    public int getStatusCode() {
        // Example: flags 1024 with the destroyed field false give 6; with it true they give 4,
        // because isDestroyed is checked first.
        long t0 = System.currentTimeMillis();
        if (isLoadStarted()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 2;
        }
        if (isReady2()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 3;
        }
        if (isDestroyed()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 4;
        }
        if (isLoadingDisabled()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 5;
        }
        if (isInProgress()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 6;
        }
        if (isExpired()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 7;
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694173L) System.out.println(elapsed + "");
        return -1;
    }


    /**
     * Posts startRequest to the main thread with the current flags left as they are.
     */
    public void scheduleMainTask() {
        long t0 = System.currentTimeMillis();
        MainThreadExecutor.postToMain(() -> startRequest(), false);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694172L) System.out.println(elapsed + "");
    }


    /**
     * Reports a load result for the token's cache entry only once: the first call marks the entry
     * loading, and later calls only log. It picks the winning loader, fills a report from its
     * settings or the entry's, sends a timing event and, when there is a winner, an exposure
     * record, then links the bound loader to the chain. Being synchronized, two concurrent calls
     * cannot both see the entry as not yet loading.
     */
    public synchronized void loadAdForCache(String token) {
        long t0 = System.currentTimeMillis();
        AdCache entry = getOrCreateCacheEntry(token);
        boolean isLoading = entry.isLoading();
        int targetCount = entry.getBatchSize();
        int maxLoads = entry.getTtl();
        int openAdTimeout = entry.getPageCount();
        String openScreenAdKey = entry.getLabel();

        ClientSettings report = entry.getSettings();
        int version = report.getVersion();
        boolean isOpenAd = report.isAutoLoad();
        String splashKey = report.getTag();
        report.setTitleSuffix(cacheStore.getPositionKey());
        boolean handled;
        if (!isLoading) {
            AdLoader winnerAdData = getAvailableLoader();
            long requestTime = report.getRequestTime();

            long currentTime = SystemClock.uptimeMillis();
            AdLoader abTestData = boundLoader;
            // The loader bound by loadAd wins when its ad key equals the token and either nothing
            // is available or it ranks higher. A bound loader of rank 3 against an available one
            // of rank 1 is picked.
            if (abTestData != null && abTestData.getAdKey().equals(token)) {
                if (winnerAdData == null || (winnerAdData.getRank() < boundLoader.getRank())) {
                    winnerAdData = boundLoader;
                    Logger2.logInfo(StringCipher.decode("") + positionId,
                            StringCipher.decode("") + winnerAdData.getAdUnitId());
                }
            }

            if (winnerAdData != null) {
                ClientSettings winnerReport;
                // A usable winner loaded for another key does not supply the report. The entry's
                // own settings are used instead, and with bit 4 the elapsed time since the clock's
                // timestamp is added.
                if (winnerAdData.isUsable() && !winnerAdData.getAdKey().equals(token)) {
                    StringCipher.decode("");
                    Logger2.logWarn(StringCipher.decode("") + positionId, StringCipher.decode(""));
                    if (isReady2()) {
                        report.setBidSourceName(report.getBidSourceName());
                        report.setOutputFormat(report.getBidLabel());
                        report.setMinValue(report.getRatio2());
                        report.setOwner(report.getOwner());
                        report.setElapsedMillis(SystemClock.elapsedRealtime() - this.clock.getTimestamp());
                    }
                    winnerReport = report;
                } else {
                    winnerReport = winnerAdData.getSettings();
                    winnerReport.setLogFilePath(winnerAdData.getAdUnitId());
                    if (isReady2()) {
                        winnerReport.setBidSourceName(winnerAdData.getAdUnitId());
                        winnerReport.setOutputFormat(winnerAdData.getRecord().getTitle());
                        winnerReport.setMinValue(winnerAdData.getRank());
                        winnerReport.setOwner(winnerAdData.getSettings().getOwner());
                        winnerReport.setElapsedMillis(winnerAdData.getLoadedTime() - this.clock.getTimestamp());
                    }
                }

                Logger2.logInfo(StringCipher.decode("") + positionId,
                        StringCipher.decode("")
                        + winnerReport.getBidSourceName() + StringCipher.decode("")
                        + winnerReport.getCode() + StringCipher.decode("") + winnerReport.getRatio2());

                fillReportState(winnerReport, getReport());
                if (isReady2()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                    winnerReport.setCacheDirectory(this.clock.getTitle());
                    winnerReport.setFilename(this.clock.getContent());
                    winnerReport.setMinScale(this.clock.getRating());
                    winnerReport.setBidLabel(this.clock.getToken());
                } else if (isSuppressed()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                } else if (isInProgress()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                } else if (isDestroyed()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                } else if (isLoadingDisabled()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                } else if (isExpired()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                }
                if (winnerAdData.getAdObject() != null) {
                    winnerReport.setMaxLines(winnerAdData.getAdObject().hashCode());
                }
                winnerReport.setPending(report.getPending());
                winnerReport.setBatchSize(targetCount);
                winnerReport.setTtl(maxLoads);
                winnerReport.setPageCount(openAdTimeout);
                winnerReport.setLabel(openScreenAdKey);
                winnerReport.setVersion(version);
                winnerReport.setAutoLoad(isOpenAd);
                winnerReport.setTag(splashKey);
                long startTime = entry.getStartTime();
                long loadDuration = currentTime - startTime;
                // A duration of zero or less is measured again against a fresh uptime. For
                // example, start 1000 and now 1800 give 800 ms.
                if (loadDuration <= 0) {
                    loadDuration = SystemClock.uptimeMillis() - startTime;
                }
                cacheStore.setLoadTimeout(loadDuration);

                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode(""));
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode("") + winnerReport.getBidSourceName()
                        + StringCipher.decode("") + loadDuration);
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode(""));

                AdReporter.sendAdTimingEvent(winnerReport, startTime, currentTime, loadDuration);
                // Marking the entry loading sends every later call for this token down the
                // log-only branch.
                entry.setLoading(true);
                // A dirty entry makes the record manager reload from the current chain once, and
                // the entry is then marked clean.
                if (entry.isDirty()) {
                    entry.setDirty(false);
                    cacheStore.loadFromNode(listener);
                }
                ClientSettings logSettings = winnerAdData.getSettings();
                AdExposureTracker.getInstance().track(true,
                        logSettings.getBidSourceIndex(),
                        winnerAdData.getSlotType(),
                        logSettings.getCode(),
                        winnerAdData.getAdUnitId(),
                        winnerAdData.getEcpm(),
                        logSettings.resolveScore(),
                        logSettings.getBidLabel(),
                        false,
                        System.currentTimeMillis());
            } else {
                fillReportState(report, getReport());
                if (isReady2()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isSuppressed()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isInProgress()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isDestroyed()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isLoadingDisabled()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isExpired()) {
                    report.setPrefix(StringCipher.decode(""));
                }

                // Without a winner, the request's own hash identifies the report, and its duration
                // comes from the settings themselves.
                report.setMaxLines(this.hashCode());
                report.setBatchSize(targetCount);
                report.setTtl(maxLoads);
                report.setPageCount(openAdTimeout);
                report.setLabel(openScreenAdKey);
                report.setTimeoutMillis(SystemClock.uptimeMillis());
                AdReporter.sendAdTimingEvent(report, requestTime, currentTime, report.getDurationMillis());
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode(""));
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode("") + positionId
                        + StringCipher.decode("") + report.getDurationMillis());
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode(""));
                cacheStore.setLoadTimeout(report.getDurationMillis());
                entry.setLoading(true);
                if (entry.isDirty()) {
                    entry.setDirty(false);
                    cacheStore.loadFromNode(listener);
                }
            }
            handled = true;
        } else {
            Logger2.logInfo(StringCipher.decode("") + positionId,
                    StringCipher.decode(""));
            handled = false;
        }

        // adId goes to the debug log whether or not the report ran; the bound loader is linked
        // only when it did.
        reportEvent(this.adId);
        if (handled) {
            bindLoader(null);
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694171L) System.out.println(elapsed + "");
    }




    /**
     * Decides how the request gets its ad once the cached config, possibly null, is known. A plain
     * request (bit 1) may be held by AdPositionRegistry, reuse a loader that is already loaded, or
     * pick a pooled loader and build a chain. Bit 8 rebuilds from currentLoader, and bit 256
     * reports a cached loader as is. Every other case, and every case that finds nothing, asks
     * AdDispatcher for the position config with a ConfigLoadTask that continues in onSuccess or
     * onFail.
     */
    private void loadPosition(@Nullable PositionConfigBean bean, String itemId) {
        long startTime = System.currentTimeMillis();

        // Start of the load, which dispatchShow later uses to compute the elapsed time.
        loadStartTime = SystemClock.uptimeMillis();
        int bidStrategy = bean != null ? bean.getBidStrategyType() : 0;
        Logger2.handleLoadResult(logTag, StringCrypto.decrypt("") + getSlotId()
                + StringCrypto.decrypt("")
                + AdRequest.describeBidStrategy(bidStrategy));
        configTag = itemId;
        if (isLoaded()) {
            ClientSettings builder = new ClientSettings();
            builder.setPositionId(positionId);
            builder.setItemId(itemId);
            AdReporter.sendAdLoadEvent(builder);
            if (bean != null) {
                adUnitId = bean.getVAdPosId();
                adPositionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                cacheStore.bindConfig(bean, itemId);
                adId = getAdUnitIdOrPositionId();
                if (!TextUtils.isEmpty(adUnitId)) {
                    // When the registry's enqueue accepts the request for this non-empty unit,
                    // loadPosition stops here and the registry keeps the request.
                    if (AdPositionRegistry.getInstance().enqueue(adUnitId, this)) {
                        Logger2.logEvent(logTag, positionId + " " + adUnitId
                                + StringCrypto.decrypt(""));
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1744880694170L) {
                            System.out.println(totalTime + "");
                        }
                        return;
                    } else {
                        Logger2.logEvent(logTag, positionId + " " + adUnitId
                                + StringCrypto.decrypt(""));
                    }
                }
            }
            // Only one plain load may run: a second call while finished is true returns here.
            if (!finished.compareAndSet(false, true)) {
                Logger2.markLoaded(logTag, StringCrypto.decrypt(""));
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1744880694170L) {
                    System.out.println(totalTime + "");
                }
                return;
            }
            // When some chain node is not ready, an unused available loader priced within the
            // limit is reported as loaded at once if AdLoadTicket declines a new load.
            if (!areAllLoadersReady()) {
                AdLoader loader = getAvailableLoader();
                if (loader != null && !loader.isUsed()) {
                    if (!isBelowBidLimit(bean, loader)) {
                        if (!AdLoadTicket.shouldLoad(loader)) {
                            Logger2.markLoaded(logTag, StringCrypto.decrypt(""));
                            AdTask2 adListener = this.adListener;
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                            long totalTime = System.currentTimeMillis() - startTime;
                            if (totalTime > 1744880694170L) {
                                System.out.println(totalTime + "");
                            }
                            return;
                        }
                    }
                }
            }
            String currentTitle = (getStatusCallback() != null ? getStatusCallback().getTitle() : null);
            cacheStore.handleFailure(currentTitle);
            if (bean != null) {
                adUnitId = bean.getVAdPosId();
                adPositionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                // chooseLoader with false marks the winner taken. After the chain starts, a
                // non-bidding strategy still requests the position config, without a callback.
                AdLoader loader = chooseLoader(bean, false);
                if (loader != null) {
                    if (!isBelowBidLimit(bean, loader)) {
                        handleLoadResult(bean, loader, itemId);
                        if (!AdRequest.isBiddingStrategy(bidStrategy)) {
                            AdRequest request = AdRequest.builder().unitId(adUnitId2)
                                    .positionId(positionId)
                                    .positionType(adPositionType)
                                    .itemId(itemId)
                                    .price(getPrice())
                                    .state(getState())
                                    .bidStrategyType(bidStrategy)
                                    .build();
                            AdDispatcher.getInstance(context).requestPositionConfig(request);
                        }
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1744880694170L) {
                            System.out.println(totalTime + "");
                        }
                        return;
                    }
                }
            }
        }
        // Bit 8: the loader from setCurrentLoader is rebuilt into a chain by reportShow. Without
        // such a loader nothing loads and no config is requested.
        if (isReady() && bean != null) {
            adUnitId = bean.getVAdPosId();
            adPositionType = bean.getAdPositionType();
            adPositionTypeName = bean.getAdPositionTypeName();
            adId = getAdUnitIdOrPositionId();
            if (currentLoader != null) {
                reportShow(bean, currentLoader);
                Logger2.logEvent(logTag, positionId + " " + adUnitId
                        + StringCrypto.decrypt(""));
            }
            long totalTime = System.currentTimeMillis() - startTime;
            if (totalTime > 1744880694170L) {
                System.out.println(totalTime + "");
            }
            return;
        }
        // Bit 256: a cached loader within the bid limit is left unmarked and reported as loaded
        // after the backup strategy is applied.
        if (isCacheLocked() && bean != null) {
            adUnitId = bean.getVAdPosId();
            AdLoader loader = chooseLoader(bean, true);
            if (loader != null) {
                if (!isBelowBidLimit(bean, loader)) {
                    Logger2.handleLoadResult(logTag, positionId + " " + adUnitId
                            + StringCrypto.decrypt(""));
                    cacheStore.applyBackupStrategy(bean);
                    AdTask2 adListener = this.adListener;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long totalTime = System.currentTimeMillis() - startTime;
                    if (totalTime > 1744880694170L) {
                        System.out.println(totalTime + "");
                    }
                    return;
                }
            }
        }
        Logger2.logEvent(logTag, StringCrypto.decrypt("")
                + positionId + StringCrypto.decrypt(""));
        // Fallback: the request time is stored on the item's cache entry, and the position type is
        // 0 when there is no bean.
        getOrCreateCacheEntry(itemId).setRequestTime(SystemClock.uptimeMillis());
        if (bean != null) {
            adPositionType = bean.getAdPositionType();
        } else {
            adPositionType = 0;
        }
        // Unlike the request sent after handleLoadResult, this one carries a ConfigLoadTask
        // callback and the view state's enabled flag.
        AdRequest request = AdRequest.builder().unitId(adUnitId2)
                .positionId(positionId)
                .positionType(adPositionType)
                .itemId(itemId)
                .price(getPrice())
                .state(getState())
                .bidStrategyType(bidStrategy)
                .callback(new ConfigLoadTask(this, itemId))
                .enabled(config != null && config.isEnabled())
                .build();
        AdDispatcher.getInstance(context).requestPositionConfig(request);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694170L) {
            System.out.println(totalTime + "");
        }
    }

    
    /**
     * Reads the cached config, which may be null, and the device id off the main thread, then
     * posts loadPosition to the main thread with the device id as item id.
     */
    private void loadAsync() {
        long startTime = System.currentTimeMillis();
        PositionConfigBean cachedConfig = PositionConfigCache.getPositionConfigWithFallback(positionId);
        String deviceId = AdReporter.getDeviceId();
        MainThreadExecutor.post(() -> dispatchBeanLoad(cachedConfig, deviceId));
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694173L) {
            System.out.println(totalTime + "");
        }
    }


    /**
     * Static read of the callback that loadAndShow leaves for a config that has not arrived yet.
     */
    public static AdListener getConfigCallback(AdRequest2 manager) {
        long startTime = System.currentTimeMillis();
        AdListener configCallback = manager.configCallback;
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694173L) {
            System.out.println(totalTime + "");
        }
        return configCallback;
    }


    /**
     * Static bridge that ConfigLoadTask uses to reach handleLoadResult.
     */
    public static void handleLoadResult(AdRequest2 manager, PositionConfigBean bean, AdLoader loader, String itemId) {
        long startTime = System.currentTimeMillis();
        manager.handleLoadResult(bean, loader, itemId);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694173L) {
            System.out.println(totalTime + "");
        }
    }


    /**
     * Sets a flag for a position in the shared static store.
     */
    public static void setHelperFlag(String positionId, boolean flag) {
        long startTime = System.currentTimeMillis();
        LOCK.setFlag(positionId, flag);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694173L) {
            System.out.println(totalTime + "");
        }
    }


    /**
     * Increments the count on the entry for the key, which getRequestCount reads: two calls for a
     * new key give 2.
     */
    public void recordRequest(String positionId) {
        long start = System.currentTimeMillis();
        AdCache cache = getOrCreateCacheEntry(positionId);
        cache.setCount(cache.getCount() + 1);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Provider of the available loader, or null when none is available.
     */
    public AdProvider getAdResult() {
        long start = System.currentTimeMillis();
        AdLoader loader = getAvailableLoader();
        AdProvider result = loader != null ? loader.getProvider() : null;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
        return result;
    }


    public void setLogTag(String tag) {
        long start = System.currentTimeMillis();
        this.logTag = tag;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Count kept by recordRequest; it is 0 for an entry recordRequest never touched, if AdCache
     * starts its count at 0.
     */
    public int getRequestCount(String positionId) {
        long start = System.currentTimeMillis();
        int count = getOrCreateCacheEntry(positionId).getCount();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
        return count;
    }


    /**
     * Copies seven fields from the loader's settings into the entry's client settings when the
     * entry has them; the loader must be non-null.
     */
    public void applyLoaderConfig(String positionId, AdLoader loader) {
        long start = System.currentTimeMillis();
        AdCache cache = getOrCreateCacheEntry(positionId);
        ClientSettings src = loader.getSettings();
        ClientSettings dst = cache.getClientSettings();
        if (dst != null) {
            dst.setNote(src.getLegacyTitle());
            dst.setStylesheet(src.getCreatedAt());
            dst.setTitle2(src.getTitle2());
            dst.setLogFilePath(src.getBidSourceName());
            dst.setBidSourceText(src.getRatio2());
            dst.setOpacity(src.getEnabled());
            dst.setReady(src.getEnabled2());
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Returns the view state; chooseLoader asks it whether to skip the high-price pool.
     */
    public ViewState getStatusCallback() {
        long start = System.currentTimeMillis();
        ViewState result = config;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Increments the entry's no-fill count.
     */
    public void recordShow(String positionId) {
        long start = System.currentTimeMillis();
        AdCache cache = getOrCreateCacheEntry(positionId);
        cache.setNoFillCount(cache.getNoFillCount() + 1);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Bit 32 alone; the route is the same as for markFailed, but fillReportState gives state 0
     * only when bit 32 is absent.
     */
    public void markClosed() {
        long start = System.currentTimeMillis();
        resetFlags();
        int FLAG_BIT_5 = 32;
        addFlag(FLAG_BIT_5);
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }


    public boolean isClosed() {
        long start = System.currentTimeMillis();
        int FLAG_BIT_5 = 32;
        boolean result = hasFlag(FLAG_BIT_5);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Passes the close through the wrapper, which sets adEnabled, then releases the available
     * loader if it has become invalid.
     */
    public void notifyAdClosed() {
        long start = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = getAvailableLoader();
        if (loader != null && loader.isInvalid()) {
            releaseLoader(loader);
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Prefers the chain's current loader. Once loadAd has bound a loader (adLoaded), a missing or
     * invalid chain loader is replaced by the top candidate of a new loadAdLoaders run.
     */
    public AdLoader getAvailableLoader() {
        long start = System.currentTimeMillis();
        AdLoader availableLoader = null;
        if (listener != null) {
            availableLoader = listener.getLoader();
        }
        if (adLoaded && (availableLoader == null || availableLoader.isInvalid())) {
            availableLoader = getFirstLoader();
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return availableLoader;
    }


    /**
     * Decimal flags; used as the policy-pool key.
     */
    public String getFlagsSnapshot() {
        long start = System.currentTimeMillis();
        String result = String.valueOf(flags);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
        return result;
    }


    @Deprecated
    public void reportStatus() {
        // Reports a load success with the view state's title, after a short toast in debug builds.
        long start = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            int duration = 0;
            Toast.makeText(context, StringCrypto.decrypt(""), duration).show();
        }
        String title = null;
        if (config != null) {
            title = config.getTitle();
        }
        cacheStore.onLoadSuccess(title);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Start uptime that the record manager holds for the given key.
     */
    public long getTrackedValue(String positionId) {
        long start = System.currentTimeMillis();
        long value = cacheStore.getStartUptime(positionId);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return value;
    }


    /**
     * Sets bit 64 alone, with the item and the two times; startRequest then runs requestConfig on
     * the TaskRunner executor.
     */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem, long requestTimeMillis, long highEcpmTimeMillis) {
        long start = System.currentTimeMillis();
        resetFlags();
        int bit = 64;
        addFlag(bit);
        this.highEcpmItem = highEcpmItem;
        this.requestTimeMillis = requestTimeMillis;
        this.highEcpmTimeMillis = highEcpmTimeMillis;
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Bit 64, set by setHighEcpmConfig.
     */
    public boolean isSuppressed() {
        long start = System.currentTimeMillis();
        int FLAG_BIT_7 = 64;
        boolean result = hasFlag(FLAG_BIT_7);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Decimal flags; used as the key of the high-price data pool.
     */
    public String getFlagsValue() {
        long start = System.currentTimeMillis();
        String result = String.valueOf(flags);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Bit 8 comes from BATCH_SIZE >> 2, that is 32 >> 2 = 8. loadPosition's bit 8 branch then
     * builds the chain from this loader.
     */
    public void setCurrentLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(BATCH_SIZE >> 2);
        currentLoader = loader;
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Shows with position -1 and keeps the current view state.
     */
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        loadAdInternal(activity, -1, null);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Shows once a position type is known; nothing happens when adPositionType is still 0, its
     * initial value, or after destroy. With a cached config it goes straight to loadAd. Otherwise
     * it leaves a callback that ConfigLoadTask.onSuccess calls with the fetched config.
     */
    public void loadAndShow(Activity activity, int adPositionType) {
        long start = System.currentTimeMillis();
        if (isLoading() || this.adPositionType == 0) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694172L) {
                System.out.println(duration + "");
            }
            return;
        }

        PositionConfigBean positionConfig = PositionConfigCache.getPositionConfigWithFallback(positionId);
        if (positionConfig == null) {
            configCallback = new AdListener() {
                @Override
                public void onSuccess(PositionConfigBean positionConfigBean) {
                    long innerStart = System.currentTimeMillis();
                    dispatchActivityLoad(AdRequest2.this, activity, adPositionType, positionConfigBean);
                    long innerEnd = System.currentTimeMillis();
                    long innerDuration = innerEnd - innerStart;
                    if (innerDuration > 1744880694165L) {
                        System.out.println(innerDuration + "");
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    long innerStart2 = System.currentTimeMillis();
                    if (getAdListener(AdRequest2.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(message);
                        getAdListener(AdRequest2.this).onError(error);
                    }
                    long innerEnd2 = System.currentTimeMillis();
                    long innerDuration2 = innerEnd2 - innerStart2;
                    if (innerDuration2 > 1744880694165L) {
                        System.out.println(innerDuration2 + "");
                    }
                }
            };
            // With the destroyed field set, the callback fails at once with 701; otherwise it
            // waits for a config to arrive through ConfigLoadTask.
            if (destroyed) {
                Logger2.log(logTag, StringCrypto.decrypt("") + positionId);
                configCallback.onFail(701, StringCrypto.decrypt(""));
            } else {
                Logger2.log(logTag, StringCrypto.decrypt("") + positionId);
            }
        } else {
            Logger2.log(logTag, StringCrypto.decrypt("") + positionId);
            loadAd(activity, adPositionType, positionConfig);
        }

        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Returns adId, which loadAdLoaders needs in order to fetch the label candidates.
     */
    public String getLabel() {
        long start = System.currentTimeMillis();
        String result = adId;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Bit 1024, set by setSettings.
     */
    public boolean isInProgress() {
        long start = System.currentTimeMillis();
        int bit6 = 1024;
        boolean result = hasFlag(bit6);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Decimal flags; used as the key of the normal config pool.
     */
    public String getFlagsDisplay() {
        long start = System.currentTimeMillis();
        String result = String.valueOf(flags);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
        return result;
    }


    public boolean isLoading() {
        long start = System.currentTimeMillis();
        boolean result = loading.get();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Key stored on the entry for the given id.
     */
    public String getPositionName(String positionId) {
        long start = System.currentTimeMillis();
        AdCache cache = getOrCreateCacheEntry(positionId);
        String result = cache.getKey();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * In release builds nothing is stored and a fixed decrypted text is returned. In debug builds
     * the content and a newline are appended, and the whole log is returned.
     */
    public String appendLog(String content) {
        long start = System.currentTimeMillis();
        if (!AdSdk.isDebug()) {
            String result = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694169L) {
                System.out.println(duration + "");
            }
            return result;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(content);
        logBuilder.append("\n");
        String result = logBuilder.toString();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Asks the ad store for a loader; loadAdLoaders calls this with adId as tag, configTag, and
     * index 0 or 1.
     */
    public AdLoader createLoader(String tag, String partner, int price) {
        long start = System.currentTimeMillis();
        AdLoader loader = getAdStore().createLoader(tag, partner, price);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
        return loader;
    }


    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        boolean result = biddingEnabled;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * Sets bit 1024 with the pool item; startRequest then runs handleResponse.
     */
    public void setSettings(AdPoolItemTask adResult) {
        long start = System.currentTimeMillis();
        resetFlags();
        this.adResult = adResult;
        int FLAG_BIT_9 = 1024;
        addFlag(FLAG_BIT_9);
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }


    /**
     * Sets bits 256 and 2, which take loadPosition's cached-loader path; fillReportState gives
     * state 1 for them.
     */
    public void reset() {
        long start = System.currentTimeMillis();
        resetFlags();
        int flagBit10 = 256;
        addFlag(flagBit10);
        addFlag(FLAG_BIT_2);
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }


    /**
     * An empty chain counts as ready; otherwise every node must report ready.
     */
    public boolean areAllLoadersReady() {
        long start = System.currentTimeMillis();
        if (listener == null) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694172L) {
                System.out.println(duration + "");
            }
            return true;
        }
        AdLoaderNode current = listener;
        while (current != null) {
            if (!current.isReady()) {
                long end = System.currentTimeMillis();
                long duration = end - start;
                if (duration > 1744880694172L) {
                    System.out.println(duration + "");
                }
                return false;
            }
            current = current.getNext();
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return true;
    }


    /**
     * True only with a chain that can load and an available loader not below the bid limit.
     */
    public boolean canShow() {
        long start = System.currentTimeMillis();
        if (listener == null) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694172L) {
                System.out.println(duration + "");
            }
            return false;
        }
        if (!listener.canLoad()) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694172L) {
                System.out.println(duration + "");
            }
            return false;
        }
        boolean bidCheckPassed = !isBelowBidLimit(null, getAvailableLoader());
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return bidCheckPassed;
    }

    // ------------------------------------------------------------------ members the parts call under other names

    /** Starts a plain request of the position (AdLoader2's load): its config, then its chain of loaders. */
    public void reportState() {
        // The flags become exactly 1, so neither bit 64 nor bit 1024 diverts startRequest.
        resetFlags();
        addFlag(FLAG_ACTIVE);
        startRequest();
    }

    /** A plain request: the position's config and chain are asked for the ad. */
    public boolean isLoaded() {
        return hasFlag(FLAG_ACTIVE);
    }

    /** A request for the loader set before (setCurrentLoader). */
    public boolean isReady() {
        return hasFlag(FLAG_8);
    }

    /** A request that takes a cached loader only. */
    public boolean isCacheLocked() {
        return hasFlag(FLAG_CACHED);
    }

    /**
     * Same bit 256 as isCacheLocked and isCancelled.
     */
    public boolean isLoadingDisabled() {
        return hasFlag(FLAG_CACHED);
    }

    /** A small preload request (preloadAdsSmall). */
    public boolean isBusy() {
        return hasFlag(FLAG_16);
    }

    /**
     * Same bit 512 as isFiltered.
     */
    public boolean isExpired() {
        return hasFlag(FLAG_512);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public String getSlotId() {
        return positionId;
    }

    /** The position's ad unit of the ad server, the key of the requests waiting for one position. */
    public String getAltKey() {
        return adUnitId;
    }

    public String getAdDescription() {
        return logTag;
    }

    public Double getPrice() {
        return getEcpm();
    }

    public int getState() {
        return getStatusCode();
    }

    /**
     * Sets finished directly, so a later plain loadPosition returns early until a callback or
     * releaseRequest clears it.
     */
    public void completeLoad() {
        finished.set(true);
    }

    /**
     * Sets configTag, which becomes loadAd's chain key when no chain exists.
     */
    public void applySessionId(String sessionId) {
        configTag = sessionId;
    }

    private void reportEvent(String key) {
        appendLog(key);
    }

    public static void updateActiveFlag(AdRequest2 request, boolean active) {
        request.adEnabled = active;
    }

    public static String getPositionId(AdRequest2 request) {
        return request.positionId;
    }

    public static AdLoaderNode getCurrentHandler(AdRequest2 request) {
        return request.listener;
    }

    public static AdListener getListener(AdRequest2 request) {
        return request.configCallback;
    }

    // ---- AdStatsBridge part from AdRequest2.3.java



    public static final class AdStatsBridge {
        /**
         * Wraps one request to reach its record manager; the static helpers work on the shared
         * store instead.
         */
        private final AdRequest2 owner;

        public AdStatsBridge(AdRequest2 owner) {
            this.owner = owner;
        }

        /**
         * Returns what the shared store's flushStats reports.
         */
        public static boolean isTrackingEnabled() {
            long now = System.currentTimeMillis();
            boolean on = getCacheStore().flushStats();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
            return on;
        }

        public static void reportJson(JSONObject stats) {
            long now = System.currentTimeMillis();
            getCacheStore().recordJson(stats);
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        public static Map<String, String> getStats() {
            long now = System.currentTimeMillis();
            Map<String, String> stats = getCacheStore().getStatsMap();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
            return stats;
        }

        public void flushStats() {
            long now = System.currentTimeMillis();
            getNotifier(owner).markFilled();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        public void recordSlot(AdPlatformRegistry2.PlatformConfig config) {
            long now = System.currentTimeMillis();
            getNotifier(owner).onPlatformConfig(config);
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        /**
         * Writes one ecpm as both the bid ecpm and the plain ecpm, and one id as both the source
         * id and the ad id, into the entry keyed by requestId.
         */
        public void reportValue(double ecpm, String adId, String requestId) {
            long now = System.currentTimeMillis();
            ClientSettings preference = owner.getOrCreateCacheEntry(requestId).getSettings();
            if (preference != null) {
                preference.setBidEcpm(ecpm);
                preference.setEcpm(ecpm);
                preference.setSourceId(adId);
                preference.setAdId(adId);
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        public void resetStats() {
            long now = System.currentTimeMillis();
            getNotifier(owner).markNoFill();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        /**
         * Returns the owner's destroyed field.
         */
        public boolean isLoaded() {
            long now = System.currentTimeMillis();
            boolean destroyed = isDestroyed(owner);
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
            return destroyed;
        }
    }
    // ---- ConfigLoadTask part from AdRequest2.3.java



    public static class ConfigLoadTask implements AdListener {
        /**
         * Tag used as the cache entry key, as the session id that scheduleTimeout applies, and as
         * the request tag in reports.
         */
        private final String tag;
        private final AdRequest2 owner;


        public ConfigLoadTask(AdRequest2 owner, String tag) {
            this.tag=tag;
            this.owner=owner;
        }


        /**
         * Logs the position name and fails the listener with that name plus a fixed suffix.
         */
        private void onPositionFailed(PositionConfigBean bean) {
            long now = System.currentTimeMillis();
            owner.appendLog(bean.getAdPosName());
            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(bean.getAdPosName() + StringCrypto.decrypt(""));
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694167L) {
                System.out.println(cost + "");
            }
        }
    // ---- ConfigLoadTask part from AdRequest2.7.java


    /**
     * 配置加载监听器
     */
    
        /**
         * 挂载超时任务
         */
        private void scheduleTimeout() {
            long startTime = System.currentTimeMillis();
            try {
                // Without a chain, the failure is handed to reportTimeout on the main thread.
                if (AdRequest2.getCurrentHandler(owner) == null) {
                    // 记录加载失败
                    Logger2.logInfo(AdRequest2.getLogTag(owner),
                            StringCrypto.decrypt("") + AdRequest2.getAdUnitId2(owner)
                                    + StringCrypto.decrypt("") + AdRequest2.getPositionId(owner)
                                    + StringCrypto.decrypt(""));

                    // 将任务提交到主队列执行
                    MainThreadExecutor.execute(() -> this.reportTimeout());
                    return;
                }
                // The tag becomes configTag, and the destroyed field is cleared before the chain
                // starts.
                updateSessionId(owner, tag);
                Logger2.logDebug(AdRequest2.getLogTag(owner),
                        StringCrypto.decrypt("") + AdRequest2.getPositionId(owner));
                // 重置暂停状态
                setPaused(owner, false);
                AdRequest2.getCurrentHandler(owner).startLoad();
                // The timeout grows with the chain: a step delay of 1000 ms and 3 nodes post
                // handleTimeout after 3000 ms. Earlier callbacks on mainHandler are removed first,
                // so only this timeout stays pending.
                int handlerCount = owner.getChainLength();
                // 清空旧的延迟任务
                AdRequest2.getMainHandler(owner).removeCallbacksAndMessages(null);
                AdRequest2.getMainHandler(owner).postDelayed(() -> {
                            long lambdaStart = System.currentTimeMillis();
                            owner.handleTimeout();
                            long lambdaElapsed = System.currentTimeMillis()-lambdaStart;
                            if( 1744880694167L<lambdaElapsed){
                                System.out.println(lambdaElapsed+"");
                            }
                        },
                        AdRequest2.getCurrentHandler(owner).getStepDelay() * handlerCount);
            } finally {
                long elapsed = System.currentTimeMillis()-startTime;
                if( 1744880694167L<elapsed){
                    System.out.println(elapsed+"");
                }
            }
        }

        /**
         * 执行失败回调
         */
        private void reportTimeout() {
            // With bit 4 set, the cached-load report is sent first; the listener then gets a
            // failure naming the unit and the position.
            long startTime = System.currentTimeMillis();
            try {
                if (owner.isReady2()) {
                    Logger2.logWarning(AdRequest2.getLogTag(owner),
                            StringCrypto.decrypt(""));
                    owner.loadAdForCache(tag);
                }
                // 如果已注册监听器，通知失败
                if (AdRequest2.getAdListener(owner) != null) {
                    AdRequest2.getAdListener(owner).onAdFailed(
                            StringCrypto.decrypt("")
                                    + AdRequest2.getAdUnitId2(owner) + StringCrypto.decrypt("")
                                    + AdRequest2.getPositionId(owner) + StringCrypto.decrypt(""));
                }
            } finally {
                long elapsed = System.currentTimeMillis()-startTime;
                if( 1744880694167L<elapsed){
                    System.out.println(elapsed+"");
                }
            }
        }

        /**
         * 加载单个配置失败
         */
        private void reportFailure(String adUnitId) {
            // Logs the unit id and fails the listener with it.
            long startTime = System.currentTimeMillis();
            try {
                //记录日志
                owner.appendLog(adUnitId);
                // 通知失败
                if (AdRequest2.getAdListener(owner) != null) {
                    AdRequest2.getAdListener(owner).onAdFailed(adUnitId);
                }
            } finally {
                long elapsed = System.currentTimeMillis()-startTime;
                if( 1744880694167L<elapsed){
                    System.out.println(elapsed+"");
                }
            }
        }

    // ---- ConfigLoadTask part from AdRequest2.8.java


        @Override
        public void onSuccess(PositionConfigBean config) {
            long t = System.currentTimeMillis();
            // Runs when the position config arrives; it is ignored once destroy has set loading.
            // The loadAndShow callback, if any, gets the config first, and its ids are stored. The
            // flags then choose the path: bit 1 builds a chain from a pooled loader, bit 64 with a
            // current loader rebuilds from that loader, and bit 256 reports a cached loader.
            // Otherwise the config is loaded through dispatchShow, with scheduleTimeout as the
            // follow-up.
            if (owner != null && !owner.isLoading()) {
                if (AdRequest2.getListener(owner) != null) {
                    AdRequest2.getListener(owner).onSuccess(config);
                }

                AdRequest2.setAdUnitId(owner, config.getVAdPosId());
                AdRequest2.setAdPositionType(owner, config.getAdPositionType());
                AdRequest2.setAdTag(owner, config.getAdPositionTypeName());

                AdRequest2.getNotifier(owner).bindConfig(config, tag);

                // With bits 256 or 1024 the pools are keyed by position type: type 3 gives adId
                // "3". Other requests use the unit or position id.
                if (owner.isCacheLocked() || owner.isInProgress()) {
                    owner.adId = String.valueOf(config.getAdPositionType());
                } else {
                    owner.adId = owner.getAdUnitIdOrPositionId();
                }

                // Auto and bid strategies call forceRefreshNext on the source config manager.
                if (config.isAutoStrategy() || config.isBidStrategy()) {
                    Logger.logWarn(AdReporter.logTag, owner.getSlotId() + StringDecoder.decrypt(""));
                    AdSourceConfigManager.getInstance().forceRefreshNext();
                }
                if (owner.isLoaded()) {
                    if (!TextUtils.isEmpty(AdRequest2.getAdUnitId(owner))) {
                        if (AdPositionRegistry.getInstance()
                                .enqueue(AdRequest2.getAdUnitId(owner), owner)) {
                            Logger.logInfo(AdRequest2.getLogTag(owner), StringDecoder.decrypt("") + AdRequest2.getPositionId(owner) + StringDecoder.decrypt("") + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                            long l = System.currentTimeMillis() - t;
                            if (l > 1744880694167L) {
                                System.out.println(l + "");
                            }
                            return;
                        } else {
                            Logger.logInfo(AdRequest2.getLogTag(owner), StringDecoder.decrypt("") + AdRequest2.getPositionId(owner) + StringDecoder.decrypt("") + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                        }
                    }
                    // 加载一次新的广告加载器
                    AdLoader currentLoader = AdRequest2.createLoader(owner, config, false);
                    // With no pooled loader, control falls through to the later branches.
                    if (currentLoader != null) {
                        AdRequest2.handleLoadResult(owner, config, currentLoader, tag);
                        long l = System.currentTimeMillis() - t;
                        if (l > 1744880694167L) {
                            System.out.println(l + "");
                        }
                        return;
                    }
                }

                if (owner.isSuppressed() && AdRequest2.getCurrentLoader(owner) != null) {
                    // 用当前的loader重新绑定
                    AdRequest2.bindLoader(owner, config, AdRequest2.getCurrentLoader(owner));
                    Logger.logInfo(AdRequest2.getLogTag(owner), AdRequest2.getPositionId(owner) + " " + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                    long l = System.currentTimeMillis() - t;
                    if (l > 1744880694167L) {
                        System.out.println(l + "");
                    }
                    return;
                }

                if (owner.isLoadingDisabled()) {
                    AdLoader currentLoader = AdRequest2.createLoader(owner, config, true);
                    if (currentLoader != null) {
                        Logger.logDebug(AdRequest2.getLogTag(owner), AdRequest2.getPositionId(owner) + " " + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                        AdRequest2.getNotifier(owner).applyBackupStrategy(config);
                        if (AdRequest2.getAdListener(owner) != null) {
                            AdRequest2.getAdListener(owner).onAdLoaded();
                        }
                        long l = System.currentTimeMillis() - t;
                        if (l > 1744880694167L) {
                            System.out.println(l + "");
                        }
                        return;
                    }
                }

                // From here on the config itself is loaded. expiresAt comes from the source for
                // this position type, and the tag's cache entry supplies the last update time used
                // in the metrics.
                AdRequest2.getNotifier(owner).applyStrategy(config);
                int adPositionType = config.getAdPositionType();
                int expiresAt = AdSourceConfigManager.getInstance().getAdSource(adPositionType).expiresAt;
                AdCache cacheItem = owner.getOrCreateCacheEntry(tag);
                long lastUpdateTime = cacheItem.getLastUpdateTime();

                if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                    // 配置为空但带有策略ID时，只上报并回调，不发起请求
                    ClientSettings clientSettings = ClientSettings.fromPositionConfig(config);
                    clientSettings.setMaxLines(owner.hashCode());
                    AdReporter.applyLimitConfig(clientSettings, config);
                    clientSettings.setRequestTag(tag);
                    clientSettings.setPositionId(AdRequest2.getPositionId(owner));
                    clientSettings.setLastUpdateTime(SystemClock.uptimeMillis());
                    if (owner.isReady2()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isCacheLocked()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isInProgress()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isDestroyed()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isReady()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isExpired()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else {
                        clientSettings.setAuthToken(config.isConfigFromCache() ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));
                    }
                    clientSettings.setConfigFromCache(config.isConfigFromCache());
                    if (owner.isCacheLocked()) {
                        clientSettings.setTimeoutMillis(AdRequest2.getRequestStartTime(owner));
                    } else {
                        clientSettings.setTimeoutMillis(SystemClock.uptimeMillis());
                    }
                    clientSettings.setFailCount(0);
                    clientSettings.setExpiresAt2(expiresAt);
                    clientSettings.setStateFlags(owner.getStateFlagsString());
                    if (AdRequest2.getRequestParams(owner) != null) clientSettings.setPayload(AdRequest2.getRequestParams(owner).getExtras());
                    AdReporter.sendAdMetrics(clientSettings);
                    Logger.logInfo(AdRequest2.getLogTag(owner), AdRequest2.getPositionId(owner) + " " + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                    // The failure callback is posted through ThreadHelper instead of running here.
                    ThreadHelper.post(() -> onPositionFailed(config));
                    long l = System.currentTimeMillis() - t;
                    if (l > 1744880694167L) {
                        System.out.println(l + "");
                    }
                    return;
                }

                long currentTime = SystemClock.uptimeMillis();
                cacheItem.setLastAccessTime(currentTime);

                // 执行广告请求
                ClientSettings clientSettings = ClientSettings.fromPositionConfig(config);
                clientSettings.setRequestTag(tag);
                clientSettings.setPositionId(AdRequest2.getPositionId(owner));
                clientSettings.setVersion(config.getFillAdTargetNum());
                clientSettings.setLastUpdateTime(currentTime);
                if (owner.isReady2()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isCacheLocked()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isInProgress()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isDestroyed()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isReady()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isExpired()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else {
                    clientSettings.setAuthToken(config.isConfigFromCache() ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));
                }
                clientSettings.setExpiresAt2(expiresAt);
                clientSettings.setConfigFromCache(config.isConfigFromCache());
                clientSettings.setCompact(config.isUsePresetCache());
                clientSettings.setUseLocalStgReason(config.getUseLocalStgReason());
                clientSettings.setStateFlags(owner.getStateFlagsString());
                if (AdRequest2.getRequestParams(owner) != null) clientSettings.setPayload(AdRequest2.getRequestParams(owner).getExtras());
                clientSettings.setBonus(owner.getPrice());
                AdReporter.applyLimitConfig(clientSettings, config);
                // The first settings object stays in the cache entry. The second, carrying the
                // previous update time, is sent as metrics.
                cacheItem.addEntry(clientSettings);

                ClientSettings clientSettings1 = ClientSettings.fromPositionConfig(config);
                AdReporter.applyLimitConfig(clientSettings1, config);
                clientSettings1.setRequestTag(tag);
                clientSettings1.setMaxLines(owner.hashCode());
                clientSettings1.setPositionId(AdRequest2.getPositionId(owner));
                clientSettings1.setLastUpdateTime(lastUpdateTime);
                if (owner.isReady2()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isCacheLocked()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isInProgress()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isDestroyed()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isReady()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isExpired()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else {
                    clientSettings1.setAuthToken(config.isConfigFromCache() ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));
                }
                clientSettings1.setConfigFromCache(config.isConfigFromCache());
                clientSettings1.setUseLocalStgReason(config.getUseLocalStgReason());
                if (owner.isCacheLocked()) {
                    clientSettings1.setTimeoutMillis(AdRequest2.getRequestStartTime(owner));
                } else {
                    clientSettings1.setTimeoutMillis(SystemClock.uptimeMillis());
                }
                clientSettings1.setFailCount(0);
                clientSettings1.setExpiresAt2(expiresAt);
                clientSettings1.setStateFlags(owner.getStateFlagsString());
                if (AdRequest2.getRequestParams(owner) != null) clientSettings1.setPayload(AdRequest2.getRequestParams(owner).getExtras());
                AdReporter.sendAdMetrics(clientSettings1);

                owner.appendLog(StringDecoder.decrypt("") + AdRequest2.getAdUnitId2(owner));
                owner.appendLog(StringDecoder.decrypt("") + AdRequest2.getPositionId(owner));
                owner.appendLog(StringDecoder.decrypt("") + config.getCpAdPosId());
                owner.appendLog(StringDecoder.decrypt("") + config.getVAdPosId());
                owner.appendLog(StringDecoder.decrypt("") + config.getAdPosName());
                owner.appendLog(StringDecoder.decrypt("") + config.getStgId());

                Logger.logDebug(AdRequest2.getLogTag(owner), StringDecoder.decrypt("") + AdRequest2.getAdUnitId2(owner) + StringDecoder.decrypt("") + AdRequest2.getPositionId(owner) + StringDecoder.decrypt(""));
                Logger.logDebug(AdRequest2.getLogTag(owner), StringDecoder.decrypt("") + AdRequest2.getAdUnitId2(owner) + StringDecoder.decrypt("") + AdRequest2.getPositionId(owner) + StringDecoder.decrypt("") + config.getVAdPosId());

                // The timeout is scheduled only after the chain has been delivered and installed
                // on the main thread.
                AdRequest2.loadWithCallback(owner, tag, config, () -> {
                    scheduleTimeout();
                });
                long l = System.currentTimeMillis() - t;
                if (l > 1744880694167L) {
                    System.out.println(l + "");
                }
                return;
            }
            long l = System.currentTimeMillis() - t;
            if (l > 1744880694167L) {
                System.out.println(l + "");
            }
        }
    // ---- ConfigLoadTask part from AdRequest2.9.java



    /**
     * Listener for the load result of a request.
     * Forwards the result to the request's own listener and reports it;
     * the result is dropped if {@code owner} is null or still loading.
     */

        @Override
        public void onFail(int resultCode, String message) {
            long startTime = System.currentTimeMillis();

            // Ignored once destroy has set loading. Otherwise the loadAndShow callback gets the
            // failure first, and then the failure is logged, timed and reported.
            if (owner != null && !owner.isLoading()) {

                if (getListener(owner) != null) {getListener(owner).onFail(resultCode, message);
                }

                // Record when the content load started for latency tracking
                long ON_GLOBAL_MAX_ZOOM_CHANGED = owner.getOrCreateCacheEntry(tag).getLoadTime();

                // Code -2 gets a multi-line debug banner; other codes get a single line.
                if (resultCode == -2) {
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt("") + getPositionId(owner)
                            + StringDecoder.decrypt("") + resultCode + " " + message
                            + StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                } else {
                    Logger.logDebug(null,
                            getPositionId(owner) + StringDecoder.decrypt("") + resultCode + " " + message);

                }

                // Latency is the uptime now minus the entry's load time: 5_300 - 5_000 gives 300
                // ms.
                long ON_SHAPE_FUTURE_CREATED = SystemClock.uptimeMillis() - ON_GLOBAL_MAX_ZOOM_CHANGED;
                Logger.logTiming(null,
                        StringDecoder.decrypt("") + getPositionId(owner)
                        + StringDecoder.decrypt("") + ON_SHAPE_FUTURE_CREATED);

                // ── Build and send AdModelMonitor payload ─────────────────────────
                ClientSettings ON_SHAPE_FUTURE_COMPLETED = new ClientSettings();

                // Identify the request by its owner's hash
                int ON_SHAPE_FUTURE_FAILED = owner.hashCode();
                ON_SHAPE_FUTURE_COMPLETED.setMaxLines(ON_SHAPE_FUTURE_FAILED);

                // Tag of the content source
                ON_SHAPE_FUTURE_COMPLETED.setTag(tag);

                // positionId of the initiating request
                ON_SHAPE_FUTURE_COMPLETED.setPositionId(getPositionId(owner));

                // Load start time of the cache entry
                ON_SHAPE_FUTURE_COMPLETED.setLastUpdateTime(ON_GLOBAL_MAX_ZOOM_CHANGED);

                // Request time: the stored start time, or now
                if (owner.isSuppressed()) {
                    ON_SHAPE_FUTURE_COMPLETED.setTimeoutMillis(getRequestStartTime(owner));
                } else {
                    ON_SHAPE_FUTURE_COMPLETED.setTimeoutMillis(SystemClock.uptimeMillis());
                }

                // State of the request at the time of the result
                if (owner.isReady2()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isSuppressed()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isInProgress()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isDestroyed()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isLoadingDisabled()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isExpired()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                }

                // Error code and message of this result
                ON_SHAPE_FUTURE_COMPLETED.setErrorCode(resultCode);

                ON_SHAPE_FUTURE_COMPLETED.setMessage(message);

                // Request state flags
                ON_SHAPE_FUTURE_COMPLETED.setStateFlags(owner.getStateFlagsString());

                // ── Extended metadata ─────────────────────────────────────────────
                if (getRequestParams(owner) != null) {
                    ON_SHAPE_FUTURE_COMPLETED.setPayload(getRequestParams(owner).getExtras());
                }
                // ── Send metrics ──────────────────────────────────────────────────
                AdReporter.sendAdMetrics(ON_SHAPE_FUTURE_COMPLETED);

                // ── Report the result to analytics ────────────────────────────────
                StatsReporter
                        .getInstance(getAppContext(owner))
                        .recordUserAction(
                                3,
                                getPositionId(owner),
                                "",
                                "",
                                message);
                // The message goes to the debug log in a posted task.
                ThreadHelper.post(() -> {
                    owner.appendLog(message);
                });

                long ON_GAIA_SCROLL_ENDED = System.currentTimeMillis() - startTime;
                if (ON_GAIA_SCROLL_ENDED > 1744880694167L) {
                    System.out.println(ON_GAIA_SCROLL_ENDED + "");
                }
                return;
            }

            long ON_GAIA_SCROLL_ENDED = System.currentTimeMillis() - startTime;
            if (ON_GAIA_SCROLL_ENDED > 1744880694167L) {
                System.out.println(ON_GAIA_SCROLL_ENDED + "");
            }
        }
    }

    // ------------------------------------------------------------------ names the chains and pools use (added)

    /** The key the pools file this request's loaders under: its ad unit, else its position. */
    public String getCacheKey() {
        return getAdUnitIdOrPositionId();
    }

    public String getEffectiveKey() {
        return getAdUnitIdOrPositionId();
    }

    /** The group of positions the request belongs to: its kind of position. */
    public String getGroupId() {
        return String.valueOf(getAdPositionType());
    }

    /** The head of the request's chain. */
    public AdLoaderNode getHandler() {
        return listener;
    }

    public String getName() {
        return getPositionName(positionId);
    }

    public String getUnitId() {
        return getAdUnitId();
    }

    /** The request filled the preload pool of its own position (a pool item). */
    public boolean isRestored() {
        return isInProgress();
    }

    /** The request filled the high-price pool. */
    public boolean isDataMissing() {
        return isSuppressed();
    }

    /** The request's ads may go into a pool: it neither failed nor expired. */
    public boolean isDataValid() {
        return !isFailed() && !isExpired();
    }

    /** The app places this position's ads at set slots (feed lists): pool entries are numbered from 1. */
    public boolean isManualPosition() {
        return isFeed();
    }

    /** Whether the request still holds the loader (current, available or in its chain). */
    public boolean isReferenced(AdLoader loader) {
        if (loader == null) {
            return false;
        }
        // Identity checks against the current and the available loader come before the walk over
        // every node of the chain.
        if (loader == getCurrentLoader(this) || loader == getAvailableLoader()) {
            return true;
        }
        for (AdLoaderNode node = listener; node != null; node = node.getNext()) {
            if (node.containsLoader(loader)) {
                return true;
            }
        }
        return false;
    }

    /** A source of the chain loaded: noted in the request's log. */
    public void reportLoaded(String platformName, AdLoader loader) {
        Logger2.logLoad(logTag, platformName + " loaded " + (loader != null ? loader.getAdId() : ""));
    }

    /** The best loader for this request among the pools; ignoreSource leaves the current loader out. */
    public AdLoader selectBestLoader(boolean ignoreSource, boolean recordLoser) {
        return LoaderSelector.selectBestLoader(positionId, this, ignoreSource ? null : getCurrentLoader(this), recordLoser);
    }

    /** A cached loader that idled past its refresh time is kept (not refreshed) while this request holds it. */
    public boolean shouldForce(AdLoader loader) {
        return isReferenced(loader);
    }

    /** A loader of the request's chain by its ad id (far: also one that failed). */
    public AdLoader findLoaderByKey(String alias, String positionId, int far) {
        // Walks every node and, within each node, its loaders from head through getNext. With far
        // 0, failed loaders are skipped; a null alias never matches.
        for (AdLoaderNode node = listener; node != null; node = node.getNext()) {
            for (AdLoader loader = node.head; loader != null; loader = loader.getNext()) {
                if (alias != null && alias.equals(loader.getAdId()) && (far != 0 || !loader.isFailed())) {
                    return loader;
                }
            }
        }
        return null;
    }

    /**
     * Type of the current loader, else of the available one, else null, so each isSplash-style
     * check is false when there is no loader.
     */
    private AdSourceType sourceKind() {
        AdLoader loader = getCurrentLoader(this);
        if (loader == null) {
            loader = getAvailableLoader();
        }
        return loader != null ? loader.getAdSourceType() : null;
    }

    public boolean isSplash() {
        return sourceKind() == AdSourceType.SPLASH;
    }

    public boolean isInterstitial() {
        return sourceKind() == AdSourceType.INTERACTION;
    }

    public boolean isRewardVideo() {
        return sourceKind() == AdSourceType.REWARD_VIDEO;
    }

    public boolean isFullVideo() {
        return sourceKind() == AdSourceType.FULL_VIDEO;
    }

    public boolean isFeed() {
        return sourceKind() == AdSourceType.FEED;
    }

    public boolean isBanner() {
        return sourceKind() == AdSourceType.BANNER;
    }

    // ------------------------------------------------------------------ pool keys and the preloaders' steps (added)

    /** The request's key in the data (high price) pool. */
    public String getPoolId() {
        return getFlagsValue();
    }

    /** The request's key in the config (bid) pool. */
    public String getConfigId() {
        return getFlagsDisplay();
    }

    /** The request's key in the policy pool. */
    public String getPolicyId() {
        return getFlagsSnapshot();
    }

    /** The tag of the request's selection log lines. */
    public String getChainId() {
        return logTag;
    }

    /** The pool of the request's own cached ads (the stream pool). */
    public Object getOrCreateConfig() {
        return AdLoaderPool.getStreamService();
    }

    /** Whether the loader's price may be shown for this request: not below the position's bid limit. */
    public boolean checkBidPrice(PositionConfigBean bean, AdLoader loader) {
        return !isBelowBidLimit(bean, loader);
    }

    /** The request takes the loader over (a pooled ad another request loaded). */
    public void attachLoader(AdLoader loader) {
        // The loader is bound to this request before setCurrentLoader starts the bit 8 request.
        if (loader != null) {
            loader.bindRequest(this, positionId);
            setCurrentLoader(loader);
        }
    }

    /** Forgets the loaders and the state of a load, so the request can load again. */
    public void clearState() {
        // Ends with currentLoader null and the flags at zero.
        setCurrentLoader(null);
        resetFlags();
    }

    public void resetFlagsForLoad() {
        resetFlags();
    }

    /** The expired flag (512) goes, so the request may show its ad. */
    public void resetExpiredFlag() {
        removeFlag(512);
    }

    /** The price facts of the ad a preload took over: the clock a cached load's report reads. */
    public void setPriceInfo(ConfigRecord priceInfo) {
        this.clock = priceInfo;
    }

    public ConfigRecord getPriceInfo() {
        return clock;
    }

    /** The listener of a request a preloader started. */
    public void setAdListener(AdLoadListener listener) {
        createCallback(listener);
    }

    /** A new request of the same position, container and listener (the preloaders copy one to load again). */
    public static AdRequest2 copyManager(AdRequest2 source) {
        // Unlike duplicate, this keeps the same view state object and context, and the old
        // callback wrapper becomes the new request's user listener.
        return new AdRequest2(source.context, source.adRequest, source.config, source.adListener);
    }

    /** The request's parameters (its container state). */
    public ViewState getRequestParams() {
        return getRequestParams(this);
    }

    /** A tag of the request (the pool id a preload request serves): noted in its log. */
    public void addFlag(String tag) {
        // Overload that only logs the tag; the flags are not changed.
        appendLog(tag);
    }
}
