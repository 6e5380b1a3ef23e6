/*
 * Keeps the ad cache of each high-price pool position filled. It gets the position config from the
 * local cache or the network, flattens it into a work queue, and starts ad loads only for
 * positions whose cache count is below their minimum. refreshItems drives a batch: it starts up to
 * maxLoadCount loads, and each load callback pulls the next queued item until the queue and the
 * loading set are both empty. A load that leaves the cache short posts a delayed retry with a
 * per-key count that lengthens the delay. loadingKeys, retryScheduled and refreshing stop
 * overlapping loads, retries and preload requests.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean.ErrorPositionConfigItem;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean.SuccessPositionConfigItem;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 高价聚合广告位管理器，负责拉取配置并管理广告缓存。
 */
public final class HighEcpmPositionCache {
    private static final String TAG = StringCrypto.decrypt("");

    /**
     * Time a config retrieval last finished, whether it succeeded, failed, or fell back to a
     * cached config. It is passed together with lastFetchTime to every AdRequest2 through
     * setHighEcpmConfig.
     */
    private long lastLoadTime;

    /**
     * Time the latest config retrieval started; set by loadItems and loadConfigInBackground.
     */
    private long lastFetchTime;

    /**
     * Set only after a network fetch succeeds and starts at 0. Until the first success
     * isConfigExpired therefore reports true, and a config read from local storage alone never
     * counts as fresh.
     */
    private long configTime;

    /**
     * Work queue of a refreshItems batch, replaced by each refresh. loadItem consumes it from the
     * head and removes each item, whether it starts the item or skips it.
     */
    private List<HighEcpmPositionConfigItem> positionItems = new ArrayList<>();

    /**
     * Position-type keys with a load in flight, added when a load is started and removed in either
     * load callback; only touched under lock.
     */
    private final Set<String> loadingKeys = new HashSet<>();
    /**
     * Consecutive retry count per position key. A missing or null entry counts as 0, and a
     * successful load resets it to 0.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    // 标记已安排重试的 key，避免重复计划任务
    private final Set<String> retryScheduled = Collections.synchronizedSet(new HashSet<>());

    /**
     * 读写锁，用于保护 loadingKeys 的线程安全性
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final List<EventListener<LoadEvent>> listeners = new ArrayList<>();

    /**
     * True while a refreshItems batch runs. Cleared when the batch config fails, when nothing is
     * left to load, or when the last in-flight load finishes with the queue empty.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * INSTANCE is created when this holder class is first initialised, which the JVM does once and
     * thread-safely on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final HighEcpmPositionCache INSTANCE = new HighEcpmPositionCache();

        public static HighEcpmPositionCache getInstance() {
            return INSTANCE;
        }
    }

    public static HighEcpmPositionCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Always requests config over the network, unlike loadConfigInBackground, which skips the
     * request while the config is fresh.
     */
    public void loadItems(ResultCallback<List<HighEcpmPositionConfigItem>> callback) {
        lastFetchTime = System.currentTimeMillis();
        // One-element array so the anonymous callback can read the snapshot. It is taken before
        // the request, so a failure falls back to the config as it was when the call began.
        final HighEcpmPositionConfigBean[] localConfig = {PositionConfigCache.getHighEcpmConfig()};

        AdDispatcher.getInstance(AdSdk.getApplication()).loadHighEcpmConfig(new ResultCallback<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean bean) {
                // Success marks the config fresh for twelve hours. The policy is applied and the
                // items delivered before the bean is persisted, so the callback runs before the
                // local copy changes.
                configTime = System.currentTimeMillis();
                lastLoadTime = System.currentTimeMillis();
                AdPolicyManager.getInstance().applyConfig(bean);
                callback.onSuccess(collectItems(bean));
                // 网络请求成功后，更新本地缓存
                PositionConfigCache.saveHighEcpmConfig(bean);
            }

            @Override
            public void onFail(String error) {
                lastLoadTime = System.currentTimeMillis();
                // 上报错误事件
                ErrorReport errorBean = new ErrorReport();
                errorBean.type = StringCrypto.decrypt("");
                errorBean.message = error;
                AdReporter.sendBeanEvent(errorBean);

                // The error is reported even when a cached config covers the failure; the callback
                // sees onFail only when nothing is cached.
                if (localConfig[0] != null) {
                    Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    AdPolicyManager.getInstance().applyConfig(localConfig[0]);
                    callback.onSuccess(collectItems(localConfig[0]));
                } else {
                    Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    callback.onFail(error);
                }
            }
        });
    }

    /**
     * Builds a new list with pool items first, then error pool items; null or empty lists add
     * nothing. Because the list is fresh, later removals from positionItems leave the bean's lists
     * untouched. config must be non-null.
     */
    private List<HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean config) {
        List<HighEcpmPositionConfigItem> items = new ArrayList<>();
        List<SuccessPositionConfigItem> successList = config.poolConfigs;
        if (successList != null && !successList.isEmpty()) {
            items.addAll(successList);
        }

        List<ErrorPositionConfigItem> errorList = config.errorPoolConfigs;
        if (errorList != null && !errorList.isEmpty()) {
            items.addAll(errorList);
        }
        return items;
    }


    /**
     * The flag is set even if a batch is already running, and the new batch proceeds either way.
     * Config arrives through loadConfigInBackground, so the network is hit only when the config
     * has expired.
     */
    public void refreshItems(int maxLoadCount) {
        Logger2.i(TAG, StringCrypto.decrypt(""));
        refreshing.compareAndSet(false, true);
        loadConfigInBackground(new ResultCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                // The delivered list becomes the queue. processItemsUpTo then drops positions that
                // are already full and starts up to maxLoadCount loads.
                positionItems = items;
                processItemsUpTo(maxLoadCount);
            }

            @Override
            public void onFail(String error) {
                Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error);
                refreshing.compareAndSet(true, false);
            }
        });
    }

    /**
     * 加载单个高价广告位，完成后继续处理队列中的下一项。
     */
    private void loadItem(HighEcpmPositionConfigItem item) {
        // The key is the position type as a string. Two items with the same type share a key, so
        // the second is skipped while the first is in flight.
        String positionKey = String.valueOf(item.getAdPositionType());
        String adPoolId = item.getAdPoolId();
        if (isLoading(positionKey)) {
            Logger2.i(TAG,
                    StringCrypto.decrypt("")
                            + positionKey
                            + StringCrypto.decrypt("") + adPoolId);
            // A skipped item still leaves the queue and hands its turn straight to the next item,
            // so the chain goes on without waiting for a callback.
            positionItems.remove(item);
            processNextItem();
            return;
        }

        ValueWrapper valueWrapper = new ValueWrapper(adPoolId);
        ViewState viewState = new ViewState();
        AdRequest2 controller = new AdRequest2(AdSdk.getApplication(), valueWrapper, viewState);
        controller.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                Logger2.i(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + positionKey
                                + StringCrypto.decrypt("") + adPoolId);
                // The key is released before processNextItem. Otherwise a queued item with the
                // same type would be skipped, and hasLoadingKeys could never see an empty set to
                // end the batch.
                releaseLoadingKey(positionKey);
                processNextItem();
                notifyListeners(controller.getLoaderInfo(), item.getAdPositionType());
                // Passing true resets the retry count. If the cache is still below minCacheCount,
                // another load is scheduled, so a position keeps refilling until full.
                scheduleRetryOf(true, positionKey, item);
            }

            @Override
            public void onAdFailed(String error) {
                Logger2.e(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("")
                                + positionKey
                                + StringCrypto.decrypt("") + adPoolId);
                releaseLoadingKey(positionKey);
                processNextItem();
                // 当配置不为空才去触发重试机制
                ArrayList<PositionConfigItem> configs = item.getAdConfig();
                ArrayList<PositionConfigItem> bidConfigs = item.getBidConfigs();

                // A failed load is retried only when the item has regular or bid configs.
                // Otherwise the failure ends loading for this position until the next refresh or
                // preload request.
                boolean requirePreload = (configs != null && !configs.isEmpty())
                        || (bidConfigs != null && !bidConfigs.isEmpty());

                if (requirePreload) {
                    scheduleRetryOf(false, positionKey, item);
                }
            }
        });
        Logger2.i(TAG,
                StringCrypto.decrypt("")
                        + positionKey
                        + StringCrypto.decrypt("") + adPoolId);
        controller.addFlag(StringCrypto.decrypt("") + adPoolId);

        // The listener is attached before the request receives the item and timestamps.
        controller.setHighEcpmConfig(item, lastFetchTime, lastLoadTime);
        // Removal here is what makes get(0) advance in processItemsUpTo. The key is marked loading
        // so that a later item or preload of the same type is skipped.
        positionItems.remove(item);
        addLoadingKey(positionKey);
    }

    /**
     * The steps run in a fixed order. A success first resets the count. The method then stops if
     * the cache is full (the count stays as it was) or if a retry is already pending; otherwise it
     * schedules the next attempt.
     */
    private void scheduleRetryOf(boolean success, String key, HighEcpmPositionConfigItem config) {
        if (success) {
            // 如果成功加载到缓存，重置此位置的重试计数
            resetRetryCount(key);
        }
        if (hasEnoughCache(config)) {
            Logger2.d(TAG,
                    StringCrypto.decrypt("")
                            + config.getAdPositionType()
                            + StringCrypto.decrypt(""));
            return;
        }
        if (retryScheduled.contains(key)) {
            Logger2.e(TAG,
                    StringCrypto.decrypt("")
                            + key
                            + StringCrypto.decrypt(""));
            return;
        }
        // Example: a stored count of 2 makes this retry number 3, and calcRetryDelay gives it the
        // third step.
        int retryCount = getRetryCount(key) + 1;
        int delay = calcRetryDelay(retryCount, config);
        Logger2.i(TAG,
                StringCrypto.decrypt("")
                        + key
                        + StringCrypto.decrypt("")
                        + delay
                        + StringCrypto.decrypt("")
                        + retryCount);
        // The retry runs on the main thread after delay milliseconds. Until retryLoad clears the
        // mark, requestPreload and further scheduleRetryOf calls for this key do nothing.
        MainThreadExecutor.postDelayed(() -> retryLoad(config, key, retryCount), delay);
        retryScheduled.add(key);
    }

    /**
     * 根据策略参数计算重试延迟时间（单位：秒），并转换为毫秒返回。
     */
    public static int calcRetryDelay(int retryCount, HighEcpmPositionConfigItem item) {
        // The delay rises linearly from minDuration over stepCount steps and is capped at
        // maxDuration. Example with min 5, max 30, stepCount 6: step 5 and stepSeconds 5, so retry
        // 1 waits 5 s (5000 ms), retry 3 waits 15 s, and retry 7 waits min(35, 30) = 30 s. A
        // stepCount of 1 or less uses divisor 1: retry 1 waits minDuration and later retries wait
        // maxDuration. Integer division truncates: min 5, max 30, stepCount 4 gives stepSeconds 8,
        // so retry 4 waits 29 s.
        int step = Math.max(1, item.stepCount - 1);
        int stepSeconds = (item.maxDuration - item.minDuration) / step;
        int delaySeconds = Math.min(item.minDuration + (retryCount - 1) * stepSeconds, item.maxDuration);
        Logger2.d(TAG,
                StringCrypto.decrypt("")
                        + item.minDuration + StringCrypto.decrypt("") + item.maxDuration +
                        StringCrypto.decrypt("") + item.stepCount +
                        StringCrypto.decrypt("") + stepSeconds +
                        StringCrypto.decrypt("") + delaySeconds +
                        StringCrypto.decrypt(""));
        return delaySeconds * 1000;
    }

    /**
     * 重试加载
     *
     * @param key        广告位key
     * @param retryCount 当前重试次数
     */
    private void retryLoad(HighEcpmPositionConfigItem item, String key, int retryCount) {
        // The cache is checked again because other loads may have filled it during the delay.
        Logger2.d(TAG,
                StringCrypto.decrypt("")
                        + item.getAdPositionType()
                        + StringCrypto.decrypt(""));
        // 缓存广告数已达到最小值时停止重试
        if (hasEnoughCache(item)) {
            Logger2.d(TAG,
                    StringCrypto.decrypt("")
                            + item.getAdPositionType()
                            + StringCrypto.decrypt(""));
            resetRetryCount(key);
            retryScheduled.remove(key);
            return;
        }
        // The count is stored first so the next scheduleRetryOf continues from it. Clearing the
        // mark lets the load's callback schedule another retry. The cycle preloadPositionGuarded,
        // loadPoolAd, scheduleRetryOf, retryLoad repeats until the cache is full or
        // preloadPositionGuarded declines.
        putRetryCount(key, retryCount);
        retryScheduled.remove(key);
        preloadPositionGuarded(key);
    }

    /**
     * Example: a cache count of 2 with minCacheCount 3 is not enough; a count of 3 is. A
     * minCacheCount of 0 or less is always enough.
     */
    private boolean hasEnoughCache(HighEcpmPositionConfigItem item) {
        String positionKey = String.valueOf(item.getAdPositionType());
        int cacheSize = AdLoaderPool.getDataService().getCacheCount(positionKey, true);
        boolean isEnough = cacheSize >= item.minCacheCount;
        Logger2.d(TAG,
                StringCrypto.decrypt("")
                        + positionKey
                        + StringCrypto.decrypt("")
                        + cacheSize
                        + StringCrypto.decrypt("")
                        + item.minCacheCount);
        return isEnough;
    }

    /**
     * Runs after each loadItem callback and after each skipped item. When the queue is empty, the
     * batch ends only once no load is in flight, so the last callback to finish clears refreshing
     * and initialises AdPreloadManager.
     */
    private void processNextItem() {
        if (!positionItems.isEmpty()) {
            loadItem(positionItems.get(0));
        } else if (!hasLoadingKeys()) {
            Logger2.d(TAG, StringCrypto.decrypt(""));
            refreshing.compareAndSet(true, false);
            AdPreloadManager.getInstance().init();
        }
    }

    /**
     * 处理位置项列表
     *
     * @param maxLoadCount 最大处理加载数
     */
    private void processItemsUpTo(int maxLoadCount) {
        // 如果 positionItems 为 null 或为空，则记录日志并返回
        if (positionItems == null || positionItems.isEmpty()) {
            // Empty config: the batch ends at once without starting any load.
            Logger2.i(TAG, StringCrypto.decrypt(""));
            refreshing.compareAndSet(true, false);
            AdPreloadManager.getInstance().init();
            return;
        }
        // Full items are collected first and removed afterwards, because removing during the
        // for-each would throw ConcurrentModificationException.
        List<HighEcpmPositionConfigItem> remove = new ArrayList<>();
        for (HighEcpmPositionConfigItem item : positionItems) {
            if (hasEnoughCache(item)) {
                remove.add(item);
            }
        }

        positionItems.removeAll(remove);
        if (positionItems.isEmpty()) {
            Logger2.i(TAG, StringCrypto.decrypt(""));
            AdPreloadManager.getInstance().init();
            refreshing.compareAndSet(true, false);
            return;
        }

        // Example: 5 items with 2 already full leave 3; with maxLoadCount 2, two loads start here
        // and the third waits until a callback calls processNextItem.
        int loadCount = positionItems.size() < maxLoadCount ? positionItems.size() : maxLoadCount;

        for (int i = 0; i < loadCount; i++) {
            // A skipped item makes loadItem start the next item itself, so one iteration can
            // consume several entries and the queue can empty before loadCount iterations.
            if (positionItems.isEmpty()) {
                break;
            }
            loadItem(positionItems.get(0));
        }
    }

    public void addListener(EventListener<LoadEvent> listener) {
        listeners.add(listener);
    }

    public boolean removeListener(EventListener<LoadEvent> listener) {
        return listeners.remove(listener);
    }

    /**
     * Each listener receives its own LoadEvent, built from the finished request's loader info, the
     * value 2 and the position type. Only successful loads notify.
     */
    private void notifyListeners(AdSourceConfig config, int adPositionType) {
        for (EventListener<LoadEvent> listener : listeners) {
            listener.onEvent(new LoadEvent(config, 2, adPositionType));
        }
    }

    /**
     * The local config is read on a background thread, then dispatchConfig is posted to the main
     * thread. Its non-network branch therefore calls the callback there.
     */
    private void loadConfigInBackground(final ResultCallback<List<HighEcpmPositionConfigItem>> callback) {
        lastFetchTime = System.currentTimeMillis();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final HighEcpmPositionConfigBean config = PositionConfigCache.getHighEcpmConfig();
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchConfig(config, callback);
                    }
                });
            }
        });
    }

    private void dispatchConfig(HighEcpmPositionConfigBean config, final ResultCallback<List<HighEcpmPositionConfigItem>> callback) {
        // The network is used only when the config has expired or nothing is cached. Otherwise the
        // cached config is used as is, which updates lastLoadTime but not configTime.
        if (isConfigExpired(config)) {
            AdDispatcher.getInstance(AdSdk.getApplication()).loadHighEcpmConfig(new ResultCallback<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(final HighEcpmPositionConfigBean bean) {
                    handleConfig(bean);
                }

                private void handleConfig(HighEcpmPositionConfigBean config) {
                    configTime = System.currentTimeMillis();
                    lastLoadTime = System.currentTimeMillis();
                    AdPolicyManager.getInstance().applyConfig(config);
                    callback.onSuccess(collectItems(config));
                    PositionConfigCache.saveHighEcpmConfig(config);
                }

                @Override
                public void onFail(final String msg) {
                    lastLoadTime = System.currentTimeMillis();
                    // 上报错误事件
                    ErrorReport errorBean = new ErrorReport();
                    errorBean.type = StringCrypto.decrypt("");
                    errorBean.message = msg;
                    AdReporter.sendBeanEvent(errorBean);

                    // The fallback leaves configTime unchanged, so the next call requests the
                    // network again.
                    if (config != null) {
                        AdPolicyManager.getInstance().applyConfig(config);
                        callback.onSuccess(collectItems(config));
                    } else {
                        callback.onFail(msg);
                    }
                }
            });
        } else {
            // This branch always has a non-null config, because isConfigExpired returns true for
            // null.
            lastLoadTime = System.currentTimeMillis();
            AdPolicyManager.getInstance().applyConfig(config);
            callback.onSuccess(collectItems(config));
        }
    }


    /**
     * 判断广告位配置是否已经过期。
     * <p>当当前时间与配置时间之差超过十二小时，或者传入的配置为空时，被认为已过期。</p>
     *
     * @param config 广告位配置对象
     * @return 如果配置已过期或为空，返回 true；否则返回 false。
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean config) {
        // 十二小时（43200000 毫秒）
        return System.currentTimeMillis() - configTime > 12 * 60 * 60 * 1000 || config == null;
    }

    /**
     * 将指定的广告位键标记为正在加载。
     */
    private void addLoadingKey(String key) {
        lock.writeLock().lock();
        try {
            loadingKeys.add(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 检查 loadingKeys 集合中是否包含指定的键。
     * <p>此方法通过加读锁来确保读取操作的线程安全性。
     *
     * @param key 要检查的键。
     * @return 如果键存在于 loadingKeys 中，则返回 true；否则返回 false。
     */
    private boolean isLoading(String key) {
        try {
            lock.readLock().lock(); // 加读锁
            return loadingKeys.contains(key); // 查询 loadingKeys 是否包含指定的键
        } finally {
            lock.readLock().unlock(); // 确保在方法最后释放读锁
        }
    }

    /**
     * 检查是否有正在加载的广告位。
     * <p>此方法通过加读锁来确保读取操作的线程安全性。
     *
     * @return 如果 loadingKeys 不为空，返回 true
     */
    private boolean hasLoadingKeys() {
        try {
            lock.readLock().lock(); // 加读锁
            return loadingKeys.size() > 0; // 查询 loadingKeys 是否不为空
        } finally {
            lock.readLock().unlock(); // 确保在方法最后释放读锁
        }
    }

    /**
     * 释放指定键的加载标记。
     * <p>此方法从 loadingKeys 集合中移除指定的键，表示该键对应的加载操作已完成。</p>
     *
     * @param key 要释放的键。
     */
    private void releaseLoadingKey(String key) {
        lock.writeLock().lock();
        try {
            loadingKeys.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 获取指定广告位的重试次数。
     * <p>用于处理广告加载重试机制，控制广告加载请求的重试次数。</p>
     *
     * @param key 广告位标识符。
     * @return 指定广告位的重试次数。
     */
    private int getRetryCount(String key) {
        // 初始化重试次数
        initRetryCount(key);
        // initRetryCount guarantees a non-null value, so this unboxing does not throw.
        return retryCounts.get(key);
    }

    /**
     * 初始化指定广告位的重试次数。
     * <p>如果广告位的重试次数尚未初始化，此方法会将其重试次数设置为0。</p>
     *
     * @param key 广告位标识符。
     */
    private void initRetryCount(String key) {
        // A key mapped to null is treated the same as a missing key.
        if (retryCounts.containsKey(key)) {
            if (retryCounts.get(key) == null) {
                retryCounts.put(key, 0);
            }
        } else {
            retryCounts.put(key, 0);
        }
    }

    /**
     * 为指定的广告位设置重试次数。
     *
     * @param key        广告位标识符。
     * @param retryCount 重试次数。
     */
    private void putRetryCount(String key, int retryCount) {
        retryCounts.put(key, retryCount);
    }

    /**
     * 重置指定广告位的重试次数。
     * <p>当广告位的重试机制需要重新开始时，调用此方法。</p>
     *
     * @param key 广告位标识符。
     */
    private void resetRetryCount(String key) {
        retryCounts.put(key, 0);
        Logger2.d(TAG, StringCrypto.decrypt("") + key + StringCrypto.decrypt(""));
    }

    /**
     * Returns true unless a rule for the config's position type lists adConfigName in its
     * sourceIds. A missing config, policy or rules allows everything. Only the first rule with a
     * matching positionType is consulted; a rule without sourceIds allows all, and no matching
     * rule also allows. Example: with rule {positionType 3, sourceIds [a, b]}, name a at type 3
     * gives false, name c gives true, and any name at type 4 gives true.
     */
    public boolean isPositionAllowed(String adConfigName, PositionConfigBean config) {
        AdConfig2 policy = PositionConfigCache.getShowStats();
        if (config == null || policy == null
                || policy.rules == null || policy.rules.size() == 0) {
            Logger2.e(TAG, StringCrypto.decrypt(""));
            return true;
        }

        // In debug builds all rules are logged; this does not change the result.
        if (AdSdk.isDebug()) {
            StringBuilder configStr = new StringBuilder();
            configStr.append(StringCrypto.decrypt(""));
            for (AdConfig2.AdPositionRule rule : policy.rules) {
                configStr.append(StringCrypto.decrypt("")).append(rule.positionType).append(StringCrypto.decrypt(""));
                if (rule.sourceIds != null) {
                    for (String s : rule.sourceIds) {
                        configStr.append(s).append(StringCrypto.decrypt(""));
                    }
                }
                configStr.append(StringCrypto.decrypt(""));
            }
            Logger2.d(TAG, configStr.toString());
        }
        int adPositionType = config.getAdPositionType();

        for (AdConfig2.AdPositionRule rule : policy.rules) {
            if (adPositionType == rule.positionType) {
                if (rule.sourceIds == null || rule.sourceIds.isEmpty()) {
                    Logger2.d(TAG, StringCrypto.decrypt("") + adPositionType + StringCrypto.decrypt(""));
                    return true;
                }
                boolean allPositionInfo = !rule.sourceIds.contains(adConfigName);
                Logger2.d(TAG, StringCrypto.decrypt("") + adConfigName + StringCrypto.decrypt("") + adPositionType + StringCrypto.decrypt("") + allPositionInfo);
                return allPositionInfo;
            }
        }

        Logger2.d(TAG, StringCrypto.decrypt("") + adPositionType + StringCrypto.decrypt(""));
        return true;
    }

    /**
     * 请求预加载广告位
     *
     * @param adPositionKey 广告位键名
     * @param adConfigName  广告配置名称
     */
    public void requestPreload(String adPositionKey, String adConfigName) {
        // Nothing happens while a batch runs or a retry is pending for this key.
        if (refreshing.get()) {
            Logger2.e(TAG, StringCrypto.decrypt(""));
            return;
        }
        if (retryScheduled.contains(adPositionKey)) {
            Logger2.e(TAG, StringCrypto.decrypt("") + adPositionKey + StringCrypto.decrypt(""));
            return;
        }
        // The lookup returns null when the config has expired or lacks the type, and a null item
        // also leads to preloading. Before the first successful fetch, every call therefore
        // reaches preloadPosition.
        HighEcpmPositionConfigItem item = findItemByPositionType(adPositionKey);
        if (item == null || !hasEnoughCache(item)) {
            Logger2.d(TAG,
                    StringCrypto.decrypt("")
                            + adConfigName
                            + StringCrypto.decrypt("")
                            + adPositionKey
                            + StringCrypto.decrypt(""));
            getInstance().preloadPosition(adPositionKey);
        }
    }

    /**
     * 预加载指定的广告位。
     *
     * @param positionKey 广告位标识符。
     */
    public void preloadPosition(final String positionKey) {
        // Always fetches config over the network through loadItems. It loads only the first item
        // whose type matches positionKey, and only if that item's cache is short. Unlike
        // preloadPositionGuarded, it does not consult AdPreloadManager.
        Logger2.i(TAG, StringCrypto.decrypt("") + positionKey);
        loadItems(new ResultCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));
                    return;
                }
                for (HighEcpmPositionConfigItem item : items) {
                    // Only the first matching item counts; later items with the same type are
                    // ignored because of the return below.
                    if (positionKey.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!hasEnoughCache(item)) {
                            loadPoolAd(item);
                        } else {
                            Logger2.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));
                        }
                        return;
                    }
                }
                Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));
            }

            @Override
            public void onFail(String error) {
                Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error);
            }
        });
    }

    /**
     * This is the retry path. It does nothing unless AdPreloadManager reports queue fetching. When
     * it declines, retryLoad has already cleared retryScheduled, so no further retry follows until
     * another load schedules one.
     */
    public void preloadPositionGuarded(final String positionKey) {
        if (!AdPreloadManager.getInstance().isQueueFetching()) {
            Logger2.e(TAG, StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));
            return;
        }
        Logger2.i(TAG, StringCrypto.decrypt("") + positionKey);
        // loadConfigInBackground is used here, so the network is hit only when the config has
        // expired.
        loadConfigInBackground(new ResultCallback<List<HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigItem> items) {
                if (items == null || items.isEmpty()) {
                    Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));
                    return;
                }
                for (HighEcpmPositionConfigItem item : items) {
                    if (positionKey.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!hasEnoughCache(item)) {
                            loadPoolAd(item);
                        } else {
                            Logger2.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + item.getAdPositionType() + StringCrypto.decrypt(""));
                        }
                        return;
                    }
                }
                Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionKey + StringCrypto.decrypt(""));
            }

            @Override
            public void onFail(String error) {
                Logger2.i(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error);
            }
        });
    }

    /**
     * Starts a single load outside the refresh queue. It passes null as the third constructor
     * argument and never calls processNextItem. A failure always schedules a retry, without
     * loadItem's check for configs. The loading key still blocks a parallel load of the same
     * position type.
     */
    private void loadPoolAd(HighEcpmPositionConfigItem item) {
        String positionKey = String.valueOf(item.getAdPositionType());
        String adPoolId = item.getAdPoolId();
        if (isLoading(positionKey)) {
            Logger2.i(TAG,
                    StringCrypto.decrypt("")
                            + positionKey + StringCrypto.decrypt("") + adPoolId);
            return;
        }

        ValueWrapper valueWrapper = new ValueWrapper(adPoolId);
        AdRequest2 controller = new AdRequest2(
                AdSdk.getApplication(), valueWrapper, null);

        controller.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                Logger2.i(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + adPoolId);
                releaseLoadingKey(positionKey);
                notifyListeners(controller.getLoaderInfo(), item.getAdPositionType());
                scheduleRetryOf(true, positionKey, item);
            }

            @Override
            public void onAdFailed(String error) {
                Logger2.i(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + adPoolId);
                releaseLoadingKey(positionKey);
                scheduleRetryOf(false, positionKey, item);
            }
        });
        Logger2.i(TAG, StringCrypto.decrypt("") + adPoolId);
        // Same order as loadItem: the listener is attached, then the config is handed over, then
        // the key is marked loading.
        controller.setHighEcpmConfig(item, lastFetchTime, lastLoadTime);
        addLoadingKey(positionKey);
    }

    /**
     * Reads only the local config and never the network. Returns null when the config has expired,
     * including before the first successful fetch, or when no item has the type. With duplicates,
     * pool items precede error pool items, so a pool item is returned.
     */
    private HighEcpmPositionConfigItem findItemByPositionType(String adPositionType) {
        // 从配置缓存中获取高价聚合广告位配置
        HighEcpmPositionConfigBean config = PositionConfigCache.getHighEcpmConfig();
        if (!isConfigExpired(config)) {
            List<HighEcpmPositionConfigItem> items = collectItems(config);
            for (HighEcpmPositionConfigItem item : items) {
                if (String.valueOf(item.getAdPositionType()).equals(adPositionType)) {
                    return item;
                }
            }
        }
        return null;
    }

}
