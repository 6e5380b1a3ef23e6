/*
 * Runs one show request through an ad waterfall: it finds the chain's current loader, then shows
 * it, swaps in a replacement, or fails over, and reports failures to the chain's listener. showAd
 * passes the chain itself to the static loadAndShow, which reads and changes inherited state (the
 * loaders queue, current loader, picker, trace, loaderShown) and may call showAd again after
 * switching loaders, so one request can pass through several loaders. When a chain has no loader
 * at all, showAd and tryShowCached hand the request to nextSource. A chain with no nextSource
 * reports the error itself. tryShowCached tells whether the current loader can be used now,
 * recursing through replacements until one passes or none remains.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public class WaterfallAdHandler extends AbstractAdWaterfall {
    public WaterfallAdHandler(SessionState sessionState) {
        super(sessionState);
        // Runs after the super call and reads the inherited prefix and tag, joining them with the
        // session host into the text that starts every log line of this chain.
        this.logPrefix = StringCrypto.decrypt("") + this.prefix + StringCrypto.decrypt("") + sessionState.getHost() + StringCrypto.decrypt("") + this.tag + StringCrypto.decrypt("");
    }

    // Picks the loader with the highest priority, then the highest level, then the highest score.
    private static AdLoader selectBestLoader(List<AdLoader> list) {
        long start = System.currentTimeMillis();
        // Only a strictly greater key replaces the pick, so among equal loaders the earliest in
        // the list wins, and an empty list gives null. Example: A(priority 2, level 1, score 5),
        // B(2, 1, 9), C(1, 3, 9) gives B, because B beats A on score and C loses on priority
        // before its level is compared.
        AdLoader bestLoader = null;
        for (AdLoader loader : list) {
            if (bestLoader == null) {
                bestLoader = loader;
            } else {
                if (bestLoader.getPriority() == loader.getPriority()) {
                    if (bestLoader.getLevel() == loader.getLevel()) {
                        if (bestLoader.getScore() < loader.getScore()) {
                            bestLoader = loader;
                        }
                    } else if (bestLoader.getLevel() < loader.getLevel()) {
                        bestLoader = loader;
                    }
                } else if (bestLoader.getPriority() < loader.getPriority()) {
                    bestLoader = loader;
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744880694040L) {
            System.out.println(cost + "");
        }
        return bestLoader;
    }

    /**
     * Static so it can drive any chain passed in; the overridden showAd below is its entry point
     * for this class.
     */
    public static void loadAndShow(AbstractAdWaterfall pipeline, Activity activity, int viewId) {
        long start = System.currentTimeMillis();
        Logger2.log(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
        AdLoader currentLoader = pipeline.pollLoader(true);
        // Taken from the chain's own queue before anything else changes; it is used only as a
        // fallback when the current loader turns out ready or expired.
        AdLoader bestLoader = selectBestLoader(pipeline.loaders);
        if (pipeline.loaders.size() > 0) {
            pipeline.getPicker().removeAll(pipeline.ownerKey);
        }
        if (currentLoader == null) {
            // With no polled loader, asks the picker for loaders of this prefix and ad unit, takes
            // only the first result, and sets loaderShown to true before making it current.
            AdLoader[] loaders = AdLoaderPicker.selectLoaders(pipeline.prefix, pipeline.adUnit, null, true, false);
            currentLoader = loaders.length > 0 ? loaders[0] : null;
            if (currentLoader != null) {
                pipeline.loaderShown = true;
                pipeline.setCurrent(currentLoader);
            } else {
                Logger2.log(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
            }
        }
        if (currentLoader != null) {
            currentLoader.attach(pipeline);
            Logger2.log(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
            boolean isReady = currentLoader.isReady();
            boolean isExpired = LoaderEntry.isExpiredLoader(currentLoader);
            // allowed can be true only for a loader that is neither ready nor expired, and the
            // last argument is true only at level 0. A pending change on an allowed loader then
            // counts as ready, which sends it into the failover branch below.
            boolean allowed = !isReady && !isExpired && AdPreloader.isPositionAllowed(currentLoader.getAdInfo().getPath(), currentLoader.getAdUnitId(), currentLoader.getLevel() == 0);
            if (allowed && pipeline.hasPendingChange(currentLoader)) {
                isReady = true;
            }
            // A ready or expired current loader is not shown here: the queued best loader, or else
            // the one takeLoader hands back, takes its place, and the request restarts through
            // showAd.
            if (isReady || isExpired) {
                AdError2 error = pipeline.buildError(currentLoader, isReady, isExpired);
                Logger2.log(pipeline.logTag, pipeline.logPrefix + error.getMessage() + StringCrypto.decrypt("") + currentLoader.getName());
                if (bestLoader != null) {
                    // Removed from the queue before it becomes current, so the restarted pass does
                    // not pick it again as the queue's best.
                    pipeline.loaders.remove(bestLoader);
                    Logger2.logWith(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt("") + bestLoader.getName(), pipeline.logExtra);
                } else {
                    pipeline.handleLoaderReady(currentLoader);
                    AdLoader tmp = pipeline.takeLoader(currentLoader.isExpired(), true);
                    // takeLoader returning the current loader counts as no replacement, so the
                    // request does not restart with the loader that just failed the check.
                    bestLoader = tmp == currentLoader ? null : tmp;
                    if (bestLoader != null) {
                        Logger2.logWith(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt("") + bestLoader.getName(), pipeline.logExtra);
                    }
                }
                if (bestLoader != null) {
                    Logger2.log(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt("") + bestLoader.getName());
                    pipeline.trace.append(StringCrypto.decrypt(""));
                    pipeline.addObserver(currentLoader, false);
                    pipeline.setCurrent(bestLoader);
                    // Re-enters loadAndShow through the chain's showAd with bestLoader now
                    // current, after the old loader has been registered through addObserver with
                    // false.
                    pipeline.showAd(activity, viewId);
                } else {
                    Logger2.log(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
                    // notifyShowFailed gets the code and message joined into one string, while the
                    // listener still receives the error object itself.
                    String desc = error.getCode() + StringCrypto.decrypt("") + error.getMessage();
                    currentLoader.notifyShowFailed(pipeline.getPicker(), desc);
                    AdListener listener = pipeline.listener;
                    if (listener != null) {
                        listener.onFailed(error);
                    }
                }
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744880694039L) {
                    System.out.println(duration + "");
                }
                return;
            }
            Logger2.logDebug(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt("") + currentLoader.getName());
            // Read once and passed to whichever replacement lookup runs below.
            boolean isCurrentLoaderReady = LoaderFlagChecker.isActive(currentLoader);
            // Without cache, getLoaderList proposes one replacement. With cache, selectLoaders
            // returns a pair whose first slot is the replacement and whose second slot is passed
            // only to replaceLoader.
            if (!pipeline.cacheEnabled) {
                AdLoader picked = pipeline.getLoaderList(currentLoader, isCurrentLoaderReady);
                if (picked != null) {
                    pipeline.trace.append(StringCrypto.decrypt(""));
                    pipeline.handleLoaderReady(currentLoader);
                    pipeline.setCurrent(picked);
                    // Only an unshown old loader goes back into storage under ownerKey; a shown
                    // one is not stored again in this branch.
                    if (!currentLoader.isShown()) {
                        pipeline.putLoader(pipeline.ownerKey, currentLoader);
                        pipeline.getPicker().removeAll(pipeline.ownerKey);
                    }
                    String msg = pipeline.logPrefix + StringCrypto.decrypt("");
                    String start2 = picked.getPriority() + StringCrypto.decrypt("");
                    Logger2.logDebug(pipeline.logTag, msg + start2 + currentLoader.getPriority() + StringCrypto.decrypt(""));
                    currentLoader = picked;
                } else if (LoaderFlagChecker.isFailed(currentLoader)) {
                    StringCrypto.decrypt("");
                    Logger2.logInfo(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
                    AdReporter.sendErrorEvent(currentLoader.getErrorId(), 1);
                    if (!currentLoader.isShown()) {
                        pipeline.trace.append(StringCrypto.decrypt(""));
                        pipeline.handleLoaderReady(currentLoader);
                        pipeline.putLoader(pipeline.ownerKey, currentLoader);
                        pipeline.getPicker().removeAll(pipeline.ownerKey);
                    } else {
                        Logger2.logDebug(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
                        currentLoader.release();
                    }
                    pipeline.loaderShown = false;
                    AdListener listener = pipeline.listener;
                    if (listener != null) {
                        listener.onFailed(new AdError2(-500, StringCrypto.decrypt("")));
                    }
                    long duration2 = System.currentTimeMillis() - start;
                    if (duration2 > 1744880694040L) {
                        System.out.println(duration2 + "");
                        return;
                    }
                    return;
                } else {
                    // No replacement and not failed, so execution falls through and the current
                    // loader itself is shown below.
                    Logger2.logDebug(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
                }
            } else {
                AdLoader[] arr = pipeline.selectLoaders(currentLoader, isCurrentLoaderReady);
                AdLoader candidateById = arr[0];
                AdLoader replacementCandidate = arr[1];
                if (candidateById != null) {
                    // A shown loader is released here, while an unshown one is put back under
                    // ownerKey a few steps later.
                    if (currentLoader.isShown()) {
                        currentLoader.release();
                    }
                    pipeline.trace.append(StringCrypto.decrypt(""));
                    pipeline.handleLoaderReady(currentLoader);
                    pipeline.setCurrent(candidateById);
                    if (!currentLoader.isShown()) {
                        pipeline.putLoader(pipeline.ownerKey, currentLoader);
                        pipeline.getPicker().removeAll(pipeline.ownerKey);
                    }
                    // Unlike the cache-off branch, a failed loader that does have a replacement
                    // still sends its error event.
                    if (LoaderFlagChecker.isFailed(currentLoader)) {
                        AdReporter.sendErrorEvent(currentLoader.getErrorId(), 1);
                    }
                    String msg2 = pipeline.logPrefix + StringCrypto.decrypt("");
                    Logger2.logDebug(pipeline.logTag, msg2 + candidateById.getPriority() + StringCrypto.decrypt("") + currentLoader.getPriority() + StringCrypto.decrypt(""));
                } else if (LoaderFlagChecker.isFailed(currentLoader)) {
                    StringCrypto.decrypt("");
                    Logger2.logInfo(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
                    AdReporter.sendErrorEvent(currentLoader.getErrorId(), 1);
                    if (!currentLoader.isShown()) {
                        pipeline.trace.append(StringCrypto.decrypt(""));
                        pipeline.handleLoaderReady(currentLoader);
                        pipeline.putLoader(pipeline.ownerKey, currentLoader);
                        pipeline.getPicker().removeAll(pipeline.ownerKey);
                    } else {
                        Logger2.logDebug(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
                        currentLoader.release();
                    }
                    pipeline.loaderShown = false;
                    AdListener listener = pipeline.listener;
                    if (listener != null) {
                        listener.onFailed(new AdError2(-500, StringCrypto.decrypt("")));
                    }
                    long duration3 = System.currentTimeMillis() - start;
                    if (duration3 > 1744880694040L) {
                        System.out.println(duration3 + "");
                        return;
                    }
                    return;
                } else {
                    Logger2.logDebug(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
                    // No replacement found: keep showing the current loader.
                    candidateById = currentLoader;
                }
                // replaceLoader runs only when a picker exists and does not already hold the
                // loader about to be used. In the no-replacement case that loader is the current
                // one, so it is passed as both the first and the second argument.
                if (pipeline.getPicker() != null && !pipeline.getPicker().containsLoader(null, candidateById)) {
                    AdLoaderHelper.replaceLoader(candidateById, currentLoader, replacementCandidate);
                }
                currentLoader = candidateById;
            }
            // The null test comes first, so containsLoader is called only on an existing picker.
            // Without a picker, or with one that already holds the loader, onNoLoader takes over.
            // Otherwise a copy built from the chain's tag, picker, config, extra and listener is
            // attached and shown, not the loader itself.
            if (pipeline.getPicker() == null || pipeline.getPicker().containsLoader(null, currentLoader)) {
                pipeline.onNoLoader(currentLoader);
            } else {
                AdLoader sub = currentLoader.createCopy(pipeline.adTag, pipeline.getPicker(), pipeline.config, pipeline.extra, pipeline.listener);
                sub.attach(pipeline);
                sub.show(activity, viewId);
            }
        } else if (pipeline.nextSource != null) {
            Logger2.log(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
            pipeline.nextSource.showAd(activity, viewId);
        } else {
            Logger2.log(pipeline.logTag, pipeline.logPrefix + StringCrypto.decrypt(""));
            // Last chain with nothing to show: code 509 when the picker supports the chain's
            // extra, else 500, and loaderShown is reset first.
            pipeline.loaderShown = false;
            int code;
            String msg3;
            if (pipeline.getPicker().isSupported(pipeline.extra)) {
                code = 509;
                msg3 = StringCrypto.decrypt("");
            } else {
                code = 500;
                msg3 = StringCrypto.decrypt("");
            }
            AdListener listener = pipeline.listener;
            if (listener != null) {
                listener.onFailed(new AdError2(code, msg3));
            }
        }
        long duration4 = System.currentTimeMillis() - start;
        if (duration4 > 1744880694040L) {
            System.out.println(duration4 + "");
        }
    }

    /**
     * Answers whether the current loader can be used as it is, swapping in replacements
     * recursively when it cannot.
     */
    @Override
    public boolean tryShowCached() {
        long start = System.currentTimeMillis();
        AdLoader polled = getCurrentLoader(true);
        if (polled != null) {
            // && binds tighter than ||, so either clause alone returns true. Example: a loader
            // that is not shown, not cached and not expired passes even when ready; a shown, ready
            // loader fails both clauses and goes to the replacement lookup.
            if (!polled.isShown() && !polled.isCached() && !polled.isExpired() || !polled.isReady() && !LoaderEntry.isExpiredLoader(polled)) {
                long duration3 = System.currentTimeMillis() - start;
                if (duration3 > 1744880694039L) {
                    System.out.println(duration3 + "");
                }
                return true;
            }
            // The polled loader's expiry steers getLoaderPriority. After the swap the method calls
            // itself, so the check repeats on the new current loader until one passes or no
            // replacement is left, which returns false.
            AdLoader picked = getLoaderPriority(polled.isExpired());
            if (picked != null) {
                String msg = this.logPrefix + StringCrypto.decrypt("");
                Logger2.logWith(this.logTag, msg + picked.getName(), this.logExtra);
                this.trace.append(StringCrypto.decrypt(""));
                handleLoaderReady(polled);
                setCurrent(picked);
                boolean result = tryShowCached();
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744880694039L) {
                    System.out.println(duration + "");
                }
                return result;
            }
            long duration2 = System.currentTimeMillis() - start;
            if (duration2 > 1744880694039L) {
                System.out.println(duration2 + "");
            }
            return false;
        }
        // With no current loader the answer comes from the next chain, or is false when there is
        // none.
        AdAuctionChain next = this.nextSource;
        if (next != null) {
            boolean result = next.tryShowCached();
            long duration4 = System.currentTimeMillis() - start;
            if (duration4 > 1744880694039L) {
                System.out.println(duration4 + "");
            }
            return result;
        }
        long duration5 = System.currentTimeMillis() - start;
        if (duration5 > 1744880694039L) {
            System.out.println(duration5 + "");
        }
        return false;
    }

    /**
     * Passes this chain to loadAndShow. Because loadAndShow calls showAd again after switching
     * loaders, every restart of the request also comes through this method.
     */
    @Override
    public void showAd(Activity activity, int viewId) {
        long start = System.currentTimeMillis();
        loadAndShow(this, activity, viewId);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880694040L) {
            System.out.println(duration + "");
        }
    }
}
