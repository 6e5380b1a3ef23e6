/*
 * Chooses which ad loader in a linked chain (walked from firstLoader with getNext) gets shown, by
 * comparing ecpm and bid prices, waiting a bounded time for client-side bids, and weighing the
 * local winner against a loader supplied by a parent result. Loader results come in through
 * onLoaderReady, logLoaderInfo and processLoader, and events come in through update. In waterfall
 * mode they go to showLoader and then finishSequence via scheduleFinishSequence. Otherwise they go
 * to handleLoaderUpdate and then loadNextAd via scheduleLoadNext. The flags showing, requested,
 * loading, notifyPending, awaitingPlay, paused and loaderClosed, plus the loaderStatus map, carry
 * the state between these passes. Bid waits are bounded by LOAD_DELAY_MS posts on mainHandler and
 * timeout messages on loadHandler, and many paths cancel all pending mainHandler work at once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses must provide notifyLoaderSwitch; as an Observer it also receives AdEvent
 * notifications through update.
 */
public abstract class WaterfallAdManager extends AdLoaderNode implements Observer {
    public static final int STATE_NONE = -1;
    public static final int STATE_READY = 1;

    /**
     * Caps how many chain entries isChainValid, areAllLoadersReady and findBestPlayableLoader
     * walk; reaching zero logs a Throwable so the call stack shows up in the log. isChainValid
     * spends the budget only on failed entries, the other two on every entry.
     */
    private static final int MAX_CHAIN_LENGTH = 25;
    /**
     * Carries the LOAD_DELAY_MS fallbacks for unanswered bids and the strategy timeout from
     * reloadAll; removeCallbacksAndMessages(null) on it cancels all of them together, not just
     * one.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper; its only message, what == 1, comes from scheduleLoaderTimeout and
     * flags a bidding loader whose wait has run out.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            long startTime = System.currentTimeMillis();
            // The message object is the AdLoader itself, which lets showLoader cancel one loader's
            // timeout with removeMessages(1, loader).
            if (msg.what == 1) {
                AdLoader resultloader = (AdLoader) msg.obj;
                // 竞价等待超时后标记该loader
                getLoaderStatusMap(WaterfallAdManager.this).put(resultloader, true);
                Logger2.logDebug(
                        WaterfallAdManager.this.logTag, WaterfallAdManager.this.logPrefix +
                                NativeEngine.decode("") +
                                resultloader.getAdSource().getSourceType() + NativeEngine.decode("") + resultloader.getName()
                                + NativeEngine.decode(""),
                        WaterfallAdManager.this.verbose);
            }
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693994L){
                System.out.println(timeNow+"");
            }
        }
    };
    /**
     * Per-loader bid wait state: no entry means no wait is running, FALSE means showLoader started
     * a bid and is waiting, TRUE means loadHandler saw the wait time out. areAllLoadersReady
     * counts a TRUE client bidder as done, and showLoader treats a success arriving after TRUE as
     * late.
     */
    private final Map<AdLoader, Boolean> loaderStatus = new HashMap<>();
    /**
     * Upstream node whose primary/secondary loader pair the local winner must outbid in loadNextAd
     * before any parent result exists; onDestroy tears it down with this manager.
     */
    public AdLoaderNode parentController;
    /**
     * True when the parent result was null or carried no current loader; handleNoLoader then ends
     * the round instead of falling back.
     */
    public boolean hasNoLoader;
    /**
     * Loader taken from the parent result; it acts as the fallback that gets detached from its
     * owner chain and activated when local loaders lose or are missing.
     */
    public AdLoader currentLoader;
    /**
     * Set once a loader has been announced or a bid wait is in flight; loadNextAd and
     * finishSequence then only report events, and handleLoaderClosed clears it to allow a new
     * pass.
     */
    public boolean showing;
    /**
     * Client bidder whose bid loadNextAd started, or which finishSequence noted while awaiting
     * play; handleLoaderUpdate matches incoming results against it.
     */
    private AdLoader playingLoader;
    /**
     * Set by onResultReceived whether or not the parent result was null, so it means "the parent
     * has answered".
     */
    public boolean requested;
    /**
     * Set when a bid wait's delayed fallback has already fired; a result for playingLoader after
     * that is only queued in deferredLoaders.
     */
    public boolean loading;
    public AbstractAdWaterfall loadResult;
    /**
     * Bypasses the readiness and isRequestAllowed gates in most passes and sends client-bid
     * outcomes down the tryNextLoader path.
     */
    public boolean debugEnabled;
    /**
     * Negative means no floor; setFloorPrice stores every price even when it returns early, so a
     * later finishSequence still sees it.
     */
    private double floorPrice = -1;
    /**
     * Must be set through setStrategy before reloadAll, pauseAll or showLoader run, because they
     * call it without a null check.
     */
    private AdStrategy2 strategy;
    /**
     * Once handleLoaderClosed sets it, loadNextAd stops searching local loaders, and updateDisplay
     * stops holding back while awaitingPlay.
     */
    private boolean loaderClosed;
    /**
     * Client bidder whose bid loadNextAd started while the parent loader was activated as
     * fallback; handleLoaderUpdate clears it once the bid succeeds.
     */
    private AdLoader waitingLoader;
    /**
     * Marks that the chosen local loader is an unresolved client bid, so the tail of loadNextAd or
     * finishSequence must start or track its bid before announcing.
     */
    private boolean awaitingPlay;
    public boolean cancelled = false;
    /**
     * Within this class only selectAndShowBest assigns it, setting it true after one pick, so
     * later calls return early.
     */
    private boolean paused = false;

    public WaterfallAdManager(SessionState controller2) {
        super(controller2);
    }

    /**
     * Runs LOAD_DELAY_MS after loadNextAd started waitingLoader's bid, unless a handler clear
     * removed it; setting loading first makes a late result for the same loader be deferred rather
     * than acted on.
     */
    private void startDelayedLoader(AdLoader resultloader) {
        long startTime = System.currentTimeMillis();
        loading = true;
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
        handleLoaderClosed(resultloader);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693998L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Stores the parent result and derives the fallback: a null result, or one whose
     * getCurrentLoader is null, leaves hasNoLoader true. Example: a result holding loader X gives
     * currentLoader = X and hasNoLoader = false. A new pass is scheduled only when requests are
     * allowed or debug is on.
     */
    private void onResultReceived(final AbstractAdWaterfall result) {
        long startTime = System.currentTimeMillis();
        loadResult = result;
        requested = true;
        if (result == null) {
            hasNoLoader = true;
        } else {
            currentLoader = result.getCurrentLoader();
            hasNoLoader = currentLoader == null;
        }
        if (!isRequestAllowed() && !debugEnabled) {
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
        } else {
            if (isWaterfallMode) {
                scheduleFinishSequence();
            } else {
                scheduleLoadNext();
            }
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    private void notifyLoaderStarted(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        loader.setStarted(true);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Delayed fallback for the bid started at the end of loadNextAd; it closes playingLoader
     * rather than waitingLoader.
     */
    private void startCurrentLoading() {
        long startTime = System.currentTimeMillis();
        loading = true;
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
        handleLoaderClosed(playingLoader);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693998L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Records a request only when the local chain is ready (or debug is on) and the parent side
     * allows it: no parent controller, a parent answer that was null, or a parent result that
     * still allows or awaits requests. Example: requested with loadResult null gives
     * check_loaders2 = true.
     */
    private void tryShowAd() {
        long startTime = System.currentTimeMillis();
        Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
        boolean loader_ready = debugEnabled || areAllLoadersReady();
        boolean check_loaders2 = parentController == null || (requested && loadResult == null) || (loadResult != null && (loadResult.isRequestAllowed() || loadResult.requestPending));
        Logger2.logInfo(logTag, logPrefix + NativeEngine.decode("") + loader_ready + NativeEngine.decode("") + check_loaders2);
        if (loader_ready && check_loaders2) {
            getAdController().recordRequest(positionKey);
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Second-price report: tells the loader who won by ecpm between itself and getNextAdLoader,
     * where a tie goes to the next loader. Example: own 3.0, next 3.5, so the next loader is
     * reported; with no next loader, the loader reports itself.
     */
    private void chooseHigherPrice(AdLoader resultloader) {
        long startTime = System.currentTimeMillis();
        if (resultloader.supportsSecondPrice()) {
            AdLoader nextLoader = getNextAdLoader();
            resultloader.notifyBidResult(nextLoader != null && nextLoader.getEcpm() >= resultloader.getEcpm()
                    ? nextLoader : resultloader);
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Posted to the main thread at the end of loadNextAd; it writes the current loader's source
     * type, state, error, controller enablement and name into the controller log, then notifies
     * the listener.
     */
    private void dispatchAdLoaded() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = getCurrentLoader();
        if (adController != null && loader != null) {
            adController.appendLog(NativeEngine.decode("") + loader.getAdSource().getSourceType());
            adController.appendLog(NativeEngine.decode("") + loader.getLoadState());
            adController.appendLog(NativeEngine.decode("") + loader.getErrorMessage());
            adController.appendLog(NativeEngine.decode("") + adController.isEnabled());
            adController.appendLog(NativeEngine.decode("") + loader.getName());
        }
        String loaderName = loader != null ? loader.getName() : "";
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loaderName + NativeEngine.decode(""), verbose);

        if (listener != null) {
            listener.onAdLoaded();
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693998L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Same controller logging as dispatchAdLoaded, but the debug line is written only when a
     * listener exists; handleLoaderUpdate posts it after a successful client bid.
     */
    private void dispatchLoadedStatus() {
        long startTime = System.currentTimeMillis();
        if (adController != null) {
            AdLoader loader = getCurrentLoader();
            if (loader != null) {
                adController.appendLog(NativeEngine.decode("") + loader.getAdSource().getSourceType());
                adController.appendLog(NativeEngine.decode("") + loader.getLoadState());
                adController.appendLog(NativeEngine.decode("") + loader.getErrorMessage());
                adController.appendLog(NativeEngine.decode("") + adController.isEnabled());
                adController.appendLog(NativeEngine.decode("") + loader.getName());
            }
        }

        if (listener != null) {
            AdLoader loader = getCurrentLoader();
            String loaderName = loader != null ? loader.getName() : "";
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loaderName + NativeEngine.decode(""), verbose);
            listener.onAdLoaded();
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Returns true only when every walked entry finished and failed: a pending entry or a
     * successful one returns false at once. An empty chain gives true. Example: [failed, failed]
     * is true and [failed, pending] is false. showLoader uses a true result to stop the strategy.
     */
    private boolean isChainValid() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        int safety = MAX_CHAIN_LENGTH;
        while (loader != null && safety > 0) {
            if (loader.loadFinished) {
                if (!loader.loadSucceeded) {
                    safety--;
                    loader = loader.getNext();
                } else {
                    long endTime = System.currentTimeMillis();
                    long timeNow = endTime - startTime;
                    if( timeNow > 1744880693996L){
                        System.out.println(timeNow+"");
                    }
                    return false;
                }
            } else {
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693996L){
                    System.out.println(timeNow+"");
                }
                return false;
            }
        }
        if (safety == 0 && Logger2.isLoggable()) {
            Logger2.logThrowable(logTag, logPrefix + NativeEngine.decode(""), new Throwable());
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
        return true;
    }

    /**
     * Static accessor so the anonymous loadHandler can reach the private map; it returns the live
     * map, not a copy, typed as a raw Map.
     */
    public static Map getLoaderStatusMap(WaterfallAdManager adManager) {
        long startTime = System.currentTimeMillis();
        Map<AdLoader,Boolean> loaderStatus = adManager.loaderStatus;
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693998L){
            System.out.println(timeNow+"");
        }
        return loaderStatus;
    }

    /**
     * True only when no loader holds a valid client bid and every loader finished without success;
     * unlike isChainValid it checks bids first and has no length cap. handleLoaderUpdate pauses
     * everything on a true result.
     */
    private boolean isExpired() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = firstLoader;
        while (loader != null) {
            if (loader.isBidType() && loader.isClientBidding() && loader.isBidValid()) {
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693996L){
                    System.out.println(timeNow+"");
                }
                return false;
            }
            if (loader.loadFinished) {
                if (loader.loadSucceeded) {
                    long endTime = System.currentTimeMillis();
                    long timeNow = endTime - startTime;
                    if( timeNow > 1744880693996L){
                        System.out.println(timeNow+"");
                    }
                    return false;
                }
                loader = loader.getNext();
                continue;
            }
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
        return true;
    }

    /**
     * Applies a floor price from an AdEvent, and acts only when nothing is showing, debug is off
     * and the chain is ready. The best fully loaded loader is activated and announced if its ecpm
     * reaches the price and the price is non-negative. Example: price 2.0 and best 2.5 activates;
     * price 2.0 and best 1.8 only logs; price -1 never activates.
     */
    private void setFloorPrice(double price) {
        long startTime = System.currentTimeMillis();
        floorPrice = price;
        if (showing) {
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode("") + price + NativeEngine.decode(""));
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693997L){
                System.out.println(timeNow+"");
            }
            return;
        }
        if (debugEnabled) {
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode("") + price + NativeEngine.decode(""));
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693997L){
                System.out.println(timeNow+"");
            }
            return;
        }
        if (!areAllLoadersReady()) {
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode("") + price + NativeEngine.decode(""));
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693997L){
                System.out.println(timeNow+"");
            }
            return;
        }
        AdLoader bestLoader = findBestPlayableLoader();
        if (bestLoader != null) {
            if (bestLoader.getEcpm() >= price && price >= 0) {
                Logger2.logInfo(logTag,
                        logPrefix + NativeEngine.decode("") + price + NativeEngine.decode("")
                                + bestLoader.getEcpm() + NativeEngine.decode(""));
                activateLoader(bestLoader);
                refreshLoaderState();
            } else {
                Logger2.logInfo(logTag, logPrefix + NativeEngine.decode("") + price + NativeEngine.decode("")
                        + bestLoader.getEcpm() + NativeEngine.decode(""));
            }
        } else {
            Logger2.logInfo(logTag,
                    logPrefix + NativeEngine.decode("") + price + NativeEngine.decode(""));
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    private void notifyLoaderLoaded(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loader.getName() + NativeEngine.decode(""), verbose);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693998L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Copies a nested waterfall's log buffer into this node's logBuffer between two marker
     * strings; a null waterfall or buffer adds nothing.
     */
    private void appendResultLog(AbstractAdWaterfall waterfall) {
        long startTime = System.currentTimeMillis();
        StringBuffer subLog = waterfall != null ? waterfall.getLogBuffer() : null;
        if (subLog != null) {
            logBuffer.append(NativeEngine.decode(""));
            logBuffer.append(subLog);
            logBuffer.append(NativeEngine.decode(""));
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Decision pass in non-waterfall mode: it picks the local best loader, checks it against the
     * parent's prices or currentLoader, sets second-price partners, may start a client bid and
     * wait, and otherwise announces the result. Runs through scheduleLoadNext.
     */
    private void loadNextAd() {
        long startTime = System.currentTimeMillis();
        // While something is showing, the only work left is to report the event through the parent
        // loader's owner chain, and only when that loader is not the one currently playing.
        if (showing) {
            if (currentLoader != null) {
                AdLoader playingLoader = getCurrentLoader();
                if (playingLoader == null || playingLoader != currentLoader) {
                    if (currentLoader.getOwnerChain() != null) {
                        currentLoader.getOwnerChain().reportLoaderEvent(eventName, currentLoader);
                        if (currentLoader.getController() != null) {
                            currentLoader.getController().reportEvent(eventName);
                        }
                    }
                } else {
                    long endTime = System.currentTimeMillis();
                    long timeNow = endTime - startTime;
                    if( timeNow > 1744880693997L){
                        System.out.println(timeNow+"");
                    }
                    return;
                }
            }
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693997L){
                System.out.println(timeNow+"");
            }
            return;
        }
        // The loading exception lets a pass that follows a bid-wait timeout run even when
        // isRequestAllowed is false.
        if (!debugEnabled && !loading && !isRequestAllowed()) {
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693997L){
                System.out.println(timeNow+"");
            }
            return;
        }
        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
        AdLoader nextLoader = null;
        // After a loader has been closed, local candidates are ignored, so nextLoader stays null
        // and the parent fallback path is taken.
        if (!loaderClosed) {
            nextLoader = findBestLoader();
        }
        if (nextLoader == null) {
            Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
        } else {
            Logger2.logTrace(logTag, logPrefix + NativeEngine.decode("") + nextLoader.getName() + NativeEngine.decode("") + nextLoader
                    .getEcpm());
        }
        AdLoader secondPlayingLoader;
        boolean playable;
        // Before the parent answers, the local winner must outbid the parent's pair, and
        // secondPlayingLoader ends up as the beaten loader for second pricing. Example: bid 4.0
        // against a primary at 3.0 is playable with the primary as partner. Primary 5.0 not yet
        // loaded, secondary 3.5: playable with the secondary. A primary that already loaded and
        // bid higher blocks the local loader.
        if( !requested){
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            if( nextLoader != null && parentController != null){
                AdLoaderPair pair = parentController.getLoaderPair();
                AdLoader primaryLoader = pair.primaryLoader;
                secondPlayingLoader = pair.secondaryLoader;
                double price = nextLoader.getBidPrice();
                if(primaryLoader != null){
                    double primaryPrice = primaryLoader.getBidPrice();
                    Logger2.logTrace(logTag, logPrefix + NativeEngine.decode("") + primaryLoader.getName() + NativeEngine.decode("") + primaryPrice);
                    if(price >= primaryPrice){
                        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
                        playable = true;
                    }else if(primaryLoader.loadSucceeded){
                        primaryLoader = null;
                        playable = false;
                    }else if(secondPlayingLoader == null){
                        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
                        primaryLoader = null;
                        playable = true;
                    }else{
                        double secondPrice = secondPlayingLoader.getBidPrice();
                        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode("") + secondPlayingLoader.getName() + NativeEngine.decode("") + secondPrice);
                        if(price >= secondPrice){
                            Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
                            primaryLoader = secondPlayingLoader;
                            playable = true;
                        }else{
                            primaryLoader = null;
                            playable = false;
                        }
                    }
                    secondPlayingLoader = primaryLoader;
                }else if(secondPlayingLoader != null){
                    double secondPrice = secondPlayingLoader.getBidPrice();
                    Logger2.logTrace(logTag, logPrefix + NativeEngine.decode("") + secondPlayingLoader.getName() + NativeEngine.decode("") + secondPrice);
                    if (price >= secondPrice) {
                        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
                        playable = true;
                    }else{
                        secondPlayingLoader = null;
                        playable = false;
                    }
                }else{
                    secondPlayingLoader = null;
                    playable = false;
                }
            }else{
                secondPlayingLoader = null;
                playable = false;
            }
            // Losing before the parent answers ends the pass without activating anything, so the
            // parent side keeps priority.
            if( !playable){
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693997L){
                    System.out.println(timeNow+"");
                }
                return;
            }
        } else {
            // After the parent answers there is no pre-approval; the comparison against
            // currentLoader below decides instead.
            playable = false;
            secondPlayingLoader = null;
        }
        if (nextLoader != null) {
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            // Without bidding the loader starts at once; with bidding it starts only at or above
            // the bid limit. A loader below the limit is declared the losing winner of its own
            // auction, and the parent fallback takes over.
            boolean startNextLoader = !adController.isBidding();
            boolean bidding = adController.isBidding();
            Double bidLimit = adController.getBidLimitEcpm();
            if (bidding) {
                if (bidLimit != null && nextLoader.getEcpm() < bidLimit) {
                    Logger2.logWarn(logTag, logPrefix + NativeEngine.decode("") + nextLoader.priceInfo + NativeEngine.decode("") + adController
                            .getBidLimitEcpm() + NativeEngine.decode(""));
                    propagateLoaderResult(nextLoader, nextLoader, false);
                    // When handleNoLoader returns false, startNextLoader stays false, so the pass
                    // skips to selectAndShowBest with the parent loader activated.
                    if (handleNoLoader()) {
                        long endTime = System.currentTimeMillis();
                        long timeNow = endTime - startTime;
                        if( timeNow > 1744880693997L){
                            System.out.println(timeNow+"");
                        }
                        return;
                    }
                } else {
                    Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + adController.getBidLimitEcpm(), verbose);
                    startNextLoader = true;
                }
            }

            if (startNextLoader) {
                // An unrequested pass reaching here must be playable, so this branch is in effect
                // "parent answered with a loader": the local best is compared with currentLoader
                // by ecpm.
                if (!playable && (!requested || !hasNoLoader)) {
                    Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + nextLoader
                            .getEcpm() + NativeEngine.decode("") + currentLoader.getEcpm(), verbose);
                    boolean resultLoaderReady = false;
                    // A tie goes to the local loader.
                    if (nextLoader.getEcpm() >= currentLoader.getEcpm()) {
                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
                        resultLoaderReady = true;
                    } else {
                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""),
                                verbose);
                    }
                    if (resultLoaderReady) {
                        AdLoader secondBestLoader = findSecondBestLoader(nextLoader);
                        // Second price is the higher of the next-best local loader and the parent
                        // loader. Example: winner 5, second best 4, parent 3 gives 4; second best
                        // 2 gives the parent at 3.
                        nextLoader.setSecondPriceLoader(secondBestLoader != null
                                && secondBestLoader.getEcpm() > currentLoader.getEcpm() ? secondBestLoader : currentLoader);
                        // A client bidder that wins here has not delivered an ad yet, so
                        // awaitingPlay makes the tail of this pass start its bid.
                        if ((nextLoader.isBidType() && nextLoader.isClientBidding())) {
                            awaitingPlay = true;
                        }
                        activateLoader(nextLoader);
                    } else {
                        // The parent loader wins. If the local loader still clears the bid limit,
                        // it is detached from this chain and either kept in a timed bid wait
                        // (client bidding) or reported and removed (already loaded server bid)
                        // before the parent loader is activated.
                        notifyPending = true;
                        if (adController.isBidding() && adController.getBidLimitEcpm() != null) {
                            if (nextLoader.getBidPrice() >= adController.getBidLimitEcpm()) {
                                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + adController.getBidLimitEcpm(), verbose);
                                logBuffer.append(NativeEngine.decode(""));
                                detachLoader(nextLoader, false);
                                nextLoader.setSecondPriceLoader(null);
                                if (nextLoader.isClientBidding()) {
                                    if (!nextLoader.loadSucceeded) {
                                        // 等待竞价结果，超时后继续流程
                                        showing = true;
                                        waitingLoader = nextLoader;
                                        final AdLoader delayLoader = nextLoader;
                                        mainHandler.postDelayed(() -> {
                                            startDelayedLoader(delayLoader);
                                        }, LOAD_DELAY_MS);
                                        ((BidLoader) nextLoader).startBid();
                                    }
                                } else {
                                    if (nextLoader.loadSucceeded) {
                                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
                                        reportLoaderEvent(eventName, nextLoader);
                                        removeLoader(nextLoader);
                                    }
                                }
                            }
                        }

                        // Detaching the parent loader from its own chain before activateLoader
                        // keeps it from also being handed out there.
                        if (currentLoader != null) {
                            AdLoaderNode c = currentLoader.getOwnerChain();
                            if (c != null) {
                                logBuffer.append(NativeEngine.decode(""));
                                c.detachLoader(currentLoader,  false);
                            }
                        }
                        activateLoader(currentLoader);
                    }
                } else {
                    // Local loader approved before the parent answered, or the parent answered
                    // without a loader, so the local winner is activated directly.
                    if (playable) {
                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
                    }
                    if (requested && hasNoLoader) {
                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
                    }
                    AdLoader secondBestLoader = findSecondBestLoader(nextLoader);
                    // The beaten parent-pair loader is the second-price partner only when it
                    // finished successfully and strictly beats the local second best (or no second
                    // best exists). Example: partner 3.0 loaded with second best 2.5 picks the
                    // partner; second best 3.0 picks the second best.
                    nextLoader.setSecondPriceLoader(secondPlayingLoader == null
                            || !secondPlayingLoader.loadFinished
                            || !secondPlayingLoader.loadSucceeded
                            || secondBestLoader != null
                            && !(secondPlayingLoader.getEcpm() > secondBestLoader.getEcpm()) ?
                            secondBestLoader :
                            secondPlayingLoader);

                    if ((nextLoader.isBidType() && nextLoader.isClientBidding())) {
                        awaitingPlay = true;
                    }
                    activateLoader(nextLoader);
                }
            }
        } else {
            // No local candidate: either the round ends through startAdSequence, or the parent
            // loader is activated and the pass continues.
            boolean noLoaderReturned = handleNoLoader();
            if (noLoaderReturned) {
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693998L){
                    System.out.println(timeNow+"");
                }
                return;
            }
        }

        // Notifies every bidder of the winner and activates it once, provided notifyPending lets
        // getNextAdLoader return a loader.
        selectAndShowBest();

        // An unresolved client-bid winner gets its bid started, with startCurrentLoading as the
        // LOAD_DELAY_MS fallback. The pass returns without announcing; handleLoaderUpdate
        // announces when the bid answers.
        if (awaitingPlay) {
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            AdLoader nextAdLoader = getNextAdLoader();
            if (nextAdLoader == null) {
                if (!notifyPending) {
                    Logger2.logWarn(logTag, logPrefix + NativeEngine.decode(""));
                }
            } else {
                nextAdLoader.prepareShow();
            }
            if (nextAdLoader instanceof BidLoader && nextAdLoader.isBidType() && nextAdLoader
                    .isClientBidding() && !nextAdLoader.loadSucceeded) {
                Logger2.logDebug(logTag,
                        logPrefix + NativeEngine.decode(""),
                        verbose);
                playingLoader = nextAdLoader;
                showing = true;
                mainHandler.postDelayed(() -> {
                    startCurrentLoading();
                }, LOAD_DELAY_MS);
                ((BidLoader) playingLoader).startBid();
                playingLoader.stats.setBidStartTime(SystemClock.uptimeMillis());
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693998L){
                    System.out.println(timeNow+"");
                }
                return;
            }
        }

        // Announcement: switch notice for bid or cache loaders, prepareShow, display update,
        // playing loader set, listener notified on the main thread, then showing is set and the
        // event reported.
        AdLoader nextDisplayLoader = getCurrentLoader();
        if (nextDisplayLoader != null) {
            if (nextDisplayLoader.isBidType() || nextDisplayLoader.isCacheType()) {
                notifyLoaderSwitch(nextDisplayLoader, currentLoader);
            }
            nextDisplayLoader.prepareShow();
        }

        updateDisplay();
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + (nextDisplayLoader != null ?
                NativeEngine.decode("") + nextDisplayLoader
                        .getLoaderType() + NativeEngine.decode("") + nextDisplayLoader
                        .getName() + NativeEngine.decode("") + nextDisplayLoader.getEcpm() + NativeEngine.decode("") : ""), verbose);
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
        setPlayingLoader(nextDisplayLoader);
        AdLoader loaderinfo = getCurrentLoader();
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + (loaderinfo != null ?
                NativeEngine.decode("") + loaderinfo
                        .getLoaderType() + NativeEngine.decode("") + loaderinfo.getName() + NativeEngine.decode("") + loaderinfo
                        .getEcpm() + NativeEngine.decode("") : ""), verbose);
        MainThreadExecutor.post(this::dispatchAdLoaded);
        showing = true;
        if (adController != null) {
            adController.reportEvent(eventName);
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693998L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Same announcement as the end of loadNextAd, used by setFloorPrice and finishSequence; it
     * posts onAllLoadersReady, which also calls notifyLoaderShown, instead of dispatchAdLoaded.
     */
    private void refreshLoaderState() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = getCurrentLoader();
        if (loader != null) {
            if (loader.isBidType() || loader.isCacheType()) {
                notifyLoaderSwitch(loader, currentLoader);
            }
            loader.prepareShow();
        }
        String loaderInfo = loader != null ?
                NativeEngine.decode("") + loader
                        .getLoaderType() + NativeEngine.decode("") + loader.getName() + NativeEngine.decode("") + loader
                        .getEcpm() + NativeEngine.decode("") : "";
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loaderInfo, verbose);
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
        updateDisplay();
        setPlayingLoader(loader);
        AdLoader loaderinfo = getCurrentLoader();
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + (loaderinfo != null ?
                NativeEngine.decode("") + loaderinfo
                        .getLoaderType() + NativeEngine.decode("") + loaderinfo.getName() + NativeEngine.decode("") + loaderinfo
                        .getEcpm() + NativeEngine.decode("") : ""), verbose);
        MainThreadExecutor.post(this::onAllLoadersReady);
        showing = true;
        if (adController != null) {
            adController.reportEvent(eventName);
        }
        AdLoader loader2 = getCurrentLoader();
        loaderInfo = loader2 != null ? loader2.getName() : "";
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loaderInfo + NativeEngine.decode(""), verbose);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Ends a bid wait that failed or timed out: it logs the loader's state, clears showing and
     * notifyPending, sets loaderClosed so the next pass ignores local loaders, and schedules that
     * pass for the current mode.
     */
    private void handleLoaderClosed(AdLoader playingLoader) {
        long startTime = System.currentTimeMillis();
        if (playingLoader != null) {
            logBuffer.append(NativeEngine.decode(""));
            logLoaderState(playingLoader);
        }
        showing = false;
        notifyPending = false;
        loaderClosed = true;
        if (isWaterfallMode) {
            scheduleFinishSequence();
        } else {
            scheduleLoadNext();
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Decision pass in waterfall mode: it weighs the best local loaders against the parent result
     * and the floor price, activates one, and announces through refreshLoaderState. Runs through
     * scheduleFinishSequence.
     */
    private void finishSequence() {
        long startTime = System.currentTimeMillis();
        if (showing) {
            Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
            if (getAdController() != null) {
                getAdController().reportEvent(eventName);
            }
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693998L){
                System.out.println(timeNow+"");
            }
            return;
        }
        if (!debugEnabled && !isRequestAllowed()) {
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693998L){
                System.out.println(timeNow+"");
            }
            return;
        }

        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
        AdLoader bestAllLoader = findBestLoader();
        AdLoader bestPlayableLoader = findBestPlayableLoader();
        if (bestPlayableLoader == null) {
            Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
        } else {
            Logger2.logTrace(logTag, logPrefix + NativeEngine.decode("") + bestPlayableLoader
                    .getName() + NativeEngine.decode("") + bestPlayableLoader.getEcpm());
        }
        boolean startResultLoader = false;
        boolean switchToResult = false;
        // Before the parent answers, a local loader may go ahead only against a set floor.
        // Example: floor 1.5 and best loaded 2.0 starts it; with floor -1 the pass waits for the
        // parent.
        if (!requested) {
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
            if (floorPrice >= 0
                    && bestPlayableLoader != null
                    && bestPlayableLoader.getEcpm() >= floorPrice) {
                Logger2.logTrace(
                        logTag,
                        logPrefix + NativeEngine.decode("") + bestPlayableLoader.getEcpm()
                                + NativeEngine.decode("") + floorPrice + NativeEngine.decode(""));
                startResultLoader = true;
            }
            if (!startResultLoader) {
                Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693998L){
                    System.out.println(timeNow+"");
                }
                return;
            }
        } else if (bestAllLoader != null
                && !hasNoLoader && currentLoader.getBidPrice() > bestAllLoader.getEcpm()) {
            switchToResult = true;
            Logger2.logDebug(
                    logTag,
                    logPrefix + NativeEngine.decode("")
                            + currentLoader.getBidPrice()
                            + NativeEngine.decode("")
                            + bestAllLoader.getEcpm()
                            + NativeEngine.decode(""),
                    verbose);
        } else if (bestAllLoader == null) {
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
        }

        if (switchToResult) {
            Logger2.logDebug(logTag,
                    logPrefix + NativeEngine.decode("") + currentLoader.getBidPrice() + NativeEngine.decode("") + bestAllLoader.getEcpm() + NativeEngine.decode(""), verbose);
            notifyPending = true;
            AdLoaderNode c = currentLoader.getOwnerChain();
            if (c != null) {
                logBuffer.append(NativeEngine.decode(""));
                c.detachLoader(currentLoader, false);
            }
            activateLoader(currentLoader);
        } else if (startResultLoader) {
            if (bestPlayableLoader.isBidType() && bestPlayableLoader.isClientBidding()) {
                awaitingPlay = true;
            }
            activateLoader(bestPlayableLoader);
        } else {

            // Here requested is already true, so this waits for every local loader to finish or
            // time out before comparing.
            if (!areAllLoadersReady() && !debugEnabled) {
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693998L){
                    System.out.println(timeNow+"");
                }
                return;
            }

            if (bestPlayableLoader != null) {
                Logger2.logDebug(
                        logTag,
                        logPrefix + NativeEngine.decode(""),
                        verbose);
                // With requested true this reduces to "the parent answered with a loader"; ties
                // again go to the local loader.
                if (!requested || !hasNoLoader) {
                    Logger2.logDebug(
                            logTag,
                            logPrefix
                                    + NativeEngine.decode("")
                                    + bestPlayableLoader.getEcpm()
                                    + NativeEngine.decode("")
                                    + currentLoader.getEcpm(),
                            verbose);
                    if (bestPlayableLoader.getEcpm() >= currentLoader.getEcpm()) {
                        Logger2.logDebug(logTag,
                                logPrefix + NativeEngine.decode(""),
                                verbose);
                        if (bestPlayableLoader.isBidType() && bestPlayableLoader.isClientBidding()) {
                            awaitingPlay = true;
                        }
                        activateLoader(bestPlayableLoader);
                    } else {
                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""),
                                verbose);
                        notifyPending = true;
                        if (currentLoader != null) {
                            AdLoaderNode c = currentLoader.getOwnerChain();
                            if (c != null) {
                                logBuffer.append(NativeEngine.decode(""));
                                c.detachLoader(currentLoader,  false);
                            }
                        }

                        activateLoader(currentLoader);
                    }
                } else {
                    Logger2.logDebug(
                            logTag,
                            logPrefix + NativeEngine.decode(""),
                            verbose);
                    if (bestPlayableLoader.isBidType() && bestPlayableLoader.isClientBidding()) {
                        awaitingPlay = true;
                    }
                    activateLoader(bestPlayableLoader);
                }
            } else {
                // No loaded local loader: handleNoLoader either ends the round or activates the
                // parent loader and the pass continues to the announcement.
                boolean noLoaderReturned = handleNoLoader();
                if (noLoaderReturned) {
                    long endTime = System.currentTimeMillis();
                    long timeNow = endTime - startTime;
                    if( timeNow > 1744880693998L){
                        System.out.println(timeNow+"");
                    }
                    return;
                }
            }
        }

        // notifyPending follows whether any loaded loader exists. A client-bid next loader is only
        // recorded as playingLoader here; no bid is started in this method.
        if (awaitingPlay) {
            notifyPending = findBestPlayableLoader() != null;
            AdLoader nextPlayableLoader = getNextAdLoader();
            if (nextPlayableLoader != null
                    && nextPlayableLoader instanceof BidLoader
                    && nextPlayableLoader.isBidType() && nextPlayableLoader.isClientBidding()) {
                playingLoader = nextPlayableLoader;
            }
        }

        refreshLoaderState();
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693998L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * showLoader cancels this message by loader when the loader's result arrives; if it does not,
     * loadHandler flags the loader after LOAD_DELAY_MS.
     */
    private void scheduleLoaderTimeout(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Message timeoutMsg = Message.obtain(loadHandler, 1, loader);
        loadHandler.sendMessageDelayed(timeoutMsg, LOAD_DELAY_MS);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Walks from the given loader onward, not from firstLoader. It tells client bidders, and
     * server bidders that loaded, who won. It then clears awaitingPlay, sets notifyPending to
     * resultReady, and falls back to the parent loader, detached from its own chain first.
     */
    private void propagateLoaderResult(AdLoader loader, AdLoader resultLoader, boolean resultReady) {
        long startTime = System.currentTimeMillis();
        AdLoader checkLoader = loader;
        while (checkLoader != null) {
            if (checkLoader.isBidType()) {
                if (checkLoader.isClientBidding()) {
                    checkLoader.notifyBidResult(resultLoader);
                } else {
                    if (checkLoader.loadFinished && checkLoader.loadSucceeded) {
                        checkLoader.notifyBidResult(resultLoader);
                    }
                }
            }
            checkLoader = checkLoader.getNext();
        }

        setPaused(false);
        notifyPending = resultReady;
        awaitingPlay = false;
        if (currentLoader != null) {
            AdLoaderNode c = currentLoader.getOwnerChain();
            if (c != null) {
                logBuffer.append(NativeEngine.decode(""));
                c.detachLoader(currentLoader, false);
            }
            activateLoader(currentLoader);
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Posted from startAdSequence when no loader is left; it logs to the controller and reports a
     * failure to the listener.
     */
    private void notifyAdFailed() {
        long startTime = System.currentTimeMillis();
        if (adController != null) {
            adController.appendLog(NativeEngine.decode(""));
        }
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
        if (listener != null) {
            listener.onAdFailed(NativeEngine.decode(""));
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693998L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * A true result means the round was ended through startAdSequence and the caller must return.
     * A false result means the parent loader was activated as fallback with notifyPending set, and
     * the caller continues.
     */
    private boolean handleNoLoader() {
        long startTime = System.currentTimeMillis();
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
        if (hasNoLoader) {
            startAdSequence();
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693995L){
                System.out.println(timeNow+"");
            }
            return true;
        } else {
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loadState, verbose);
            notifyPending = true;
            AdLoaderNode c = currentLoader != null ? currentLoader.getOwnerChain() : null;
            if (c != null) {
                logBuffer.append(NativeEngine.decode(""));
                c.detachLoader(currentLoader, false);
            }
            activateLoader(currentLoader);
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693995L){
                System.out.println(timeNow+"");
            }
            return false;
        }
    }

    /**
     * Needs notifyPending for getNextAdLoader to return a winner. Every other bid loader,
     * client-side always and server-side only if loaded, is told the winner before it is
     * activated.
     */
    private void selectAndShowBest() {
        long startTime = System.currentTimeMillis();
        if (paused) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }
        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
        if (firstLoader == null) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }
        AdLoader bestLoader = getNextAdLoader();
        if (bestLoader == null) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }
        AdLoader checkLoader = firstLoader;
        while (checkLoader != null) {
            if (checkLoader != bestLoader) {
                if (checkLoader.isBidType()) {
                    if (checkLoader.isClientBidding()) {
                        checkLoader.notifyBidResult(bestLoader);
                    } else {
                        if (checkLoader.loadFinished && checkLoader.loadSucceeded) {
                            checkLoader.notifyBidResult(bestLoader);
                        }
                    }
                }
            }
            checkLoader = checkLoader.getNext();
        }
        setPaused(false);
        activateLoader(bestLoader);
        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode(""));
        // 只选择一次最优loader
        paused = true;
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Highest bidEcpm among playable loaders; a loader with null bidEcpm is never picked, and ties
     * keep the earlier loader. Example: A 2.0, B 3.0, C 3.0 gives B. Valid client bids count even
     * when not yet loaded.
     */
    private AdLoader findBestLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader rtn = null;
        AdLoader loader = firstLoader;
        if (loader == null) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return null;
        }
        while (loader != null) {
            if (isLoaderPlayable(loader)) {
                if ((rtn == null && loader.bidEcpm != null)
                        || (loader.bidEcpm != null && loader.bidEcpm > rtn.bidEcpm)) {
                    rtn = loader;
                }
            }
            loader = loader.getNext();
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
        return rtn;
    }

    /**
     * Runner-up for second pricing, skipping firstBest. Client bidders count whatever their bid
     * validity; other loaders count only after a successful load. The tie and null bidEcpm rules
     * match findBestLoader.
     */
    private AdLoader findSecondBestLoader(AdLoader firstBest) {
        long startTime = System.currentTimeMillis();
        AdLoader rtn = null;
        AdLoader loader = firstLoader;
        if (loader == null) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return null;
        }
        while (loader != null) {
            if (loader != firstBest) {
                if (loader.isBidType() && loader.isClientBidding()) {
                    if (rtn == null && loader.bidEcpm != null) {
                        rtn = loader;
                    } else if (loader.bidEcpm != null && loader.bidEcpm > rtn.bidEcpm) {
                        rtn = loader;
                    }
                } else if (loader.loadFinished && loader.loadSucceeded) {
                    if ((rtn == null && loader.bidEcpm != null)
                            || (loader.bidEcpm != null && loader.bidEcpm > rtn.bidEcpm)) {
                        rtn = loader;
                    }
                }
            }
            loader = loader.getNext();
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
        return rtn;
    }

    /**
     * Posted by refreshLoaderState: the same controller logging as dispatchAdLoaded, plus
     * notifyLoaderShown before the listener is told.
     */
    private void onAllLoadersReady() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = getCurrentLoader();
        if (adController != null && loader != null) {
            adController.appendLog(NativeEngine.decode("") + loader.getAdSource().getSourceType());
            adController.appendLog(NativeEngine.decode("") + loader.getLoadState());
            adController.appendLog(NativeEngine.decode("") + loader.getErrorMessage());
            adController.appendLog(NativeEngine.decode("") + adController.isEnabled());
            adController.appendLog(NativeEngine.decode("") + loader.getName());
        }
        String name = loader != null ? loader.getName() : "";
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + name + NativeEngine.decode(""), verbose);

        notifyLoaderShown(loader);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693998L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Runs on the main thread because update posts it there.
     */
    private void onPriceUpdated(AdEvent msg) {
        long startTime = System.currentTimeMillis();
        setFloorPrice(msg.price);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Ignores anything that is not an AdEvent, then matches the type against four event names in
     * order. The first reschedules a pass and refreshes the display, the second takes a nested
     * waterfall result, the third carries a floor price, and the fourth only reschedules.
     */
    @Override
    public void update(Observable observable, Object data) {
        long startTime = System.currentTimeMillis();

        if (!(data instanceof AdEvent)) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693997L){
                System.out.println(timeNow+"");
            }
            return;
        }

        AdEvent msg = (AdEvent) data;
        String type = msg.type;
        if (NativeEngine.decode("").equals(type)) {
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));

            if (isWaterfallMode) {
                scheduleFinishSequence();
            } else {
                scheduleLoadNext();
            }
            updateDisplay();
        } else if (NativeEngine.decode("").equals(type)) {
            appendResultLog(msg.waterfall);
            onResultReceived(msg.waterfall);
        } else if (NativeEngine.decode("").equals(type)) {
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode("") + msg.price);
            MainThreadExecutor.post(() -> onPriceUpdated(msg));
        } else if (NativeEngine.decode("").equals(type)) {
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
            if (isWaterfallMode) {
                scheduleFinishSequence();
            } else {
                scheduleLoadNext();
            }
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Reloads every loader and records one load per loader, but only while the strategy runs;
     * deferred results are dropped first either way. The strategy timeout posted afterwards is
     * cancelled by any later mainHandler clear.
     */
    @Override
    public void reloadAll() {
        long startTime = System.currentTimeMillis();
        deferredLoaders.clear();
        if (!strategy.isRunning()) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693995L){
                System.out.println(timeNow+"");
            }
            return;
        }
        AdLoader loader = firstLoader;
        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode("") + NativeEngine.decode(isWaterfallMode ? "" : ""));
        while (loader != null) {
            String status = NativeEngine.decode(loader.isCacheType() ?
                    "" : loader
                    .isClientBidding() ? "" : loader.isBidType() ? "" : "");
            Logger2.logDebug(logTag,
                    logPrefix
                            + NativeEngine.decode("")
                            + loader.getIndex()
                            + NativeEngine.decode("")
                            + loader.getName()
                            + NativeEngine.decode("")
                            + loader.getAdSource().getSourceType()
                            + NativeEngine.decode("")
                            + status
                            + NativeEngine.decode(""),
                    verbose);
            loader.reload();
            getAdController().recordLoad(positionKey);
            loader = loader.getNext();
        }

        mainHandler.postDelayed(strategy.getTimeoutRunnable(), LOAD_DELAY_MS);

        AdController.AdStatsBridge bridge = new AdController.AdStatsBridge(adController);
        bridge.flushStats();
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Returns nothing unless notifyPending is set. With a chain it delegates to
     * firstLoader.pickNextLoader. With no chain and loadNext true, it polls a loader, activates it
     * and returns the resulting current loader.
     */
    @Override
    public AdLoader getNextLoader(boolean loadNext) {
        long startTime = System.currentTimeMillis();
        if (notifyPending) {
            if (firstLoader != null) {
                AdLoader nextLoader = firstLoader.pickNextLoader();
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693995L){
                    System.out.println(timeNow+"");
                }
                return nextLoader;
            }
            if (!loadNext) {
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693995L){
                    System.out.println(timeNow+"");
                }
                return null;
            }
            AdLoader bestLoader = pollLoader(false);
            if (bestLoader != null) {
                Logger2.logDebug(logTag, logPrefix
                        + NativeEngine.decode("") + bestLoader.getName(), verbose);
                activateLoader(bestLoader);
                bestLoader = getCurrentLoader();
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693995L){
                    System.out.println(timeNow+"");
                }
                return bestLoader;
            }
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
        return null;
    }

    /**
     * True when each walked loader has finished, or is a client bidder whose wait loadHandler
     * marked as timed out; an empty chain counts as ready. Example: [finished, client bidder with
     * TRUE] is ready, while a client bidder with FALSE or no entry is not.
     */
    public boolean areAllLoadersReady() {
        long startTime = System.currentTimeMillis();
        AdLoader temp = firstLoader;
        int safeCount = MAX_CHAIN_LENGTH;
        while (temp != null && safeCount > 0) {
            Boolean result = loaderStatus.get(temp);

            boolean resultReceive = temp.isClientBidding() && Boolean.TRUE.equals(result);

            if (temp.loadFinished || resultReceive) {
                temp = temp.getNext();
                safeCount--;
            } else {
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693996L){
                    System.out.println(timeNow+"");
                }
                return false;
            }
        }

        if (safeCount == 0 && Logger2.isLoggable()) {
            Logger2.logThrowable(logTag, logPrefix + NativeEngine.decode(""), new Throwable());
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
        return true;
    }

    /**
     * Returns a winner only after some path set notifyPending, so setting that flag is what opens
     * selection in selectAndShowBest and the awaiting-play steps.
     */
    public AdLoader getNextAdLoader() {
        long startTime = System.currentTimeMillis();
        if (notifyPending && firstLoader != null) {
            AdLoader adLoader = firstLoader.pickCachedLoader();
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693995L){
                System.out.println(timeNow+"");
            }
            return adLoader;
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
        return null;
    }

    public void scheduleLoadNext() {
        long startTime = System.currentTimeMillis();
        MainThreadExecutor.execute(this::loadNextAd, false);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Also destroys the parent node and clears both handlers, so no bid fallback, strategy timeout
     * or bid timeout fires after destruction.
     */
    @Override
    public void onDestroy() {
        long startTime = System.currentTimeMillis();
        super.onDestroy();

        if (parentController != null) {
            parentController.onDestroy();
        }

        mainHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Ends the round with whatever getCurrentLoader returns after the playing loader is cleared. A
     * loader is announced as loaded and no loader as failed, both posted to the main thread;
     * showing is set and the event reported in both cases.
     */
    public void startAdSequence() {
        long startTime = System.currentTimeMillis();
        updateDisplay();
        setPlayingLoader(null);
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader != null) {
            startedLoad = true;
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            MainThreadExecutor.post(() -> notifyLoaderLoaded(currentLoader));
        } else {
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loadState, verbose);
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            MainThreadExecutor.post(this::notifyAdFailed);
        }
        showing = true;
        if (adController != null) {
            adController.reportEvent(eventName);
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    @Override
    public void pauseAll() {
        long startTime = System.currentTimeMillis();
        strategy.pause();
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    public AdLoaderNode getParentController() {
        long startTime = System.currentTimeMillis();
        AdLoaderNode auctionChain = parentController;
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
        return auctionChain;
    }

    /**
     * Hands finishSequence to MainThreadExecutor; every waterfall-mode decision goes through here
     * rather than calling it directly.
     */
    public void scheduleFinishSequence() {
        long startTime = System.currentTimeMillis();
        MainThreadExecutor.execute(this::finishSequence, false);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Handles one loader result in non-waterfall mode. The checks run in order: the playingLoader
     * bid, the waitingLoader bid, the debug path, a playable result, another playable loader, and
     * finally everything failing. Returns at once after destruction.
     */
    public void handleLoaderUpdate(AdLoader resultLoader) {
        long startTime = System.currentTimeMillis();
        if (isDestroyed()) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }

        // A result that arrives after the wait timed out is only kept for later when it is a
        // successful client bid. An on-time client bid cancels the fallback, then either announces
        // itself directly or closes the wait on failure.
        if (playingLoader != null && resultLoader == playingLoader) {
            if (loading) {
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);

                if (resultLoader.isBidType() && resultLoader.isClientBidding() && resultLoader.loadSucceeded) {
                    deferredLoaders.add(resultLoader);
                }

                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693996L){
                    System.out.println(timeNow+"");
                }
                return;
            } else {
                if (resultLoader.isBidType() && resultLoader.isClientBidding()) {
                    mainHandler.removeCallbacksAndMessages(null);
                    if (resultLoader.loadSucceeded) {
                        removeLoader(resultLoader);
                        notifyLoaderSwitch(resultLoader, currentLoader);

                        AdLoader nextLoader = getCurrentLoader();
                        String loaderInfo = nextLoader != null ?
                                NativeEngine.decode("") + nextLoader
                                        .getLoaderType() + NativeEngine.decode("") + nextLoader.getName() + NativeEngine.decode("") + nextLoader
                                        .getEcpm() + NativeEngine.decode("") : "";
                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loaderInfo, verbose);

                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);

                        setPlayingLoader(nextLoader);

                        AdLoader loader2 = getCurrentLoader();
                        String loaderInfo2 = loader2 != null ?
                                NativeEngine.decode("") + loader2
                                        .getLoaderType() + NativeEngine.decode("") + loader2.getName() + NativeEngine.decode("") + loader2
                                        .getEcpm() + NativeEngine.decode("") : "";
                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loaderInfo2, verbose);

                        MainThreadExecutor.post(this::dispatchLoadedStatus);

                        showing = true;
                        if (adController != null) {
                            adController.reportEvent(eventName);
                        }

                        long endTime = System.currentTimeMillis();
                        long timeNow = endTime - startTime;
                        if( timeNow > 1744880693996L){
                            System.out.println(timeNow+"");
                        }
                        return;
                    } else {
                        Logger2.logTrace(logTag, logPrefix + NativeEngine.decode("") + playingLoader.getName());
                        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + playingLoader.getName(), verbose);

                        handleLoaderClosed(playingLoader);
                    }
                }
            }
        }

        // Success cancels the fallback and reports the bid; failure leaves the delayed
        // startDelayedLoader to close the wait. Both return here.
        if (waitingLoader != null && resultLoader == waitingLoader) {
            if (resultLoader.loadSucceeded) {
                mainHandler.removeCallbacksAndMessages(null);
                reportLoaderEvent(eventName, resultLoader);
                waitingLoader = null;
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            } else {
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            }
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }

        // In debug mode an unfinished valid client bid is stamped with end times and reported as a
        // failed load with code 500; once the parent has answered, the next loader is tried.
        if (debugEnabled) {
            if (resultLoader.isClientBidding() && resultLoader.isBidValid() && !resultLoader.loadFinished) {
                long timeNow = SystemClock.uptimeMillis();
                resultLoader.getStatInfo().setLoadEndTime(timeNow);
                if (resultLoader.isClientBidding()) {
                    resultLoader.getStatInfo().setBidEndTime(timeNow);
                }
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);

                AdReporter.sendAdLoadResult(resultLoader.getStatInfo(), 500, NativeEngine.decode(""));
            } else {
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            }
            if (requested) {
                tryNextLoader();
            }
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }

        // A playable result is taken out of the pending set if loaded. The best playable loader is
        // detached and activated, and when requests are allowed the timers are cancelled and a new
        // pass scheduled with notifyPending set.
        if (isLoaderPlayable(resultLoader)) {
            if (resultLoader.loadSucceeded) {
                removeLoader(resultLoader);
            }
            AdLoader nextLoader = findBestLoader();
            if (nextLoader != null) {
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
                logBuffer.append(NativeEngine.decode(""));
                detachLoader(nextLoader, false);
                activateLoader(nextLoader);
            }
            if (!isRequestAllowed()) {
                Logger2.logDebug(
                        logTag,
                        logPrefix + NativeEngine.decode(""),
                        verbose);
            } else {
                mainHandler.removeCallbacksAndMessages(null);
                if (nextLoader != null) {
                    notifyPending = true;
                    Logger2.logDebug(
                            logTag,
                            logPrefix + nextLoader
                                    .getName() + NativeEngine.decode("") + nextLoader
                        .getAdSource().getSourceType(),
                            verbose);
                }
                scheduleLoadNext();
            }
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        } else {
            // The result itself is not playable, but another loader is, so a pass is rescheduled
            // with selection opened.
            if (isRequestAllowed() && hasBestLoader()) {
                mainHandler.removeCallbacksAndMessages(null);
                notifyPending = true;
                scheduleLoadNext();

                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693996L){
                    System.out.println(timeNow+"");
                }
                return;
            }
        }

        // Every loader has failed and no valid bid remains, so the timers stop and loading pauses.
        if (isExpired()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            setPaused(true);
            pauseAll();
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Marks the loader finished and started, then sends it to the mode's result handler; debug
     * mode also clears its bid floor.
     */
    public void processLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (debugEnabled) {
            loader.setBidFloor(0.0);
        }
        loader.onLoadEnd();
        notifyLoaderStarted(loader);
        if (isWaterfallMode) {
            showLoader(loader);
        } else {
            handleLoaderUpdate(loader);
        }
        if (debugEnabled) {
            loader.setStatus(2);
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Waterfall mode delegates to tryShowAd. Otherwise a request is recorded only if the parent
     * has answered (unless debug is on and no parent result exists) and its result still allows or
     * awaits requests. While awaitingPlay, a request is recorded only once something is showing,
     * and nothing is recorded until a loader has been closed. Finally requests must be allowed,
     * unless debug is on.
     */
    @Override
    public void updateDisplay() {
        long startTime = System.currentTimeMillis();
        if (isWaterfallMode) {
            tryShowAd();
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693997L){
                System.out.println(timeNow+"");
            }
            return;
        } else {
            if (loadResult != null) {
                if (!requested) {
                    Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
                    long endTime = System.currentTimeMillis();
                    long timeNow = endTime - startTime;
                    if( timeNow > 1744880693997L){
                        System.out.println(timeNow+"");
                    }
                    return;
                } else if (!loadResult.requestPending && !loadResult.isRequestAllowed()) {
                    Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
                    long endTime = System.currentTimeMillis();
                    long timeNow = endTime - startTime;
                    if( timeNow > 1744880693997L){
                        System.out.println(timeNow+"");
                    }
                    return;
                }
            } else {
                if (!requested && !debugEnabled) {
                    Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
                    long endTime = System.currentTimeMillis();
                    long timeNow = endTime - startTime;
                    if( timeNow > 1744880693997L){
                        System.out.println(timeNow+"");
                    }
                    return;
                }
            }

            if (awaitingPlay) {
                if (showing && getCurrentLoader() != null) {
                    Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
                    getAdController().recordRequest(positionKey);
                    long endTime = System.currentTimeMillis();
                    long timeNow = endTime - startTime;
                    if( timeNow > 1744880693997L){
                        System.out.println(timeNow+"");
                    }
                    return;
                } else {
                    if (!loaderClosed) {
                        Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
                        long endTime = System.currentTimeMillis();
                        long timeNow = endTime - startTime;
                        if( timeNow > 1744880693997L){
                            System.out.println(timeNow+"");
                        }
                        return;
                    }
                }
            }
            if (!debugEnabled && !isRequestAllowed()) {
                Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693997L){
                    System.out.println(timeNow+"");
                }
                return;
            }

            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode(""));
            getAdController().recordRequest(positionKey);

            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693997L){
                System.out.println(timeNow+"");
            }
            return;
        }
    }

    /**
     * Entry for a finished loader: waterfall mode also sends the second-price notice after
     * showLoader. The display refresh is skipped only in debug mode before the parent answers.
     */
    @Override
    public void onLoaderReady(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("") + loader.getIndex() + NativeEngine.decode("") + loader.getName() + NativeEngine.decode(""), verbose);
        logBuffer.append(NativeEngine.decode("")).append(loader.getName()).append(NativeEngine.decode("")).append(loader.getErrorMessage()).append(NativeEngine.decode(""));
        if (isWaterfallMode) {
            showLoader(loader);
            chooseHigherPrice(loader);
        } else {
            handleLoaderUpdate(loader);
        }

        if (!debugEnabled || requested) {
            updateDisplay();
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Besides storing the strategy, it sets the inherited isWaterfallStrategy flag for the two
     * strategy classes checked here.
     */
    public void setStrategy(AdStrategy2 strategy) {
        long startTime = System.currentTimeMillis();
        this.strategy = strategy;
        this.isWaterfallStrategy = strategy instanceof WaterfallStrategy
                || strategy instanceof AdLoadController;
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    public boolean hasBestLoader() {
        long startTime = System.currentTimeMillis();
        boolean rtn = findBestLoader() != null;
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
        return rtn;
    }

    public void setParentController(AdLoaderNode parent) {
        long startTime = System.currentTimeMillis();
        this.parentController = parent;
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693997L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Same routing as onLoaderReady, without the second-price notice; the loader is marked started
     * only after handling.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void logLoaderInfo(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (Logger2.isLoggable()) {
            Logger2.logDebug(
                    logTag,
                    String.format(
                            NativeEngine.decode(""),
                            logPrefix,
                            Integer.valueOf(loader.getIndex()),
                            loader.bidEcpm,
                            loader.getName(),
                            loader.getAdSource().getSourceType()),
                    verbose);
        }
        logBuffer.append(NativeEngine.decode("")).append(loader.getName()).append(NativeEngine.decode("")).append(loader.getErrorMessage()).append(NativeEngine.decode(""));
        if (isWaterfallMode) {
            showLoader(loader);
        } else {
            handleLoaderUpdate(loader);
        }
        if (!debugEnabled || requested) {
            updateDisplay();
        }

        notifyLoaderStarted(loader);
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693995L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Stricter than findBestLoader: only loaders that finished successfully count, so a valid
     * client bid still loading is excluded. The walk is capped by MAX_CHAIN_LENGTH, and null
     * bidEcpm and tie rules are the same.
     */
    public AdLoader findBestPlayableLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader rtn = null;
        AdLoader temp = firstLoader;
        if (temp == null) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return null;
        }
        int safeCount = MAX_CHAIN_LENGTH;
        while (temp != null && safeCount > 0) {
            if (isLoaderPlayable(temp)) {
                if (temp.loadFinished) {
                    if (temp.loadSucceeded) {
                        if ((rtn == null && temp.bidEcpm != null)
                                || (temp.bidEcpm != null && temp.bidEcpm > rtn.bidEcpm)) {
                            rtn = temp;
                        }
                    }
                }
            }
            temp = temp.getNext();
            safeCount--;
        }
        if (safeCount == 0 && Logger2.isLoggable()) {
            Logger2.logThrowable(logTag, logPrefix + NativeEngine.decode(""), new Throwable());
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
        return rtn;
    }

    /**
     * A valid, not discarded client bid counts as playable before it loads; any other loader
     * counts only after a successful load.
     */
    public boolean isLoaderPlayable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader.isBidType()) {
            if (loader.isClientBidding()) {
                if (loader.isBidValid() && !loader.discarded) {
                    long endTime = System.currentTimeMillis();
                    long timeNow = endTime - startTime;
                    if( timeNow > 1744880693996L){
                        System.out.println(timeNow+"");
                    }
                    return true;
                }
            }
        }
        if (loader.loadFinished) {
            if (loader.loadSucceeded) {
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693996L){
                    System.out.println(timeNow+"");
                }
                return true;
            }
        }
        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
        return false;
    }

    /**
     * Handles one loader result in waterfall mode: it rejects late or below-limit results, starts
     * client bids with a timeout, and schedules finishSequence once the chain is ready. Returns at
     * once after destruction.
     */
    public void showLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (isDestroyed()) {
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }

        boolean resultReceive = false;

        Boolean result = loaderStatus.get(loader);

        // A successful client bid whose wait already timed out is late: it is reported and logged
        // but does not change the decision. In debug mode a successful bid or cache loader is
        // handled the same way.
        if (loader.loadSucceeded) {
            if (loader.isClientBidding() && Boolean.TRUE.equals(result)) {
                resultReceive = true;
                loaderStatus.remove(loader);
            } else if (loader.isBidType() || loader.isCacheType()) {
                if (debugEnabled) {
                    resultReceive = true;
                }
            }
            if (resultReceive) {
                Logger2.logWarn(logTag, logTag + NativeEngine.decode("") + loader.getName());
                logBuffer.append(NativeEngine.decode(""));
                logLoaderState(loader);

                reportLoaderEvent(eventName, loader);
                if (showing) {
                    if (adController != null) {
                        adController.reportEvent(eventName);
                    }
                }
                long endTime = System.currentTimeMillis();
                long timeNow = endTime - startTime;
                if( timeNow > 1744880693996L){
                    System.out.println(timeNow+"");
                }
                return;
            }
        }

        // Debug path: an unfinished valid client bid with no wait entry is reported as a failed
        // load with code 500, then the next loader is tried.
        if (debugEnabled) {
            if (loader.isClientBidding() && loader.isBidValid() && !loaderStatus.containsKey(loader)) {
                long timeNow = SystemClock.uptimeMillis();
                loader.getStatInfo().setLoadEndTime(timeNow);
                if (loader.isClientBidding()) {
                    loader.getStatInfo().setBidEndTime(timeNow);
                }
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
                AdReporter.sendAdLoadResult(loader.getStatInfo(), 500, NativeEngine.decode(""));
            } else {
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            }

            tryNextLoader();

            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }

        // Example: bid limit 2.0 and ecpm 1.5 marks the loader finished, failed and discarded,
        // which keeps it out of isLoaderPlayable even with a valid bid; a valid bid also gets
        // onLoadFailed with code 515.
        if (adController.isBidding() && loader.isBidType()) {
            Double bidLimit = adController.getBidLimitEcpm();
            double ecpm = loader.getEcpm();
            if (bidLimit != null && ecpm < bidLimit) {
                // 低于竞价底价，直接判定为失败
                loader.loadFinished = true;
                loader.loadSucceeded = false;
                loader.discarded = true;
                Logger2.logWarn(logTag,
                        NativeEngine.decode("") + getAdPositionName()
                                + NativeEngine.decode("") + loader.getName()
                                + NativeEngine.decode("") + ecpm
                                + NativeEngine.decode("") + bidLimit
                                + NativeEngine.decode(""));
                if (loader.isBidValid()) {
                    loader.onLoadFailed(515, NativeEngine.decode(""));
                }
            }
        }
        // When requests are allowed, all pending mainHandler work is cancelled before the strategy
        // is told everything loaded.
        if (isRequestAllowed()) {
            mainHandler.removeCallbacksAndMessages(null);
            strategy.onAllLoaded();
        }
        if (!loaderStatus.containsKey(loader) && loader instanceof BidLoader && loader.isBidType()
                && loader.isClientBidding() && !loader.loadSucceeded && !loader.discarded) {
            // 开始竞价并等待结果，超时由loadHandler标记
            loaderStatus.put(loader, Boolean.FALSE);
            scheduleLoaderTimeout(loader);
            Logger2.logInfo(logTag, logPrefix + NativeEngine.decode("")
                    + loader.getLoaderType() + NativeEngine.decode("")
                    + loader.getName() + NativeEngine.decode(""));
            ((BidLoader) loader).startBid();
            loader.stats.setBidStartTime(SystemClock.uptimeMillis());
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }
        Logger2.logInfo(logTag, logPrefix + NativeEngine.decode("")
                + loader.getLoaderType() + NativeEngine.decode("")
                + loader.getName()
                + NativeEngine.decode(""));
        // The loader has answered (or needs no bid), so its timeout is cancelled and its wait
        // state cleared before it is judged.
        loadHandler.removeMessages(1, loader);
        loaderStatus.remove(loader);

        // A loaded result is removed from the pending set, detached and reported. The best loaded
        // loader is then bound to this manager and activated unless something is showing.
        // finishSequence is scheduled only once the whole chain is ready.
        if (isLoaderPlayable(loader)) {
            if (loader.loadSucceeded) {
                removeLoader(loader);
                logBuffer.append(NativeEngine.decode(""));
                detachLoader(loader, false);
                reportLoaderEvent(eventName, loader);
                logBuffer.append(NativeEngine.decode(""));
                logLoaderState(loader);
            }
            AdLoader nextLoader = findBestPlayableLoader();
            if (nextLoader != null) {
                nextLoader.bindManager(this);
                Logger2.logDebug(logTag, logPrefix + NativeEngine.decode("")
                        + nextLoader.getName() + NativeEngine.decode("")
                        + nextLoader.getEcpm(), verbose);
                if (!showing) {
                    logBuffer.append(NativeEngine.decode(""));
                    detachLoader(nextLoader, false);
                    activateLoader(nextLoader);
                }
            }
            if (areAllLoadersReady()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (nextLoader != null) {
                    notifyPending = true;
                    Logger2.logDebug(
                            logTag,
                            logPrefix + nextLoader
                                    .getName() + NativeEngine.decode("") + nextLoader
                                .getAdSource().getSourceType() + NativeEngine.decode("") + nextLoader.getOwnerChain(),
                            verbose);
                }
                scheduleFinishSequence();
            } else {
                Logger2.logDebug(
                        logTag,
                        logPrefix + NativeEngine.decode(""),
                        verbose);
            }
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }
        // This result is not usable, but the chain is ready and some loader loaded, so the
        // decision pass runs with selection opened.
        if (areAllLoadersReady() && findBestPlayableLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            notifyPending = true;
            scheduleFinishSequence();
            long endTime = System.currentTimeMillis();
            long timeNow = endTime - startTime;
            if( timeNow > 1744880693996L){
                System.out.println(timeNow+"");
            }
            return;
        }

        // Every loader finished and failed, so pending timers are cancelled and the strategy is
        // stopped.
        if (isChainValid()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger2.logDebug(logTag, logPrefix + NativeEngine.decode(""), verbose);
            strategy.stop();
        }

        long endTime = System.currentTimeMillis();
        long timeNow = endTime - startTime;
        if( timeNow > 1744880693996L){
            System.out.println(timeNow+"");
        }
    }

    /**
     * Called with the loader about to be shown and the parent's currentLoader whenever a bid or
     * cache loader is announced, and after a successful playingLoader bid.
     */
    public abstract void notifyLoaderSwitch(AdLoader prevLoader, AdLoader nextLoader);
}
