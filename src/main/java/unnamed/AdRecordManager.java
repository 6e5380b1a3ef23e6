/*
 * Tracks the load lifecycle of one ad position in a single shared AdState and pushes that state to
 * AdReporter at three points: request results in handleFailure, ad load events in loadAd, and
 * device status in finishLoad. Two atomic flags, loaded and requested, decide whether beginLoad
 * starts another loadAd pass through ensureLoaded. handleLoadResult clears both flags after a
 * loader success or error, except when the first 500-status result for a cache key claims that
 * entry's lock. Callers supply position config through bindConfig and the strategy methods, loader
 * outcomes through onLoaderReady and onLoadError, and call reset between rounds. Result codes come
 * from walking an AdLoaderNode chain.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告记录器，负责管理广告加载状态、请求、结果上报等功能
 */
public class AdRecordManager {
    /**
     * notifyPrepared compares its status argument against FLAG_TRUE; loadAd passes 1, which can
     * lead to handleFailure, and onLoadSuccess passes 0, which never does.
     */
    public static final int FLAG_TRUE = 1;
    public static final int FLAG_FALSE = 0;
    
    public static final String TAG = StringDecoder.decrypt("");
    
    /**
     * Immutable; copied into the state in the constructor and again in bindConfig, and used in the
     * getStartUptime log.
     */
    private final String positionId;
    /**
     * The one state object every method mutates and AdReporter receives; getState hands out this
     * same instance, so outside changes are shared.
     */
    private final AdState state;
    /**
     * Set by markLoaded and cleared only in handleLoadResult; loadAd flips it with compareAndSet
     * so its own markLoaded call runs at most once until it is cleared.
     */
    private final AtomicBoolean loadedFlag;
    /**
     * Set only in loadAd after both the position key and cache key checks pass, and cleared only
     * in handleLoadResult; ensureLoaded starts a new load whenever this or loadedFlag is false.
     */
    private final AtomicBoolean requestedFlag;
    
    /**
     * Boxed so that null means no beginLoad has recorded a start since construction or the last
     * reset; getStartUptime falls back to the current uptime while it is null.
     */
    private Long startUptime;
    
    /**
     * 构造广告记录器
     * @param positionId 广告位ID
     */
    public AdRecordManager(String positionId) {
        this.positionId = positionId;
        this.state = new AdState();
        this.state.setPositionId(positionId);
        
        this.loadedFlag = new AtomicBoolean(false);
        this.requestedFlag = new AtomicBoolean(false);
    }
    
    /**
     * 标记为已加载
     */
    private void markLoaded() {
        long startTime = System.currentTimeMillis();
        // Each call replaces the platform id with a fresh generated value, so onPlatformConfig
        // always compares incoming ids against the id from the latest markLoaded.
        state.setPlatformId(IdGenerator.uniqueId());
        Logger.debug(TAG, StringDecoder.decrypt("") + state.getPositionKey());
        loadedFlag.set(true);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 处理加载结果
     * @param request 请求对象
     */
    private void handleLoadResult(AdRequest2 request) {
        long startTime = System.currentTimeMillis();
        // A 500 status allows one skipped round per cache entry: the first result for a key locks
        // its entry and only logs, while a later result finds the lock and clears the flags and
        // reports. Example: two 500 results for key "k" give lock-and-skip, then finishLoad.
        boolean needRetry = state.getStatusCode() == 500;
        boolean skipRetry = false;
        
        if (needRetry) {
            String cacheKey = state.getCacheKey();
            if (!TextUtils.isEmpty(cacheKey)) {
                AdCache cacheEntry = request.getOrCreateCacheEntry(cacheKey);
                if (!cacheEntry.isLocked()) {
                    cacheEntry.setLocked(true);
                    skipRetry = true;
                }
            }
        }
        
        // The load code is recomputed and stored in both branches, so a skipped result still
        // updates the result code.
        int loadCode = findLoadCode(request.getHandler());
        state.setResultCode(loadCode);
        
        if (skipRetry) {
            Logger.debug(TAG, StringDecoder.decrypt(""));
        } else {
            // Clearing both flags makes the next beginLoad go through ensureLoaded, markLoaded and
            // loadAd again.
            requestedFlag.set(false);
            loadedFlag.set(false);
            finishLoad(request.getHandler());
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 完成加载
     * @param loaderNode 加载节点
     */
    private void finishLoad(AdLoaderNode loaderNode) {
        long startTime = System.currentTimeMillis();
        // The node code is stored before sendDeviceStatus so the report carries it.
        state.setNodeCode(findNodeCode(loaderNode));
        Logger.debug(TAG, StringDecoder.decrypt(""));
        AdReporter.sendDeviceStatus(state);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 查找加载结果代码
     * @param loaderNode 加载节点
     * @return 加载结果代码
     */
    private int findLoadCode(AdLoaderNode loaderNode) {
        long startTime = System.currentTimeMillis();
        Logger.info(TAG, StringDecoder.decrypt(""));
        
        // Returns -1 for a missing node and -2 when unwrapping yields no node, before any chain
        // walk.
        if (loaderNode == null) {
            Logger.info(TAG, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694157L) {
                System.out.println(duration + "");
            }
            return -1;
        }
        
        AdLoaderNode currentNode = unwrapNode(loaderNode);
        
        if (currentNode == null) {
            Logger.info(TAG, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694157L) {
                System.out.println(duration + "");
            }
            return -2;
        }
        
        int resultCode = -2;
        
        // Walks the chain through getNext: a finished node ends with -2, a redirect node moves on,
        // a stopped node qualifying below gives 0, a disabled node gives a code below, and running
        // off the tail keeps -2.
        do {
            Logger.info(TAG, StringDecoder.decrypt("") + currentNode.getCode());
            
            boolean isFinished = currentNode.isFinished();
            boolean hasRedirect = currentNode.isRedirect();
            
            if (isFinished) {
                // 已结束的节点只记录代码，结果保持 -2
                Logger.info(TAG, StringDecoder.decrypt("") + currentNode.getCode());
                break;
            } else if (hasRedirect) {
                // A redirect at the tail sets -2 and makes the current node null, so the while
                // condition ends the loop.
                if (currentNode.getNext() == null) {
                    Logger.debug(TAG, StringDecoder.decrypt(""));
                    resultCode = -2;
                }
                currentNode = currentNode.getNext();
            } else {
                boolean isDisabled = !currentNode.isEnabled();
                boolean isStopped = currentNode.isStop();
                
                // Loadability is read from the original head node, not the current one; a stop
                // counts only when the head was loadable or the current node is a terminal node.
                if (isStopped && (loaderNode.isLoadable() || currentNode instanceof AdTerminalNode)) {
                    resultCode = 0;
                    Logger.info(TAG, StringDecoder.decrypt("") + "0");
                    break;
                } else if (isDisabled) {
                    // A disabled node that cannot load reports its own code; a loadable one defers
                    // to its loader's load code.
                    if (!currentNode.isLoadable()) {
                        resultCode = currentNode.getCode();
                        Logger.info(TAG, StringDecoder.decrypt("") + resultCode);
                        break;
                    }
                    
                    AdLoader loader = currentNode.getAdLoader();
                    // Without a loader the result stays at -2 from the start of the walk.
                    if (loader != null) {
                        resultCode = loader.getLoadCode();
                    }
                    Logger.info(TAG, StringDecoder.decrypt("") + resultCode);
                    break;
                }
                
                if (currentNode.getNext() == null) {
                    Logger.debug(TAG, StringDecoder.decrypt(""));
                    break;
                }
                
                currentNode = currentNode.getNext();
            }
        } while (currentNode != null);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
        
        return resultCode;
    }
    
    /**
     * 通知准备完成
     * @param status 状态
     * @param cacheKey 缓存键
     */
    private void notifyPrepared(int status, String cacheKey) {
        long startTime = System.currentTimeMillis();
        AdSdkConfig adConfig = AdConfigManager.getConfig();
        
        // Enables the global config whenever one exists and the manager is initialized,
        // independent of the status argument.
        if (adConfig != null && AdConfigManager.isInitialized()) {
            adConfig.setEnabled(true);
            
            // Only a FLAG_TRUE call made while the state has no position key goes on to
            // handleFailure; loadAd passes the callback title here as the cache key.
            if (status == FLAG_TRUE && TextUtils.isEmpty(state.getPositionKey())) {
                handleFailure(cacheKey);
            }
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 重试加载
     * @param request 请求对象
     */
    private void retryLoad(AdRequest2 request) {
        long startTime = System.currentTimeMillis();
        Logger.debug(TAG, StringDecoder.decrypt(""));
        // Re-enters loadAd directly with the same request; no retry count is kept, so ensureLoaded
        // decides each time whether this runs.
        loadAd(request);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 解包加载节点
     * @param node 加载节点
     * @return 解包后的加载节点
     */
    private AdLoaderNode unwrapNode(AdLoaderNode node) {
        long startTime = System.currentTimeMillis();
        AdLoaderNode result = node;
        
        // The double negation reduces to: code is 0 and the node is an AdWrapperNode. Example: a
        // wrapper with code 0 is replaced by its parent controller, a wrapper with code 3 is
        // returned unchanged; a null parent makes callers return -2.
        if (!(node.getCode() != 0 || !(result instanceof AdWrapperNode))) {
            result = ((AdWrapperNode) result).getParentController();
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
        
        return result;
    }
    
    /**
     * 获取广告单元ID
     * @param callback 回调
     * @return 广告单元ID
     */
    private String getAdUnitId(ViewState callback) {
        long startTime = System.currentTimeMillis();
        String result = null;
        
        // Returns the callback's title, or null without a callback; loadAd passes this to
        // notifyPrepared as the cache key.
        if (callback != null) {
            result = callback.getTitle();
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
        
        return result;
    }
    
    /**
     * 确保已加载
     * @param request 请求对象
     */
    private void ensureLoaded(AdRequest2 request) {
        long startTime = System.currentTimeMillis();
        boolean localLoaded = loadedFlag.get();
        boolean localRequested = requestedFlag.get();
        
        // Nothing happens when both flags are true. Example: loaded true and requested false only
        // logs and calls retryLoad; loaded false also runs markLoaded first.
        if (!localLoaded || !localRequested) {
            if (!localLoaded) {
                Logger.debug(TAG, StringDecoder.decrypt(""));
                markLoaded();
            } else {
                Logger.debug(TAG, StringDecoder.decrypt(""));
            }
            retryLoad(request);
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 应用加载策略
     * @param config 广告位配置
     */
    public void applyStrategy(PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        // Status 0 marks the primary strategy; applyBackupStrategy uses 1 and reset uses 2, and
        // loadAd treats status 1 specially when no bid config data exists.
        state.setStatus(0);
        state.setStrategyId(config.getAutoStrategyId());
        state.setAutoStrategyType(config.getAutoStrategyType());
        
        // A missing or empty ad config list sets load phase 2 through markNoFill, otherwise phase
        // 1 through markFilled.
        boolean hasAdConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;
        if (hasAdConfig) {
            markFilled();
        } else {
            markNoFill();
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 加载成功
     * @param cacheKey 缓存键
     */
    public void onLoadSuccess(String cacheKey) {
        long startTime = System.currentTimeMillis();
        // Status 0 means notifyPrepared only enables the config and never reaches handleFailure.
        notifyPrepared(0, cacheKey);
        Logger.debug(TAG, StringDecoder.decrypt(""));
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 应用备份策略
     * @param config 广告位配置
     */
    public void applyBackupStrategy(PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        state.setStatus(1);
        state.setStrategyId(config.getAutoStrategyId());
        state.setAutoStrategyType(config.getAutoStrategyType());
        
        boolean hasAdConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;
        if (hasAdConfig) {
            markFilled();
        } else {
            markNoFill();
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 标记为未填充
     */
    public void markNoFill() {
        long startTime = System.currentTimeMillis();
        state.setLoadPhase(2);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 开始加载广告
     * @param request 请求对象
     * @param requestId 请求ID
     * @param sdkVersion 附加标识
     */
    public void beginLoad(AdRequest2 request, String requestId, String sdkVersion) {
        long startTime = System.currentTimeMillis();
        // Does nothing at all, not even ensureLoaded, while the global config is disabled.
        if (!AdConfigManager.getConfig().isEnabled()) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694156L) {
                System.out.println(duration + "");
            }
            return;
        }
        
        // ensureLoaded may run a full loadAd pass synchronously before the start time below is
        // recorded.
        ensureLoaded(request);
        
        // Only the first beginLoad after construction or reset stores a start; later calls log the
        // current uptime alongside the stored one.
        if (startUptime == null) {
            long currentTime = SystemClock.uptimeMillis();
            Logger.debug(TAG, StringDecoder.decrypt("") + requestId + StringDecoder.decrypt("") + sdkVersion + StringDecoder.decrypt("") + currentTime);
            startUptime = currentTime;
        } else {
            Logger.debug(TAG, StringDecoder.decrypt("") + requestId + StringDecoder.decrypt("") + sdkVersion + StringDecoder.decrypt("") + SystemClock.uptimeMillis() + StringDecoder.decrypt("") + startUptime);
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 重置状态
     */
    public void reset() {
        long startTime = System.currentTimeMillis();
        // Clears the per-round values; start time becomes null so the next loadAd stamps a new
        // one. The flags and platform id are not touched here.
        state.setTimeoutMillis(0L);
        startUptime = null;
        // Status 2 matches neither the backup check in loadAd, so a later loadAd without bid data
        // sets bid ratio 0.
        state.setStatus(2);
        state.setLoader(null);
        state.setStartTime(null);
        state.setResultCode(-1);
        state.setBidPrice(0.0);
        state.setEcpm(0.0);
        state.setBidRatio(-1.0);
        state.setBidSource("");
        state.setBidTag("");
        state.setLoadPhase(0);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 加载广告
     * @param node 加载节点
     */
    public void loadFromNode(AdLoaderNode node) {
        long startTime = System.currentTimeMillis();
        // Reports device status for the given node without clearing the flags, unlike the path
        // through handleLoadResult.
        Logger.debug(TAG, StringDecoder.decrypt(""));
        finishLoad(node);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 加载器准备就绪
     * @param request 请求对象
     * @param loader 广告加载器
     */
    public void onLoaderReady(AdRequest2 request, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        
        // Ignored, with only a log, when no position key is set or the global config is disabled.
        if (state.getPositionKey() == null || !AdConfigManager.getConfig().isEnabled()) {
            Logger.debug(TAG, StringDecoder.decrypt(""));
        } else {
            if (loader != null) {
                // The loader's bid info overwrites any bid price and ecpm that loadAd took from
                // cached config data.
                state.setBidPrice(loader.getBidInfo().getRatio2());
                state.setEcpm(loader.getBidInfo().getOffset());
            }
            // Marks a success with response code 200 and an empty error message before
            // handleLoadResult computes the result code and clears the flags.
            state.setSuccess(true);
            state.setErrorFlag(0);
            state.setResponseCode(200);
            state.setErrorMessage("");
            Logger.debug(TAG, StringDecoder.decrypt(""));
            handleLoadResult(request);
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 获取加载开始时间
     * @param requestId 请求ID
     * @return 加载开始时间
     */
    public long getStartUptime(String requestId) {
        long startTime = System.currentTimeMillis();
        long uptime;
        
        // Before any beginLoad, returns the current uptime without storing it, so repeated calls
        // return different values.
        if (startUptime != null) {
            uptime = startUptime;
        } else {
            uptime = SystemClock.uptimeMillis();
        }
        
        Logger.debug(TAG, StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + requestId + StringDecoder.decrypt("") + uptime);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
        
        return uptime;
    }
    
    /**
     * 查找节点代码
     * @param loaderNode 加载节点
     * @return 节点代码
     */
    public int findNodeCode(AdLoaderNode loaderNode) {
        long startTime = System.currentTimeMillis();
        Logger.info(TAG, StringDecoder.decrypt(""));
        
        // Returns -1 for a missing node or an AdEmptyNode and -2 when unwrapping yields no node.
        if (loaderNode == null) {
            Logger.info(TAG, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694157L) {
                System.out.println(duration + "");
            }
            return -1;
        }
        
        AdLoaderNode currentNode = unwrapNode(loaderNode);
        
        if (currentNode == null) {
            Logger.info(TAG, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694157L) {
                System.out.println(duration + "");
            }
            return -2;
        }
        
        if (currentNode instanceof AdEmptyNode) {
            Logger.info(TAG, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694157L) {
                System.out.println(duration + "");
            }
            return -1;
        }
        
        int resultCode = -1;
        
        // The first ready node wins with its code; readiness is checked before the blocked and
        // finished tests, so a ready node is never stopped by them.
        do {
            Logger.info(TAG, StringDecoder.decrypt("") + currentNode.getCode());
            
            if (currentNode.isReady()) {
                resultCode = currentNode.getCode();
                Logger.info(TAG, StringDecoder.decrypt("") + resultCode);
                break;
            }
            
            boolean isLast = currentNode.getNext() == null;
            boolean isBlocked = currentNode.isBlocked();
            
            // Blocked nodes are only a stop condition at the tail; a blocked node with a successor
            // is passed over, and a blocked tail keeps -1.
            if (isLast && isBlocked) {
                Logger.info(TAG, StringDecoder.decrypt(""));
                break;
            }
            
            // A finished node ends the walk with its own code; falling off the tail without a
            // ready or finished node returns -1.
            if (currentNode.isFinished()) {
                resultCode = currentNode.getCode();
                Logger.info(TAG, StringDecoder.decrypt("") + resultCode);
                break;
            }
            
            currentNode = currentNode.getNext();
        } while (currentNode != null);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
        
        return resultCode;
    }
    
    /**
     * 记录请求开始并上报
     * @param cacheKey 缓存键
     */
    public void handleFailure(String cacheKey) {
        long startTime = System.currentTimeMillis();
        
        // The cache key is stored before the enabled check, so it is kept even when the rest is
        // skipped.
        if (!TextUtils.isEmpty(cacheKey)) {
            state.setCacheKey(cacheKey);
        }
        
        if (!AdConfigManager.getConfig().isEnabled()) {
            Logger.debug(TAG, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694156L) {
                System.out.println(duration + "");
            }
            return;
        }
        
        // Stamped from the uptime clock, the same clock loadAd uses for the request and start
        // times.
        state.setLoadStartTime(SystemClock.uptimeMillis());
        Logger.debug(TAG, StringDecoder.decrypt(""));
        // markLoaded sets the loaded flag, so the following loadAd compareAndSet fails and does
        // not call markLoaded a second time.
        markLoaded();
        AdReporter.sendRequestResult(state);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 获取广告状态
     * @return 广告状态
     */
    public AdState getState() {
        long startTime = System.currentTimeMillis();
        // Returns the live state object, not a snapshot.
        AdState result = state;
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
        
        return result;
    }
    
    /**
     * 绑定配置
     * @param config 广告位配置
     * @param cacheKey 缓存键
     */
    public void bindConfig(PositionConfigBean config, String cacheKey) {
        long startTime = System.currentTimeMillis();
        
        state.setPositionId(positionId);
        state.setPosName(config.getAdPosName());
        state.setPosType(config.getAdPositionType());
        state.setPosTypeName(config.getAdPositionTypeName());
        state.setVPosId(config.getVAdPosId());
        state.setVPosName(config.getVadPosName());
        state.setStgId(config.getStgId());
        state.setStgName(config.getStgName());
        state.setCrowdId(config.getCrowdId());
        state.setSlotKey(cacheKey);
        
        // Priority comes from the last item of the ad config list. Example: items with priorities
        // 5 then 3 give 3; a null or empty list gives 0.
        PositionConfigBean.PositionConfigItem lastConfig = null;
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            lastConfig = config.getAdConfig().get(config.getAdConfig().size() - 1);
        }
        
        int priority = lastConfig != null ? lastConfig.getPriorityS() : 0;
        state.setPriority(priority);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 加载错误
     * @param request 请求对象
     * @param loader 广告加载器
     * @param error 错误信息
     */
    public void onLoadError(AdRequest2 request, AdLoader loader, AdError2 error) {
        long startTime = System.currentTimeMillis();
        
        // Error code 701 is dropped entirely: nothing is recorded, the flags stay set and no
        // report is sent.
        if (error != null && error.getErrorCode() == 701) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694156L) {
                System.out.println(duration + "");
            }
            return;
        }
        
        // Same gate as onLoaderReady: no position key or a disabled config only logs.
        if (state.getPositionKey() == null || !AdConfigManager.getConfig().isEnabled()) {
            Logger.debug(TAG, StringDecoder.decrypt(""));
        } else {
            if (loader != null) {
                state.setBidPrice(loader.getBidInfo().getRatio2());
                state.setEcpm(loader.getBidInfo().getOffset());
            }
            state.setSuccess(false);
            // With a null error the state is marked failed but keeps the previous error code and
            // message.
            if (error != null) {
                state.setErrorCode(error.getErrorCode());
                state.setErrorMessage(error.getErrorMessage());
            }
            Logger.debug(TAG, StringDecoder.decrypt(""));
            handleLoadResult(request);
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 获取广告位键
     * @return 广告位键
     */
    public String getPositionKey() {
        long startTime = System.currentTimeMillis();
        String result = state.getPositionKey();
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
        
        return result;
    }
    
    /**
     * 标记为已填充
     */
    public void markFilled() {
        long startTime = System.currentTimeMillis();
        // Phase 1 is overwritten in loadAd by 3 or 4 when the request's stats bridge reports a
        // loaded ad.
        state.setLoadPhase(1);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 加载广告
     * @param request 请求对象
     */
    public void loadAd(AdRequest2 request) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = request.getAvailableLoader();
        ViewState callback = request.getStatusCallback();
        String cacheKey = "";
        
        // The cache key is the handler's node key; without a handler it stays empty and the method
        // stops before setting the requested flag.
        if (request.getHandler() != null) {
            cacheKey = request.getHandler().getNodeKey();
        }
        
        // Uses the callback title, not the node key, as the cache key passed on toward
        // handleFailure.
        notifyPrepared(1, getAdUnitId(callback));
        
        // Both early returns leave the requested flag false, so the next beginLoad retries through
        // ensureLoaded.
        if (state.getPositionKey() == null) {
            Logger.debug(TAG, StringDecoder.decrypt(""));
            Logger.debug(TAG, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694157L) {
                System.out.println(duration + "");
            }
            return;
        }
        
        if (TextUtils.isEmpty(cacheKey)) {
            Logger.debug(TAG, StringDecoder.decrypt(""));
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694157L) {
                System.out.println(duration + "");
            }
            return;
        }
        
        requestedFlag.set(true);
        long currentTime = SystemClock.uptimeMillis();
        state.setRequestTime(currentTime);
        
        // The start time is stamped only on the first pass after reset; later passes update only
        // the request time.
        if (state.getStartTimeValue() == null) {
            state.setStartTime(currentTime);
        }
        
        long loadDuration = state.getEndTime() - state.getStartTime();
        long loadCount = state.getLoadCount();
        
        Logger.debug(TAG, StringDecoder.decrypt("") + loadDuration + StringDecoder.decrypt("") + loadCount);
        
        AdCache cacheEntry = request.getOrCreateCacheEntry(cacheKey);
        AdConfigData configData = cacheEntry.getConfigData();
        
        // Cached config data with a host name fills all bid fields; without it, a backup strategy
        // (status 1) clears ratio, tag and source, and any other status sets ratio 0 but keeps tag
        // and source.
        if (configData != null && !TextUtils.isEmpty(configData.getHostName())) {
            state.setBidPrice(configData.getRatio2());
            state.setEcpm(configData.getOffset());
            state.setBidRatio(configData.getRatio());
            state.setBidTag(configData.getHostName());
            state.setBidSource(configData.getSourceUrl());
        } else if (state.getStatus() == 1) {
            state.setBidRatio(-1.0);
            state.setBidTag("");
            state.setBidSource("");
        } else {
            state.setBidRatio(0.0);
        }
        
        state.setFromCache(false);
        
        AdRequest2.AdStatsBridge statsBridge = new AdRequest2.AdStatsBridge(request);
        // When the stats bridge reports a loaded ad, phase 4 with from-cache set is used if a
        // loader is available, phase 3 otherwise, and the load result is -2; only the other branch
        // walks the node chain.
        if (statsBridge.isLoaded()) {
            if (loader != null) {
                state.setFromCache(true);
                state.setLoadPhase(4);
            } else {
                state.setLoadPhase(3);
            }
            state.setLoadResult(-2);
        } else {
            long loadStartTime = System.currentTimeMillis();
            int loadCode = findLoadCode(request.getHandler());
            state.setLoadResult(loadCode);
            long loadEndTime = System.currentTimeMillis();
            long loadTime = loadEndTime - loadStartTime;
            Logger.debug(TAG, StringDecoder.decrypt("") + state.getLoadResult() + StringDecoder.decrypt("") + loadTime + StringDecoder.decrypt(""));
        }
        
        // The fallback loader is used only when reset or earlier code left the loader empty.
        if (state.getLoader() == null) {
            state.setLoader(state.getFallbackLoader());
        }
        
        // markLoaded runs here only when the flag was false, and the flag stays set until
        // handleLoadResult clears it.
        if (loadedFlag.compareAndSet(false, true)) {
            Logger.debug(TAG, StringDecoder.decrypt(""));
            markLoaded();
        }
        
        Logger.debug(TAG, StringDecoder.decrypt(""));
        // Every pass that gets past both early returns sends a load event, including retries from
        // ensureLoaded.
        AdReporter.sendAdLoadEvent(state);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694157L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 平台配置
     * @param config 平台配置
     */
    public void onPlatformConfig(AdPlatformRegistry2.PlatformConfig config) {
        long startTime = System.currentTimeMillis();
        String platformId = null;
        
        if (config != null) {
            platformId = config.platformId;
        }
        
        // A null config or empty platform id leaves the state unchanged.
        if (TextUtils.isEmpty(platformId)) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1744880694156L) {
                System.out.println(duration + "");
            }
            return;
        }
        
        String currentPlatformId = state.getPlatformId();
        // Stores the id as strategy id when it differs from the platform id set by markLoaded or
        // none exists; this shares the field written by applyStrategy and applyBackupStrategy, so
        // the last writer wins.
        if (TextUtils.isEmpty(currentPlatformId) || !platformId.equals(currentPlatformId)) {
            state.setStrategyId(platformId);
        }
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
    
    /**
     * 设置加载超时
     * @param timeout 超时时间
     */
    public void setLoadTimeout(long timeout) {
        long startTime = System.currentTimeMillis();
        // reset sets this back to 0; no other method here reads it.
        state.setTimeoutMillis(timeout);
        
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694156L) {
            System.out.println(duration + "");
        }
    }
}
