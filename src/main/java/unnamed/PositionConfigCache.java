/*
 * Keeps ad configuration and show counters for ad positions, stored in MMKV key-value stores as
 * fastjson-serialized records. Per-position configs pass through three layers: a 20-entry LRU in
 * memory, a dedicated store keyed by position id, and a plain in-memory map used only as a last
 * fallback. Global show stats and the high-eCPM config are cached in volatile fields after the
 * first successful read. The type, position and source counters are re-read from the main store on
 * every get and written back asynchronously, so callers must save after changing them. Read
 * failures are reported through AdReporter.sendBeanEvent with the raw stored text, most writes
 * drop their exceptions, and the ad-info and switch calls only delegate to EcpmResultStore.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/* Store ids and keys: their texts are hidden in the first commit (all ""), which made them collide (one store, one
 * key for every record); each one the cache reads or writes falls back to a distinct name. */
public class PositionConfigCache {
    /**
     * Store that holds one JSON record per ad position, using the position id itself as the MMKV
     * key, so it must not share keys with any other record.
     */
    private static final String positionStoreId = NetworkHelper.orName(StringCrypto.decrypt(""), "ad_position_config");

    /**
     * Shared store for show stats, their save timestamp, the ad-source config, the high-eCPM
     * config and the three counter records; each lives under its own key below.
     */
    private static final String mainStoreId = NetworkHelper.orName(StringCrypto.decrypt(""), "ad_main");
    private static final String showStatsKey = NetworkHelper.orName(StringCrypto.decrypt(""), "show_stats");
    /**
     * Written by saveShowStats right after the stats themselves and read back by getLastSaveTime.
     */
    private static final String timestampKey = NetworkHelper.orName(StringCrypto.decrypt(""), "timestamp");
    /**
     * Used both as the store id and as the single key inside that store, so the whole string map
     * is one record.
     */
    private static final String stringMapStoreId = NetworkHelper.orName(StringCrypto.decrypt(""), "ad_string_map");

    private static final String adSourceConfigKey = NetworkHelper.orName(StringCrypto.decrypt(""), "ad_source_config");
    private static final String highEcpmKey = NetworkHelper.orName(StringCrypto.decrypt(""), "high_ecpm_config");
    private static final String positionShowStatsKey = NetworkHelper.orName(StringCrypto.decrypt(""), "position_show_stats");
    private static final String typeShowStatsKey = NetworkHelper.orName(StringCrypto.decrypt(""), "type_show_stats");
    private static final String sourceShowStatsKey = NetworkHelper.orName(StringCrypto.decrypt(""), "source_show_stats");

    public static final String lastSaveTimeKey = StringCrypto.decrypt("");


    /**
     * Set only by initTodayDate; it stays null until refreshTodayDate has run once.
     */
    private static String todayDate;

    /**
     * Filled by addPositionId and queried by containsPositionId; nothing here removes ids, and it
     * is not persisted, so it starts empty on each process start.
     */
    private static final Set<String> positionIdSet = new HashSet<>();
    /**
     * Last-resort source for getPositionConfigWithFallback; entries are never written to storage
     * and are dropped by removeCachedConfig.
     */
    private static final Map<String, PositionConfigBean> memoryPositionMap = new HashMap<>();

    /**
     * Once non-null, getShowStats and loadShowStats return this instance without touching storage;
     * only saveShowStats replaces it with a new value.
     */
    private static volatile AdConfig2 cachedShowStats = null;
    /**
     * Filled by the first successful getHighEcpmConfig and replaced by saveHighEcpmConfig as soon
     * as that call schedules its write.
     */
    private static volatile HighEcpmPositionConfigBean cachedHighEcpmConfig = null;
    /**
     * androidx LruCache counts each entry as size 1, so it keeps the 20 most recently used
     * position configs and evicts the least recently used one on the 21st.
     */
    private static volatile LruCache<String, PositionConfigBean> positionLruCache = new LruCache<>(20);

    /**
     * Fills todayDate once; later calls only log while it holds a non-empty value.
     */
    private static void initTodayDate() {
        long startTime = System.currentTimeMillis();
        try {
            if (TextUtils.isEmpty(todayDate)) {
                // Stores whatever AdReporter.getDeviceId() returns; a null or empty result leaves
                // the field empty, so the next call tries again.
                todayDate = AdReporter.getDeviceId();
                Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt(""
                ) + todayDate);
            } else {
                Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns the config's stgId only when a config exists and its limitStg is null or empty; for
     * example, a config with limitStg "x" yields null even if stgId is set, as does an unknown
     * position.
     */
    public static String getStgId(String positionId) {
        long startTime = System.currentTimeMillis();
        try {
            final PositionConfigBean configBean = getPositionConfig(positionId);
            if (configBean != null && TextUtils.isEmpty(configBean.getLimitStg())) {
                return configBean.getStgId();
            }
            return null;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * No in-memory copy is kept, so each call parses the stored record anew and changes only
     * persist through saveTypeShowStats.
     */
    public static TypeShowStats getTypeShowStats() {
        long startTime = System.currentTimeMillis();
        try {
            TypeShowStats stats = null;
            String str = null;
            try {
                MMKV mmkv = KeyValueStore.open(mainStoreId);
                str = mmkv.decodeString(typeShowStatsKey);
                stats = JSON.parseObject(str, TypeShowStats.class);
            } catch (Exception e) {
                EventBean ev = new EventBean();
                ev.content = str;
                ev.type = StringCrypto.decrypt("");
                AdReporter.sendBeanEvent(ev);
            }
            // Fresh stats start with creationTime set to now and all three counter maps empty.
            if (stats == null) {
                stats = new TypeShowStats();
                stats.creationTime = System.currentTimeMillis();
                stats.todayTypeShowCountMap = new ConcurrentHashMap<>();
                stats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
                stats.totalTypeShowCountMap = new ConcurrentHashMap<>();
            }
            // Older or partial records may lack a map; each missing one is filled so callers can
            // update counts without null checks.
            if (stats.todayTypeShowCountMap == null) {
                stats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            }
            if (stats.totalTypeShowCountMap == null) {
                stats.totalTypeShowCountMap = new ConcurrentHashMap<>();
            }
            if (stats.todayTypeShowCountMapExcludeBingomobi == null) {
                stats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            }
            return stats;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694090L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * The write runs on BackgroundExecutor, so this returns before anything is stored; the lambda
     * serializes the object as it is when the task runs, not as it was at call time.
     */
    public static void saveTypeShowStats(TypeShowStats typeShowStats) {
        long startTime = System.currentTimeMillis();
        try {
            BackgroundExecutor.execute(() -> {
                long startTime2 = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueStore.open(mainStoreId);
                    mmkv.encode(typeShowStatsKey, JSON.toJSONString(typeShowStats));
                } catch (Exception ignored) {
                } finally {
                    long elapsed2 = System.currentTimeMillis() - startTime2;
                    if (elapsed2 > 1744880694090L) {
                        System.out.println(elapsed2 + "");
                    }
                }
            });
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694090L) {
                System.out.println(elapsed + "");
            }
        }
    }


    /**
     * Pure delegate to EcpmResultStore; nothing here caches the bundle.
     */
    public static RecordBundle getAdInfo() {
        long startTime = System.currentTimeMillis();
        try {
            return EcpmResultStore.getResult();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694090L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Delegates to EcpmResultStore.saveResult with no checks of its own.
     */
    public static void applyAdInfo(RecordBundle recordBundle) {
        long startTime = System.currentTimeMillis();
        try {
            EcpmResultStore.saveResult(recordBundle);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694090L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Delegates a single section to EcpmResultStore.saveStrategyItem.
     */
    public static void cacheAdInfo(RecordBundle.Section section) {
        long startTime = System.currentTimeMillis();
        try {
            EcpmResultStore.saveStrategyItem(section);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694090L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Delegates removal of a single section to EcpmResultStore.removeStrategyItem.
     */
    public static void syncAdInfo(RecordBundle.Section section) {
        long startTime = System.currentTimeMillis();
        try {
            EcpmResultStore.removeStrategyItem(section);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694090L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns null until refreshTodayDate has stored a value.
     */
    public static String getTodayDate() {
        long startTime = System.currentTimeMillis();
        try {
            return todayDate;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }

    }

    /**
     * Only fills todayDate when it is empty; a value already set is kept, not replaced.
     */
    public static void refreshTodayDate() {
        long startTime = System.currentTimeMillis();
        try {
            initTodayDate();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Decodes the stored ad-source list and indexes it by platform name in upper case, so a lookup
     * must also use upper case.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigMap() {
        long startTime = System.currentTimeMillis();
        try {
            final HashMap<String, AdSourceIDConfig> result = new HashMap<>();
            try {
                MMKV mmkv = KeyValueStore.open(mainStoreId);
                // The stored text passes through ConfigEncoder.decode before parsing, matching the
                // encode step in saveAdSourceConfig.
                List<AdSourceIDConfig> configs = JSON.parseArray(ConfigEncoder.decode(mmkv.decodeString(adSourceConfigKey)), AdSourceIDConfig.class);
                if (configs != null) {
                    for (AdSourceIDConfig cfg : configs) {
                        // Entries without a platform are skipped; platforms "abc" and "ABC" both
                        // land on key "ABC", and the later entry in the list wins.
                        if (cfg.platform != null) {
                            result.put(cfg.platform.toUpperCase(), cfg);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            return result;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * The switch state comes only from EcpmResultStore; this class keeps no copy.
     */
    public static boolean isAdSwitchOn() {
        long startTime = System.currentTimeMillis();
        try {
            return EcpmResultStore.isEnabled();
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694090L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Never returns null: a missing, empty or unreadable record yields fresh stats with an empty
     * map.
     */
    @NonNull
    public static PositionShowStats getPositionShowStats() {
        long startTime = System.currentTimeMillis();
        try {
            PositionShowStats stats = null;
            String str = null;
            try {
                MMKV mmkv = KeyValueStore.open(mainStoreId);
                str = mmkv.decodeString(positionShowStatsKey);
                // An empty stored string is skipped without reporting, unlike a parse failure,
                // which is reported below.
                if (!TextUtils.isEmpty(str)) {
                    stats = JSON.parseObject(str, PositionShowStats.class);
                }
            } catch (Exception e) {
                EventBean ev = new EventBean();
                ev.content = str;
                ev.type = StringCrypto.decrypt("");
                AdReporter.sendBeanEvent(ev);
            }
            if (stats == null) {
                stats = new PositionShowStats();
                stats.creationTime = System.currentTimeMillis();
                stats.positionShowCountMap = new ConcurrentHashMap<>();
            }
            // Covers records that were stored without the map field.
            if (stats.positionShowCountMap == null) {
                stats.positionShowCountMap = new ConcurrentHashMap<>();
            }
            return stats;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Asynchronous like saveTypeShowStats; storage errors are dropped inside the background task.
     */
    public static void savePositionShowStats(PositionShowStats positionShowStats) {
        long startTime = System.currentTimeMillis();
        try {
            BackgroundExecutor.execute(() -> {
                long startTime2 = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueStore.open(mainStoreId);
                    mmkv.encode(positionShowStatsKey, JSON.toJSONString(positionShowStats));
                } catch (Exception ignored) {
                } finally {
                    long elapsed2 = System.currentTimeMillis() - startTime2;
                    if (elapsed2 > 1744880694090L) {
                        System.out.println(elapsed2 + "");
                    }
                }
            });
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Same read-or-default pattern as getTypeShowStats, for per-source counts: a bad record is
     * reported and replaced with empty stats.
     */
    public static AdSourceShowStats getSourceShowStats() {
        long startTime = System.currentTimeMillis();
        try {
            AdSourceShowStats stats = null;
            String str = null;
            try {
                MMKV mmkv = KeyValueStore.open(mainStoreId);
                str = mmkv.decodeString(sourceShowStatsKey);
                stats = JSON.parseObject(str, AdSourceShowStats.class);
            } catch (Exception e) {
                EventBean ev = new EventBean();
                ev.content = str;
                ev.type = StringCrypto.decrypt("");
                AdReporter.sendBeanEvent(ev);
            }
            if (stats == null) {
                stats = new AdSourceShowStats();
                stats.creationTime = System.currentTimeMillis();
                stats.sourceShowCountMap = new ConcurrentHashMap<>();
            }
            if (stats.sourceShowCountMap == null) {
                stats.sourceShowCountMap = new ConcurrentHashMap<>();
            }
            return stats;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694090L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Runs the write on BackgroundExecutor and returns at once.
     */
    public static void saveSourceShowStats(AdSourceShowStats adSourceShowStats) {
        long startTime = System.currentTimeMillis();
        try {
            BackgroundExecutor.execute(() -> {
                long startTime2 = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueStore.open(mainStoreId);
                    mmkv.encode(sourceShowStatsKey, JSON.toJSONString(adSourceShowStats));
                } catch (Exception ignored) {
                } finally {
                    long elapsed2 = System.currentTimeMillis() - startTime2;
                    if (elapsed2 > 1744880694090L) {
                        System.out.println(elapsed2 + "");
                    }
                }
            });
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694090L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Memory-only entry consulted by getPositionConfigWithFallback when neither the LRU nor
     * storage has the position.
     */
    public static void putMemoryPositionConfig(String positionId, PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        try {
            memoryPositionMap.put(positionId, positionConfigBean);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Only records the id in memory; it is lost when the process ends.
     */
    public static void addPositionId(String positionId) {
        long startTime = System.currentTimeMillis();
        try {
            positionIdSet.add(positionId);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * After one successful read the cached value is returned without touching storage, so later
     * changes to the stored record are not seen unless saveHighEcpmConfig replaces the cache.
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        try {
            if (cachedHighEcpmConfig != null) {
                return cachedHighEcpmConfig;
            }
            HighEcpmPositionConfigBean highEcpmConfig = null;
            String str = null;
            try {
                MMKV mmkv = KeyValueStore.open(mainStoreId);
                str = mmkv.decodeString(highEcpmKey, null);
                highEcpmConfig = JSON.parseObject(str, HighEcpmPositionConfigBean.class);
                // A missing record parses to null and leaves the cache empty, so the next call
                // reads storage again.
                cachedHighEcpmConfig = highEcpmConfig;
            } catch (Exception e) {
                EventBean ev = new EventBean();
                ev.content = str;
                ev.type = StringCrypto.decrypt("");
                AdReporter.sendBeanEvent(ev);
            }
            return highEcpmConfig;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Updates the cache right away and persists in two hops: serialization on BackgroundExecutor,
     * then the MMKV write through MainThreadExecutor.runOnMainThread.
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmConfig) {
        long startTime = System.currentTimeMillis();
        try {
            try {
                BackgroundExecutor.execute(() -> {
                    long startTime2 = System.currentTimeMillis();
                    try {
                        final String str = JSON.toJSONString(highEcpmConfig);
                        MainThreadExecutor.runOnMainThread(() -> {
                            long startTime3 = System.currentTimeMillis();
                            try {
                                MMKV mmkv = KeyValueStore.open(mainStoreId);
                                mmkv.encode(highEcpmKey, str);
                            } finally {
                                long elapsed3 = System.currentTimeMillis() - startTime3;
                                if (elapsed3 > 1744880694090L) {
                                    System.out.println(elapsed3 + "");
                                }
                            }
                        });
                    } finally {
                        long elapsed2 = System.currentTimeMillis() - startTime2;
                        if (elapsed2 > 1744880694090L) {
                            System.out.println(elapsed2 + "");
                        }
                    }
                });
                // The cache changes right after the task is scheduled, so readers see the new
                // config before it is stored; if scheduling throws, the old cached value stays.
                cachedHighEcpmConfig = highEcpmConfig;
            } catch (Exception e) {
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Same caching rule as getHighEcpmConfig: the first non-null read is kept, and a null result
     * is retried on the next call.
     */
    public static AdConfig2 getShowStats() {
        long startTime = System.currentTimeMillis();
        try {
            if (cachedShowStats != null) {
                return cachedShowStats;
            }
            AdConfig2 showStats = null;
            String str = null;
            try {
                MMKV mmkv = KeyValueStore.open(mainStoreId);
                str = mmkv.decodeString(showStatsKey, null);
                showStats = JSON.parseObject(str, AdConfig2.class);
                cachedShowStats = showStats;
            } catch (Exception e) {
                EventBean ev = new EventBean();
                ev.content = str;
                ev.type = StringCrypto.decrypt("");
                AdReporter.sendBeanEvent(ev);
            }
            return showStats;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    // Reads the stored show stats without caching them; parse errors are only logged in debug builds.
    public static AdConfig2 loadShowStats() {
        long startTime = System.currentTimeMillis();
        try {
            AdConfig2 current = cachedShowStats;
            AdConfig2 showStats = null;
            if (current != null) {
                // A cached instance is still returned when present; only a storage read skips
                // filling the cache.
                showStats = cachedShowStats;
            } else {
                try {
                    showStats = JSON.parseObject(KeyValueStore.open(mainStoreId).decodeString(showStatsKey, null),
                            AdConfig2.class);
                } catch (Exception e) {
                    if (Logger2.isDebug()) {
                        e.printStackTrace();
                        Logger2.debug(StringCrypto.decrypt(""),
                                StringCrypto.decrypt("") + e.getMessage());
                    }
                }
            }
            return showStats;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Writes synchronously on the caller's thread, unlike the counter saves, and replaces the
     * cached stats.
     */
    public static void saveShowStats(AdConfig2 showStats) {
        long startTime = System.currentTimeMillis();
        try {
            // Stats with a null or empty adSources list are ignored, so they never overwrite a
            // stored config or the cache.
            if (showStats == null || showStats.adSources == null || showStats.adSources.isEmpty()) {
                return;
            }
            try {
                MMKV mmkv = KeyValueStore.open(mainStoreId);
                final String str = JSON.toJSONString(showStats);
                // The cache is set before the writes, so if encoding throws the cache holds the
                // new stats while storage keeps the old ones.
                cachedShowStats = showStats;
                mmkv.encode(showStatsKey, str);
                // The timestamp is written only after the stats, so a failure on the stats write
                // leaves the previous save time in place.
                mmkv.encode(timestampKey, System.currentTimeMillis());
            } catch (Exception e) {
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns the time stored by the last successful saveShowStats; MMKV gives 0 when no value was
     * written.
     */
    public static long getLastSaveTime() {
        long startTime = System.currentTimeMillis();
        try {
            MMKV mmkv = KeyValueStore.open(mainStoreId);
            return mmkv.decodeLong(timestampKey);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Looks in the LRU, then the position store, then memoryPositionMap; only the first two paths
     * set the from-cache flag and position id on the bean.
     */
    public static PositionConfigBean getPositionConfigWithFallback(String positionId) {
        long startTime = System.currentTimeMillis();
        try {
            PositionConfigBean config = getPositionConfig(positionId);
            if (config != null) {
                return config;
            }
            return memoryPositionMap.get(positionId);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /** The ad-source config saved by saveAdSourceConfig, decoded; null if none. */
    public static String loadAdSourceConfig() {
        try {
            return ConfigEncoder.decode(KeyValueStore.open(mainStoreId).decodeString(adSourceConfigKey, null));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null or empty input is ignored, so an existing stored config is kept; the text is stored
     * through ConfigEncoder.encode.
     */
    public static void saveAdSourceConfig(String adSourceConfig) {
        long startTime = System.currentTimeMillis();
        try {
            if (!TextUtils.isEmpty(adSourceConfig)) {
                try {
                    MMKV mmkv = KeyValueStore.open(mainStoreId);
                    final String encoded = ConfigEncoder.encode(adSourceConfig);
                    mmkv.encode(adSourceConfigKey, encoded);
                } catch (Exception e) {
                }
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * The LRU is updated before the background write, so an immediate getPositionConfig sees the
     * new bean even though storage may not have it yet.
     */
    public static void savePositionConfig(String positionId, PositionConfigBean configBean) {
        long startTime = System.currentTimeMillis();
        try {
            positionLruCache.put(positionId, configBean);
            BackgroundExecutor.execute(() -> {
                long startTime2 = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueStore.open(positionStoreId);
                    final String json = JSON.toJSONString(configBean);
                    // Logs the full serialized config before writing it.
                    Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + json);
                    mmkv.encode(positionId, json);
                } catch (Exception ignored) {
                } finally {
                    long elapsed2 = System.currentTimeMillis() - startTime2;
                    if (elapsed2 > 1744880694090L) {
                        System.out.println(elapsed2 + "");
                    }
                }
            });
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Unlike savePositionConfig, this does not touch the LRU, so a cached older bean for the same
     * position keeps being returned until it is evicted or removed.
     */
    public static void savePositionConfigAsync(String positionId, PositionConfigBean configBean, Runnable callback) {
        long startTime = System.currentTimeMillis();
        try {
            MainThreadExecutor.execute(() -> {
                long startTime2 = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueStore.open(positionStoreId);
                    mmkv.encode(positionId, JSON.toJSONString(configBean));
                } catch (Exception ignored) {
                } finally {
                    // Placed in finally so the callback is posted even when serialization or the
                    // write fails.
                    MainThreadExecutor.runOnMainThread(callback);
                    long elapsed2 = System.currentTimeMillis() - startTime2;
                    if (elapsed2 > 1744880694090L) {
                        System.out.println(elapsed2 + "");
                    }
                }
            });
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * The LRU is checked first; on a miss the position store is read and parsed, and a missing key
     * gives null without any report.
     */
    public static PositionConfigBean getPositionConfig(String positionId) {
        long startTime = System.currentTimeMillis();
        try {
            PositionConfigBean configBean = positionLruCache.get(positionId);
            if (configBean == null) {
                String str = null;
                try {
                    MMKV mmkv = KeyValueStore.open(positionStoreId);
                    str = mmkv.decodeString(positionId, null);
                    if (str != null) {
                        configBean = JSON.parseObject(str, PositionConfigBean.class);
                    }
                } catch (Exception e) {
                    EventBean ev = new EventBean();
                    ev.key = positionId;
                    ev.content = str;
                    ev.type = StringCrypto.decrypt("");
                    AdReporter.sendBeanEvent(ev);
                }
            }
            // Every returned bean, including one put in the LRU by savePositionConfig, is marked
            // as from cache and stamped with the requested id, so it carries the id it was looked
            // up under.
            if (configBean != null) {
                configBean.setConfigFromCache(true);
                configBean.setAdPosId(positionId);
                // Re-inserting refreshes the entry's recency in the LRU even when it was already
                // there.
                positionLruCache.put(positionId, configBean);
            }
            return configBean;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Answers only from the in-memory set filled by addPositionId.
     */
    public static boolean containsPositionId(String positionId) {
        long startTime = System.currentTimeMillis();
        try {
            return positionIdSet.contains(positionId);
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Stores the whole map as one JSON record, replacing any previous map; failures are dropped.
     */
    public static void saveStringMap(Map<String, String> rawMap) {
        long startTime = System.currentTimeMillis();
        try {
            try {
                MMKV mmkv = KeyValueStore.open(stringMapStoreId);
                mmkv.encode(stringMapStoreId, JSON.toJSONString(rawMap));
            } catch (Exception ignored) {
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails; there is no empty-map default, so
     * callers must check for null.
     */
    public static Map<String, String> getStringMap() {
        long startTime = System.currentTimeMillis();
        try {
            Map<String, String> map = null;
            String str = null;
            try {
                MMKV mmkv = KeyValueStore.open(stringMapStoreId);
                str = mmkv.decodeString(stringMapStoreId, null);
                // The anonymous TypeReference subclass keeps the HashMap<String, String> type at
                // runtime, which erasure would otherwise lose.
                map = JSON.parseObject(str, new TypeReference<HashMap<String, String>>() {
                });
            } catch (Exception e) {
                EventBean ev = new EventBean();
                ev.content = str;
                ev.type = StringCrypto.decrypt("");
                AdReporter.sendBeanEvent(ev);
            }
            return map;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694089L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Per-position show counts; the JSON names in the annotations are what storage uses, so
     * renaming a Java field is safe but changing an annotation name breaks reading existing
     * records.
     */
    public static class PositionShowStats {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionShowCountMap;
    }

    /**
     * Per-type show counts keyed by an integer type code, kept as today's counts, today's counts
     * with one exclusion, and all-time counts.
     */
    public static class TypeShowStats {
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }


    /**
     * Per-source show counts; the stored JSON name differs from the field name, so old records
     * depend on the annotation staying as it is.
     */
    public static class AdSourceShowStats {
        @JSONField(name = "creationTime")
        public long creationTime;
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourceShowCountMap;
    }

    /** Forgets the position's config in memory, so the next request asks the ad server again. */
    public static void removeCachedConfig(String positionId) {
        // androidx LruCache.remove throws NullPointerException on a null key, so a null id returns
        // early.
        if (positionId == null) {
            return;
        }
        // Only the memory layers are cleared; the record in the position store stays, so the next
        // getPositionConfig reloads it from there.
        memoryPositionMap.remove(positionId);
        positionLruCache.remove(positionId);
    }
}
