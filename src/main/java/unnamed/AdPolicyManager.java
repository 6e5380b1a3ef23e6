/*
 * Decides when to preload ads for each configured position and runs those loads one after another.
 * A config bean supplies success and error pool items; loadPools turns them into one queue, and
 * loadPoolItem takes its head, loading it only when the stored ad count is below the position's
 * minimum and the in-flight count has not reached it, then moves on from the load listener. When
 * the queue empties, any position still below its minimum triggers a delayed retry that calls
 * refreshHighEcpm again, capped by retryCount. One singleton shares config, positionTypes, counts,
 * poolActive, retryScheduled and retryCounter across these steps. Each method body times itself in
 * a try/finally whose print never changes the result.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告策略管理器，负责广告策略与缓存控制。
 * <p>管理缓存策略、控制广告池加载，协调配置与实际广告行为的关系。</p>
 * 
 * <ul>
 *   <li>管理缓存策略与广告池加载逻辑</li>
 *   <li>维护缓存数量统计</li>
 *   <li>重试与状态协调</li>
 *   <li>配置应用</li>
 * </ul>
 * 
 * @see AdLoaderPool 广告加载器池
 * @see HighEcpmPositionCache 高价位置缓存
 * @see HighEcpmPositionConfigBean 底层广告池配置
 */
public class AdPolicyManager {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static final String TAG = StringCrypto.decrypt("");

    /**
     * The value is 30,000 and is handed to scheduleRetry as the postDelayed delay.
     */
    private static final int RETRY_DELAY_MS = 30 * 1000; // 重试间隔

    /**
     * Serves as the starting value of retryCount and as the margin added to each position's
     * minimum cache count in setHighEcpmConfig.
     */
    private static final int DEFAULT_RETRY_COUNT = 2; // 默认重试次数
    public static final int DEFAULT_MODE = 2;

    /** 单例实例 */
    private static final AdPolicyManager INSTANCE = new AdPolicyManager();

    /** 缓存配置 */
    private HighEcpmPositionConfigBean config;

    /** 是否处于重试阶段 */
    private boolean retryScheduled = false;

    /** 当前重试次数 */
    private final AtomicInteger retryCounter = new AtomicInteger(0);

    /** 缓存数量操作锁 */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /** 广告位集合(用于累计最小重试) */
    private final Set<Integer> positionTypes = new HashSet<>();
    /** 重试次数 */
    private int retryCount = DEFAULT_RETRY_COUNT;

    /** 缓存数量 */
    private final Map<String, Integer> counts = new HashMap<>();

    /**
     * True while a queue of pool items is being worked through. loadItems sets it, and clears it
     * only when the queue runs empty. loadPools returns early while it is true, so only one load
     * chain runs at a time.
     */
    private final AtomicBoolean poolActive = new AtomicBoolean(false);

    /** 私有构造方法，防止实例化 */
    private AdPolicyManager() { }

    /**
     * 获取缓存数量
     */
    private int getCachedCount(int positionType) {
        long startTime = System.currentTimeMillis();
        int cachedCount = 0;
        try {
            String id = String.valueOf(positionType);
            // The position type is turned into a string and used as the key for the config
            // service's stored count, which needsLoad compares against the configured minimum.
            cachedCount = AdLoaderPool.getConfigService().getCount(id, false);
            return cachedCount;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /**
     * 获取最小缓存数量
     */
    private int getMinCacheCount(int positionType) {
        long startTime = System.currentTimeMillis();
        int minCacheAdCount;
        try {
            minCacheAdCount = 0;
            // 处理成功配置的广告池
            if (config != null && config.poolConfigs != null) {
                // The first success pool item whose position type matches supplies the minimum.
                // Success items are checked before error items, so a type that appears in both
                // lists takes its success minimum.
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem poolConfig : config.poolConfigs) {
                    if (positionType == poolConfig.getAdPositionType()) {
                        minCacheAdCount = poolConfig.minCacheCount;
                        Logger2.info(TAG, StringCrypto.decrypt("") + positionType + StringCrypto.decrypt("") + minCacheAdCount);
                        return minCacheAdCount;
                    }
                }
            }
            // 处理失败的广告池配置
            if (config != null && config.errorPoolConfigs != null) {
                // An error pool item with a matching type only logs a warning and returns 0. For
                // example, type 5 found only among the error configs gives a minimum of 0, and
                // needsLoad then reports false unless the cached count is negative.
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem poolConfig : config.errorPoolConfigs) {
                    if (positionType == poolConfig.getAdPositionType()) {
                        Logger2.warn(TAG, StringCrypto.decrypt("") + poolConfig.getAdPoolId() + StringCrypto.decrypt("") + poolConfig.errorMsg + StringCrypto.decrypt(""));
                        return minCacheAdCount;
                    }
                }
            }
            // 默认值
            Logger2.info(TAG, StringCrypto.decrypt("") + positionType + StringCrypto.decrypt(""));
            return minCacheAdCount;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    public static AdPolicyManager getInstance() {
        long startTime = System.currentTimeMillis();
        AdPolicyManager result;
        try {
            // The instance is created once, when the class initialises, so every caller gets the
            // same object and its shared state.
            result = INSTANCE;
            return result;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694055L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 设置缓存配置 */
    public void setConfig(HighEcpmPositionConfigBean config) {
        // 执行设置配置信息并处理
        long startTime = System.currentTimeMillis();
        try {
            // A null argument leaves the current config and positionTypes unchanged.
            if (config == null) {
                return;
            }
            // The bean is stored as given, and positionTypes is rebuilt from its poolConfigs so
            // that retryIfNeeded checks the new set of positions.
            this.config = config;
            Logger2.info(TAG, StringCrypto.decrypt(""));
            fillPositionTypes(config);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694055L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 根据高价位置配置更新策略 */
    public void setHighEcpmConfig(HighEcpmPositionConfigBean config) {
        // 执行设置高价位置配置信息并处理
        long startTime = System.currentTimeMillis();
        try {
            if (config == null) {
                return;
            }
            // 更新缓存策略
            this.config = new HighEcpmPositionConfigBean(config.bottomAdPoolConfigs, config.errorBottomAdPoolConfigs);
            Logger2.info(TAG, StringCrypto.decrypt(""));
            fillPositionTypes(this.config);
            // 计算单个位置的最小重试数：minCacheCount + 2，取最大的
            for (Integer positionType : positionTypes) {
                int minCacheCount = getMinCacheCount(positionType);
                int neededRetries = minCacheCount + DEFAULT_RETRY_COUNT;
                retryCount = Math.max(retryCount, neededRetries);
            }

        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694055L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 主入口：校验远程高价位置并触发加载 */
    public void refreshHighEcpm() {
        // 执行刷新高价位置配置并校验
        long startTime = System.currentTimeMillis();
        try {
            // An expired cached config is refreshed through HighEcpmPositionCache first. Both the
            // success and failure callbacks end in loadPools, so loading goes ahead even when the
            // remote fetch fails.
            if (checkHighEcpmExpired()) {
                // 过期则先加载远程配置
                Logger2.warn(TAG, StringCrypto.decrypt(""));
                HighEcpmPositionCache.getInstance().loadItems(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        // 执行获取高价位置配置成功
                        long startTime = System.currentTimeMillis();
                        try {
                            handleItems((List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>) data);
                        } finally {
                            long durationTime = System.currentTimeMillis() - startTime;
                            if (durationTime > 1744880694054L) {
                                System.out.println(durationTime + "");
                            }
                        }
                    }

                    @Override
                    public void onFail(String code) {
                        // 执行获取高价位置配置失败
                        long startTime = System.currentTimeMillis();
                        try {
                            // On failure, loading uses whatever config is already stored, and
                            // loadPools returns early if there is none.
                            loadPools();
                        } finally {
                            long durationTime = System.currentTimeMillis() - startTime;
                            if (durationTime > 1744880694054L) {
                                System.out.println(durationTime + "");
                            }
                        }
                    }
                });
            } else {
                // 不过期则直接加载
                loadPools();
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 处理高价位置配置 */
    private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
        // 执行处理高价位置配置信息并处理
        long startTime = System.currentTimeMillis();
        try {
            loadPools();
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694054L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 检查配置过期 */
    private boolean checkHighEcpmExpired() {
        // 执行检查高价位置配置是否过期并处理
        long startTime = System.currentTimeMillis();
        boolean result;
        try {
            // The cached high-eCPM config comes from PositionConfigCache, and
            // HighEcpmPositionCache decides whether it is expired.
            HighEcpmPositionConfigBean config = PositionConfigCache.getHighEcpmConfig();
            result = HighEcpmPositionCache.getInstance().isConfigExpired(config);
            return result;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    public void loadPools() {
        long startTime = System.currentTimeMillis();
        try {
            // Without a config there is nothing to build a queue from, so no load or retry is
            // started.
            if (config == null) {
                Logger2.warn(TAG, StringCrypto.decrypt(""));
                return;
            }
            // A running chain will call loadItems itself as each load finishes, so starting a
            // second chain here would load the same positions twice.
            if (isPoolActive()) {
                Logger2.warn(TAG, StringCrypto.decrypt(""));
                return;
            }
            // While a retry is pending, onRetryTimeout clears this flag before calling
            // refreshHighEcpm, so a delayed refresh can get past this check.
            if (isRetryScheduled()) {
                Logger2.warn(TAG, StringCrypto.decrypt(""));
                return;
            }
            // A fresh queue is built on every call. An empty queue only logs, so it neither sets
            // poolActive nor starts a retry.
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> adPoolConfigItems = buildItemList(config);
            if (!adPoolConfigItems.isEmpty()) {
                loadItems(adPoolConfigItems);
            } else {
                Logger2.warn(TAG, StringCrypto.decrypt(""));
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 判断广告池是否处理中 */
    private boolean isPoolActive() {
        long startTime = System.currentTimeMillis();
        boolean result;
        try {
            // Reads the atomic flag that loadItems sets while a chain runs.
            result = poolActive.get();
            return result;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 是否在重试阶段 */
    private boolean isRetryScheduled() {
        long startTime = System.currentTimeMillis();
        boolean result;
        try {
            // The flag is set by scheduleRetry and cleared by onRetryTimeout.
            result = retryScheduled;
            return result;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 构建广告位总列表 */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> buildItemList(HighEcpmPositionConfigBean config) {
        // 执行构建广告池配置项列表并处理
        long startTime = System.currentTimeMillis();
        try {
            // The result is a new mutable LinkedList because loadPoolItem removes items from it as
            // it goes. addAll copies only the element references, so the config's own lists are
            // never shortened.
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> positions = new LinkedList<>();
            // Success items are queued ahead of error items, and a null or empty list adds
            // nothing.
            if (config.poolConfigs != null && !config.poolConfigs.isEmpty()) {
                positions.addAll(config.poolConfigs);
            }
            if (config.errorPoolConfigs != null && !config.errorPoolConfigs.isEmpty()) {
                positions.addAll(config.errorPoolConfigs);
            }
            return positions;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694055L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 收集广告位到集合中(用于 minCount 计算) */
    private void fillPositionTypes(HighEcpmPositionConfigBean config) {
        // 执行填充广告池配置信息并处理
        long startTime = System.currentTimeMillis();
        try {
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> positions = config.poolConfigs;
            // Clearing first stops types from an earlier config from lingering. Only success items
            // add types, and the HashSet keeps each type once.
            positionTypes.clear();
            if (positions != null) {
                for (PositionConfigBean pos : positions) {
                    int type = pos.getAdPositionType();
                    positionTypes.add(type);
                    Logger2.info(TAG, StringCrypto.decrypt("") + type);
                }
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 加载广告项(逐个处理) */
    private void loadItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
        // 执行加载广告池项并处理
        long startTime = System.currentTimeMillis();
        try {
            // An empty or null queue ends the chain. Clearing poolActive here is what lets a later
            // loadPools start a new chain, and retryIfNeeded then decides whether to schedule
            // another pass.
            if (list == null || list.isEmpty()) {
                poolActive.set(false);
                Logger2.info(TAG, StringCrypto.decrypt(""));
                retryIfNeeded();
                return;
            }
            // The flag is set before the first load so that loadPools calls made meanwhile return
            // early.
            poolActive.set(true);
            loadPoolItem(list);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /**
     * 加载单个广告池项
     * <p>检查缓存需求并发起加载，加载结束后继续处理队列中的下一项</p>
     */
    private void loadPoolItem(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {
        long startTime = System.currentTimeMillis();
        try {
            // The caller guarantees the list is non-empty, because loadItems returns before
            // reaching here on an empty list.
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = list.get(0);
            int adPositionType = item.getAdPositionType();
            String adPoolId = item.getAdPoolId();
            Logger2.info(TAG, StringCrypto.decrypt("") + adPoolId + StringCrypto.decrypt("") + adPositionType);
            // 执行缓存需求判断与缓存超限校验并处理
            AdRequest2 adLoad = null;
            String positionKey = String.valueOf(adPositionType);
            boolean needsLoad = needsLoad(adPositionType);
            // A load starts only if the stored count is below the minimum (needsLoad) and the
            // in-flight count for the key has not reached that minimum. For example, with a
            // minimum of 2, 1 stored ad and 2 loads in flight, the item is skipped.
            if (needsLoad && !isCountReached(positionKey, adPositionType)) {
                // 增加加载中计数
                incrementCount(positionKey);
                final String poolId = adPoolId;
                ValueWrapper wrapper = new ValueWrapper(poolId);
                final ViewState viewState = new ViewState();
                // The listener carries the chain forward. Whether the ad loads or fails, the count
                // is lowered and loadItems continues with the rest of this same list.
                adLoad = new AdRequest2(AdSdk.getApplication(), wrapper, viewState, new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // 执行广告加载成功回调
                        long startTime = System.currentTimeMillis();
                        try {
                            super.onAdLoaded();
                            // The decrement runs before loadItems so the next isCountReached check
                            // for this key no longer counts the finished load.
                            decrementCount(positionKey);
                            Logger2.debug(TAG, StringCrypto.decrypt("") + poolId + StringCrypto.decrypt("") + adPositionType);
                            loadItems(list);
                        } finally {
                            long durationTime = System.currentTimeMillis() - startTime;
                            if (durationTime > 1744880694055L) {
                                System.out.println(durationTime + "");
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String status) {
                        // 执行广告加载失败回调
                        long startTime = System.currentTimeMillis();
                        long durationTime = 0;
                        try {
                            super.onAdFailed(status);
                            // A failure is treated like a success for the queue: the count is
                            // lowered and the next item is tried, without any per-item retry.
                            decrementCount(positionKey);
                            Logger2.debug(TAG, StringCrypto.decrypt("") + poolId + StringCrypto.decrypt("") + adPositionType);
                            loadItems(list);
                            return;
                        } finally {
                            durationTime = System.currentTimeMillis() - startTime;
                            if (durationTime > 1744880694055L) {
                                System.out.println(durationTime + "");
                            }
                        }
                    }
                });
                AdPoolItemTask settings = new AdPoolItemTask(item);
                // 从当前队列中移除
                list.remove(item);
                // The item is attached to the request through an AdPoolItemTask built from it.
                adLoad.setSettings(settings);
                Logger2.debug(TAG, StringCrypto.decrypt("") + poolId + StringCrypto.decrypt("") + adPositionType);
            } else {
                // 从当前队列中移除
                String text = !needsLoad ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
                Logger2.debug(TAG, StringCrypto.decrypt("") + text + StringCrypto.decrypt("") + adPoolId + StringCrypto.decrypt("") + adPositionType);
                // A skipped item is removed and the next one is handled straight away by
                // recursion, so each run of consecutive skips adds stack frames until a load
                // starts or the queue empties.
                list.remove(item);
                loadItems(list);
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 判断是否需要加载 */
    private boolean needsLoad(int positionType) {
        long startTime = System.currentTimeMillis();
        boolean result;
        try {
            int cached = getCachedCount(positionType);
            int minCount = getMinCacheCount(positionType);
            // Strictly below: for example, 3 stored ads with a minimum of 3 gives false, while 2
            // stored ads gives true.
            result = cached < minCount;
            Logger2.info(TAG, StringCrypto.decrypt("") + positionType + StringCrypto.decrypt("") + cached + StringCrypto.decrypt("") + minCount + StringCrypto.decrypt("") + result);
            return result;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    // ========= 策略管理方法 ===========
    /** 处理分阶段重试逻辑 */
    private void retryIfNeeded() {
        long startTime = System.currentTimeMillis();
        try {
            Logger2.info(TAG, StringCrypto.decrypt(""));
            boolean anyNeedsLoad = false;
            // 检查是否有任何广告位需要重试
            for (Integer positionType : positionTypes) {
                if (needsLoad(positionType)) {
                    anyNeedsLoad = true;
                }
            }
            // 如果有任何广告位需要重试，则进行重试
            if (anyNeedsLoad) {
                retryLoad();
            } else {
                Logger2.debug(TAG, StringCrypto.decrypt(""));
                // When every position is satisfied the counter resets, so the next shortfall
                // starts its retry budget from zero.
                retryCounter.set(0);
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 执行重试逻辑 */
    private void retryLoad() {
        long startTime = System.currentTimeMillis();
        try {
            // The counter grows with each pass that ends short and stops the retries once it
            // reaches retryCount. With retryCount 2, the first short pass gets 1 and schedules a
            // retry; the second gets 2, gives up and resets to 0. That allows retryCount minus one
            // delayed retries per run.
            int current = retryCounter.incrementAndGet();
            if (current >= retryCount) {
                Logger2.warn(TAG, StringCrypto.decrypt("") + retryCount + StringCrypto.decrypt(""));
                retryCounter.set(0);
            } else {
                scheduleRetry(RETRY_DELAY_MS);
                Logger2.info(TAG, StringCrypto.decrypt("") + current + StringCrypto.decrypt("") + retryCount);
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 安排重试任务 */
    private void scheduleRetry(long seconds) {
        long startTime = System.currentTimeMillis();
        try {
            // The flag is set before posting so that loadPools refuses to start a chain during the
            // wait.
            retryScheduled = true;
            // RETRY_DELAY_MS is passed in, so the delay is 30,000 ms. The log line divides the
            // value by 1000.
            MainThreadExecutor.postDelayed(() -> onRetryTimeout(), seconds);
            Logger2.info(TAG, StringCrypto.decrypt("") + seconds / 1000 + StringCrypto.decrypt(""));
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 重试超时回调 */
    private void onRetryTimeout() {
        // 执行重试超时处理
        long startTime = System.currentTimeMillis();
        try {
            // The flag must be cleared before refreshHighEcpm runs, or loadPools would see the
            // retry as still pending and return without loading.
            retryScheduled = false;
            Logger2.info(TAG, StringCrypto.decrypt(""));
            refreshHighEcpm();
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 判断缓存数量是否达到 */
    private boolean isCountReached(String positionKey, int positionType) {
        // 执行判断缓存数量是否达到阈值并校验
        long startTime = System.currentTimeMillis();
        boolean result;
        try {
            // The read lock lets count checks run alongside each other while excluding
            // incrementCount and decrementCount. A key that has never been counted reads as 0.
            lock.readLock().lock();
            Integer count = counts.get(positionKey);
            final int adCount = (count != null ? count : 0);
            int minCount = getMinCacheCount(positionType);
            // The comparison is against the same minimum that needsLoad uses. For example, a
            // minimum of 0 is always reached, and a minimum of 3 with 3 in flight is reached.
            result = adCount >= minCount;
            return result;
        } finally {
            lock.readLock().unlock();
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    // ========= 缓存计数操作方法 ===========
    /** 增加缓存数量 */
    private void incrementCount(String positionKey) {
        long startTime = System.currentTimeMillis();
        try {
            lock.writeLock().lock();
            try {
                Integer oldCount = counts.get(positionKey);
                // The first increment for a key stores 1, and later ones add 1 to the stored
                // value.
                int newCount = (oldCount != null ? oldCount + 1 : 1);
                counts.put(positionKey, newCount);
            } finally {
                lock.writeLock().unlock();
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 减少缓存数量 */
    private void decrementCount(String positionKey) {
        long startTime = System.currentTimeMillis();
        try {
            lock.writeLock().lock();
            try {
                Integer oldCount = counts.get(positionKey);
                // The result is clamped at 0 so the count cannot go below zero.
                final int resolveCount = Math.max(0, oldCount - 1);
                counts.put(positionKey, resolveCount);
            } finally {
                lock.writeLock().unlock();
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    /** 校验广告数据源类型 */
    public boolean checkSourceAllowed(String source, PositionConfigBean positionBean) {
        // 执行校验广告数据源是否允许并处理
        long startTime = System.currentTimeMillis();
        try {
            AdConfig2 config2 = PositionConfigCache.getShowStats();
            // A missing position bean, missing show stats or empty rule list allows every source.
            if (positionBean == null || config2 == null || config2.rules == null || config2.rules.size() == 0) {
                Logger2.warn(TAG, StringCrypto.decrypt(""));
                return true;
            }
            // In debug builds every rule's position type and source IDs are dumped to the log
            // before the check runs.
            if (AdSdk.isDebug()) {
                StringBuilder s = new StringBuilder();
                s.append(StringCrypto.decrypt(""));
                for (AdConfig2.AdPositionRule positionStats : config2.rules) {
                    String appends = StringCrypto.decrypt("");
                    s.append(appends);
                    s.append(positionStats.adPositionType).append(appends);
                    List<String> sourceIds = positionStats.sourceIds;
                    if (sourceIds != null) {
                        for (String id : sourceIds) {
                            s.append(id).append(appends);
                        }
                    }
                    s.append(StringCrypto.decrypt(""));
                }
                Logger2.info(TAG, s.toString());
            }
            int adPositionType = positionBean.getAdPositionType();
            // Only the first rule whose position type matches is used, and later rules for the
            // same type are ignored.
            for (AdConfig2.AdPositionRule positionStats : config2.rules) {
                if (adPositionType == positionStats.adPositionType) {
                    // A matching rule with no source IDs allows every source.
                    if (positionStats.sourceIds == null || positionStats.sourceIds.isEmpty()) {
                        Logger2.info(TAG, StringCrypto.decrypt("") + adPositionType + StringCrypto.decrypt(""));
                        return true;
                    }
                    // The source IDs act as a block list: the result is true only when the source
                    // is not among them. For example, IDs [a, b] with source "b" give false.
                    boolean allowDis = !positionStats.sourceIds.contains(source);
                    Logger2.info(TAG, StringCrypto.decrypt("") + source + StringCrypto.decrypt("") + adPositionType + StringCrypto.decrypt("") + allowDis);
                    return allowDis;
                }
            }
            Logger2.info(TAG, StringCrypto.decrypt("") + adPositionType + StringCrypto.decrypt(""));
            // A position type with no matching rule allows every source.
            return true;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1744880694056L) {
                System.out.println(durationTime + "");
            }
        }
    }

    // ---- the names HighEcpmPositionCache, AdLoaderCache and LoaderSelector use

    /** The high-price pools the ad server sent. */
    public void applyConfig(HighEcpmPositionConfigBean config) {
        // Delegates to setHighEcpmConfig, so a null argument is ignored and retryCount may only
        // grow.
        setHighEcpmConfig(config);
    }

    /** Asks the ad server for the high-price pools again. */
    public void refresh() {
        // Delegates to refreshHighEcpm, which either loads straight away or first fetches the
        // config when it is expired.
        refreshHighEcpm();
    }

    /** Whether the policy pool may serve the position (its kind of position is one the rules allow). */
    public boolean isPolicyAllowed(String positionId, PositionConfigBean config) {
        // The positionId argument is passed as the source, so it is the value looked up in the
        // matching rule's source IDs.
        return checkSourceAllowed(positionId, config);
    }
}
