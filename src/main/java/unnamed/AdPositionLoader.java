/*
 * Builds the chain of ad loader nodes for one ad position from its configuration and hands the
 * result to a callback. loadAds first walks the bid config list, creating loaders through
 * createLoader and collecting the usable ones into a single wrapper chain of the normal or stream
 * kind. It then walks the regular config items, running each through loadSingleItem unless auto
 * strategy or bid loading is active, and links nodes by priority into a singly linked list.
 * createLoader resolves the platform provider and delegates to createAdLoader, which tries three
 * factories before falling back; createLoader turns a missing provider or a fallback loader into
 * null after reporting a result code.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * 广告加载调度器
 *
 * 负责根据配置列表创建和调度广告加载器，并构建加载节点链。
 */
public class AdPositionLoader {

    /**
     * 加载参数封装类。
     * 包含执行广告加载所需的配置和上下文信息。
     */
    public static final class LoadParams {
        /**
         * Passed to createLoader as the position id, so it becomes each loader's position key and
         * the label on its report info.
         */
        public String positionKey;
        public String requestId;
        /**
         * When true, stream chain classes are used and loaders that are not ready are marked
         * unusable and reported with code 508 instead of being added.
         */
        public boolean streamMode;
        public PositionConfigBean positionConfig;
        public AdRequest2 slotConfig;
        public Context context;
        /**
         * Handed to every created loader as its load request and stored in the session token that
         * loadAds shares across all node handlers.
         */
        public ValueWrapper statsConfig;
        /**
         * Applied to each loader through setTimeout and used as the expiry of the shared session
         * token.
         */
        public long timeout;
    }

    /**
     * 加载结果封装类。
     * 包含单个广告项加载的结果信息。
     */
    public static final class LoadResult {
        /**
         * Set only on the success path of loadSingleItem; every skip path leaves it null, which
         * loadAds treats as "skip this item".
         */
        public AdLoader loader;
        /**
         * Filled on the skip paths to explain why no loader was returned; stays null when a loader
         * is returned.
         */
        public String message;
        /**
         * True only when the debug blocker matched the item; loadAds ORs it into its flag that
         * decides whether to show the toast after both loops.
         */
        public boolean blocked;
    }

    /**
     * 广告项过滤器。
     */
    public static final class AdItemFilter {
        /**
         * Private, so only the enclosing class creates instances; loadSingleItem and the bid loop
         * in loadAds each create a fresh one per item.
         */
        private AdItemFilter() {}

        public boolean alwaysRejects(PositionConfigBean.PositionConfigItem item) {
            long startTime = System.currentTimeMillis();
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694036L) {
                System.out.println(cost + "");
            }
            return false;
        }

        public boolean isExcludedPlatform(PositionConfigBean.PositionConfigItem item) {
            long startTime = System.currentTimeMillis();
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            String platform = item.getAdPlatform();
            item.getAdPositionType();
            if (platform.equals(StringDecoder.decode(""))) {
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

                long endTime = System.currentTimeMillis();
                long cost = (endTime - startTime);
                if (cost > 1744880694036L) {
                    System.out.println(cost + "");
                }
                return false;
            }

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694036L) {
                System.out.println(cost + "");
            }
            return false;
        }

        public boolean isPlatformMissing(PositionConfigBean.PositionConfigItem item) {
            long startTime = System.currentTimeMillis();
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));

            if (item.getAdPlatform().equals(StringDecoder.decode(""))) {
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                long endTime = System.currentTimeMillis();
                long cost = (endTime - startTime);
                if (cost > 1744880694036L) {
                    System.out.println(cost + "");
                }
                return false;
            }

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694036L) {
                System.out.println(cost + "");
            }
            return false;
        }
    }

    /**
     * 加载单个广告项。
     * 根据配置尝试创建对应的广告加载器，处理过滤和展示次数检查。
     *
     * @param params 加载参数封装
     * @param item 广告配置项
     * @param source 广告位类型配置
     * @param blocker 配置项过滤器
     * @return 加载结果，包含加载器实例或错误信息
     */
    public static LoadResult loadSingleItem(
        LoadParams params,
        PositionConfigBean.PositionConfigItem item,
        AdConfig2.AdSourceItem source,
        @Nullable AdItemBlocker blocker) {
        // Runs one regular config item through the same gates that the bid loop in loadAds applies
        // inline, plus the price and show-count checks, and returns either a configured loader or
        // a reason. Gates are checked in a fixed order: blocker, request price, loader creation,
        // stream readiness, the three filter checks, then the show-count limit. The first gate
        // that fails returns early.
        long startTime = System.currentTimeMillis();
        LoadResult loadResult = new LoadResult();

        String positionKey = params.positionKey;
        boolean streamMode = params.streamMode;
        // 上下文
        Context context = params.context;
        // 广告位配置
        PositionConfigBean positionConfig = params.positionConfig;
        // 请求广告时的配置
        AdRequest2 request2 = params.slotConfig;

        String path = request2.getSlotId();
        LoaderConfig callback = request2.getCallback();
        // 广告加载状态回调
        ViewState scheduler = request2.getStatusCallback();
        ValueWrapper statsConfig = params.statsConfig;

        long timeout = params.timeout;
        // The retry count is handed to createLoader; the max loader count is written into the
        // loader's report state only when the item passes every gate.
        int maxRetryCount = source.retryCount;
        int maxLoaderCount = source.maxLoaders;
        // 命中过滤器的配置项不创建加载器
        if (blocker != null && blocker.accepts(item)) {
            // A blocked item is never turned into a loader, so nothing is reported for it; only
            // the toast shown later by loadAds reflects it.
            loadResult.blocked = true;
            loadResult.message = StringDecoder.decode("");

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694037L) {
                System.out.println(cost + "");
            }
            return loadResult;
        }

        // The price gate applies only when the request says isReady2 and both its price and the
        // item's eCPM are known. Example: price 50.0 with eCPM 40.0 or 50.0 is skipped, because
        // the price is greater than or equal; eCPM 60.0 passes on. The message carries the ad id,
        // eCPM and price.
        Double eCPM = item.getThirdEcpm();
        if (request2.isReady2() && request2.getPrice() != null && eCPM != null) {
            if (request2.getPrice() >= eCPM) {
                loadResult.message =
                    StringDecoder.decode("")
                        + item.getAdId()
                        + StringDecoder.decode("")
                        + eCPM
                        + StringDecoder.decode("")
                        + request2.getPrice()
                        + StringDecoder.decode("");

                long endTime = System.currentTimeMillis();
                long cost = (endTime - startTime);
                if (cost > 1744880694037L) {
                    System.out.println(cost + "");
                }
                return loadResult;
            }
        }

        // Null here covers both an unregistered platform (code 501) and a factory fallback (code
        // 502); createLoader has already reported the code, so this path only warns.
        AdLoader adLoader = createLoader(positionKey, context, item, callback, scheduler, statsConfig, timeout, path, request2, maxRetryCount);
        if (adLoader == null) {
            loadResult.message = StringDecoder.decode("") + item.getAdPlatform();
            Logger.logWarn(null, loadResult.message);

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694037L) {
                System.out.println(cost + "");
            }
            return loadResult;
        }
        // The position config is attached before the readiness check, so the report sent on the
        // stream path below is made from a loader that already carries it.
        adLoader.setPositionConfig(positionConfig);
        // In stream mode an unready loader is kept out of the chain: it is flagged unusable,
        // reported with code 508, and no loader is returned.
        if (streamMode && !adLoader.isReady()) {
            adLoader.setUsable(false);
            AdReporter.sendAdLoadResult(
                adLoader.getReportInfo(), 508, StringDecoder.decode(""));
            loadResult.message = StringDecoder.decode("") + item.getAdPlatform();
            Logger.logWarn(null, loadResult.message);

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694038L) {
                System.out.println(cost + "");
            }
            return loadResult;
        }

        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logDebug(StringDecoder.decode(""), item.getAdId());

        // The three checks run in this order, and each match reports a distinct int event (1, 2 or
        // 3) on the loader's report info before skipping the item; the bid loop in loadAds uses
        // the same codes.
        AdItemFilter filter = new AdItemFilter();
        if (filter.isPlatformMissing(item)) {
            AdReporter.sendIntEvent(adLoader.getReportInfo(), 1);

            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            loadResult.message = StringDecoder.decode("");

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694038L) {
                System.out.println(cost + "");
            }
            return loadResult;
        }

        if (filter.isExcludedPlatform(item)) {
            AdReporter.sendIntEvent(adLoader.getReportInfo(), 2);

            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            loadResult.message = StringDecoder.decode("");

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694038L) {
                System.out.println(cost + "");
            }
            return loadResult;
        }

        if (filter.alwaysRejects(item)) {
            AdReporter.sendIntEvent(adLoader.getReportInfo(), 3);

            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            loadResult.message = StringDecoder.decode("");

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694038L) {
                System.out.println(cost + "");
            }
            return loadResult;
        }

        // Reset first, so the flag is true only on loaders that went through the show-count
        // comparison below.
        adLoader.setCheckShowCount(false);
        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // 配置了展示次数记录 key 时才检查展示次数
        String showCountKey = item.getRecordShowCountKey();
        if (showCountKey == null) {
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + showCountKey);
            // A limit of Integer.MAX_VALUE turns the check off. Otherwise the count is compared
            // only when eCPM is known and at least the limit. Example: limit 30 and eCPM 45 with
            // maxShowCount 3 rejects at a stored count of 3 (event 4) and passes at 2; eCPM 20
            // skips the comparison.
            int ecpmLimit = positionConfig.getEcpmLimit();
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
            if (ecpmLimit == Integer.MAX_VALUE) {
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + eCPM);
                if (eCPM != null) {
                    if (eCPM >= ecpmLimit) {
                        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                        int maxShowCount = item.getMaxShowCount();
                        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + maxShowCount);
                        int showCount =
                            ShowCountStore.getInstance().getShowCount(showCountKey);
                        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + showCount);
                        // Set before the comparison, so any loader this method returns after
                        // passing the limit is marked to have its show count checked.
                        adLoader.setCheckShowCount(true);
                        if (showCount >= maxShowCount) {
                            AdReporter.sendIntEvent(adLoader.getReportInfo(), 4);

                            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                            loadResult.message = StringDecoder.decode("");

                            long endTime = System.currentTimeMillis();
                            long cost = (endTime - startTime);
                            if (cost > 1744880694038L) {
                                System.out.println(cost + "");
                            }
                            return loadResult;
                        }
                    } else {
                        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                } else {
                    Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        }
        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // The success path stores the source's max loader count as the report state value; loaders
        // in the bid wrapper get the chain state instead.
        adLoader.getReportInfo().setStateValue(maxLoaderCount);
        loadResult.loader = adLoader;

        long endTime = System.currentTimeMillis();
        long cost = (endTime - startTime);
        if (cost > 1744880694038L) {
            System.out.println(cost + "");
        }
        return loadResult;
    }

    /**
     * 加载广告列表。
     * 根据配置创建加载节点链，支持竞价/非竞价、流式/非流式等不同模式。
     *
     * @param params 加载参数封装
     * @param callback 加载结果回调
     */
    @WorkerThread
    public static void loadAds(LoadParams params, final AdLoadResult<AdLoaderNode> callback) {
        // Must run on a worker thread, as annotated; it builds loaders synchronously and delivers
        // the finished chain through callback.onResult exactly once, on whichever of the two
        // return paths is taken.
        long startTime = System.currentTimeMillis();
        String positionKey = params.positionKey;
        boolean streamMode = params.streamMode;
        // 上下文
        Context context = params.context;
        // 广告位配置
        PositionConfigBean positionConfig = params.positionConfig;
        // 请求广告时的配置
        AdRequest2 request2 = params.slotConfig;

        String path = request2.getSlotId();
        // 请求id
        String requestId = params.requestId;
        LoaderConfig callback2 = request2.getCallback();
        // 广告加载状态回调
        ViewState scheduler = request2.getStatusCallback();
        ValueWrapper statsConfig = params.statsConfig;

        long timeout = params.timeout;

        int way = positionConfig.getAutoStrategyType();
        boolean bQuYi = positionConfig.isAutoStrategy(); // 是否自动策略
        boolean bidAdConfig = positionConfig.isBidStrategy();
        boolean isNeedLoadBid = false;
        // Bid loading is needed only when bid strategy is on, the bid list is non-empty and the
        // position config was not read from cache. A cached config therefore never triggers bid
        // loading, even when it has bid items.
        if (bidAdConfig
            && (positionConfig.getBidConfigs() != null
            && positionConfig.getBidConfigs().size() > 0)) {
            if (!(positionConfig.isConfigFromCache()
            )) {
                isNeedLoadBid = true;
            }
        }
        // Logged only when bid strategy is configured but bid loading was ruled out; the two
        // branches tell a cached config apart from an empty bid list.
        if (Logger.isEnabled() && bidAdConfig && !isNeedLoadBid) {
            if (positionConfig.isConfigFromCache()) {
                Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + path + StringDecoder.decode(""));
            } else {
                Logger.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + path + StringDecoder.decode(""));
            }
        }
        String stgId = positionConfig.getAutoStrategyId();

        AdLoaderTagger groupCountHandler = new AdLoaderTagger(path);
        int type = positionConfig.getAdPositionType();
        AdSourceConfigManager adConfigManager = AdSourceConfigManager.getInstance();
        // The ad source looked up by position type supplies the retry count for every loader and
        // the max loader count for every chain and node built below.
        AdConfig2.AdSourceItem source = adConfigManager.getAdSource(type);
        int maxRetryCount = source.retryCount;
        int maxLoaderCount = source.maxLoaders;
        // The bid list is walked by the first loop in every mode, not only when bid loading is
        // needed; it feeds the single wrapper chain.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs =
            positionConfig.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> positionConfigItems =
            positionConfig.getAdConfig();
        if (isNeedLoadBid) {
            // 竞价时只用一个空配置项构建节点
            positionConfigItems = new ArrayList<>();
            PositionConfigBean.PositionConfigItem config =
                new PositionConfigBean.PositionConfigItem();
            positionConfigItems.add(config);
        }
        AdItemBlocker blocker = null;
        // The blocker exists only in debug builds of the config manager; elsewhere no item is
        // blocked and the toast never shows.
        if (AdConfigManager.isDebug()) {
            blocker = new DefaultItemBlocker();
        }

        boolean showBlocker = false;
        // 非流式模式
        NormalStrategyChain loaderWrapper = null;
        // 流式模式
        StreamStrategyChain loaderListWrapper = null;
        AdLoaderNode controller = null;
        AdLoaderNode last = null;

        // A single token holding the stats config and timeout is shared by every handler created
        // in both loops.
        SessionState.SessionToken credential = new SessionState.SessionToken();
        credential.setCredential(statsConfig);
        credential.setExpiresAt(timeout);
        // 遍历竞价配置列表尝试创建加载器
        for (PositionConfigBean.PositionConfigItem item : bidConfigs) {
            // Blocked bid items are skipped without creating a loader or sending any report; they
            // only raise the toast flag.
            if (blocker != null && blocker.accepts(item)) {
                showBlocker = true;
                continue;
            }
            AdLoader adLoader = createLoader(positionKey, context, item, callback2, scheduler, statsConfig, timeout, path, request2, maxRetryCount);
            if (adLoader == null) {
                String platform = item.getAdPlatform();
                Logger.logWarn(null, StringDecoder.decode("") + platform);
                Logger.logWarn(null, platform + StringDecoder.decode(""));
                continue;
            }
            adLoader.setPositionConfig(positionConfig);
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.logDebug(StringDecoder.decode(""), item.getAdId());

            AdItemFilter filter = new AdItemFilter();

            if (filter.isPlatformMissing(item)) {
                AdReporter.sendIntEvent(adLoader.getReportInfo(), 1);

                Logger.logDebug(
                    StringDecoder.decode(""), StringDecoder.decode(""));
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            if (filter.isExcludedPlatform(item)) {
                AdReporter.sendIntEvent(adLoader.getReportInfo(), 2);

                Logger.logDebug(
                    StringDecoder.decode(""), StringDecoder.decode(""));
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }

            if (filter.alwaysRejects(item)) {
                AdReporter.sendIntEvent(adLoader.getReportInfo(), 3);

                Logger.logDebug(
                    StringDecoder.decode(""), StringDecoder.decode(""));
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                continue;
            }
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
            // After the filters, a loader that reports itself not loadable is dropped silently,
            // with no event sent.
            boolean isLoadable = adLoader.isLoadable();
            if (!(isLoadable)) {
                continue;
            }
            // 创建一个广告加载回调
            SessionState handler = new SessionState();
            // 设置广告设置
            handler.setSettings(request2);
            // 设置优先级
            handler.setPriority(0);
            // 设置广告路径
            handler.setPath(path);
            handler.setTitle(requestId);
            handler.setAccount(callback2);
            // 设置上下文
            handler.setContext(context);
            // 设置广告加载状态回调
            handler.setSchedule(scheduler);
            // 设置聚合策略 ID
            handler.setHost(positionConfig.getStgId());
            // 设置广告位类型
            handler.setAdPositionType(type);
            // 设置广告位 key
            handler.setRegion(positionKey);
            // 设置补量加载广告次数
            handler.setTimeout(positionConfig.getFillAdTargetNum());
            handler.setToken(credential);
            handler.setEnabled(bQuYi);
            handler.setVersion(way);
            handler.setLabel(stgId);
            handler.setActive(bidAdConfig);
            // In normal mode every surviving bid loader joins one NormalStrategyChain. In stream
            // mode only ready loaders join one StreamStrategyChain; the rest are flagged unusable
            // and reported with code 508. Each added loader records the chain state as its report
            // state value.
            if (!streamMode) {
                if (loaderWrapper == null) {
                    loaderWrapper = new NormalStrategyChain(handler);
                    loaderWrapper.setMaxLoaders(maxLoaderCount);
                    // The strategy is chosen once, when the wrapper is first created, and applies
                    // to all loaders added to it later.
                    loaderWrapper.setStrategy(createStrategy(loaderWrapper, bQuYi, isNeedLoadBid));
                }
                loaderWrapper.addLoader(adLoader);
                adLoader.getReportInfo().setStateValue(loaderWrapper.getChainState());

            } else {
                if (adLoader.isReady()) {
                    if (loaderListWrapper == null) {
                        loaderListWrapper = new StreamStrategyChain(handler);
                        loaderListWrapper.setMaxLoaders(maxLoaderCount);
                        loaderListWrapper.setStrategy(
                            createStrategy(loaderListWrapper, bQuYi, isNeedLoadBid));
                    }
                    loaderListWrapper.addLoader(adLoader);
                    adLoader.getReportInfo().setStateValue(loaderListWrapper.getChainState());

                } else {
                    adLoader.setUsable(false);
                    AdReporter.sendAdLoadResult(
                        adLoader.getReportInfo(), 508, StringDecoder.decode(""));
                    Logger.logWarn(
                        null,
                        StringDecoder.decode("") + item.getAdPlatform());
                }
            }
        }
        {
            // Tracks the priority of the node opened last; starting at -1 lets the first item with
            // any other priority open a node.
            int priorityS = -1;
            AdLoaderNode apiSdkController = null;
            for (PositionConfigBean.PositionConfigItem item : positionConfigItems) {
                // In auto strategy or bid mode no loader is created per item. Every item then
                // counts as priority 1, so all of them fall into one node with no loaders added.
                boolean api = (bQuYi || isNeedLoadBid);
                AdLoader adLoader = null;
                if (!api) {
                    // loadSingleItem applies all the per-item gates; a null loader means the item
                    // was skipped, and its blocked flag still feeds the toast.
                    LoadResult result = loadSingleItem(params, item, source, blocker);
                    showBlocker |= result.blocked;
                    adLoader = result.loader;
                    if (adLoader == null) {
                        continue;
                    }
                    groupCountHandler.markLoader(adLoader);
                }

                int priority = item.getPriorityS();
                if (api) {
                    priority = 1;
                }
                // Only a change from the previous item opens a new node, so equal priorities share
                // a node only when they are adjacent. Example: priorities 1, 1, 2, 1 give three
                // nodes holding [1, 1], [2] and [1].
                if (priorityS != priority) {
                    priorityS = priority;
                    // 优先级变化时创建新节点，否则复用上一个节点
                    SessionState handler = new SessionState();
                    handler.setSettings(request2);
                    handler.setPriority(priority);
                    handler.setPath(path);
                    handler.setTitle(requestId);
                    handler.setAccount(callback2);
                    handler.setContext(context);
                    handler.setSchedule(scheduler);
                    handler.setHost(positionConfig.getStgId());
                    handler.setRegion(positionKey);
                    handler.setToken(credential);
                    handler.setAdPositionType(type);
                    handler.setTimeout(positionConfig.getFillAdTargetNum());
                    handler.setToken(credential);
                    handler.setEnabled(bQuYi);
                    handler.setVersion(way);
                    handler.setLabel(stgId);
                    handler.setActive(bidAdConfig);
                    // Auto strategy takes precedence over bid loading, and plain chains are used
                    // otherwise; createStrategy keeps the same precedence for the wrapper's
                    // strategy.
                    if (bQuYi) {
                        if (streamMode) {
                            apiSdkController = new StreamAutoChain(handler, positionConfig);
                        } else {
                            apiSdkController = new NormalAutoChain(handler, positionConfig);
                        }
                    } else if (isNeedLoadBid) {
                        if (streamMode) {
                            apiSdkController = new StreamBidChain(handler, positionConfig);
                        } else {
                            apiSdkController = new NormalBidChain(handler, positionConfig);
                        }
                    } else {
                        if (streamMode) {
                            apiSdkController = new StreamPlainChain(handler);
                        } else {
                            apiSdkController = new NormalPlainChain(handler);
                        }
                    }
                    // Each node is linked to the wrapper of its own mode, when the bid loop built
                    // one, so regular nodes can reach the bid chain.
                    if (!streamMode) {
                        if (loaderWrapper != null) {
                            apiSdkController.setWrapper(loaderWrapper);
                        }
                    } else {
                        if (loaderListWrapper != null) {
                            apiSdkController.setWrapper(loaderListWrapper);
                        }
                    }
                    apiSdkController.setMaxLoaders(maxLoaderCount);
                    // The first node becomes the head that is returned or set as parent; later
                    // nodes are appended through last so the list keeps config order.
                    if (controller == null) {
                        controller = apiSdkController;
                    } else {
                        last.setNext(apiSdkController);
                    }
                    last = apiSdkController;
                }
                if (!api && adLoader != null) {
                    apiSdkController.addLoader(adLoader);
                }
            }
        }

        // At most one toast is shown, covering blocked items from both loops.
        if (showBlocker) {
            ToastUtils.showShort(StringDecoder.decode(""));
        }
        // Picks the wrapper of the current mode; the other variable is always null, since each
        // loop builds only its own mode's chain.
        AdWrapperNode loaderWrap = (!streamMode) ? loaderWrapper : loaderListWrapper;
        // Loaders are marked with the tagger only when auto strategy is off, matching the
        // per-loader marking done in the second loop.
        if (!bQuYi) {
            groupCountHandler.markLoaders(loaderWrap, path);
        }
        // When a wrapper exists it is the result, with the regular node list attached as its
        // parent controller when one was built.
        if (loaderWrap != null) {
            if (controller != null) {
                loaderWrap.setParentController(controller);
            }
            callback.onResult(loaderWrap);

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694037L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Without a wrapper the head node is returned; it is null when no item opened a node, for
        // example when the regular config list is empty.
        callback.onResult(controller);

        long endTime = System.currentTimeMillis();
        long cost = (endTime - startTime);
        if (cost > 1744880694037L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 创建广告加载器。
     * 根据广告平台类型创建对应的加载器实例，平台未注册或只能得到兜底加载器时返回null。
     *
     * @param positionId 广告位ID
     * @param context 上下文
     * @param item 广告配置项
     * @param callback 加载器配置
     * @param schedule 广告加载状态回调
     * @param credential 广告加载请求
     * @param expiresAt 过期时间戳
     * @param path 广告路径
     * @param settings 广告请求配置
     * @param retryCount 重试次数
     * @return 创建的广告加载器实例，失败时返回null
     */
    public static AdLoader createLoader(
        String positionId,
        Context context,
        PositionConfigBean.PositionConfigItem item,
        LoaderConfig callback,
        ViewState schedule,
        ValueWrapper credential,
        long expiresAt,
        String path,
        AdRequest2 settings,
        int retryCount) {
        // Returns a configured loader or null, so callers only need a null check. Both failure
        // cases send their own report code before returning.
        long startTime = System.currentTimeMillis();
        String platform = item.getAdPlatform();
        AdPlatformRegistry registry = AdPlatformRegistry.getInstance();
        AdProvider provider = registry.getProvider(platform);
        // With no provider registered for the platform, a fallback loader is built around a
        // placeholder only to obtain report info for code 501; it is then discarded.
        if (provider == null) {
            Logger.logWarn(null, StringDecoder.decode("") + platform);
            AdPlatformPlaceholder loader = new AdPlatformPlaceholder(platform);
            FallbackAdLoader serverLoader =
                new FallbackAdLoader(context, loader, item, callback, schedule, path);
            AdReporter.sendAdLoadResult(
                serverLoader.getReportInfo(), 501, StringDecoder.decode(""));

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694038L) {
                System.out.println(cost + "");
            }
            return null;
        }
        // The loader is configured in full before the fallback check, so the 502 report below
        // carries the position key label, the request binding and the retry count.
        AdLoader loader = createAdLoader(context, provider, item, callback, schedule, path);
        loader.setLoadRequest(credential);
        loader.setTimeout(expiresAt);
        loader.bindRequest(settings, positionId);
        loader.setPositionKey(positionId);
        loader.setRetryCount(retryCount);
        loader.getReportInfo().setLabel(positionId);
        // A fallback loader means none of the factories recognised the item; it is reported with
        // code 502 and replaced by null, just like a missing provider.
        if (loader instanceof FallbackAdLoader) {
            AdReporter.sendAdLoadResult(loader.getReportInfo(), 502, StringDecoder.decode(""));

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694038L) {
                System.out.println(cost + "");
            }
            return null;
        }

        long endTime = System.currentTimeMillis();
        long cost = (endTime - startTime);
        if (cost > 1744880694038L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    /**
     * 根据配置项创建对应的广告加载器。
     *
     * <p>依次尝试各加载器工厂，都没有结果时返回兜底加载器。
     *
     * @param context 上下文
     * @param adContext 广告上下文
     * @param item 广告配置项
     * @param listener 广告加载回调
     * @param adCallback 广告调度器
     * @param path 广告调用路径
     * @return 对应的广告加载器实例，如果没有找到对应的加载器类型则返回兜底加载器
     */
    public static AdLoader createAdLoader(
        Context context,
        AdProvider adContext,
        PositionConfigBean.PositionConfigItem item,
        AdListener2 listener,
        ViewState adCallback,
        String path) {
        // Never returns null: the factories are tried in a fixed order and the first non-null
        // loader wins, with a fallback loader built when all three decline.
        long startTime = System.currentTimeMillis();
        // Order matters when more than one factory could handle an item, since an earlier factory
        // shadows the later ones.
        AdLoader loader = AdLoaderFactory6.createAdLoader(context, adContext, item, listener, adCallback, path);
        if (loader != null) {

            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694036L) {
                System.out.println(cost + "");
            }
            return loader;
        }

        loader = AdLoaderFactory7.createLoader(
            context, adContext, item, listener, adCallback, path);
        if (loader != null) {
            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694037L) {
                System.out.println(cost + "");
            }
            return loader;
        }
        loader = AdLoaderFactory3.createLoader(context, adContext, item, listener, adCallback, path);
        if (loader != null) {
            long endTime = System.currentTimeMillis();
            long cost = (endTime - startTime);
            if (cost > 1744880694037L) {
                System.out.println(cost + "");
            }
            return loader;
        }

        // createLoader detects this type with instanceof, so returning any other class here would
        // let an unrecognised item pass as a real loader.
        FallbackAdLoader loader2 =
            new FallbackAdLoader(context, adContext, item, listener, adCallback, path);

        long endTime = System.currentTimeMillis();
        long cost = (endTime - startTime);
        if (cost > 1744880694037L) {
            System.out.println(cost + "");
        }
        return loader2;
    }

    /**
     * 创建广告加载策略。
     * @param path 广告加载策略链
     * @param quYiMode 是否自动策略
     * @param isNeedLoadBid 是否需要加载竞价配置
     */
    private static StrategyScheduler createStrategy(
        AdWrapperNode path, boolean quYiMode, boolean isNeedLoadBid) {
        long startTime = System.currentTimeMillis();
        StrategyScheduler scheduler = null;
        // Sequential strategy wins over bid strategy when both flags are set, and the default
        // strategy is used when neither is set; the wrapper passed in is bound to the scheduler it
        // receives.
        if (quYiMode) {
            scheduler = new SequentialStrategy(path);
        } else if (isNeedLoadBid) {
            scheduler = new BidStrategy(path);
        } else {
            scheduler = new DefaultStrategy(path);
        }

        long endTime = System.currentTimeMillis();
        long cost = (endTime - startTime);
        if (cost > 1744880694037L) {
            System.out.println(cost + "");
        }
        return scheduler;
    }
}
