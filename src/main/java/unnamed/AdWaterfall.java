/*
 * Picks which ad loader serves a position, then shows it, swaps it for another loader, or reports
 * an error to the listener. It shares inherited state across calls: the current loader, the
 * waiting loaderList, the loader pool under poolKey, the loadPending flag and logBuilder.
 * loadAndShow takes the current loader, or selects one and sets loadPending, and polls a spare
 * from loaderList. A current loader that is ready or flagged by shouldLoad is replaced and
 * loadAndShow recurses; otherwise priority and selection rules pick the loader to show. showAd
 * replaces loaders recursively through findLoader, and notifyLoaderSwitch returns switched-out
 * loaders to the pool.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

/**
 * 继承WaterfallAdManager的广告加载与展示实现
 */
public class AdWaterfall extends WaterfallAdManager {

    public AdWaterfall(SessionState params) {
        super(params);
        // Every log line in this class starts with logPrefix, which joins positionId, the session
        // host and sourceTag with decrypted separators.
        this.logPrefix = StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + params.getHost() + StringCrypto.decrypt("") + sourceTag + StringCrypto.decrypt("");
    }

    /**
     * 从loaderList中取出第一个既未就绪又无需加载的loader，途中不满足条件的loader被移除
     */
    private AdLoader pollValidLoader() {
        // Each method here records its start time and, before every return, prints the elapsed
        // milliseconds only when they exceed a fixed threshold; results never depend on it.
        long time = System.currentTimeMillis();

        // A null or empty list returns null at once, without creating an iterator.
        if (loaderList == null || loaderList.size() == 0) {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1744880694032L) {
                System.out.println(elapsed + "");
            }

            return null;
        }

        Iterator<AdLoader> iterator = loaderList.iterator();

        try {
            // Removing through iterator.remove() keeps the traversal valid. For example, with [A
            // ready, B shouldLoad, C neither], A and B are dropped and C is returned, and C stays
            // in the list.
            while (iterator.hasNext()) {
                AdLoader loader = iterator.next();
                if (loader.isReady() || AdLoadTicket.shouldLoad(loader)) {
                    iterator.remove();
                } else {
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1744880694032L) {
                        System.out.println(elapsed + "");
                    }
                    return loader;
                }
            }
        } catch (Exception e) {
            // 遍历异常时视为没有可用的loader
        }


        // Reached when every loader was dropped or the traversal threw, so no spare loader is
        // available.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1744880694032L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    @Override
    public boolean showAd() {

        long time = System.currentTimeMillis();

        // 先检查当前loader
        AdLoader loader = getCurrentLoader();
        // With no current loader there is nothing to show or replace, so the result is false.
        if (loader == null) {

            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1744880694032L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // 检查是否需要换用其他loader
        if ((loader.isFinished() || loader.isAvailable() || loader.getPositionId()) &&
                (loader.isReady() || AdLoadTicket.shouldLoad(loader))) {

            // Reached only when the current loader passes one of isFinished, isAvailable or
            // getPositionId and is also ready or flagged by shouldLoad; findLoader looks up a
            // replacement for the same position.
            AdLoader candidate = findLoader(loader.getPositionId());
            if (candidate != null) {
                boolean showResult;
                Logger2.logDebug(logTag, logPrefix + StringCrypto.decrypt("") + candidate.getLoaderName(), debug);
                logBuilder.append(StringCrypto.decrypt(""));
                // The old loader is removed and the candidate made current before the recursive
                // showAd, so the recursion checks the candidate. It ends with true when a loader
                // fails the outer test, or with false when findLoader finds nothing.
                removeLoader(loader);
                setCurrentLoader(candidate);
                // 递归尝试展示
                showResult = showAd();

                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1744880694032L) {
                    System.out.println(elapsed + "");
                }
                return showResult;
            }


            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1744880694032L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // The current loader did not need replacing, so this reports success without showing
        // anything here.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1744880694032L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public void loadAndShow(Activity activity, int clickRatio) {

        long time = System.currentTimeMillis();

        Logger2.logDebug(logTag, logPrefix + StringCrypto.decrypt(""), debug);

        AdLoader loader = getCurrentLoader();
        // 当前没有loader时重新选择
        if (loader == null) {
            AdLoader[] loaders = LoaderSelector.selectLoaders(positionId, adRequest, null, true, false);

            // Only the first selected loader is used. An empty array leaves loader null, which
            // logs a warning and ends in the final error branch.
            loader = loaders.length > 0 ? loaders[0] : null;
            if (loader != null) {
                // loadPending marks a freshly selected loader; later it routes the usable-material
                // path through selectPair instead of comparePriority and selectAlternative.
                loadPending = true;
                setCurrentLoader(loader);
            } else {
                Logger2.logWarning(logTag, logPrefix + StringCrypto.decrypt(""));
            }
        }

        //直接从池子里面拿出来一个
        AdLoader validLoader = pollValidLoader();

        // The spare from pollValidLoader is fetched before these checks. It serves as the
        // replacement when the current loader must be swapped, or as the rival in comparePriority.
        if (loader != null) {
            loader.setParent(this);

            Logger2.logDebug(logTag, logPrefix + StringCrypto.decrypt(""), debug);

            // 检查缓存是否可用
            boolean isReady = loader.isReady();
            boolean shouldLoad = AdLoadTicket.shouldLoad(loader);

            // 位置允许预加载且价格有效时按已就绪处理
            boolean preloadAllowed = !isReady && !shouldLoad
                    && AdPreloader.isPositionAllowed(loader.getAdSlot().getSlotName(), loader.getAdType(), loader.getLoadCount() == 0);
            // preloadAllowed needs both flags false and AdPreloader's approval of the slot name
            // and ad type, with the third argument true only on the first load (load count 0). If
            // the price is also valid, isReady is forced true, which sends this loader down the
            // replacement branch.
            if (preloadAllowed && isPriceValid(loader)) {
                isReady = true;
            }

            if (isReady || shouldLoad) {
                // The error built from the two flags supplies the message for the log and for the
                // final 503 if no replacement exists.
                AdError2 error = createError(loader, isReady, shouldLoad);

                Logger2.logDebug(logTag, logPrefix + error.getMessage() + StringCrypto.decrypt("") + loader.getLoaderName(), debug);

                if (validLoader != null) {
                    Logger2.logDebug(logTag, logPrefix + StringCrypto.decrypt("") + validLoader.getLoaderName(), debug);
                } else {
                    // With no spare, the current loader is removed first, then loadNextLoader is
                    // asked for another loader on the same position.
                    removeLoader(loader);
                    validLoader = loadNextLoader(loader.getPositionId(), true);
                    // If the same loader comes back it counts as none, so the recursion below does
                    // not make the rejected loader current again.
                    if (validLoader == loader) {
                        validLoader = null;
                    }
                    if (validLoader != null) {
                        Logger2.logDebug(logTag, logPrefix + StringCrypto.decrypt("") + validLoader.getLoaderName(), debug);
                    }
                }

                // 设置新的当前loader
                if (validLoader != null) {
                    logBuilder.append(StringCrypto.decrypt(""));
                    // The old loader is marked not shown and the replacement made current before
                    // recursing, because the recursive loadAndShow reads getCurrentLoader.
                    setLoaderShown(loader, false);
                    setCurrentLoader(validLoader);
                    // 递归加载并展示下一个广告，当前的广告被替换
                    loadAndShow(activity, clickRatio);
                } else {
                    // 全部加载失败
                    Logger2.logDebug(logTag, logPrefix + StringCrypto.decrypt(""), debug);

                    // The description joins the error code and message; then listeners get code
                    // 503 with the same message.
                    String desc = error.getCode() + StringCrypto.decrypt("") + error.getMessage();
                    loader.putLoader(getLoaderPool(), desc);
                    //广告加载失败
                    notifyError(new AdError2(503, error.getMessage()));
                }


                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1744880694031L) {
                    System.out.println(elapsed + "");
                }
                return;
            } else {
                // 物料有效，判断是否要展示
                Logger2.logInfo(logTag, logPrefix + StringCrypto.decrypt("") + loader.getLoaderName());


                AdLoader newLoader = null;
                boolean isBidding = AdLoaderStatus.isBidding(loader);
                // newLoader ends up holding the loader to show; the two branches below differ by
                // whether this call just selected the loader.
                if (!loadPending) {

                    // A negative comparePriority means the spare outranks the current loader, so
                    // the spare is taken out of the list, made current, and filtered in place of
                    // the old loader.
                    boolean needNewLoader = comparePriority(loader, validLoader) < 0;
                    if (needNewLoader) {
                        logBuilder.append(StringCrypto.decrypt(""));
                        removeLoader(validLoader);
                        setCurrentLoader(validLoader);
                        loader = validLoader;
                    }
                    // 应用过滤逻辑
                    newLoader = selectAlternative(loader, isBidding);
                    // When selectAlternative returns a loader, it replaces the current one. An
                    // unfinished old loader goes through putLoader under poolKey, and then poolKey
                    // is removed from the pool; the same pair of calls recurs below.
                    if (newLoader != null) {
                        logBuilder.append(StringCrypto.decrypt(""));
                        removeLoader(loader);
                        setCurrentLoader(newLoader);
                        if (!loader.isFinished()) {
                            putLoader(poolKey, loader);
                            getLoaderPool().remove(poolKey);
                        }
                        Logger2.logInfo(logTag, logPrefix + StringCrypto.decrypt(""
                        ) + newLoader.getLoaderId() + StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt(""));
                    } else {
                        // A retryable loader with no alternative ends the attempt: loadPending is
                        // cleared, an error event is sent, and the loader is pooled if unfinished
                        // or released if finished. The listener then gets -500 and nothing is
                        // shown.
                        if (AdLoaderStatus.isRetryable(loader)) {
                            StringCrypto.decrypt("");
                            Logger2.logError(logTag, logPrefix + StringCrypto.decrypt(""));
                            loadPending = false;
                            AdReporter.sendErrorEvent(loader.getEventData(), 1);
                            if (!loader.isFinished()) {
                                putLoader(poolKey, loader);
                                getLoaderPool().remove(poolKey);
                            } else {
                                Logger2.logInfo(logTag, logPrefix + StringCrypto.decrypt(""));
                                loader.release();
                            }
                            // 通知监听器错误
                            if (listener != null) {
                                listener.onError(new AdError2(-500, StringCrypto.decrypt("")));
                            }

                            long elapsed = System.currentTimeMillis() - time;
                            if (elapsed > 1744880694032L) {
                                System.out.println(elapsed + "");
                            }
                            return;
                        }
                        Logger2.logInfo(logTag, logPrefix + StringCrypto.decrypt(""));
                        // A non-retryable loader with no alternative is shown itself.
                        newLoader = loader;
                    }
                } else {
                    // selectPair returns two loaders: index 0 is the replacement to show, and
                    // index 1 is another candidate that is only used for linking below.
                    AdLoader[] result = selectPair(loader, isBidding);
                    newLoader = result[0];
                    AdLoader newLoader1 = result[1];
                    if (newLoader != null) {
                        // A finished old loader is released before being replaced, and an
                        // unfinished one is pooled. A retryable one still sends an error event
                        // even though a replacement was found.
                        if (loader.isFinished()) {
                            loader.release();
                        }
                        logBuilder.append(StringCrypto.decrypt(""));
                        removeLoader(loader);
                        setCurrentLoader(newLoader);
                        if (!loader.isFinished()) {
                            putLoader(poolKey, loader);
                            getLoaderPool().remove(poolKey);
                        }
                        if (AdLoaderStatus.isRetryable(loader)) {
                            AdReporter.sendErrorEvent(loader.getEventData(), 1);
                        }
                        Logger2.logInfo(logTag, logPrefix + StringCrypto.decrypt(""
                        ) + newLoader.getLoaderId() + StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt(""));
                    } else {
                        if (AdLoaderStatus.isRetryable(loader)) {
                            StringCrypto.decrypt("");
                            Logger2.logError(logTag, logPrefix + StringCrypto.decrypt(""));
                            loadPending = false;
                            AdReporter.sendErrorEvent(loader.getEventData(), 1);
                            if (!loader.isFinished()) {
                                putLoader(poolKey, loader);
                                getLoaderPool().remove(poolKey);
                            } else {
                                Logger2.logInfo(logTag, logPrefix + StringCrypto.decrypt(""));
                                loader.release();
                            }
                            // 通知监听器错误
                            if (listener != null) {
                                listener.onError(new AdError2(-500, StringCrypto.decrypt("")));
                            }

                            long elapsed = System.currentTimeMillis() - time;
                            if (elapsed > 1744880694032L) {
                                System.out.println(elapsed + "");
                            }
                            return;
                        }
                        Logger2.logInfo(logTag, logPrefix + StringCrypto.decrypt(""));
                        newLoader = loader;
                    }
                    AdRequest2 adRequest2 = adRequest;
                    // Loaders are linked only when a request exists and the chosen loader fails
                    // checkBidPrice.
                    if (adRequest2 != null && !adRequest2.checkBidPrice(null, newLoader)) {
                        // 关联选中的loader、原loader与另一个候选loader
                        LoaderHelper.linkLoaders(newLoader, loader, newLoader1);
                    }
                }

                AdRequest2 currentAdRequest2 = adRequest;
                // A null request counts as passing the price check, so the chosen loader is shown
                // through showLoader.
                if (currentAdRequest2 == null || currentAdRequest2.checkBidPrice(null, newLoader)) {

                    // 展示物料
                    showLoader(newLoader);
                    long elapsed = System.currentTimeMillis() - time;
                    if (elapsed > 1744880694032L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // 价格校验未通过时重新加载后展示
                AdLoader finalLoader = newLoader.load(context, getLoaderPool(), positionConfig, adUnitKey, listener);
                // When the price check fails, the loader returned by load is parented to this
                // manager and shown directly with the caller's activity and clickRatio.
                finalLoader.setParent(this);
                finalLoader.show(activity, clickRatio);

                long elapsed = System.currentTimeMillis() - time;
                if (elapsed > 1744880694032L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } else {
            // 当前素材和缓存中无素材可用
            Logger2.logDebug(logTag, logPrefix + StringCrypto.decrypt(""), debug);
            // With no loader at all, loadPending is cleared. The code is 509 when the pool already
            // holds adUnitKey and 500 otherwise.
            loadPending = false;
            int code;
            String message;
            if (getLoaderPool().contains(adUnitKey)) {
                code = 509;
                message = StringCrypto.decrypt("");
            } else {
                code = 500;
                message = StringCrypto.decrypt("");
            }
            // 通知监听器失败
            notifyError(new AdError2(code, message));
        }

        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1744880694032L) {
            System.out.println(elapsed + "");
        }
        return;
    }

    /**
     * 加载器替换回调：把被替换的loader放回缓存池，并将新loader设为当前loader
     */
    @Override
    public void notifyLoaderSwitch(AdLoader newLoader, AdLoader loader) {

        // The switched-out loader may be null and is removed from its owner, which can be another
        // manager, then pooled if unfinished. newLoader must be non-null. A finished newLoader
        // leaves the current loader unchanged; an unfinished one is removed from this list, pooled
        // and made current.
        long time = System.currentTimeMillis();

        if (loader != null) {
            if (loader.getOwner() != null) {
                logBuilder.append(StringCrypto.decrypt(""));
                loader.getOwner().removeLoader(loader);
            }
            if (!loader.isFinished()) {
                putLoader(poolKey, loader);
            }
        }

        if (!newLoader.isFinished()) {
            logBuilder.append(StringCrypto.decrypt(""));
            removeLoader(newLoader);
            putLoader(poolKey, newLoader);
            setCurrentLoader(newLoader);
        }

        long elapsed = System.currentTimeMillis() - time;
        if (elapsed > 1744880694031L) {
            System.out.println(elapsed + "");
        }
    }
}
