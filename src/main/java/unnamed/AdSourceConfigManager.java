/*
 * Keeps one process-wide instance that holds the server-delivered ad configuration and a mapping
 * from product ids to position ids. loadConfig uses the saved PositionConfigCache copy when it is
 * under 30 minutes old and otherwise calls fetchConfigRemote, whose result goes through
 * updateConfig, is saved and is posted on EventBus. Both position maps share one read-write lock.
 * The secondary map is seeded at initialize from the cache or an asset file, and the primary map
 * takes over once a non-empty remote list arrives. A separate strategy request, gated by the
 * requesting flag, sets the timestamps that isSourceAllowed checks against twelve hours.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告源配置管理类
 */
public class AdSourceConfigManager {

    // 缓存时间：12小时
    private static final long twelveHourMillis = 12 * 60 * 60 * 1000L;
    // 间隔时间：5分钟
    private static final long fiveMinuteMillis = 5 * 60 * 1000L;

    /**
     * Keys already passed on by requestSource. The field is static and nothing here removes
     * entries, so each key can trigger fetchConfig at most once while the process lives.
     */
    private static final Set<String> pendingKeys = new HashSet<>();

    /**
     * Filled from switchConfig.allowedNames in updateConfig. containsSource matches names against
     * it exactly, with case counted.
     */
    private List<String> allowedNames; // 原始广告源名称白名单
    @Deprecated
    private boolean defaultAllowed;     // 是否默认开启广告源
    /**
     * Parsed in updateConfig. If parsing throws, the previous value stays, and getBidRate turns
     * null into 1.
     */
    private BigDecimal bidRate;        // 出价比例
    /**
     * Parsed right after bidRate in the same try block, so a failure on bidRate leaves this
     * unparsed too. getBidFloorRate turns null into 1.
     */
    private BigDecimal bidFloor;       // 出价下限

    private String sourceTag;          // 广告源标
    /**
     * Null means no ad-source config has given a value yet. getBidType then retries loadBidType
     * and falls back to 1.
     */
    private Integer bidType;
    public List<String> sourceList;
    /**
     * Compared with a random draw in isSourceAllowed. The default of 100 admits every source that
     * is not listed.
     */
    public int randomThreshold;       // 白名单外广告源随机展示比例
    /**
     * Set only by forceRefreshNext and never cleared here. Once true, isBidEnabled returns true
     * without reading the config.
     */
    private boolean forceRefresh;

    /**
     * Guards only primaryPosMap and secondaryPosMap. The other fields and adSourceById are read
     * and written without it.
     */
    private final ReadWriteLock mapLock = new ReentrantReadWriteLock();

    // 主Map：运行期配置
    private final Map<String, String> primaryPosMap = new HashMap<>();
    // 次Map：离线兜底，首次启动时加载
    private final Map<String, String> secondaryPosMap = new HashMap<>();
    // Ad源配置
    private final Map<Integer, AdConfig2.AdSourceItem> adSourceById = new HashMap<>();
    // 上次拉取时间
    private long lastFetchTime = -1;
    // 最后一次请求时间
    private long lastRequestTime = -1;
    // 配置重试次数
    public int retryCount;

    /**
     * Set when initialize cannot fetch the mapping yet because privacy consent is missing or test
     * mode is on. flushPendingRefresh consumes it.
     */
    private boolean pendingRefresh;

    /**
     * True from fetchConfig's compareAndSet until onConfigLoaded or onConfigError clears it, so
     * strategy requests never overlap.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Raised only for the span of loadConfig's cache check, and lowered on both paths before
     * config is applied or fetched.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);


    /**
     * Defaults used until a config arrives: 3 retries, and a threshold of 100 that admits every
     * unlisted source.
     */
    private AdSourceConfigManager() {
        retryCount = 3;
        randomThreshold = 100;
        pendingRefresh = false;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first call to get, and class initialization
     * makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final AdSourceConfigManager INSTANCE = new AdSourceConfigManager();

        private InstanceHolder() {
        }

        public static AdSourceConfigManager get() {
            return INSTANCE;
        }
    }

    public static AdSourceConfigManager getInstance() {
        return InstanceHolder.get();
    }



    /**
     * 加载配置使用方法
     */
    public void loadConfig() {
        loading.set(true);
        // 1. 如果SP中有缓存的配置
        AdConfig2 cachedConfig = PositionConfigCache.getShowStats();
        // In debug mode the cached config is always skipped and a remote fetch is made.
        if (cachedConfig != null && !AdSdk.isDebug()) {
            // 1.1 获取上次保存的时间
            long lastSavedTime = PositionConfigCache.getLastSaveTime();
            // 1800000 ms is 30 minutes. A copy saved 20 minutes ago is used. A copy saved 40
            // minutes ago, or a non-positive save time, falls through to the remote fetch.
            if (lastSavedTime > 0 && (System.currentTimeMillis() - lastSavedTime) < 1800000L) {
                loading.set(false);
                // 1.2 如果缓存中的时间小于30分钟，则使用缓存中配置
                updateConfig(cachedConfig);
                // Measured on the elapsedRealtime clock, so isSourceAllowed counts its twelve
                // hours from here, unaffected by changes to the wall clock.
                lastFetchTime = SystemClock.elapsedRealtime();
                Logger2.debug(null, StringCrypto.decrypt(""));
                return;
            }
        }
        loading.set(false);
        // 2. 如果无配置或过期，则请求远端配置
        fetchConfigRemote();
    }

    /**
     * @return SDK是否开启
     */
    public static boolean isSdkEnabled() {
        // Reads the saved config on every call, so the answer follows what was last saved, not the
        // fields set by updateConfig.
        AdConfig2 adInfo = PositionConfigCache.getShowStats();
        return adInfo != null &&
                adInfo.switchConfig != null &&
                adInfo.switchConfig.sdkEnabled;
    }


    /**
     * @return 服务端下发的出价下限
     */
    public static Double getBidFloor() {
        AdConfig2 adInfo = PositionConfigCache.getShowStats();
        if (adInfo != null && adInfo.switchConfig != null) {
            return adInfo.switchConfig.bidFloor;
        }
        return null;
    }

    /**
     * @param config 应用服务端下发配置
     */
    private void updateConfig(AdConfig2 config) {
        if (config != null) {
            sourceList = config.sourceList;
            // A missing threshold falls back to 100, which admits every unlisted source.
            randomThreshold = config.randomThreshold != null ? config.randomThreshold : 100;
            if (config.switchConfig != null) {
                this.allowedNames = config.switchConfig.allowedNames;
                this.defaultAllowed = config.switchConfig.defaultAllowed;
            }
            // A null or non-numeric value throws here; the exception is ignored and the earlier
            // values stay.
            try {
                this.bidRate = new BigDecimal(config.bidRate);
                this.bidFloor = new BigDecimal(config.bidFloor);
            } catch (Exception ignored) {
            }
            String sourceIdConfig = config.adSourceConfigJson;
            sourceTag = config.sourceTag;
            // Only when the config carries ad-source JSON: save it, call reload on the loader,
            // clear the ad cache and re-read bidType. A failure in the last two steps is ignored.
            if (!TextUtils.isEmpty(sourceIdConfig)) {
                // 存缓存
                PositionConfigCache.saveAdSourceConfig(sourceIdConfig);
                // 重新加载配置
                AdSourceIdConfigLoader.reload();
                try {
                    AdCacheHelper.getInstance().clearAll();
                    loadBidType();
                } catch (Exception ignored) {
                }
            }
            // Items are stored by sourceId. A repeated id overwrites the old item, and ids missing
            // from this config keep their earlier items.
            if (config.sourceItems != null && !config.sourceItems.isEmpty()) {
                for (AdConfig2.AdSourceItem item : config.sourceItems) {
                    this.adSourceById.put(item.sourceId, item);
                }
            }
            AdLoaderStatus.record(config);
            // Copied as given. getRetryCount turns a value of zero or less into 3.
            this.retryCount = config.retryCount;
        } else {
            // A null config resets only the source list and the threshold. Bid values, names and
            // cached items keep their last values.
            this.sourceList = new ArrayList<>();
            this.randomThreshold = 100;
        }
        // 通知
        EventBus.getDefault().post(new ConfigEvent(config));
    }

    /**
     * 从 assets 加载默认映射
     */
    private void loadPosMapFromAssets() {
        // 读取 Assets 文件返回一个json
        String json = ResourceUtils.readAssets2String(StringCrypto.decrypt(""));
        // A null read leaves the secondary map empty. A parse error is printed and the map is left
        // untouched.
        if (json != null) {
            List<AdProdID2PosAdIDBean> list = null;
            try {
                list = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                try {
                    mapLock.writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean bean = list.get(i);
                        // If a productID appears twice, the later entry overwrites the earlier
                        // one.
                        secondaryPosMap.put(bean.productID, bean.positionId);
                    }
                } finally {
                    mapLock.writeLock().unlock();
                }
            }
        }
    }

    private void loadBidType() {
        // Leaves bidType unchanged when no config is found, so getBidType keeps returning 1.
        AdSourceIDConfig config = AdSourceIdConfigLoader.getInstance().getSourceIdConfig(StringCrypto.decrypt(""));
        if (config != null) {
            this.bidType = config.bidType;
        }
    }

    /**
     * 远程拉取映射
     */
    private void fetchPosMapRemote() {
        ClientSettings settings = new ClientSettings();
        // Start time on the uptimeMillis clock. setTimeoutMillis records the end time on the same
        // clock, so the report can give the duration.
        settings.setLastUpdateTime(SystemClock.uptimeMillis());
        AdDispatcher.getInstance(AdSdk.getApplication()).loadAdProdIdMappings(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The unchecked cast assumes the dispatcher hands back a list of mapping beans.
                handleList((List<AdProdID2PosAdIDBean>) data);

            }

            @Override
            public void onFail(String error) {
                settings.setStatus(-1);
                settings.setTimeoutMillis(SystemClock.uptimeMillis());
                AdReporter.logTiming(settings);
            }

            public void handleList(List<AdProdID2PosAdIDBean> list) {
                // An empty list returns before the timing report, so neither map changes and
                // nothing is logged.
                if (list.isEmpty()) {
                    return;
                }
                settings.setTimeoutMillis(SystemClock.uptimeMillis());

                settings.setStatus(0);
                AdReporter.logTiming(settings);
                try {
                    mapLock.writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean bean = list.get(i);
                        // New entries are merged into the primary map, so entries from earlier
                        // fetches remain unless overwritten.
                        primaryPosMap.put(bean.productID, bean.positionId);
                    }
                    // Once the primary map has entries, the secondary map is cleared and the
                    // primary map is saved, so the next initialize loads it from the cache.
                    if (!primaryPosMap.isEmpty()) {
                        secondaryPosMap.clear();
                        PositionConfigCache.saveStringMap(primaryPosMap);
                    }
                } finally {
                    mapLock.writeLock().unlock();
                }
            }
        });
    }

    /**
     * 获取出价方式 bidType，未配置时返回 1
     *
     * @return bidType
     *
     */
    public int getBidType() {
        // 未加载时从本地广告源配置中读取
        if (bidType == null) {
            // Lazy retry for when updateConfig has not run or found no config.
            loadBidType();
        }
        if (bidType == null) {
            return 1;
        }
        return bidType;
    }

    /**
     * 是否开启出价功能
     */
    public boolean isBidEnabled() {
        // A forced refresh overrides the saved switch and logs a warning each time.
        if (forceRefresh) {
            Logger2.warn(AdReporter.logTag, StringCrypto.decrypt(""));
            return true;
        }
        AdConfig2 config = PositionConfigCache.getShowStats();
        return config != null && config.switchConfig != null && config.switchConfig.bidEnabled;
    }


    /**
     * 是否默认允许所有未明确列出的广告源。
     */
    @Deprecated
    public boolean isDefaultAllowed() {
        return defaultAllowed;
    }

    public boolean isSourceAllowed(String name) {

        // -1 means no fetch has happened yet, so no check is made. After a failed fetch sets 0,
        // the check passes once uptime exceeds 43,200,000 ms, so each call refetches until a
        // success stamps a new time.
        if (lastFetchTime >= 0 && (SystemClock.elapsedRealtime() - lastFetchTime) > twelveHourMillis) {
            fetchConfigRemote();
        }
        // Retries the strategy request if the last one failed or is over twelve hours old.
        refreshIfExpired();
        // A listed name is always allowed, whatever the threshold.
        if (sourceList != null && sourceList.contains(name)) {
            Logger2.debug(AdReporter.logTag, name + StringCrypto.decrypt(""));
            return true;
        }
        Random ra = new Random();
        // nextInt(99) returns 0 to 98. A threshold of 100 always allows, 0 never does, and 50
        // allows 50 of the 99 possible values.
        int random = ra.nextInt(99);
        System.out.println(random);
        Logger2.debug(AdReporter.logTag, name + StringCrypto.decrypt("") + randomThreshold);
        if (random < randomThreshold) {
            Logger2.debug(AdReporter.logTag, name + StringCrypto.decrypt(""));
            return true;
        }
        Logger2.debug(AdReporter.logTag, name + StringCrypto.decrypt(""));
        return false;
    }


    public int getRetryCount() {
        // Any value of zero or less, including a config that omitted the field, falls back to 3.
        return this.retryCount > 0 ? this.retryCount : 3;
    }

    public BigDecimal getBidFloorRate() {
        if (bidFloor == null) {
            // The default of 1 is stored in the field, so later calls return the same object.
            bidFloor = BigDecimal.valueOf(1);
        }
        return bidFloor;
    }

    public AdConfig2.AdStrategyGroup getExtraConfig() {
        AdConfig2 config = PositionConfigCache.getShowStats();
        return config != null ? config.adStrategyGroup : null;
    }

    public String getVersion() {
        AdConfig2 config = PositionConfigCache.getShowStats();
        return config != null ? config.version : "";
    }

    public boolean isPreloadEnabled() {
        AdConfig2 config = PositionConfigCache.getShowStats();
        return config != null && config.switchConfig != null && config.switchConfig.preloadEnabled;
    }

    public void placeholder() {
    }

    /**
     * @return 出价比例，未配置时为 1
     */
    public BigDecimal getBidRate() {
        if (bidRate == null) {
            bidRate = BigDecimal.valueOf(1);
        }
        return bidRate;
    }


    /**
     * 下发配置的标识 用以判断上报广告源类型
     */
    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * Matching ignores case. A null list falls back to defaultAllowed, while an empty list rejects
     * every key.
     */
    public boolean isInWhiteList(String key) {
        AdConfig2 config = PositionConfigCache.getShowStats();
        List<String> whiteList = null;
        if (config != null && config.switchConfig != null) {
            whiteList = config.switchConfig.whiteList;
        }
        if (whiteList == null) {
            return defaultAllowed;
        }
        for (String name : whiteList) {
            if (name.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    public void fetchConfig() {
        // Only the caller that turns the flag from false to true starts a request. Other calls
        // return at once until a callback clears it.
        if (requesting.compareAndSet(false, true)) {
            Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            StrategyRequester.getInstance()
                    .request(this::onConfigLoaded, this::onConfigError);
        }
    }

    public void requestConfig() {
        // The time and freshness gates apply only when the ad switch is on and debug is off.
        // Otherwise fetchConfig runs directly.
        if (PositionConfigCache.isAdSwitchOn() && !AdSdk.isDebug()) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // 每日 0 点 0~10 分内不请求
            if (AppUtils.isAdEnabled() && hour == 0 && minute >= 0 && minute <= 10) {
                // From 00:00 to 00:10 local time no request is made. The time is stamped anyway,
                // so refreshIfExpired waits another twelve hours.
                Logger2.debug(null, StringCrypto.decrypt(""));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }

            // 读取本地保存的配置时间
            long lastSaveTime = MmkvFactory.getStore(StringCrypto.decrypt(""))
                    .decodeLong(StringCrypto.decrypt(""));

            // 如果缓存未过期（2小时内），则不请求
            if (lastSaveTime > 0 && (System.currentTimeMillis() - lastSaveTime) < (120 * 60 * 1000L)) {
                // 120 minutes is 7,200,000 ms. A copy saved 90 minutes ago skips the request and
                // stamps lastRequestTime.
                Logger2.debug(null, StringCrypto.decrypt(""));
                lastRequestTime = SystemClock.elapsedRealtime();
                return;
            }
        }
        // Reached when either gate is off or the saved copy is stale. fetchConfig still drops the
        // call if a request is in flight.
        fetchConfig();
    }

    /**
     * 请求远端配置
     */
    public void fetchConfigRemote() {
        AdConfigRequester.getInstance(AdSdk.getApplication()).load(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback passes untyped data, which is cast to AdConfig2 here.
                handleConfig((AdConfig2) data);
            }

            @Override
            public void onFail(String error) {
                // 加载本地缓存的
                AdConfig2 stats = PositionConfigCache.getShowStats();
                // On failure the saved config is applied instead. If nothing is saved, only the
                // source list and threshold are reset.
                updateConfig(stats);
                // A value of 0 rather than -1 lets isSourceAllowed retry once uptime passes twelve
                // hours.
                lastFetchTime = 0;
            }

            public void handleConfig(AdConfig2 result) {
                // 更新缓存
                updateConfig(result);
                // The new result is applied first and then saved, so later getters that read the
                // cache see it.
                PositionConfigCache.saveShowStats(result);
                lastFetchTime = SystemClock.elapsedRealtime();
                // Forwards the four report settings only when the switch section is present.
                if (result.switchConfig != null) {
                    AdStatsReporter.report(result.switchConfig.reportSwitch,
                            result.switchConfig.reportTarget,
                            result.switchConfig.reportMode,
                            result.switchConfig.reportInterval);
                }
            }
        });
    }


    /**
     * 判断广告源名称是否包含在允许列表中
     *
     */
    public boolean containsSource(String sourceName) {
        if (TextUtils.isEmpty(sourceName)) {
            return false;
        }
        // With a null or empty allow list, every name is rejected, and an empty name is rejected
        // earlier.
        boolean adEnable = (allowedNames != null && allowedNames.size() > 0);
        if (adEnable) {
            boolean result = allowedNames.contains(sourceName);
            Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + sourceName + StringCrypto.decrypt("") + result);
            return result;
        }
        return false;
    }

    /**
     * 初始化时调用 负责加载assets 默认的
     */
    public void initialize() {
        // 加载广告源配置
        AdSourceIdConfigLoader.init();
        // 使用缓存的
        loadPosMapFromCache();
        // 如果开启自动初始化,触发load过程
        if (AdSdk.getConfig().isAutoInit()) {
            // 如果隐私弹窗同意，且不是测试模式,就再次网络请求配置
            if (AdSdk.isPrivacyAgreed() && !AdSdk.getConfig().isTestMode()) {
                // 网络请求配置
                ThreadHelper.postDelayed(this::fetchPosMapRemote, 3000);
            } else {
                // 待后续隐私同意后请求配置
                pendingRefresh = true;
            }
        }
    }

    public String getSourceName() {
        AdConfig2 config = PositionConfigCache.getShowStats();
        return config != null ? config.sourceName : "";
    }

    public void flushPendingRefresh() {
        // The flag is cleared before posting, so repeated calls queue only one mapping fetch.
        if (pendingRefresh) {
            pendingRefresh = false;
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    fetchPosMapRemote();
                }
            });
        }
    }

    /**
     * 是否包含某个广告代码位
     *
     * @param productId 业务方定义的广告代码位
     */
    public boolean hasProduct(String productId) {
        try {
            mapLock.readLock().lock();
            // The primary map is used once it has entries; until then lookups fall back to the
            // secondary map.
            Map<String, String> useMap = secondaryPosMap;
            if (primaryPosMap != null && !primaryPosMap.isEmpty()) {
                useMap = primaryPosMap;
            }
            return useMap != null && useMap.containsKey(productId);
        } finally {
            mapLock.readLock().unlock();
        }
    }

    public AdConfig2.AdSourceItem getAdSource(int adSourceId) {
        // An unknown id returns the empty() item rather than null.
        if (adSourceById.containsKey(adSourceId)) {
            return adSourceById.get(adSourceId);
        }
        return AdConfig2.AdSourceItem.empty();
    }

    public boolean isAutoRefresh() {
        AdConfig2 config = PositionConfigCache.getShowStats();
        return config != null && config.switchConfig != null && config.switchConfig.autoRefresh;
    }

    public void forceRefreshNext() {
        this.forceRefresh = true;
    }


    /**
     * Synchronized so the check on pendingKeys and the later add cannot interleave between threads
     * for the same key.
     */
    public synchronized void requestSource(String key) {
        // One reserved key is ignored outright.
        if (StringCrypto.decrypt("").equals(key)) {
            return;
        }

        // 防止同一个 key 重复请求
        if (pendingKeys.contains(key)) {
            return;
        }

        // While a request is in flight, the key is dropped rather than queued. It is not marked,
        // so a later call can try again.
        if (requesting.get()) {
            return;
        }

        // Offline calls return before marking the key, so the same key can be retried once the
        // network is back.
        if (!AppUtils.isNetworkConnected(AdSdk.getApplication())) {
            Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + key + StringCrypto.decrypt(""));
            return;
        }

        Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + key + StringCrypto.decrypt(""));
        // Marked before fetchConfig, so a repeated call with this key returns early.
        pendingKeys.add(key);
        fetchConfig();
    }

    // -------- fetchConfig 的请求成功/失败回调 --------
    private void onConfigLoaded(RecordBundle result) {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + AutoStrategyConverter.serialize(result));
        }
        // The flag is cleared before the result is applied, so a new request may start even while
        // this one is being stored.
        requesting.set(false);
        PositionConfigCache.applyAdInfo(result);
        // Success stamps the time, so refreshIfExpired waits twelve hours before the next request.
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    private void onConfigError(VolleyError error) {
        Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error.getMessage());
        requesting.set(false);
        // Zero marks a failure, and refreshIfExpired then refetches on its next call.
        lastRequestTime = 0;
    }


    /**
     * The cached map wins. The asset file is read only when the cache is empty, and on a
     * background thread, so lookups made before it finishes return the product id unchanged.
     */
    private void loadPosMapFromCache() {
        Map<String, String> cachedMap = PositionConfigCache.getStringMap();
        if (cachedMap != null && !cachedMap.isEmpty()) {
            secondaryPosMap.putAll(cachedMap);
            return;
        }
        //首次下发值为空再加载本地
        BackgroundExecutor.execute(this::loadPosMapFromAssets);
    }

    private void refreshIfExpired() {
        // -1 (never requested) triggers nothing, 0 (last request failed) always refetches, and a
        // positive time refetches once it is more than 43,200,000 ms old.
        if (lastRequestTime == 0 ||
                (lastRequestTime > 0 &&
                        (SystemClock.elapsedRealtime() - lastRequestTime > twelveHourMillis))) {
            Logger2.warn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            fetchConfig();
        }
    }

    public String getPosIdForProduct(String productID) {
        //在线主map非空时优先使用主map
        try {
            mapLock.readLock().lock();

            Map<String, String> useMap = secondaryPosMap;
            if (primaryPosMap != null && !primaryPosMap.isEmpty()) {
                useMap = primaryPosMap;
            }

            // A missing or empty mapping falls back to the product id itself: with "a" mapped to
            // "p1", "a" gives "p1", while an unmapped "b" gives "b".
            if (useMap != null && useMap.containsKey(productID)) {
                // perform null string check
                final String posId = useMap.get(productID);
                if (!TextUtils.isEmpty(posId)) {
                    return posId;
                }
            }
            return productID;
        } finally {
            mapLock.readLock().unlock();
        }
    }


    /** Every network's ids of the ad-source config, by upper-case platform name. */
    public java.util.Map<String, com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig> getAllConfigs() {
        // Delegates to the loader, so the result reflects its last reload.
        return AdSourceIdConfigLoader.getInstance().getAll();
    }

    public java.util.Map<String, com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig> getConfigs() {
        // Alias that returns the same map as getAllConfigs.
        return getAllConfigs();
    }

    /** Forgets the cached ad-source config and its network ids (a new user). */
    public void clearCache() {
        // Passes null to applyAdInfo and then calls reload on the ad-source config, so the next
        // reads start from the cleared state.
        PositionConfigCache.applyAdInfo(null);
        AdSourceIdConfigLoader.reload();
    }
}
