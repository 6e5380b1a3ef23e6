/*
 * Wraps one bound AdLoader as a node that reports that loader's load result and, when asked to
 * show, picks a usable loader from a cascade. createAndLoad binds the loader, and startLoad posts
 * processCurrentLoader to the main thread, which goes through onLoaderReady into onLoadResult. A
 * preferred result sets isLoading and posts notifyAdLoaded; any other result clears isLoading and
 * posts notifyAdFailed. isLoading then gates pollLoader and showAd. showAd checks the current
 * loader and may replace it through selectLoader, selectLoaders or pickLoader, recursing on
 * replacements, then dispatches or shows a loader, reporting errors through account or
 * notifyError.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The state this node works from is currentLoader, which bindLoader sets and later steps replace
 * through setCurrentLoader, plus isLoading, which onLoadResult sets and which pollLoader and
 * showAd read before doing anything.
 */
public class CascadeAdLoader extends AdLoaderNode {

    public CascadeAdLoader(SessionState session) {
        super(session);
        String fallback = StringCrypto.decrypt("");
        // label is chosen from AdSwitch.isEnabled() once, at construction, so a later change of
        // the switch does not alter logPrefix for this instance.
        String label = AdSwitch.isEnabled() ? StringCrypto.decrypt("") : fallback;
        // logPrefix joins nodeName, the session host and nodeKey so each log line below can be
        // traced to this node; it is built once and reused by every logging call.
        this.logPrefix = StringCrypto.decrypt("") + this.nodeName + StringCrypto.decrypt("") + session.getHost() + StringCrypto.decrypt("") + this.nodeKey + StringCrypto.decrypt("") + label + StringCrypto.decrypt("");
    }

    /**
     * Builds the node and binds the loader but starts nothing; a caller must still call startLoad
     * to have the loader's state reported. The loader must be non-null, since bindLoader calls
     * getOwner on it.
     */
    public static CascadeAdLoader createAndLoad(SessionState session, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        CascadeAdLoader instance = new CascadeAdLoader(session);
        instance.bindLoader(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
        return instance;
    }

    /**
     * 触发广告成功回调
     */
    private void notifyAdLoaded() {
        long startTime = System.currentTimeMillis();
        // Runs on the main thread, posted from onLoadResult; with a null account the success is
        // only logged.
        Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
        if (this.account != null) this.account.onAdLoaded();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
    }

    /**
     * 绑定广告加载器
     */
    private void bindLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Both fields name the same loader right after binding, so getCurrentLoader returns it
        // before any switch happens.
        this.currentLoader = loader;
        this.lastLoader = loader;
        // A loader already owned by a CascadeAdLoader is taken as is; any other loader, including
        // one with no owner, is finished with false and then attached here so its callbacks come
        // to this node.
        if (loader.getOwner() == null || !(loader.getOwner() instanceof CascadeAdLoader)) {
            this.logBuilder.append(StringCrypto.decrypt(""));
            finishLoader(loader, false);
            // The fields are set again after finishLoader so they still name this loader once
            // finishLoader has run.
            this.currentLoader = loader;
            this.lastLoader = loader;
            loader.attachTo(this);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
    }

    /**
     * 处理广告加载结果
     */
    private void onLoadResult(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A closed node ignores results, so neither callback fires and isLoading keeps its value.
        if (isClosed()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694034L) System.out.println(elapsed + "");
            return;
        }
        // isPreferred alone decides the outcome: true sets isLoading so pollLoader and showAd will
        // act, false clears it so a later showAd reports -500 through notifyError.
        if (loader.isPreferred) {
            this.isLoading = true;
            AdLoader loader2 = getCurrentLoader();
            String errorStr = "";
            // The detail string reads the current loader, which can differ from the loader passed
            // in; when there is none the second log line carries only the prefix.
            if (loader2 != null)
                errorStr = StringCrypto.decrypt("") + loader2.getSource() + StringCrypto.decrypt("") + loader2.getAdId() + StringCrypto.decrypt("") + loader2.getPrice() + StringCrypto.decrypt("");
            Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt("") + loader.getAdId(), this.logLevel);
            Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + errorStr, this.logLevel);
            // Callbacks are posted to the main thread rather than called here, so account receives
            // them after this method returns.
            MainThreadExecutor.post(() -> notifyAdLoaded());
        } else {
            this.isLoading = false;
            MainThreadExecutor.post(() -> notifyAdFailed());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
    }

    private void processCurrentLoader() {
        long startTime = System.currentTimeMillis();
        // onLoaderReady returns early on null, so starting before a loader is bound reports
        // nothing.
        onLoaderReady(this.currentLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
    }

    private void notifyAdFailed() {
        long startTime = System.currentTimeMillis();
        // With a null account the failure is dropped.
        if (this.account != null)
            this.account.onAdFailed(StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
    }

    @Override
    public void startLoad() {
        long startTime = System.currentTimeMillis();
        // A closed node does nothing, so no callback reaches account.
        if (isClosed()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694034L) System.out.println(elapsed + "");
            return;
        }
        // currentLoader must already be set, as createAndLoad does; this log reads its ad id
        // before any null check.
        Logger2.logDebug(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + this.currentLoader.getAdId());
        // The result handling is deferred to the main thread, so the result callbacks run after
        // startLoad returns.
        MainThreadExecutor.postWithFlag(() -> processCurrentLoader(), false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
    }

    @Override
    public AdLoader pollLoader(boolean isSkipped) {
        long startTime = System.currentTimeMillis();
        // Nothing is handed out until a preferred result has set isLoading; otherwise the method
        // returns null whatever isSkipped is.
        if (this.isLoading) {
            if (this.currentLoader != null) {
                // With a current loader the answer is its getNext, and currentLoader itself is not
                // moved.
                AdLoader nextLoader = this.currentLoader.getNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694034L) System.out.println(elapsed + "");
                return nextLoader;
            } else if (!isSkipped) {
                long elapsed2 = System.currentTimeMillis() - startTime;
                if (elapsed2 > 1744880694034L) System.out.println(elapsed2 + "");
                return null;
            } else {
                // Only with no current loader and isSkipped true does it search, passing false to
                // findLoader, and the found loader becomes current before it is returned.
                AdLoader nextLoader2 = findLoader(false);
                if (nextLoader2 != null) {
                    Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + nextLoader2.getAdId(), this.logLevel);
                    setCurrentLoader(nextLoader2);
                    AdLoader loader = getCurrentLoader();
                    long elapsed3 = System.currentTimeMillis() - startTime;
                    if (elapsed3 > 1744880694034L) System.out.println(elapsed3 + "");
                    return loader;
                }
            }
        }
        long elapsed4 = System.currentTimeMillis() - startTime;
        if (elapsed4 > 1744880694034L) System.out.println(elapsed4 + "");
        return null;
    }

    /**
     * 切换广告加载器
     */
    @Override
    public boolean switchToNextLoader() {
        long startTime = System.currentTimeMillis();
        // Returns true when the current loader can stay, false when there is none or no
        // replacement is found.
        AdLoader currentLoader = getCurrentLoader();
        if (currentLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694034L) System.out.println(elapsed + "");
            return false;
        } else if ((currentLoader.isBidding() || currentLoader.isLocked() || currentLoader.isSkipped()) && (currentLoader.isReady() || AdLoadTicket.shouldLoad(currentLoader))) {
            // The search follows the old loader's skipped flag, and the old loader is detached
            // before the new one becomes current.
            AdLoader nextLoader = findLoader(currentLoader.isSkipped());
            if (nextLoader != null) {
                Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + nextLoader.getAdId(), this.logLevel);
                this.logBuilder.append(StringCrypto.decrypt(""));
                detachLoader(currentLoader);
                setCurrentLoader(nextLoader);
                // The recursion re-tests the new loader, so the chain walks forward until a loader
                // can stay (true) or findLoader finds none (false).
                boolean result = switchToNextLoader();
                long elapsed2 = System.currentTimeMillis() - startTime;
                if (elapsed2 > 1744880694034L) System.out.println(elapsed2 + "");
                return result;
            }
            long elapsed3 = System.currentTimeMillis() - startTime;
            if (elapsed3 > 1744880694034L) System.out.println(elapsed3 + "");
            return false;
        } else {
            long elapsed4 = System.currentTimeMillis() - startTime;
            if (elapsed4 > 1744880694034L) System.out.println(elapsed4 + "");
            return true;
        }
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity, int position) {
        long startTime = System.currentTimeMillis();
        Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
        AdLoader loader = null;
        // Without a preferred load result the call fails at once with -500 through notifyError.
        if (this.isLoading) {
            AdLoader loader2 = getCurrentLoader();
            if (loader2 == null) {
                // With no current loader, an enabled slot and an account, 506 goes straight to
                // account.onError; if the account is null the code falls through to the 509 path
                // instead.
                if (getSlot() != null && getSlot().isEnabled()) {
                    if (this.account != null) {
                        this.account.onError(new AdError2(506, StringCrypto.decrypt("")));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
                        return;
                    }
                }
                Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
                notifyError(new AdError2(509, StringCrypto.decrypt("")));
                long elapsed2 = System.currentTimeMillis() - startTime;
                if (elapsed2 > 1744880694034L) System.out.println(elapsed2 + "");
                return;
            }
            // The loader is attached before its checks so its callbacks come back to this node.
            loader2.attachTo(this);
            Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
            // isExpired holds isReady and isTimeout holds AdLoadTicket.shouldLoad; if either is
            // true the loader is not shown and the replacement path at the end runs.
            boolean isExpired = loader2.isReady();
            boolean isTimeout = AdLoadTicket.shouldLoad(loader2);
            if (!isExpired && !isTimeout) {
                // When both checks are false, a loader whose position AdPreloader allows and for
                // which shouldSwitch holds is also sent down the replacement path by forcing
                // isExpired.
                boolean result = AdPreloader.isPositionAllowed(loader2.getConfig().getPositionId(), loader2.getIndex(), loader2.getTier() == 0);
                if (result && shouldSwitch(loader2)) {
                    isExpired = true;
                }
            }
            if (!isExpired && !isTimeout) {
                Logger2.logWarn(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + loader2.getAdId());
                // The isBidWinner result feeds selectLoader or selectLoaders, which may name a
                // loader to show in place of loader2.
                boolean isTimeout2 = AdLoaderStatus.isBidWinner(loader2);
                if (!this.useLoaderPair) {
                    // Single mode: a returned loader replaces loader2, a terminal loader2 with no
                    // replacement ends the show with -500, and otherwise loader2 itself is shown.
                    AdLoader loader3 = selectLoader(loader2, isTimeout2);
                    if (loader3 != null) {
                        this.logBuilder.append(StringCrypto.decrypt(""));
                        detachLoader(loader2);
                        setCurrentLoader(loader3);
                        // Only a non-bidding loader2 is recorded against slotKey and marks the
                        // slot.
                        if (!loader2.isBidding()) {
                            recordResult(this.slotKey, loader2);
                            getSlot().markSlot(this.slotKey);
                        }
                        Logger2.logWarn(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + loader3.getStatus() + StringCrypto.decrypt("") + loader2.getStatus() + StringCrypto.decrypt(""));
                        loader = loader3;
                    } else if (AdLoaderStatus.isTerminal(loader2)) {
                        StringCrypto.decrypt("");
                        Logger2.logError(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""));
                        if (loader2.isBidding()) {
                            Logger2.logWarn(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""));
                            loader2.release();
                        }
                        AdReporter.sendErrorEvent(loader2.getReportInfo(), 1);
                        // Clearing isLoading makes later showAd and pollLoader calls act as if
                        // nothing was loaded until a new preferred result arrives.
                        this.isLoading = false;
                        if (this.account != null)
                            this.account.onError(new AdError2(-500, StringCrypto.decrypt("")));
                        long elapsed3 = System.currentTimeMillis() - startTime;
                        if (elapsed3 > 1744880694034L) System.out.println(elapsed3 + "");
                        return;
                    } else {
                        Logger2.logWarn(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""));
                        loader = loader2;
                    }
                } else {
                    // Pair mode: selectLoaders gives the loader to show in index 0 and a follow-up
                    // in index 1; handling mirrors single mode, but a bidding loader2 is released
                    // before detaching and a terminal replaced loader2 is still reported.
                    AdLoader[] loaders = selectLoaders(loader2, isTimeout2);
                    loader = loaders[0];
                    AdLoader nextLoader = loaders[1];
                    if (loader != null) {
                        if (loader2.isBidding()) {
                            loader2.release();
                        }
                        this.logBuilder.append(StringCrypto.decrypt(""));
                        detachLoader(loader2);
                        setCurrentLoader(loader);
                        if (!loader2.isBidding()) {
                            recordResult(this.slotKey, loader2);
                            getSlot().markSlot(this.slotKey);
                        }
                        if (AdLoaderStatus.isTerminal(loader2)) {
                            AdReporter.sendErrorEvent(loader2.getReportInfo(), 1);
                        }
                        Logger2.logWarn(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + loader.getStatus() + StringCrypto.decrypt("") + loader2.getStatus() + StringCrypto.decrypt(""));
                    } else if (AdLoaderStatus.isTerminal(loader2)) {
                        StringCrypto.decrypt("");
                        Logger2.logError(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""));
                        if (loader2.isBidding()) {
                            Logger2.logWarn(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""));
                            loader2.release();
                        }
                        AdReporter.sendErrorEvent(loader2.getReportInfo(), 1);
                        this.isLoading = false;
                        if (this.account != null)
                            this.account.onError(new AdError2(-500, StringCrypto.decrypt("")));
                        long elapsed4 = System.currentTimeMillis() - startTime;
                        if (elapsed4 > 1744880694034L) System.out.println(elapsed4 + "");
                        return;
                    } else {
                        Logger2.logWarn(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""));
                        loader = loader2;
                    }
                    AdRequest2 adLoadManager2 = this.adRequest;
                    if (adLoadManager2 != null && !adLoadManager2.checkBidPrice(null, loader)) {
                        // When the chosen loader fails the bid price check, swapLoaders is given
                        // both loaders and the follow-up; the check is then made again below.
                        AdLoaderHelper.swapLoaders(loader, loader2, nextLoader);
                    }
                }
                AdRequest2 adLoadManager3 = this.adRequest;
                // A loader failing checkBidPrice is not shown itself: createNext builds a new
                // loader from it with this node's bidding, slot, position key, config and account,
                // which is attached and shown directly. Otherwise, or with no adRequest,
                // dispatchLoader takes the chosen loader.
                if (adLoadManager3 != null && !adLoadManager3.checkBidPrice(null, loader)) {
                    AdLoader nextLoader2 = loader.createNext(this.bidding, getSlot(), this.positionKey, this.adConfig, this.account);
                    nextLoader2.attachTo(this);
                    nextLoader2.show(activity, position);
                } else {
                    dispatchLoader(loader);
                }
            } else {
                // The error is built from both flags before loader2 is detached, so it describes
                // why this loader was rejected.
                AdError2 adError = buildShowError(loader2, isExpired, isTimeout);
                Logger2.logWithLevel(LOG_TAG, this.logPrefix + adError.getMessage() + StringCrypto.decrypt("") + loader2.getAdId(), this.logLevel);
                detachLoader(loader2);
                AdLoader loader4 = pickLoader(loader2.isSkipped(), true);
                // Getting loader2 back would make the recursive showAd retry the same loader, so
                // it counts as no replacement.
                if (loader4 == loader2) {
                    loader4 = null;
                }
                if (loader4 != null) {
                    Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + loader4.getAdId(), this.logLevel);
                    this.logBuilder.append(StringCrypto.decrypt(""));
                    finishLoader(loader2, false);
                    setCurrentLoader(loader4);
                    // The recursive call runs the full checks on the replacement, repeating until
                    // a loader is shown or none is left.
                    showAd(activity, position);
                } else {
                    Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
                    // With no replacement, loader2 is failed with the error code and message
                    // joined, and the same error goes to notifyError.
                    loader2.fail(getSlot(), adError.getCode() + StringCrypto.decrypt("") + adError.getMessage());
                    notifyError(adError);
                }
                long elapsed5 = System.currentTimeMillis() - startTime;
                if (elapsed5 > 1744880694034L) System.out.println(elapsed5 + "");
                return;
            }
        } else {
            Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt(""), this.logLevel);
            notifyError(new AdError2(-500, StringCrypto.decrypt("")));
        }
        long elapsed6 = System.currentTimeMillis() - startTime;
        if (elapsed6 > 1744880694034L) System.out.println(elapsed6 + "");
    }

    @Override
    public void onAdSuspended() {
        // Suspending changes no state of this node.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
    }

    @Override
    public void onAdResumed() {
        // Resuming likewise changes no state, so earlier load results keep their effect.
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
    }

    /**
     * 广告加载成功回调
     */
    @Override
    public void onLoaderSuccess(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Success and ready callbacks both end in onLoadResult; this one has no null guard, as
        // getName is read first.
        Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""), this.logLevel);
        onLoadResult(loader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694034L) System.out.println(elapsed + "");
    }

    /**
     * 广告加载成功回调
     * @param loader ad loader
     */
    @Override
    public void onLoaderReady(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Null is ignored here, which also covers startLoad with no current loader.
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694034L) System.out.println(elapsed + "");
            return;
        }
        Logger2.logWithLevel(LOG_TAG, this.logPrefix + StringCrypto.decrypt("") + loader.getName() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""), this.logLevel);
        onLoadResult(loader);
        long elapsed2 = System.currentTimeMillis() - startTime;
        if (elapsed2 > 1744880694034L) System.out.println(elapsed2 + "");
    }
}
