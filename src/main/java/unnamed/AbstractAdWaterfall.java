/*
 * Runs a waterfall of ad loaders and picks the result to deliver. startLoading loads each loader
 * from head in list order, either inline or one posted work-handler step at a time, and may
 * schedule a delayed loadAndDispatch on the main thread. Results come back through onLoaderAdded
 * and onLoaderFailed into setLoaderState, which binds and dispatches a bidding result at once,
 * keeps it as preferredLoader, or leaves the choice to applyPreferred. resetChain either starts
 * the next node's chain or finishes with requestAd. When observers are registered, AdEvent
 * notifications replace the direct listener callbacks; dirty, paused, preferredLoader,
 * preferredLocked, floorPrice and chainState are shared across these paths.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * Inherits the nextChain link from AdLoaderNode; pollLoader, resolveChainState, resetChain and
 * requestLoad use it to fall through to later nodes or to act only when this node is the last one.
 */
public abstract class AbstractAdWaterfall extends AdLoaderNode {

    /**
     * refreshChain sets primaryLoader and may set secondaryLoader, and startLoading points
     * secondaryLoader at head. resolveChainState returns this pair only when no later waterfall
     * node has a primaryLoader.
     */
    public final AdLoaderPair chainState = new AdLoaderPair();

    /**
     * Main-looper handler that carries the delayed loadAndDispatch. setLoaderState, applyPreferred
     * and destroy call removeCallbacksAndMessages(null) on it to drop that pending run once a
     * result is bound or the node is torn down.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by addObserver. While it is null or has no observers, hasObservers is false
     * and every path uses the direct adListener callbacks instead of AdEvent notifications.
     */
    public AdObservable observable;

    /**
     * -1 means no floor yet. The eCPM of the last loader in the list is stored here, and
     * resetChain sends a price event only when the value is zero or more.
     */
    public double floorPrice = -1;

    public volatile boolean stopped = false;

    // 缓存的竞价广告加载器
    public AdLoader preferredLoader;

    // 是否已锁定 preferredLoader
    public boolean preferredLocked;

    public AbstractAdWaterfall(SessionState state) {
        super(state);
    }


    /**
     * Timeout path posted by scheduleTimeout: if no bid was bound in time, it takes the cached
     * loader for positionKey or an AdSwitch loader with the same tag and dispatches it. If there
     * is none and this is the last node, it searches the source manager's chains instead.
     */
    private void loadAndDispatch() {
long startTime = System.currentTimeMillis();

        // Setting paused before anything is dispatched means callbacks arriving now skip
        // requestLoad, and bidding results go to addLoader instead of being bound. dirty starts
        // false so the check at the end can tell whether anything was dispatched.
        paused = true;
        dirty = false;

        AdLoader loader = peekLoader(positionKey, 0);
        AdLoader adLoader = AdSwitch.getLoader();
        // The AdSwitch loader replaces the cached one only when its ad tag equals this node's
        // adTag; a loader for another slot is ignored.
        if (adLoader != null && adLoader.getAdTag().equals(adTag)) {
            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);
            loader = adLoader;
        }

        if (loader != null) {
            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getName(), logTag);

            bindLoader(loader);
            dirty = true;

            dispatchLoader(loader);
            Logger2.info(TAG, logPrefix + StringCrypto.decrypt(""));
            requestLoad();

        } else {
            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);

            // The cross-chain search runs only on the last node. Chains are visited from
            // getSourceManager().getChainState() via getNextChain, and the first chain with
            // loaders whose pickLoader gives a non-null result wins. requestLoad runs even if
            // nothing was found.
            if (nextChain == null) {
                AdLoaderNode chain = getSourceManager().getChainState();
                while (chain != null) {
                    if (chain.loaders.size() > 0) {
                        AdLoader best = pickLoader(chain.loaders);
                        if (best != null) {
                            Logger2.debug(TAG,
                                    logPrefix + StringCrypto.decrypt("") + best.getName(), logTag);

                            bindLoader(best);
                            dirty = true;
                            // Once a loader from another chain is bound, this node's own received
                            // loaders are dropped so they are not offered again.
                            loaders.clear();

                            dispatchLoader(best);
                            break;
                        }
                    }
                    chain = chain.getNextChain();
                }
                Logger2.info(TAG, logPrefix + StringCrypto.decrypt(""));
                requestLoad();
            }
        }

        // The chain is reset when nothing was dispatched, or when fewer than maxRequests requests
        // are counted. With maxRequests 2 and a count of 1, it resets even after a successful
        // dispatch, so one more request can start.
        if (!dirty || counter.getCount() < maxRequests) {
            resetChain();
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Runs on the main thread, posted by dispatchLoader when there are no observers. It writes the
     * bound loader's platform, requestKey, price, shared store and name to AdSwitch, marks the
     * loader finished, then calls onAdLoaded. The logged name is "" when no loader is bound.
     */
    private void notifyAdLoaded() {
long startTime = System.currentTimeMillis();

        if (AdSwitch != null) {
            AdLoader loader = getLoader();
            if (loader != null) {
                AdSwitch.appendLog(StringCrypto.decrypt("") + loader.getConfig().getPlatform());
                AdSwitch.appendLog(StringCrypto.decrypt("") + requestKey);
                AdSwitch.appendLog(StringCrypto.decrypt("") + loader.getPrice());
                AdSwitch.appendLog(StringCrypto.decrypt("") + AdSwitch.getSharedStore());
                AdSwitch.appendLog(StringCrypto.decrypt("") + loader.getName());
            }
        }

        AdLoader loader = getLoader();
        String name = loader != null ? loader.getName() : "";

        Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + name + StringCrypto.decrypt(""), logTag);
        setCurrentLoaderFinished(loader);

        if (adListener != null) {
            adListener.onAdLoaded();
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Wrapper that is posted to workHandler, so in preload mode each loader in the list loads in
     * its own message rather than all in one call.
     */
    private void handleLoaderReady(AdLoader loader) {
long startTime = System.currentTimeMillis();

        processLoader(loader);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Loads one loader and records a request for adTag. It then either queues the next loader or,
     * at the end of the list, stores that loader's eCPM as floorPrice.
     */
    private void processLoader(AdLoader loader) {
long startTime = System.currentTimeMillis();

        Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() +
                StringCrypto.decrypt("") + loader.getConfig().getPlatform() + StringCrypto.decrypt(""), logTag);

        logBuffer.append(StringCrypto.decrypt("")).append(getRequestInfo()).append(StringCrypto.decrypt(""));
        loader.load();

        getSourceManager().recordRequest(adTag);

        AdLoader next = loader.getNext();
        // When loadCancelled is set and a next loader exists, the walk stops here without queuing
        // it and floorPrice is left as it was.
        if (next != null && !loadCancelled) {
            workHandler.post(() -> handleLoaderReady(next));

        } else if (next == null) {
            floorPrice = loader.getEcpm();
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * True when the counter total lies in 1..requestKey. For example, a total of 3 with requestKey
     * 5 gives true, while 0 or 6 gives false. startLoading schedules the timeout only when this is
     * false.
     */
    private boolean hasAvailableLoaders() {
long startTime = System.currentTimeMillis();

        boolean result = counter.getTotal() > 0 && counter.getTotal() <= requestKey;

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
        return result;
    }


    /**
     * Preload entry point, posted by startLoading; processLoader then chains through the rest of
     * the list from head.
     */
    private void processHeadLoader() {
long startTime = System.currentTimeMillis();

        processLoader(head);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Posted to the main thread by requestAd when no loader is bound. It logs to AdSwitch if
     * present and reports onAdFailed to the listener.
     */
    private void reportFailure() {
long startTime = System.currentTimeMillis();

        if (AdSwitch != null) {
            AdSwitch.appendLog(StringCrypto.decrypt(""));
        }

        Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);

        if (adListener != null) {
            adListener.onAdFailed(StringCrypto.decrypt(""));
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Posted by requestAd for a bound loader. Unlike notifyAdLoaded, it does not mark the loader
     * finished or log to AdSwitch.
     */
    private void notifyLoaded(AdLoader loader) {
long startTime = System.currentTimeMillis();

        Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt(""), logTag);
        if (adListener != null) {
            adListener.onAdLoaded();
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Clears loaders received in an earlier round before anything loads, so only this round's
     * results are collected.
     */
    @Override
    public void startLoading() {
long startTime = System.currentTimeMillis();

        loaders.clear();

        // A stopped node loads nothing and hands control to resetChain, which moves on to the next
        // node or finishes with requestAd.
        if (isStopped()) {
            resetChain();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
            return;
        }

        // With preload on, loads run asynchronously one step at a time. Otherwise the loop below
        // calls load on every loader in list order within this call.
        if (AdSdk.getConfig().isPreloadEnabled()) {
            workHandler.post(this::processHeadLoader);

        } else {
            AdLoader loader = head;
            while (loader != null) {
                Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() +
                        StringCrypto.decrypt("") + loader.getConfig().getPlatform() + StringCrypto.decrypt(""), logTag);

                logBuffer.append(StringCrypto.decrypt("")).append(getRequestInfo()).append(StringCrypto.decrypt(""));
                loader.load();

                getSourceManager().recordRequest(adTag);

                AdLoader next = loader.getNext();
                if (next == null) {
                    floorPrice = loader.getEcpm();
                }

                loader = next;
            }
        }

        // The delayed loadAndDispatch is armed only when the counter total is 0 or above
        // requestKey.
        if (!hasAvailableLoaders()) {
            scheduleTimeout();
        } else {
            Logger2.info(TAG, logPrefix + StringCrypto.decrypt(""));
        }

        // Runs after every loader has been started, or queued in preload mode, so secondaryLoader
        // starts at the list head until refreshChain replaces it.
        chainState.secondaryLoader = head;

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * Does nothing here; applyPreferred calls it just before setLoading(true).
     */
    public void onPrepare() {
long startTime = System.currentTimeMillis();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * Tries this node first, then recurses down nextChain. It returns null only when this node and
     * every later node yield nothing.
     */
    @Override
    public AdLoader pollLoader(boolean advance) {
long startTime = System.currentTimeMillis();


        AdLoader loader = takeLoader(advance);
        if (loader != null) {

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}

            return loader;

        } else if (nextChain != null) {
            AdLoader poll = nextChain.pollLoader(advance);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}

            return poll;
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
        return null;
    }


    /**
     * Walks from head while loaders report available, stopping at the first one that does not. The
     * first available loader becomes primaryLoader. A later one replaces it only while the current
     * primary is not bidding and the later loader is not ready. primaryLoader is never cleared
     * here, so a value from an earlier call stays when nothing qualifies.
     */
    public void refreshChain() {
long startTime = System.currentTimeMillis();

        AdLoader loader = head;
        while (loader != null && loader.available) {
            if (chainState.primaryLoader != null) {
                if (!chainState.primaryLoader.bidding && !loader.isReady()) {
                    chainState.primaryLoader = loader;
                }
            } else {
                chainState.primaryLoader = loader;
            }
            loader = loader.getNext();
        }

        // secondaryLoader becomes preferredLoader if set, else the primary's next loader, else the
        // next chain's head. If none applies, it keeps its previous value.
        if (chainState.primaryLoader != null) {
            if (preferredLoader != null) {
                chainState.secondaryLoader = preferredLoader;
            } else {
                AdLoader next = chainState.primaryLoader.getNext();
                if (next != null) {
                    chainState.secondaryLoader = next;

                } else if (nextChain != null && nextChain.head != null) {
                    chainState.secondaryLoader = nextChain.head;
                }
            }

        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * Uses a strict comparison, so equal prices give false. In setLoaderState, a bid that only
     * ties preferredLoader does not replace it.
     */
    public boolean isHigherPrice(AdLoader loader1, AdLoader loader2) {
long startTime = System.currentTimeMillis();

        boolean result = loader1.getPrice() > loader2.getPrice();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
        return result;
    }

    // 延迟 delayMillis 后执行 loadAndDispatch
    public void scheduleTimeout() {
long startTime = System.currentTimeMillis();

        // Each call posts another run; earlier pending runs are removed only by the
        // removeCallbacksAndMessages calls elsewhere in this class.
        mainHandler.postDelayed(this::loadAndDispatch, delayMillis);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * This check decides throughout the class whether events go to observers or through adListener
     * and MainThreadExecutor.
     */
    public boolean hasObservers() {
long startTime = System.currentTimeMillis();

        boolean result = observable != null && observable.countObservers() > 0;

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
        return result;
    }


    /**
     * Drops any pending delayed loadAndDispatch and all observers before base teardown, so neither
     * can act on this node afterwards.
     */
    @Override
    public void destroy() {
long startTime = System.currentTimeMillis();

        mainHandler.removeCallbacksAndMessages(null);
        if (observable != null) {
            observable.deleteObservers();
        }
        super.destroy();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * With observers present, it sends a single event whose source is this node and leaves
     * delivery to them. Without observers, it cancels the currently bound loader, passes it to
     * setCurrent, posts notifyAdLoaded and reports positionKey to AdSwitch.
     */
    public void dispatchLoader(AdLoader loader) {
long startTime = System.currentTimeMillis();

        if (hasObservers()) {
            // The request count is logged only when more than one request is allowed.
            if (maxRequests > 1) {
                Logger2.info(TAG, logPrefix + StringCrypto.decrypt("") + maxRequests + StringCrypto.decrypt("") + counter.getCount());
            }

            AdEvent event = new AdEvent(StringCrypto.decrypt(""));
            event.source = this;
            observable.notifyObservers(event);

        } else {
            AdLoader _cur = getLoader();
            if (_cur != null) {
                _cur.cancel();
            }

            setCurrent(_cur);

            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);
            MainThreadExecutor.post(this::notifyAdLoaded);

            if (AdSwitch != null) {
                AdSwitch.reportEvent(positionKey);
            }
        }

        // resetTimer does nothing in this class, so this call has an effect only if it is
        // overridden.
        resetTimer();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Final step of resetChain on the last node. Without observers, it clears the current loader,
     * marking dirty when setCurrent reports a change, and then posts either notifyLoaded for a
     * bound loader or reportFailure.
     */
    public void requestAd() {
long startTime = System.currentTimeMillis();

        if (hasObservers()) {
            AdEvent event = new AdEvent(StringCrypto.decrypt(""));
            observable.notifyObservers(event);

        } else {
            if (setCurrent(null)) {
                dirty = true;
            }

            AdLoader loader = getLoader();
            if (loader != null) {
                requesting = true;
                dirty = true;

                Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);
                MainThreadExecutor.post(() -> notifyLoaded(loader));

            } else {
                Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);
                MainThreadExecutor.post(this::reportFailure);
            }

            if (AdSwitch != null) {
                AdSwitch.reportEvent(positionKey);
            }
        }

        resetTimer();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Records a received bidding loader for positionKey, wrapping it in log markers, and appends
     * it to loaders. A null loader is only logged. resetChainState runs in both cases.
     */
    public void addLoader(AdLoader loader) {
long startTime = System.currentTimeMillis();

        if (loader != null) {
            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() +
                    StringCrypto.decrypt("") + loader.getName(), logTag);

            logBuffer.append(StringCrypto.decrypt(""));
            appendStart(loader);
            recordLoader(positionKey, loader);

            logBuffer.append(StringCrypto.decrypt(""));
            appendEnd(loader);

            loaderReceived = true;
            loaders.add(loader);

            if (isChainActive()) {
                AdSwitch.reportEvent(positionKey);
            }

        } else {
            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);
        }

        resetChainState();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * Delegates to resolveChainState, so callers get the deepest later waterfall with a primary
     * loader, or this node's own pair.
     */
    @Override
    public AdLoaderPair getChainState() {
long startTime = System.currentTimeMillis();

        AdLoaderPair result = resolveChainState();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
        return result;
    }


    /**
     * With observers and a floor set, the price event goes out before control moves on. Then
     * either the next node starts loading, or, on the last node, requestAd finishes and
     * preferredLocked is set.
     */
    @Override
    public void resetChain() {
long startTime = System.currentTimeMillis();

        if (hasObservers() && floorPrice >= 0) {
            AdEvent event = new AdEvent(StringCrypto.decrypt(""));
            event.price = floorPrice;
            observable.notifyObservers(event);
        }

        if (nextChain != null) {
            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);
            // This node's log buffer is emptied before the next node begins.
            logBuffer.setLength(0);
            nextChain.startLoading();

        } else {
            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);
            requestAd();
            // Once locked, applyPreferred and the better-bid branch of setLoaderState no longer
            // bind a new preferred loader.
            preferredLocked = true;
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Acts only in concurrent mode, and the first branch takes precedence. maxRequests 3 with a
     * count of 1 calls resetChain; a count of 3 only warns. maxRequests 1 with a count of 0 also
     * resets, and reaches the error log only once the count is 1 or more.
     */
    public void reportLoaderStatus(AdLoader loader) {
long startTime = System.currentTimeMillis();

        if (counter.getCount() < maxRequests && isConcurrentMode()) {
            Logger2.warn(TAG, logPrefix + StringCrypto.decrypt("") + counter.getCount() + StringCrypto.decrypt("") + maxRequests + StringCrypto.decrypt(""));
            resetChain();

        } else if (isConcurrentMode() && maxRequests > 1 && counter.getCount() >= maxRequests) {
            Logger2.warn(TAG, logPrefix + StringCrypto.decrypt("") + counter.getCount() + StringCrypto.decrypt("") + maxRequests + StringCrypto.decrypt(""));

        } else if (isConcurrentMode() && maxRequests <= 1) {
            Logger2.error(TAG, logPrefix + StringCrypto.decrypt(""));
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * Creates the observable on first use, after which hasObservers can become true.
     */
    @Override
    public void addObserver(Observer observer) {
long startTime = System.currentTimeMillis();

        if (observable == null) {
            observable = new AdObservable();
        }
        observable.addObserver(observer);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * Recurses to the end of a run of waterfall nodes and returns the deepest pair with a
     * primaryLoader. For A→B→C where only B has one, C returns its own pair, B returns B's, and A
     * returns B's. A next node that is not an AbstractAdWaterfall is not consulted.
     */
    public AdLoaderPair resolveChainState() {
long startTime = System.currentTimeMillis();

        if (nextChain != null && nextChain instanceof AbstractAdWaterfall) {
            AdLoaderPair state = ((AbstractAdWaterfall) nextChain).resolveChainState();
            if (state.primaryLoader != null) {

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}

                return state;
            }
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}

        return chainState;
    }


    /**
     * Yields nothing unless dirty is set, and pops from head's list when head exists. With head
     * null and advance true, it binds the loader from findLoader(false) and calls itself again
     * with the same flag.
     */
    public AdLoader takeLoader(boolean advance) {
long startTime = System.currentTimeMillis();

        if (dirty) {
            if (head != null) {
                AdLoader loader = head.popNext();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}

                return loader;

            } else if (advance) {
                AdLoader loader = findLoader(false);
                if (loader != null) {
                    Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getName(), logTag);

                    dirty = true;

                    bindLoader(loader);

                    AdLoader loader2 = takeLoader(advance);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}

                    return loader2;
                }
            }
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
        return null;
    }


    /**
     * With observers, only an event is sent. Otherwise a tag request goes to the source manager in
     * these cases: while loading on the last node; in concurrent mode; or when paused and either a
     * loader is bound or this is the last node. For example, a node that is not loading, not
     * concurrent and paused, with no bound loader and a next node, requests nothing.
     */
    @Override
    public void requestLoad() {
long startTime = System.currentTimeMillis();

        if (hasObservers()) {
            AdEvent event = new AdEvent(StringCrypto.decrypt(""));
            observable.notifyObservers(event);
long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
            return;
        }

        if (isLoading()) {
            if (nextChain == null) {
                getSourceManager().requestTag(adTag);
            }

        } else {
            if (isConcurrentMode() && !dirty) {
                if (nextChain == null) {
                    getSourceManager().requestTag(adTag);
                }
long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
                return;
            }

            if (paused) {
                AdLoader loader = getLoader();
                if (loader != null) {
                    getSourceManager().requestTag(adTag);
long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
                    return;

                } else if (nextChain == null) {
                    getSourceManager().requestTag(adTag);
long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
                    return;
                }
            }

            if (isConcurrentMode()) {
                getSourceManager().requestTag(adTag);
long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
                return;
            }
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Called by setLoaderState for a non-bidding result when not paused. An unlocked preferred bid
     * that isBetterLoader accepts is bound and dispatched, then locked and registered under
     * requestKey. Otherwise, while loading with no preferred bid, it cancels the timeout and
     * clears dirty, and resets the chain unless paused.
     */
    public void applyPreferred(AdLoader current) {
long startTime = System.currentTimeMillis();

        if (preferredLoader != null && !preferredLocked && isBetterLoader(preferredLoader)) {
            mainHandler.removeCallbacksAndMessages(null);

            dirty = true;

            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + preferredLoader.getId() + StringCrypto.decrypt("") + preferredLoader.getName() +
                    StringCrypto.decrypt("") + preferredLoader.getName(), logTag);

            bindLoader(preferredLoader);
            dispatchLoader(preferredLoader);

            preferredLocked = true;
            counter.register(requestKey);

            reportLoaderStatus(current);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
            // This early return skips the resetChainState call at the end, which runs on every
            // other path.
            return;

        } else if (isLoading() && preferredLoader == null) {
            mainHandler.removeCallbacksAndMessages(null);

            dirty = false;
            onPrepare();

            setLoading(true);
            if (!paused) {
                Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);
                resetChain();
            }
        }
        resetChainState();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }

    /**
     * Every result passes through setLoaderState. After that, when not paused, a node with no head
     * only notifies observers, while one with a head calls requestLoad.
     */
    @Override
    public void onLoaderAdded(AdLoader loader) {
long startTime = System.currentTimeMillis();

        Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt(""), logTag);

        logBuffer.append(StringCrypto.decrypt("")).append(loader.getDebugInfo()).append(StringCrypto.decrypt("")).append(StringCrypto.decrypt(""))
                .append(loader.getName()).append(StringCrypto.decrypt("")).append(loader.getPrice()).append(StringCrypto.decrypt(""));
        setLoaderState(loader);

        if (!paused) {
            if (head == null) {
                if (hasObservers()) {
                    AdEvent event = new AdEvent(StringCrypto.decrypt(""));
                    observable.notifyObservers(event);
                }

            } else {
                requestLoad();
            }
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * Returns the buffer itself, so text appended by the caller shows up in this node's log.
     */
    public StringBuffer getLogBuffer() {
long startTime = System.currentTimeMillis();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
        return logBuffer;
    }

    @Override
    public void onLoaderFailed(AdLoader loader) {
long startTime = System.currentTimeMillis();

        Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getEcpm(), logTag);

        logBuffer.append(StringCrypto.decrypt("")).append(loader.getDebugInfo()).append(StringCrypto.decrypt("")).append(StringCrypto.decrypt(""))
                .append(loader.getName()).append(StringCrypto.decrypt("")).append(loader.getPrice()).append(StringCrypto.decrypt(""));
        // a failed bid is no result to select, bind or record
        if (!loader.bidding) {
            setLoaderState(loader);
        }

        // Follows the same tail as onLoaderAdded, so a failure still advances requesting unless
        // the node is paused.
        if (!paused) {
            if (head == null) {
                if (hasObservers()) {
                    AdEvent event = new AdEvent(StringCrypto.decrypt(""));
                    observable.notifyObservers(event);
                }

            } else {
                requestLoad();
            }
        }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }


    /**
     * Does nothing in this class; dispatchLoader and requestAd call it at their ends.
     */
    public void resetTimer() {
long startTime = System.currentTimeMillis();

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694002l){System.out.println(elapsed + "");}
    }


    /**
     * Decides what a returned loader means for this node. A stopped node only records unrecycled
     * bidding loaders. Otherwise refreshChain runs first, then bidding and non-bidding results
     * take separate paths below.
     */
    public void setLoaderState(AdLoader loader) {
long startTime = System.currentTimeMillis();

        if (isStopped()) {
            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);

            if (loader.bidding && !loader.isRecycled()) {
                appendStart(loader);
                recordLoader(positionKey, loader);

                if (isChainActive()) {
                    AdSwitch.reportEvent(positionKey);
                }
            }

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
            return;
        }

        refreshChain();

        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getName());
        logBuffer.append(StringCrypto.decrypt(""));
        logBuffer.append(loader.getPrice());
        logBuffer.append(StringCrypto.decrypt(""));

        // A bidding result is selected and the counter flushed before any branch below chooses
        // among addLoader, pending bind, immediate dispatch or keeping it as a candidate.
        if (loader.bidding) {
            selectLoader(loader);
            counter.flush();

            // While paused, the timeout path owns dispatch, so the bid is only stored through
            // addLoader.
            if (paused) {
                addLoader(loader);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
                return;

            } else if (hasPendingChange()) {
                Logger2.error(TAG, logPrefix + StringCrypto.decrypt("") + maxRequests + StringCrypto.decrypt("") + counter.getCount());

                mainHandler.removeCallbacksAndMessages(null);
                dirty = true;

                appendStart(loader);
                recordLoader(positionKey, loader);
                bindLoader(loader);

                preferredLoader = loader;

                if (isChainActive()) {
                    AdSwitch.reportEvent(positionKey);
                }

            } else if (!preferredLocked && isBetterLoader(loader)) {
                mainHandler.removeCallbacksAndMessages(null);
                dirty = true;

                logBuffer.append(StringCrypto.decrypt(""));
                appendStart(loader);

                recordLoader(positionKey, loader);
                bindLoader(loader);

                Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() +
                        StringCrypto.decrypt("") + loader.getName(), logTag);

                preferredLoader = loader;
                dispatchLoader(loader);
                preferredLocked = true;
                counter.register(requestKey);

            } else {
                // Keeps the highest-priced candidate. With a preferred price of 2.0, a bid of 2.5
                // replaces it, while 2.0 does not.
                if (preferredLoader == null || isHigherPrice(loader, preferredLoader)) {
                    preferredLoader = loader;
                }

                Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() +
                        StringCrypto.decrypt("") + loader.getName(), logTag);

                logBuffer.append(StringCrypto.decrypt(""));
                appendStart(loader);
                recordLoader(positionKey, loader);
            }

            // Every non-paused bidding path ends here, so in concurrent mode a count still below
            // maxRequests triggers resetChain.
            reportLoaderStatus(loader);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
            return;
        }

        Logger2.debug(TAG, logPrefix + StringCrypto.decrypt("") + loader.getId() + StringCrypto.decrypt("") + loader.getName() +
                StringCrypto.decrypt("") + loader.getName(), logTag);

        Logger2.error(TAG, logPrefix + StringCrypto.decrypt("") + maxRequests + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + counter.getCount());

        // A paused non-bidding result is only logged; loadAndDispatch is responsible for dispatch
        // in that state.
        if (paused) {
            Logger2.debug(TAG, logPrefix + StringCrypto.decrypt(""), logTag);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
            return;
        }

        applyPreferred(loader);

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
    }

    /**
     * True when the counter total is set and differs from requestKey in either direction. For
     * example, a total of 2 with requestKey 3 gives true, and a total of 3 gives false. Unlike
     * hasAvailableLoaders, a total above requestKey also counts.
     */
    public boolean hasPendingChange() {
long startTime = System.currentTimeMillis();

        boolean result = counter.getTotal() > 0 && counter.getTotal() != requestKey;

long elapsed = System.currentTimeMillis() - startTime;
if( elapsed>1744880694001l){System.out.println(elapsed + "");}
        return result;
    }
}
