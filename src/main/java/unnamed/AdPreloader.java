/*
 * Stores and looks up material entries in CacheManager, and preloads ads by gathering loaders from
 * four AdLoaderPool sources that match a position and a video key, then sending a new request for
 * each loader that passes the validity checks. saveEvent stores an entry, then calls
 * ensureInitialized, which calls initialize again whenever lastLoadTime is not on the same day as
 * CommonParams.now(); initialize records that time, logs the cache size and flushes the cache on
 * BackgroundExecutor. preload first needs isPositionAllowed to pass and a non-empty video key,
 * then takes the loading flag so that only one caller at a time collects and shows loaders. Every
 * method times itself with System.currentTimeMillis and prints the elapsed time only when it
 * exceeds a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告预加载器 (Ad Preloader)
 */
public class AdPreloader {
    
    /**
     * 标识符
     */
    public static final String TAG = StringCrypto.decrypt("");
    
    public static String appId = "";
    public static String channel = "";
    
    /**
     * Written by the background task in initialize and read by ensureInitialized on the caller's
     * thread, which is why it is volatile. Because it changes only when that task runs, saveEvent
     * calls made before then still see the old value and can schedule initialize again.
     */
    private static volatile long lastLoadTime = 0;  // 最近一次加载时间
    /**
     * The gate for preload. compareAndSet(false, true) lets exactly one thread into the
     * collect-and-show block, and the finally block in preload is the only place that sets it back
     * to false.
     */
    private static final AtomicBoolean loading = new AtomicBoolean();   // 是否正在加载
    
    /**
     * 记录物料信息
     *
     * @param host    主机
     * @param pkgName 物料包名
     * @param json    物料配置
     */
    public static void saveEvent(String host, String pkgName, String json) {
        // The entry is saved before the day check, so it is already in the cache when a new-day
        // initialize later logs the size and flushes.
        long callTime = System.currentTimeMillis(); // 接口调用时间
        
        // 存储物料信息
        CacheManager.getInstance().saveEvent(host, pkgName, json);
        // 不是同一天时重新初始化
        ensureInitialized();
        
        // This elapsed-time check and print are the same in every method here. The print is their
        // only effect, and they never change a return value or the control flow.
        long cost = System.currentTimeMillis() - callTime;
        if (cost > 1744880694117L) {
            // 性能预警
            System.out.println(cost + "");
        }
    }
    
    /**
     * 是否存储了物料信息
     *
     * @param host    主机
     * @param pkgName 物料包名
     * @return 是否存储了物料信息
     */
    public static boolean isStored(String host, String pkgName) {
        // This is a read-only lookup and does not call ensureInitialized, so a query alone never
        // triggers the daily re-initialization.
        long callTime = System.currentTimeMillis(); // 接口调用时间
        
        // 获取物料信息
        boolean stored = CacheManager.getInstance().contains(host, pkgName);
        
        long cost = System.currentTimeMillis() - callTime;
        if (cost > 1744880694117L) {
            // 性能预警
            System.out.println(cost + "");
        }
        
        return stored;
    }
    
    /**
     * 初始化预加载器
     */
    public static void initialize() {
        long callTime = System.currentTimeMillis(); // 接口调用时间
        // Only this log runs on the caller's thread. Setting the time, counting and flushing all
        // happen later on BackgroundExecutor, so initialize returns before that work is done.
        Logger2.d(
                TAG,
                StringCrypto.decrypt("")
        );
        // 异步执行
        BackgroundExecutor.execute(() -> {
            // A separate timer for the background task, because the outer callTime measures only
            // the scheduling.
            long executeTime = System.currentTimeMillis();  // 执行时间
            // 置加载时间
            lastLoadTime = CommonParams.now();
            // 打印数量
            logCount();
            // Flushing comes after logCount, so the logged size is the one from before the flush.
            CacheManager.getInstance().flush();
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
        });
        
        // This cost covers only the log and the hand-off to the executor, not the background work.
        long cost = System.currentTimeMillis() - callTime;
        if (cost > 1744880694117L) {
            // 性能预警
            System.out.println(cost + "");
        }
    }
    
    /**
     * 记录物料数量
     */
    private static void logCount() {
        long callTime = System.currentTimeMillis(); // 接口调用时间
        
        // Runs on the background thread inside initialize, so the size reflects any saveEvent
        // calls made before the task was executed.
        int count = CacheManager.getInstance().size();
        Logger2.d(
                TAG,
                StringCrypto.decrypt("") +
                        count +
                        StringCrypto.decrypt("")
        );
        
        long cost = System.currentTimeMillis() - callTime;
        if (cost > 1744880694117L) {
            // 性能预警
            System.out.println(cost + "");
        }
    }
    
    /**
     * 执行预加载
     * <p>
     * 1. 查看广告位是否允许展示
     * 2. 从各加载器集合中收集与请求参数一致的 loader
     * 3. 对收集到的有效 loader 调用展示
     *
     * @param positionId   广告 id
     * @param videoKeyStr  视频 key 字符串
     * @param videoName    视频 key 名称
     * @param positionType 广告类型
     * @param onlyAllow    仅展示配置允许展示的
     */
    public static void preload(Context context, String positionId, String videoKeyStr, String videoName, int positionType, boolean onlyAllow) {
        // The return value is void and results appear only as side effects: loaders get marked
        // used and new requests get created in showLoader.
        long executeTime = System.currentTimeMillis();  // 执行时间
        
        // 1、广告位是否允许展示
        if (!isPositionAllowed(positionId, positionType, onlyAllow) || TextUtils.isEmpty(videoKeyStr)) {
            // Reached when the position is not allowed or the video key is empty. The reason is
            // logged only when the key is non-empty, that is when isPositionAllowed returned
            // false; an empty key returns silently, whatever the position check gave.
            if (!TextUtils.isEmpty(videoKeyStr)) {
                Logger2.d(
                        TAG,
                        StringCrypto.decrypt("") +
                                positionId +
                                StringCrypto.decrypt("") +
                                positionType +
                                StringCrypto.decrypt("") +
                                StringCrypto.decrypt(onlyAllow ? "" : "") +
                                StringCrypto.decrypt("")
                );
            }
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694117L) {
                System.out.println(cost + "");
            }
            // Returns before touching the loading flag, so a rejected call never blocks a
            // concurrent valid one.
            return;
        }
        
        Logger2.d(
                TAG,
                StringCrypto.decrypt("") +
                        videoName +
                        StringCrypto.decrypt("") +
                        videoKeyStr
        );
        
        // 2、加锁处理, 避免并发执行
        if (loading.compareAndSet(false, true)) {
            // the flag clears even when a collector throws
            try {
                // Keyed by a loader's alias, or by its id when the alias is empty. The pools are
                // collected in the order stream, data, config, config service, so if two pools
                // yield loaders with the same key, the later pool's loader replaces the earlier
                // one; for example, alias "a" found in the data pool and again in the config pool
                // leaves only the config-pool loader to show.
                ArrayMap<String, AdLoader> showLoaders = new ArrayMap<>();
                Logger2.d(TAG, StringCrypto.decrypt(""));
                // 流加载器
                collectLoaders(
                        AdLoaderPool.getStreamService().getLoaders(),
                        positionId,
                        videoKeyStr,
                        videoName,
                        showLoaders,
                        StringCrypto.decrypt("")
                );
                Logger2.d(TAG, StringCrypto.decrypt(""));
                // 池加载器
                collectLoaders(
                        AdLoaderPool.getDataService().getLoaders(),
                        positionId,
                        videoKeyStr,
                        videoName,
                        showLoaders,
                        StringCrypto.decrypt("")
                );
                Logger2.d(TAG, StringCrypto.decrypt(""));
                // 配置加载器
                collectLoaders(
                        AdLoaderPool.getConfig().getLoaders(),
                        positionId,
                        videoKeyStr,
                        videoName,
                        showLoaders,
                        StringCrypto.decrypt("")
                );
                Logger2.d(TAG, StringCrypto.decrypt(""));
                // 服务加载器
                collectLoaders(
                        AdLoaderPool.getConfigService().getLoaders(),
                        positionId,
                        videoKeyStr,
                        videoName,
                        showLoaders,
                        StringCrypto.decrypt("")
                );
                // 调用展示
                showAll(context, showLoaders);
            } finally {
                // While the flag is true, any other thread's preload takes the else branch and
                // skips, so it has to be cleared whatever happens in the collectors or in showAll.
                loading.set(false);
            }
            Logger2.d(TAG, StringCrypto.decrypt(""));
        } else {
            // A call that overlaps an active preload is dropped, not queued or retried, so its
            // position and video key are never processed.
            Logger2.d(TAG, StringCrypto.decrypt(""));
        }
        
        long cost = System.currentTimeMillis() - executeTime;
        if (cost > 1744880694117L) {
            System.out.println(cost + "");
        }
    }
    
    /**
     * 加载器当前是否可展示
     *
     * @param loader 广告加载器
     * @return 是否可展示
     */
    private static boolean isLoaderValid(AdLoader loader) {
        long executeTime = System.currentTimeMillis();  // 执行时间
        
        // A loader without a request cannot be checked further and is treated as not showable.
        if (loader == null || loader.getRequest() == null) {
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
            return false;
        }
        
        AdRequest2 request = loader.getRequest();
        // The request's own state is checked first: suppressed, then in progress, then destroyed.
        // Any one of these rejects the loader, and each gets its own warning.
        if (request.isSuppressed()) {
            Logger2.w(
                    TAG,
                    StringCrypto.decrypt("") +
                            loader.getLoaderId() +
                            StringCrypto.decrypt("") +
                            loader.getSourceType() +
                            StringCrypto.decrypt("")
            );
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
            return false;
        }
        if (request.isInProgress()) {
            Logger2.w(
                    TAG,
                    StringCrypto.decrypt("") +
                            loader.getLoaderId() +
                            StringCrypto.decrypt("") +
                            loader.getSourceType() +
                            StringCrypto.decrypt("")
            );
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
            return false;
        }
        if (request.isDestroyed()) {
            Logger2.w(
                    TAG,
                    StringCrypto.decrypt("") +
                            loader.getLoaderId() +
                            StringCrypto.decrypt("") +
                            loader.getSourceType() +
                            StringCrypto.decrypt("")
            );
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
            return false;
        }
        // Rejects the loader when the stream service already caches an entry under the request's
        // effective key.
        if (AdLoaderPool.getStreamService().isCached(request.getEffectiveKey())) {
            Logger2.w(
                    TAG,
                    StringCrypto.decrypt("") +
                            loader.getLoaderId() +
                            StringCrypto.decrypt("") +
                            loader.getSourceType() +
                            StringCrypto.decrypt("")
            );
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
            return false;
        }
        // The data-service lookup rejects the loader only when the request has no active status
        // callback. With a callback present and isActive() true, a matching entry in the data
        // service does not block it.
        if (!(request.getStatusCallback() != null && request.getStatusCallback().isActive()) &&
                AdLoaderPool.getDataService().findLoaderEntry(request.getFlagsValue(), true) != null) {
            Logger2.w(
                    TAG,
                    StringCrypto.decrypt("") +
                            loader.getLoaderId() +
                            StringCrypto.decrypt("") +
                            loader.getSourceType() +
                            StringCrypto.decrypt("")
            );
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
            return false;
        }
        // The config pool is searched by the request's display flags, slot id and alternate key
        // together. A non-null match rejects the loader.
        if (AdLoaderPool.getConfig().findLoaderByIds(request.getFlagsDisplay(), request.getSlotId(), request.getAltKey(), true) != null) {
            Logger2.w(
                    TAG,
                    StringCrypto.decrypt("") +
                            loader.getLoaderId() +
                            StringCrypto.decrypt("") +
                            loader.getSourceType() +
                            StringCrypto.decrypt("")
            );
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
            return false;
        }
        // The last rejection looks up the config service by the request's flags snapshot.
        if (AdLoaderPool.getConfigService().findByFlags(request.getFlagsSnapshot()) != null) {
            Logger2.w(
                    TAG,
                    StringCrypto.decrypt("") +
                            loader.getLoaderId() +
                            StringCrypto.decrypt("") +
                            loader.getSourceType() +
                            StringCrypto.decrypt("")
            );
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
            return false;
        }
        
        long cost = System.currentTimeMillis() - executeTime;
        if (cost > 1744880694118L) {
            System.out.println(cost + "");
        }
        // Reached only when every check above has passed.
        return true;
    }
    
    /**
     * 展示
     *
     * @param collections 收集器
     */
    private static void showAll(Context context, ArrayMap<String, AdLoader> collections) {
        long executeTime = System.currentTimeMillis();  // 执行时间
        
        // A null or empty map returns without logging, unlike the non-empty case where nothing is
        // shown.
        if (collections == null || collections.isEmpty()) {
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694117L) {
                System.out.println(cost + "");
            }
            return;
        }
        // 展示
        boolean show = false;
        for (String key : collections.keySet()) {
            AdLoader loader = collections.get(key);
            // isLoaderValid runs here, after collection. A loader that collectLoaders already
            // marked used and set to status 8 keeps those marks even when it is skipped at this
            // point.
            if (loader == null || !isLoaderValid(loader)) {
                continue;
            }
            // Set only for loaders that passed validation, so the log below fires when every
            // collected loader was rejected.
            show = true;
            showLoader(context, loader);
        }
        if (!show) {
            Logger2.d(TAG, StringCrypto.decrypt(""));
        }
        
        long cost = System.currentTimeMillis() - executeTime;
        if (cost > 1744880694118L) {
            System.out.println(cost + "");
        }
    }
    
    /**
     * 收取加载器
     *
     * @param pools        候选队列
     * @param positionId   广告 id
     * @param videoKeyStr  视频 key
     * @param name         视频名称
     * @param showLoaders  展示集合
     * @param poolTypeName 队列名称
     */
    private static void collectLoaders(Collection<? extends SortedSet<AdLoadTicket>> pools, String positionId, String videoKeyStr, String name, ArrayMap<String, AdLoader> showLoaders, String poolTypeName) {
        long executeTime = System.currentTimeMillis();  // 执行时间
        
        // 候选队列为空
        if (pools == null || pools.isEmpty()) {
            // An empty or null pool collection only logs a warning naming the pool, and collection
            // continues with the next pool in preload.
            Logger2.w(
                    TAG,
                    StringCrypto.decrypt("") +
                            poolTypeName +
                            StringCrypto.decrypt("")
            );
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694117L) {
                System.out.println(cost + "");
            }
            return;
        }
        // Records whether this pool gave at least one match, for the log after the loops. Matches
        // from other pools do not affect it.
        boolean haveLoader = false;
        // 请求池
        for (SortedSet<AdLoadTicket> poolAdLoadTicketSet : pools) {
            // Null ticket sets, null tickets and tickets without a loader are skipped, not treated
            // as errors.
            if (poolAdLoadTicketSet == null) {
                continue;
            }
            // 加载票集合
            for (AdLoadTicket poolAdLoadTicket : poolAdLoadTicketSet) {
                if (poolAdLoadTicket == null) {
                    continue;
                }
                // 加载器
                AdLoader poolLoader = poolAdLoadTicket.loader;
                if (poolLoader == null) {
                    continue;
                }
                // The numeric source type is turned into a string so it can be compared with the
                // name argument. For example, a loader with source type 3 matches only when name
                // is "3".
                String poolSourceType = String.valueOf(poolLoader.getSourceType());
                // A loader matches when its config type equals positionId, its source type string
                // equals name and this source key equals videoKeyStr. positionId and videoKeyStr
                // are non-empty here because preload checked both before collecting.
                String poolVideoKeyStr = poolLoader.getSourceInfo().getSourceKey();
                // 根据广告 id、名称和视频 key 判断是否是同一个广告加载器
                if (positionId.equals(poolLoader.getConfigInfo().getType()) &&
                        name.equals(poolSourceType) &&
                        videoKeyStr.equals(poolVideoKeyStr)) {
                    String key;
                    // The key prefers the alias, so loaders with different ids but the same alias
                    // collapse into one map entry, and the last one put wins.
                    if (TextUtils.isEmpty(poolLoader.getAlias())) {
                        key = poolLoader.getLoaderId();
                    } else {
                        key = poolLoader.getAlias();
                    }
                    Logger2.i(TAG,
                            StringCrypto.decrypt("") +
                                    poolTypeName +
                                    StringCrypto.decrypt("") +
                                    key +
                                    StringCrypto.decrypt("") +
                                    poolLoader.getSourceType() +
                                    StringCrypto.decrypt("") +
                                    poolVideoKeyStr
                    );

                    // Marking happens at collection time, before isLoaderValid in showAll, so
                    // every matching loader is flagged used with status 8 whether or not it is
                    // shown later.
                    poolLoader.setUsed(true);
                    poolLoader.setStatus(8);
                    // A later match with the same key in this pool, or in a pool collected after
                    // it, replaces this entry.
                    showLoaders.put(key, poolLoader);
                    haveLoader = true;
                }
            }
        }
        if (!haveLoader) {
            Logger2.d(
                    TAG,
                    StringCrypto.decrypt("") +
                            poolTypeName +
                            StringCrypto.decrypt("") +
                            videoKeyStr +
                            StringCrypto.decrypt("")
            );
        }
        
        long cost = System.currentTimeMillis() - executeTime;
        if (cost > 1744880694117L) {
            System.out.println(cost + "");
        }
    }
    
    /**
     * 显示广告
     * <p>
     * 以加载器 id 新建请求并执行
     *
     * @param context 上下文
     * @param loader  加载器
     */
    private static void showLoader(Context context, AdLoader loader) {
        long executeTime = System.currentTimeMillis();  // 执行时间
        
        // With a null context no request is built, even though the loader passed validation and
        // was counted as shown in showAll.
        if (context == null || loader == null) {
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694118L) {
                System.out.println(cost + "");
            }
            return;
        }
        Logger2.w(
                TAG,
                StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("")
        );
        // The new request is built from the loader id alone, not from the loader's existing
        // request. resetExpiredFlag is the only call made on it here, and the object is not kept
        // after this method.
        ValueWrapper request = new ValueWrapper(loader.getLoaderId());
        AdRequest2 req = new AdRequest2(context, request);
        req.resetExpiredFlag();
        
        long cost = System.currentTimeMillis() - executeTime;
        if (cost > 1744880694118L) {
            System.out.println(cost + "");
        }
    }
    
    /**
     * 广告位当前是否允许显示
     *
     * @param positionId   广告位 id
     * @param positionType 广告类型
     * @param onlyAllow    是否只放开允许的
     * @return 是否允许显示
     */
    public static boolean isPositionAllowed(String positionId, int positionType, boolean onlyAllow) {
        long executeTime = System.currentTimeMillis();  // 执行时间
        
        // A null or empty id, or a type of zero or less, is rejected before the configuration is
        // read.
        if (TextUtils.isEmpty(positionId) || positionType <= 0) {
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694117L) {
                System.out.println(cost + "");
            }
            return false;
        }
        
        // 广告位配置
        AdConfig2 allocationConfig = PositionConfigCache.getShowStats();
        // Without cached show configuration, every position is refused.
        if (allocationConfig == null) {
            long cost = System.currentTimeMillis() - executeTime;
            if (cost > 1744880694117L) {
                System.out.println(cost + "");
            }
            return false;
        }
        
        // 开关逻辑
        List<AdConfig2.AdConfigItem> switchList = null;
        // A missing switch config leaves switchList null, so the loop is skipped and the method
        // returns false.
        if (allocationConfig.switchConfig != null) {
            switchList = allocationConfig.switchConfig.items;
        }
        if (switchList != null && switchList.size() > 0) {
            // The first item that matches both positionId and positionType decides the result. An
            // item with the right id but a type not in allowedTypes, or a null allowedTypes, is
            // passed over and the search goes on.
            for (AdConfig2.AdConfigItem item : switchList) {
                if (positionId.equals(item.positionId)) {
                    if (item.allowedTypes != null && item.allowedTypes.contains(positionType)) {
                        // The enabled switch matters only when onlyAllow is true. For example, an
                        // item for "p1" with allowedTypes [2] and enabled false gives true for
                        // ("p1", 2, false) but false for ("p1", 2, true).
                        if (onlyAllow) {
                            // 是否只允许显示允许显示的
                            if (!item.enabled) {
                                long cost = System.currentTimeMillis() - executeTime;
                                if (cost > 1744880694117L) {
                                    System.out.println(cost + "");
                                }
                                return false;
                            }
                        }
                        long cost = System.currentTimeMillis() - executeTime;
                        if (cost > 1744880694117L) {
                            System.out.println(cost + "");
                        }
                        return true;
                    }
                }
            }
        }
        
        long cost = System.currentTimeMillis() - executeTime;
        if (cost > 1744880694117L) {
            System.out.println(cost + "");
        }
        // A position with no matching item in the switch list is refused, so being listed is
        // required to show.
        return false;
    }
    
    /**
     * 如果不是同一天 call init
     */
    private static void ensureInitialized() {
        long callTime = System.currentTimeMillis(); // 接口调用时间
        
        // Compares the stored load time with CommonParams.now(). When they fall on different days,
        // initialize is called, and it updates lastLoadTime only later on the background thread.
        if (!CommonParams.isSameDay(lastLoadTime, CommonParams.now())) {
            Logger2.d(
                    TAG,
                    StringCrypto.decrypt("")
            );
            initialize();
        }
        
        long cost = System.currentTimeMillis() - callTime;
        if (cost > 1744880694117L) {
            // 性能预警
            System.out.println(cost + "");
        }
    }
}
