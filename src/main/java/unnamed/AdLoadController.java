/*
 * Drives one waterfall ad load for a WaterfallAdManager. It gathers the best eCPM per ad source
 * from the manager's loader chain, sends those prices in a position-config request, and waits up
 * to five seconds for the reply. startLoading runs at most once per instance and posts a timeout
 * on the manager's handler before the request goes out. A non-empty config delivered to
 * onConfigLoaded marks the ad loaded and hands the config to the parent BaseAd; an empty reply, a
 * non-BaseAd parent or the timeout goes through reportError instead. notifyResult then either
 * tells the parent the ad is ready or resets the manager and schedules its next step.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController implements AdStrategy2, AdConfigCallback {

    /**
     * Shared manager state: the loader chain, handler, ids and parent controller are read from it,
     * and its flags (requested, hasNoLoader, loaderAvailable, loadTriggered, cancelled) are
     * written here.
     */
    private final WaterfallAdManager loaderContext;
    private final String logTag;
    /**
     * The manager's controller, used for price reporting and to gate error reporting: an error
     * event is only sent while it is not loading.
     */
    private final AdRequest2 bidTracker;
    /**
     * One-shot guard so that price collection, the timeout and the request in startLoading happen
     * once per instance, even if both start and the load runnable fire.
     */
    private final AtomicBoolean loadStarted;
    /**
     * Set only by onTimeout after it reports its error; once true, a late onConfigLoaded is
     * ignored and any further reportError only logs.
     */
    private volatile boolean loadRunning;
    private String positionKey;
    /**
     * Posted with a LOAD_TIMEOUT_MS delay in startLoading and removed when a config arrives or an
     * error is reported, so it only fires if neither happens first.
     */
    private final Runnable timeoutTask;
    /**
     * Set in onConfigLoaded on a usable config; notifyResult reads it through isLoadFinished to
     * choose between onAdReady and the fallback path.
     */
    private volatile boolean adLoaded;
    /**
     * Uptime at which the config request was sent; it is the base for the elapsed time given to
     * the parent and the start time in error events.
     */
    private long startUptime;

    public static final int LOAD_TIMEOUT_MS = 5000;

    public AdLoadController(WaterfallAdManager manager) {
        this.loaderContext = manager;
        this.logTag = manager.logTag;
        this.bidTracker = manager.controller;
        this.loadStarted = new AtomicBoolean(false);
        this.loadRunning = false;
        this.timeoutTask = () -> onTimeout();
    }

    /**
     * Runs when no config arrived in time. reportError is called before loadRunning is set,
     * because reportError only sends its event and calls notifyResult while loadRunning is still
     * false.
     */
    private void onTimeout() {
        long begin = System.currentTimeMillis();
        reportError(500, StringDecoder.decode(""));
        this.loadRunning = true;
        long end=System.currentTimeMillis();
        if (end-begin>1744880694051L){
            System.out.println(end-begin + "");
        }
    }

    /**
     * Forwards the winning price, its source name and the position id to the controller's stats
     * bridge.
     */
    private void reportBestPrice(double bestPrice, String sourceName, String slotId) {
        long begin = System.currentTimeMillis();
        new AdRequest2.AdStatsBridge(bidTracker).reportValue(bestPrice, sourceName, slotId);
        long end=System.currentTimeMillis();
        if (end-begin>1744880694051L){
            System.out.println(end-begin + "");
        }
    }

    /**
     * Body of the runnable from getLoadRunnable: it flags the manager as triggered and starts the
     * load, which does nothing if the load already started.
     */
    private void runPendingLoad() {
        long begin = System.currentTimeMillis();
        loaderContext.loadTriggered = true;
        Logger2.warn(logTag, positionKey + StringDecoder.decode(""));
        startLoading();
        long end=System.currentTimeMillis();
        if (end-begin>1744880694051L){
            System.out.println(end-begin + "");
        }
    }

    private boolean isLoadFinished() {
        long begin = System.currentTimeMillis();
        boolean b = adLoaded;
        long end=System.currentTimeMillis();
        if (end-begin>1744880694050L){
            System.out.println(end-begin + "");
        }
        return b;
    }

    /**
     * Serializes with fastjson only when the map is non-null and debug logging is on; otherwise it
     * returns an empty string, so no serialization happens for a log line that is off.
     */
    private String toJsonString(Map<?, ?> dataMap) {
        long begin = System.currentTimeMillis();
        if (dataMap != null && Logger2.isDebugEnabled()) {
            String s = JSON.toJSONString(dataMap);
            long end=System.currentTimeMillis();
            if (end-begin>1744880694051L){
                System.out.println(end-begin + "");
            }
            return s;
        }
        long end=System.currentTimeMillis();
        if (end-begin>1744880694051L){
            System.out.println(end-begin + "");
        }
        return "";
    }

    /**
     * Walks the chain from firstLoader and, for each loader that loaded or holds a cached ad,
     * records its eCPM under its source name, keeping the highest per source. A loader that
     * neither bids nor has a bid price ready counts as -1. For example, A at 2.5, an unbid A (-1)
     * and B at 1.0 give {A=2.5, B=1.0}, with A at 2.5 as the overall best.
     */
    private Map<String, Double> collectPrices() {
        long begin = System.currentTimeMillis();
        Map<String, Double> priceMap = new HashMap<>();
        AdLoader node = loaderContext.firstLoader;
        String bestSource = StringDecoder.decode("");
        // Starts at 0, so a best source is chosen only for a strictly positive price; with none,
        // 0.0 and the initial name are reported.
        double bestPrice = 0.0d;

        // Walk the loader chain, keeping the highest price per source
        while (node != null) {
            if (node.isLoadSuccess() || node.hasCachedAd()) {
                String sourceName = node.getSource().getSourceName();
                double priceCandidate = (node.isBidding() || node.bidPriceReady)
                        ? node.getEcpm()
                        : -1.0d;

                if (!priceMap.containsKey(sourceName)) {
                    priceMap.put(sourceName, priceCandidate);
                } else {
                    Double prev = priceMap.get(sourceName);
                    if (priceCandidate > (prev != null ? prev : -1.0d)) {
                        priceMap.put(sourceName, priceCandidate);
                    }
                }

                // The overall best is tracked across all sources, apart from the per-source
                // maximum kept above.
                if (priceCandidate > bestPrice) {
                    bestPrice = priceCandidate;
                    bestSource = sourceName;
                }
            }
            node = node.getNextLoader();
        }

        // The overall best is reported as a side effect, once per collection.
        reportBestPrice(bestPrice, bestSource, loaderContext.positionId);
        long end=System.currentTimeMillis();
        if (end-begin>1744880694051L){
            System.out.println(end-begin + "");
        }
        return priceMap;
    }

    /**
     * Marks the manager as requested and as having no loader; called when there is no parent, when
     * the waterfall is exhausted, and on every result that is not ready.
     */
    private void resetState() {
        long begin = System.currentTimeMillis();
        loaderContext.hasNoLoader = true;
        loaderContext.requested = true;
        long end=System.currentTimeMillis();
        if (end-begin>1744880694050L){
            System.out.println(end-begin + "");
        }
    }
    /**
     * Builds a single-count position-config request with the manager's slot, unit and position
     * ids, the controller's price and state, and the collected prices; callback receives the
     * reply.
     */
    public void sendBidRequest(Map<String, Double> priceMap, AdConfigCallback callback) {
        long begin = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            Logger2.debug(logTag, positionKey + StringDecoder.decode("") + toJsonString(priceMap));
        }

        AdRequest request = AdRequest.builder()
                .setAdSlot(loaderContext.adSlot)
                .setAdUnitId(loaderContext.adUnitId)
                .setPositionId(loaderContext.positionId)
                .setAdPositionType(loaderContext.getAdPositionType())
                .setBidPrice(loaderContext.controller.getPrice())
                .setState(loaderContext.controller.getState())
                .setRequestCount(1)
                .setPrices(priceMap)
                .setListener(callback)
                .build();

        // Recorded just before dispatch, so the elapsed time and error events are measured from
        // the request.
        startUptime = SystemClock.uptimeMillis();
        PositionConfigLoader.getInstance(loaderContext.context).requestPositionConfig(request);
        long end=System.currentTimeMillis();
        if (end-begin>1744880694051L){
            System.out.println(end-begin + "");
        }
    }

    @Override
    public void onConfigLoaded(PositionConfigBean cfg) {
        long begin = System.currentTimeMillis();
        Logger2.debug(logTag, positionKey + StringDecoder.decode(""));
        // The pending timeout is cancelled first, so it cannot report an error for a request that
        // has already answered.
        loaderContext.loadHandler.removeCallbacks(timeoutTask);

        // The timeout has already reported, so this late config is dropped.
        if (loadRunning) {
            Logger2.debug(logTag, positionKey + StringDecoder.decode(""));
            long end=System.currentTimeMillis();
            if (end-begin>1744880694050L){
                System.out.println(end-begin + "");
            }
            return;
        }

        // A config counts only if it and its ad config list are non-null and the list is
        // non-empty.
        if (cfg != null && cfg.getAdConfig() != null && cfg.getAdConfig().size() != 0) {
            // The config can only be stored on a BaseAd parent; any other parent type is handled
            // as a failure with code -500.
            if (!(loaderContext.parentController instanceof BaseAd)) {
                Logger2.debug(logTag, positionKey + StringDecoder.decode(""));
                reportError(-500, StringDecoder.decode(""));
            } else {
                Logger2.debug(logTag, positionKey + StringDecoder.decode(""));
                adLoaded = true;
                long elapsed = SystemClock.uptimeMillis() - startUptime;
                BaseAd ad = (BaseAd) loaderContext.parentController;
                ad.setLoadElapsed(elapsed);
                ad.setPositionConfig(cfg);
                // adLoaded is set before this call so that notifyResult takes the onAdReady
                // branch.
                notifyResult();
            }
        } else {
            Logger2.debug(logTag, positionKey + StringDecoder.decode(""));
            reportError(-500, StringDecoder.decode(""));
        }
        long end=System.currentTimeMillis();
        if (end-begin>1744880694050L){
            System.out.println(end-begin + "");
        }
    }

    @Override
    public Runnable getLoadRunnable() {
        long begin = System.currentTimeMillis();
        Runnable runnable = this::runPendingLoad;
        long end=System.currentTimeMillis();
        if (end-begin>1744880694050L){
            System.out.println(end-begin + "");
        }
        return runnable;
    }

    @Override
    public boolean canStartLoad() {
        long begin = System.currentTimeMillis();
        // Refreshes the cached key that prefixes this and later log lines.
        positionKey = loaderContext.positionKey;
        if (loaderContext.parentController == null) {
            resetState();
        }

        Logger2.debug(logTag, positionKey + StringDecoder.decode(""));

        // An exhausted manager stops here: state is reset, notifyResult runs and takes the
        // fallback branch unless adLoaded was already set, and false tells the caller not to load.
        if (loaderContext.isExhausted()) {
            Logger2.warn(logTag, positionKey + StringDecoder.decode(""));
            resetState();
            notifyResult();
            long end=System.currentTimeMillis();
            if (end-begin>1744880694050L){
                System.out.println(end-begin + "");
            }
            return false;
        }
        long end=System.currentTimeMillis();
        if (end-begin>1744880694050L){
            System.out.println(end-begin + "");
        }
        return true;
    }

    @Override
    public void refreshLoaderState() {
        long begin = System.currentTimeMillis();
        // A playable loader keeps the manager available; without one, the manager is marked
        // terminated. The finish sequence is scheduled in both cases.
        AdLoader best = loaderContext.findBestPlayableLoader();
        loaderContext.loaderAvailable = best != null;
        if (!loaderContext.loaderAvailable) loaderContext.setTerminated(true);
        loaderContext.scheduleFinishSequence();
        long end=System.currentTimeMillis();
        if (end-begin>1744880694051L){
            System.out.println(end-begin + "");
        }
    }

    @Override
    public void notifyResult() {
        long begin = System.currentTimeMillis();
        // Ready only when there is a parent to tell and a config was applied. Otherwise the
        // manager is marked unavailable and reset, then moved on to its finish sequence or to the
        // next load, as useFinishSequence selects.
        if (loaderContext.parentController != null && isLoadFinished()) {
            Logger2.debug(logTag, positionKey + StringDecoder.decode(""));
            loaderContext.parentController.onAdReady();
        } else {
            if (!isLoadFinished()) {
                Logger2.warn(logTag, positionKey + StringDecoder.decode(""));
            } else {
                Logger2.warn(logTag, positionKey + StringDecoder.decode(""));
            }
            loaderContext.loaderAvailable = false;
            resetState();
            if (loaderContext.useFinishSequence) {
                loaderContext.scheduleFinishSequence();
            } else {
                loaderContext.scheduleLoadNext();
            }
        }
        long end=System.currentTimeMillis();
        if (end-begin>1744880694050L){
            System.out.println(end-begin + "");
        }
    }

    @Override
    public void reportError(int code, String msg) {
        long begin = System.currentTimeMillis();
        Logger2.debug(logTag, positionKey + StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
        // Removing the timeout here stops it from firing after an earlier failure.
        loaderContext.loadHandler.removeCallbacks(timeoutTask);
        // Reports only if no timeout has already reported and the controller exists and is not
        // loading; otherwise the error is only logged and no result is delivered.
        if (!loadRunning && bidTracker != null && !bidTracker.isLoading()) {
            long endTime = SystemClock.uptimeMillis();
            // The event carries the controller's hash code, the position and slot ids, the
            // dispatch and current uptimes, the code and message, and the controller's state
            // flags, at level 4.
            ClientSettings detail = new ClientSettings();
            detail.setMaxLines(bidTracker.hashCode());
            detail.setPositionId(loaderContext.positionId);
            detail.setSlotId(bidTracker.getSlotId());
            detail.setLastUpdateTime(startUptime);
            detail.setTimeoutMillis(endTime);
            detail.setAuthToken(StringDecoder.decode(""));
            detail.setCode(code);
            detail.setMessage(msg);
            detail.setTitle(StringDecoder.decode(""));
            detail.setExtra(bidTracker.getStateFlagsString());
            detail.setLevel(4);
            AdReporter.sendAdDetailEvent(detail);

            // A reported error always ends in notifyResult, which takes the fallback path unless a
            // config was already applied.
            notifyResult();
            long end=System.currentTimeMillis();
            if (end-begin>1744880694050L){
                System.out.println(end-begin + "");
            }
            return;
        }
        long end=System.currentTimeMillis();
        if (end-begin>1744880694050L){
            System.out.println(end-begin + "");
        }
    }



    @Override
    public void startLoading() {
        long begin = System.currentTimeMillis();
        // compareAndSet lets exactly one caller through; later calls return with no side effects.
        if (!loadStarted.compareAndSet(false, true)) {
            long end=System.currentTimeMillis();
            if (end-begin>1744880694050L){
                System.out.println(end-begin + "");
            }
            return;
        }
        // Order matters here. Prices are collected, and the best is reported, before the stats are
        // reset. The timeout is posted before the request, so a reply delivered during the request
        // call can still remove it.
        Map<String, Double> priceMap = collectPrices();
        new AdRequest2.AdStatsBridge(loaderContext.controller).resetStats();
        loaderContext.loadHandler.postDelayed(timeoutTask, LOAD_TIMEOUT_MS);
        sendBidRequest(priceMap, this);
        long end=System.currentTimeMillis();
        if (end-begin>1744880694050L){
            System.out.println(end-begin + "");
        }
    }

    @Override
    public void start() {
        long begin = System.currentTimeMillis();
        // cancelled serves as a start-once flag here: start acts only while it is false, and sets
        // it before starting the load.
        if (!loaderContext.cancelled) {
            loaderContext.cancelled = true;
            Logger2.debug(logTag, positionKey + StringDecoder.decode(""));
            startLoading();
        }
        long end=System.currentTimeMillis();
        if (end-begin>1744880694051L){
            System.out.println(end-begin + "");
        }
    }
}
