/*
 * Keeps a small number of ad requests running from a fetched preload config, and shares one set of
 * in-flight keys with on-demand ad requests. startPreload fetches the config, and preloadBean
 * starts up to loadQueueSize load chains. In each chain, loadAd moves one entry from the fetched
 * list into cachedConfigs and starts it, and its callback then starts the next entry. When
 * cachedConfigs drains, refreshQueue may call fetchQueue for one more config fetch. showAd and
 * loadAutoBidding act on caller-supplied AdRequest2 objects, and showAd checks and marks the same
 * pending keys as loadAd.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载核心类
 */
public class AdPreloadManager {

    private static final String logTag = StringCrypto.decrypt("");

    // 当前正在加载中的广告位 key 集合（防重复加载）
    private final Set<String> pendingPosIds = new HashSet<>();

    // 正在加载中的预加载广告配置列表
    private final List<PreLoadBean.AdConfigBean> cachedConfigs = new CopyOnWriteArrayList<>();

    /**
     * Guards only pendingPosIds, which is a plain HashSet, so concurrent readers in isPending do
     * not block each other while add and remove are exclusive.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    // 是否已触发拉取下一批广告队列，防止重复请求
    private final AtomicBoolean isFetchingQueue = new AtomicBoolean(false);

    // 是否已开始拉取预加载配置
    private final AtomicBoolean isLoadingPreload = new AtomicBoolean(false);

    /**
     * 是否已初始化（用于防止重复 init）
     */
    private final AtomicBoolean isInitialized = new AtomicBoolean(false);

    /**
     * Starts at 3 and is overwritten by each config handled in preloadBean, so fetchQueue decides
     * its keep-fetching flag from the most recent batch size.
     */
    private int loadQueueSize = 3; // 同时加载的广告数量

    /**
     * 获取单例实例
     */
    public static AdPreloadManager getInstance() {
        // The holder class is initialised by the JVM on first access, which creates the instance
        // lazily and once, without explicit locking.
        return SingletonHolder.getInstance();
    }

    /**
     * 开始预加载逻辑（拉取预加载配置后逐个加载）。
     */
    public void startPreload(boolean keepFetchingIfEmpty) {
        // The compare-and-set allows only one config request in flight; a second call made before
        // the callback arrives only logs a warning.
        if (isLoadingPreload.compareAndSet(false, true)) {
            ExperimentManager.reportPing();
            AdDispatcher loader = AdDispatcher.getInstance(AdSdk.getApplication());
            loader.loadPreLoadConfig(new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The flag is cleared before the batch is processed, so a fetch triggered from
                    // inside preloadBean through refreshQueue is not rejected as a duplicate.
                    isLoadingPreload.set(false);
                    handlePreLoadBean((PreLoadBean) data);
                }

                @Override
                public void onFail(String error) {
                    // Clearing the flag on failure lets a later call retry the config fetch.
                    isLoadingPreload.set(false);
                }

                public void handlePreLoadBean(PreLoadBean data) {
                    preloadBean(data, keepFetchingIfEmpty);
                }
            });
        } else {
            Logger2.logWarn(logTag, StringCrypto.decrypt(""));
        }
    }

    /**
     * 判断是否已开始拉取预加载配置
     */
    public boolean isPreloading() {
        return isLoadingPreload.get();
    }

    /**
     * 立即执行预加载逻辑。
     */
    public void preloadNow() {
        // Passes true, so when a batch finishes loading or arrives empty, refreshQueue may still
        // call fetchQueue for one more config.
        startPreload(true);
    }

    /**
     * 判断是否已触发拉取下一批广告队列
     */
    public boolean isQueueFetching() {
        return isFetchingQueue.get();
    }

    /**
     * 主动拉取下一批广告队列。
     */
    public void triggerFetch() {
        // Delegates to fetchQueue, so this has an effect only the first time it runs on an
        // instance.
        fetchQueue();
    }

    /**
     * 初始化预加载逻辑（只执行一次）
     */
    public void init() {
        // Loads the policy pools at most once per instance, however many callers invoke init.
        if (isInitialized.compareAndSet(false, true)) {
            Logger2.logInfo(logTag, StringCrypto.decrypt(""));
            AdPolicyManager.getInstance().loadPools();
        }
    }

    /**
     * 请求加载广告（reset 为 true）。
     *
     * @param n 广告请求信息
     */
    public void requestShow(AdLoaderNode n) {
        // Passing true runs the position-config checks in showAd before any load is started.
        showAd(n, true);
    }

    /**
     * 判断指定 adPosId 是否正在加载中
     *
     * @param adPosId 广告位 Id
     * @return 若正在加载中返回 true，否则返回 false
     */
    private boolean isPending(String adPosId) {
        lock.readLock().lock();
        try {
            return pendingPosIds.contains(adPosId);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 将指定 adPosId 加入正在加载中的集合（标记为“正在加载”状态）
     *
     * @param adPosId 广告位 ID
     */
    private void addPending(String adPosId) {
        lock.writeLock().lock();
        try {
            pendingPosIds.add(adPosId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 从正在加载中的集合中移除指定 adPosId（标记加载结束）
     *
     * @param adPosId 广告位 ID
     */
    private void removePending(String adPosId) {
        lock.writeLock().lock();
        try {
            pendingPosIds.remove(adPosId);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 触发拉取下一批广告队列（只执行一次）
     */
    private void fetchQueue() {
        // Nothing in this class clears isFetchingQueue, so each instance issues at most one
        // follow-up preload through this path.
        if (isFetchingQueue.compareAndSet(false, true)) {
            Logger2.logInfo(logTag, StringCrypto.decrypt(""));
            // Keep-fetching is true only if the last batch size was positive. For example, a
            // config with adLoadQueueSize 0 makes the next batch stop after it drains.
            startPreload(loadQueueSize > 0);
        }
    }

    /**
     * 按队列大小加载配置中的前几个广告位
     *
     * @param data 预加载配置数据
     */
    private void preloadBean(PreLoadBean data, boolean keepFetchingIfEmpty) {
        // Without an initialised SDK the batch is dropped, and no follow-up fetch is scheduled.
        if (!AdSdk.isInitialized()) {
            Logger2.logWarn(null, StringCrypto.decrypt(""));
            return;
        }

        int adLoadQueueSize = data.adLoadQueueSize;
        loadQueueSize = adLoadQueueSize;
        Logger2.logInfo(logTag, StringCrypto.decrypt("") + loadQueueSize);
        // 拉取到的广告位列表
        List<PreLoadBean.AdConfigBean> positionList = data.positionList;
        Logger2.logInfo(logTag, StringCrypto.decrypt("") + positionList.toString());
        // An empty list skips loading and goes straight to refreshQueue. With an empty
        // cachedConfigs and the flag true, that can start the single follow-up fetch.
        if (positionList.isEmpty()) {
            Logger2.logInfo(logTag, StringCrypto.decrypt(""));
            refreshQueue(keepFetchingIfEmpty);
            return;
        }

        int adCount;
        // adCount is the smaller of list size and queue size. For example, 5 entries with queue
        // size 3 start 3 chains, and 2 entries with queue size 3 start 2. A zero or negative queue
        // size starts none.
        if (positionList.size() < loadQueueSize) {
            adCount = positionList.size();
        } else {
            adCount = adLoadQueueSize;
        }

        // 启动前 adCount 个广告的加载
        for (int i = 0; i < adCount; i++) {
            // Each loadAd call removes at least its own entry, and a skipped entry recursively
            // pulls the next one. Earlier iterations can therefore empty the list before adCount
            // is reached.
            if (positionList.isEmpty()) {
                return; // 列表已空
            }
            // Index 0 is always used because loadAd removes the entry it handles, which shifts the
            // next one to the front.
            loadAd(positionList, positionList.get(0), keepFetchingIfEmpty);
        }
    }

    /**
     * 加载单个广告配置，结束后继续加载列表中的下一个
     *
     * @param sourceList    原始配置列表
     * @param adConfig      当前广告配置
     * @param retryOnFinish 加载中列表为空时是否拉取下一批队列
     */
    private void loadAd(List<PreLoadBean.AdConfigBean> sourceList, PreLoadBean.AdConfigBean adConfig, boolean retryOnFinish) {
        String adPosId = adConfig.adPosId;  // 广告位 ID
        String vAdPosId = adConfig.vAdPosId;
        String adKey;
        // The virtual id takes priority as the dedup and cache key. For example, adPosId "a" with
        // an empty vAdPosId gives key "a", and vAdPosId "v" gives key "v". The request itself is
        // always built from adPosId.
        if (TextUtils.isEmpty(vAdPosId)) {
            adKey = adPosId;
        } else {
            adKey = vAdPosId;
        }

        // An already cached key is dropped from the list and the next entry is tried at once,
        // without starting a request. A run of cached entries recurses once per entry.
        if (AdLoaderPool.getStreamService().isCached(adKey)) {
            Logger2.logInfo(logTag, StringCrypto.decrypt("") + adPosId + StringCrypto.decrypt("") + vAdPosId);
            sourceList.remove(adConfig);
            tryLoadFirst(sourceList, retryOnFinish);
            return;
        }

        // A key already in flight, from another chain or from showAd, is skipped the same way, so
        // one key never has two loads started by the checks here.
        if (isPending(adKey)) {
            Logger2.logInfo(logTag, StringCrypto.decrypt("") + adPosId + StringCrypto.decrypt("") + vAdPosId);
            sourceList.remove(adConfig);
            tryLoadFirst(sourceList, retryOnFinish);
            return;
        }

        // The key is marked before the request is built and started, and each listener callback
        // removes it again.
        addPending(adKey);
        AdRequest2 loadController = new AdRequest2(
                AdSdk.getApplication(),
                new ValueWrapper(adPosId),
                new ViewState(),
                new AdLoadListener() {

                    @Override
                    public void onAdFailed(String msg) {
                        // Failure is treated like success. The key is released, the config leaves
                        // cachedConfigs, and the chain moves on, so one failing position does not
                        // stall the queue.
                        super.onAdFailed(msg);
                        removePending(adKey);
                        cachedConfigs.remove(adConfig);
                        Logger2.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adPosId + StringCrypto.decrypt("") + vAdPosId);
                        Logger2.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cachedConfigs.size() + StringCrypto.decrypt("") + cachedConfigs.toString());
                        tryLoadFirst(sourceList, retryOnFinish);
                        // This runs after tryLoadFirst, so if a next entry was started,
                        // cachedConfigs is non-empty and no new fetch is triggered.
                        refreshQueue(retryOnFinish);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        removePending(adKey);
                        cachedConfigs.remove(adConfig);
                        Logger2.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adPosId + StringCrypto.decrypt("") + vAdPosId);
                        Logger2.logInfo(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cachedConfigs.size() + StringCrypto.decrypt("") + cachedConfigs.toString());
                        tryLoadFirst(sourceList, retryOnFinish);
                        refreshQueue(retryOnFinish);
                    }
                });

        // 从原始列表移入加载中列表
        sourceList.remove(adConfig);
        // The config moves between lists before loading starts. If a callback arrives during the
        // start call, it can then remove the entry from cachedConfigs, and tryLoadFirst will not
        // pick the same entry again.
        cachedConfigs.add(adConfig);

        // Entries with a virtual id start through preloadAds, and others through reset.
        if (!TextUtils.isEmpty(vAdPosId)) {
            loadController.preloadAds();
        } else {
            loadController.reset();
        }
        Logger2.logInfo(logTag, StringCrypto.decrypt("") + adPosId + StringCrypto.decrypt("") + vAdPosId);
        Logger2.logInfo(logTag, StringCrypto.decrypt("") + cachedConfigs.size() + StringCrypto.decrypt("") + cachedConfigs.toString());
    }

    /**
     * 若列表非空则加载列表中的第一个广告
     */
    private void tryLoadFirst(List<PreLoadBean.AdConfigBean> sourceList, boolean retryOnFinish) {
        // An empty list ends this chain. Refilling is left to refreshQueue.
        if (!sourceList.isEmpty()) {
            loadAd(sourceList, sourceList.get(0), retryOnFinish);
        }
    }

    /**
     * 若加载中列表为空则拉取下一批广告队列
     */
    private void refreshQueue(boolean keepFetchingIfEmpty) {
        // A new batch is fetched only when keep-fetching is on and every chain across batches has
        // drained, since cachedConfigs is shared by all batches.
        if (keepFetchingIfEmpty && cachedConfigs.isEmpty()) {  // 当前没有加载中的广告
            fetchQueue();
        } else if (!keepFetchingIfEmpty) {
            Logger2.logDebug(logTag, StringCrypto.decrypt(""));
        } else {
            Logger2.logDebug(logTag, StringCrypto.decrypt(""));
        }
    }

    /**
     * 在开启缓存非空自动竞价时，从广告池中查找已加载的广告，
     * 并将其价格信息设置到复制出的 AdLoadController 中。
     *
     * @param controller 广告加载控制器
     */
    public void loadAutoBidding(AdRequest2 controller) {
        // A null controller or a missing position config leaves everything untouched.
        if (controller == null) {
            return;
        }
        String posId = controller.getSlotId();
        // 获取当前广告位的配置，配置为空则不处理
        PositionConfigBean config = PositionConfigCache.getPositionConfigWithFallback(posId);
        if (config != null) {
            if (config.isCacheNotEmptyAutoBidding()) {
                AdLoader loader = null;
                // from adPool
                AdLoader bestLoader = AdLoaderPool.getConfig().findLoader(controller.getFlagsDisplay(), controller.getSlotId(), controller.getAltKey(), false);
                if (bestLoader != null) {
                    Logger2.logDebug(logTag, StringCrypto.decrypt(""));
                    loader = bestLoader;
                } else {
                    Logger2.logDebug(logTag, StringCrypto.decrypt(""));
                    AdLoader allLoader = AdLoaderPool.getStreamService().findLoaderByKey(controller.getEffectiveKey());
                    if (allLoader != null) {
                        Logger2.logDebug(logTag, StringCrypto.decrypt(""));
                        loader = allLoader;
                    } else {
                        Logger2.logDebug(logTag, StringCrypto.decrypt(""));
                    }
                }

                if (loader == null) {
                    return;
                }

                Logger2.logInfo(StringCrypto.decrypt("") + posId, StringCrypto.decrypt("") + loader.getContentInfo().getPosId() + StringCrypto.decrypt("") + loader.getTitle() + StringCrypto.decrypt("") + loader.getRating());
                // The price data is placed on a copy from copyManager, built from the found
                // loader's title, content position id, rating, token and timestamp.
                AdRequest2 newController = AdRequest2.copyManager(controller);
                // 创建一个新的ConfigRecord实例，并设置相关属性
                ConfigRecord priceInfo = new ConfigRecord();
                priceInfo.setTitle(loader.getTitle());
                priceInfo.setContent(loader.getContentInfo().getPosId());
                priceInfo.setRating(loader.getRating());
                priceInfo.setToken(loader.getTokenInfo().getToken());
                priceInfo.setTimestamp(loader.getTimestamp());

                Logger2.logDebug(logTag, StringCrypto.decrypt("") + loader.getRating());
                newController.setPriceInfo(priceInfo);
                return;
            } else {
                Logger2.logDebug(logTag, StringCrypto.decrypt(""));
            }
        }
    }

    /**
     * 加载指定请求的广告：reset 为 true 时先检查广告位配置，
     * 同一 key 正在加载中时不重复加载。
     */
    public void showAd(AdLoaderNode n, boolean reset) {
        // A null node is logged and ignored, before any key is read.
        if (n == null) {
            Logger2.logWarn(logTag, StringCrypto.decrypt(""));
            return;
        }
        String posId = n.getPosId();  // 获取广告位 ID
        String adKey = n.key;
        if (reset) {
            Logger2.logInfo(StringCrypto.decrypt("") + adKey, n.info + StringCrypto.decrypt(""));
            PositionConfigBean config = PositionConfigCache.getPositionConfigWithFallback(posId);
            if (config != null) {
                // With reset true, a position whose config disables auto-push on empty cache stops
                // here, and an invalid node stops when auto-push is enabled. A missing config
                // falls through to loading.
                if (!config.isCacheEmptyAutoPush()) {
                    Logger2.logInfo(StringCrypto.decrypt("") + adKey, n.info + StringCrypto.decrypt(""));
                    return; // 未开启缓存为空时自动推送
                } else {
                    Logger2.logInfo(StringCrypto.decrypt("") + adKey, n.info + StringCrypto.decrypt(""));
                    if (!n.isValid()) {
                        Logger2.logInfo(StringCrypto.decrypt("") + adKey, n.info + StringCrypto.decrypt(""));
                        return;
                    }
                }
            } else {
                Logger2.logInfo(StringCrypto.decrypt("") + adKey, n.info + StringCrypto.decrypt(""));
            }
        } else {
            Logger2.logInfo(StringCrypto.decrypt("") + adKey, n.info + StringCrypto.decrypt(""));
        }

        // This uses the same pending set as loadAd, so a key being preloaded is not requested
        // again here, and the reverse.
        if (isPending(adKey)) {// 已在加载中
            Logger2.logInfo(StringCrypto.decrypt("") + adKey, n.info + StringCrypto.decrypt(""));
        } else {
            addPending(adKey); // 标记为加载中
            Logger2.logInfo(StringCrypto.decrypt("") + adKey, StringCrypto.decrypt("") + n.info + StringCrypto.decrypt(""));
            AdRequest2 oldController = n.getController();
            // The callback and load calls go to a copy of the node's controller, while readiness
            // is read from the original.
            AdRequest2 newController = AdRequest2.copyManager(oldController);
            AdLoadListener callback = new AdLoadListener() {

                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);
                    removePending(adKey);// 加载结束，移除加载中标记
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removePending(adKey);
                }
            };
            newController.createCallback(callback);
            // Four outcomes come from ready and reset. Ready with reset calls preloadAdsLarge, and
            // ready without reset calls markClosed. Not ready with reset calls resetFlagsForLoad,
            // and not ready without reset calls clearState.
            if (oldController.isReady()) {
                if (reset) {
                    newController.preloadAdsLarge();
                } else {
                    newController.markClosed();
                }
            } else {
                if (reset) {
                    newController.resetFlagsForLoad();
                } else {
                    newController.clearState();
                }
            }
        }
    }

    /**
     * 单例持有类（延迟初始化）
     */
    public static class SingletonHolder {
        private static final AdPreloadManager INSTANCE = new AdPreloadManager();

        private SingletonHolder() {
        }

        public static AdPreloadManager getInstance() {
            return INSTANCE;
        }
    }
}
