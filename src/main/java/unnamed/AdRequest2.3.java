package unnamed;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

// This file holds one part of the AdRequest2 class: the ad loading and show dispatch logic.
// Members used here but declared in other parts of the class:
//   private void postWithCallback(AdPositionLoader.LoadParams params, Runnable runnable)
//   public String getAltKey()
//   getSlotId()
//   getEffectiveKey()
//   getFlagsValue()
//   getFlagsDisplay()
//   isBusy()
//   public boolean isReady2()
//   public boolean isClosed()
//   isSuppressed()
//   isInProgress()
//   getAvailableLoader()
//   selectHigherPriceLoader(AdLoader, AdLoader)
//   getStatusCallback()
//   public String appendLog(String s)
public class AdRequest2 {
    private static final int BUFFER_SIZE_LARGE = 1024;
    private static final int FLAG_BIT_2 = 2;
    private static final int BUFFER_SIZE_SMALL = 512;
    @Deprecated
    public static final String EMPTY_TEXT = StringCrypto.decrypt("");
    public static long timeoutMillis = 5000;
    private static final AdHelper LOCK = new AdHelper();
    public String adId;
    //当前主动维持的监听
    private AdAuctionChain listener;
    private Context context;
    private final String positionId;
    private final String adUnitId2;

    private final AtomicBoolean finished;
    private final AtomicBoolean loading = new AtomicBoolean();
    private AdCallback adResult;
    private AdLoader currentLoader;
    private ViewState config;
    private ValueWrapper adRequest;
    private AdTask2 adListener;
    private long recordedTime;
    private int adPositionType;
    private String adUnitId;
    private String logTag;
    private boolean loading2;
    private long loadStartTime;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private boolean adLoaded = false;
    private final Map<String, AdCache> handlerCache = new ConcurrentHashMap<>();
    private boolean biddingEnabled;
    private final AdPositionManager cacheStore;

    /**
     * 用指定的加载器构建竞价链并开始加载
     *
     * @param adRequestConfig 广告配置
     * @param loader          广告加载器
     * @param stgUuid         传入会话参数的标识
     */
    private void handleLoadResult(PositionConfigBean adRequestConfig, AdLoader loader, String stgUuid) {
        long startTimeMillis = System.currentTimeMillis();


        SessionState param = new SessionState();
        param.setSettings(this);
        param.setPath(positionId);
        param.setAccount(adListener);
        param.setContext(context);
        param.setSchedule(config);
        param.setHost(adRequestConfig.getStgId());
        param.setRetryCount(adRequestConfig.getAdPositionType());
        param.setRegion(stgUuid);
        param.setPriority(loader.getLoadType() == 0 ? 0 : 1);

        AdRequest2 chainAdRequest = loader.getAdRequest();
        if (chainAdRequest != null) {
            chainAdRequest.biddingEnabled = true;
            boolean ready = chainAdRequest.isReady2();
            boolean break2 = chainAdRequest.isSuppressed();
            if (!(ready || break2)) {
                if (adRequestConfig.isLocalCacheConfig()) {
                    loader.getStatBean().setConfigSource(StringCrypto.decrypt(""));
                } else {
                    loader.getStatBean().setConfigSource(StringCrypto.decrypt(""));
                }
            } else if (break2) {
                loader.getStatBean().setModuleId(adRequestConfig.getModuleId());
                loader.getStatBean().setModuleName(adRequestConfig.getModuleName());
                loader.getStatBean().setAdPosName(adRequestConfig.getAdPosName());
                loader.getStatBean().setAdPositionType(adRequestConfig.getAdPositionType());
                loader.getStatBean().setAdPositionTypeName(adRequestConfig.getAdPositionTypeName());
            }
        }
        listener = CascadeAdLoader.createAndLoad(param, loader);
        biddingEnabled = true;
        appendLog(StringCrypto.decrypt("") + loader.getAdSource().getSourceName());
        appendLog(StringCrypto.decrypt("") + loader.getLoadType());
        appendLog(StringCrypto.decrypt("") + loader.getSummary());
        appendLog(StringCrypto.decrypt(""));
        appendLog(StringCrypto.decrypt("") + loader.getLoaderId());

        cacheStore.applyBackupStrategy(adRequestConfig);

        listener.startLoad();

        long elapsed = System.currentTimeMillis() - startTimeMillis;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 从高价缓存、普通缓存与流量缓存中选出价格最高的广告加载器。
     *
     * @param adRequestConfig 广告配置信息。
     * @param direct          为 false 时标记选中的加载器。
     * @return 返回选定的广告加载器实例，没有可用的则为 null。
     */
    private AdLoader chooseLoader(PositionConfigBean adRequestConfig, boolean direct) {
        long startTimeMillis = System.currentTimeMillis();
        AdLoader bestAdLoader;

        String posiKey = getEffectiveKey();
        String posiKeySetId = getFlagsValue();
        String stid = getFlagsDisplay();
        AdLoader adConfigHandler = null;
        if (getStatusCallback() != null &&
                getStatusCallback().skipHighEcpm()) {
            Logger2.debug(logTag,
                    StringCrypto.decrypt(""));
        } else {
            boolean allowed = HighEcpmPositionCache.getInstance().isPositionAllowed(positionId, adRequestConfig);
            if (!allowed) {
                Logger2.debug(logTag,
                        StringCrypto.decrypt(""));
            } else {
                Logger2.debug(logTag,
                        StringCrypto.decrypt(""));
                // 1. 从高阶缓存获取
                adConfigHandler = AdLoaderPool.getDataService().findLoader(posiKeySetId, false);
                if (adConfigHandler != null) {
                    Logger2.debug(logTag,
                            StringCrypto.decrypt("") + adConfigHandler.getLoaderId());
                    Logger2.debug(logTag,
                            StringCrypto.decrypt("") + adConfigHandler.getEcpm());
                } else {
                    Logger2.debug(logTag,
                            StringCrypto.decrypt(""));
                    // 2. 高阶缓存为空时触发预加载
                    HighEcpmPositionCache.getInstance().preloadPositionGuarded(posiKeySetId);
                }
            }
        }
        // 普通版
        bestAdLoader = AdLoaderPool.getConfig().selectLoader(stid, getSlotId(), getAltKey(), false);
        boolean existsLoader = AdLoaderPool.getConfig().isRegistered(posiKey, stid);
        if (bestAdLoader != null) {
            Logger2.debug(logTag,
                    StringCrypto.decrypt("") + bestAdLoader.getLoaderId());
            Logger2.debug(logTag,
                    StringCrypto.decrypt("") + bestAdLoader.getEcpm());
        } else {
            Logger2.debug(logTag,
                    StringCrypto.decrypt(""));
        }

        // 流量版
        AdLoader streamAdLoader;
        if (adRequestConfig.isEnableCache()) {
            Logger2.debug(logTag, StringCrypto.decrypt(""));
            streamAdLoader = AdLoaderPool.getStreamService().findLoader(posiKey);
            if (streamAdLoader != null) {
                Logger2.debug(logTag, StringCrypto.decrypt("") +
                        streamAdLoader.getLoaderId());
                Logger2.debug(logTag, StringCrypto.decrypt("") +
                        streamAdLoader.getEcpm());
            } else {
                Logger2.debug(logTag, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.debug(logTag, StringCrypto.decrypt(""));
            streamAdLoader = null;
        }
        // 取最高价
        AdLoader bestLoader = selectHigherPriceLoader(streamAdLoader,
                selectHigherPriceLoader(adConfigHandler, bestAdLoader));
        if (adConfigHandler == null && streamAdLoader == null && !existsLoader) {
            bestLoader = null;
            Logger2.warn(logTag,
                    StringCrypto.decrypt(""));
        }
        // 找到最高价格的广告
        if (bestLoader != null) {
            // 高阶缓存未胜出时记录双方价格
            if (adConfigHandler != null && bestLoader != adConfigHandler) {
                adConfigHandler.getStatBean().setSelfEcpm(adConfigHandler.getEcpm());
                double price = (bestLoader.getEcpm());
                adConfigHandler.getStatBean().setWinnerEcpm(price);
            }
            Logger2.debug(logTag, StringCrypto.decrypt("") + bestLoader.getLoaderId());

            if (!direct) {
                bestLoader.markTaken();
            }

            // 更新当前的adId
            if (bestLoader.isHighEcpmCache()) {
                adId = posiKeySetId;
            }
            if (bestLoader.isNormalCache()) {
                adId = stid;
            }
            adId = posiKey;
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            if (elapsed > 1744880694171L) {
                System.out.println(elapsed + "");
            }
            return bestLoader;
        } else {
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            if (elapsed > 1744880694171L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    public static void loadWithCallback(AdRequest2 adRequest, String positionKey, PositionConfigBean posiConf, Runnable callback) {
        long startTimeMillis = System.currentTimeMillis();
        adRequest.dispatchShow(positionKey, posiConf, callback);
        long elapsed = System.currentTimeMillis() - startTimeMillis;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 用加载器自身的标识构建竞价链并开始加载
     */
    private void reportShow(PositionConfigBean adRequestConfig, AdLoader adLoader) {


        long startTimeMillis = System.currentTimeMillis();
        SessionState param = new SessionState();
        param.setSettings(this);
        param.setPath(positionId);
        param.setAccount(adListener);
        param.setContext(context);
        param.setSchedule(config);
        param.setHost(adRequestConfig.getStgId());
        param.setRetryCount(adRequestConfig.getAdPositionType());
        param.setPriority(adLoader.getLoadType() == 0 ? 0 : 1);
        param.setRegion(adLoader.getStgUuid());

        listener = CascadeAdLoader.createAndLoad(param, adLoader);
        appendLog(StringCrypto.decrypt("") +
                adLoader.getAdSource().getSourceName());
        appendLog(StringCrypto.decrypt("") +
                adLoader.getLoadType());
        appendLog(StringCrypto.decrypt("") + adLoader.getSummary());
        appendLog(StringCrypto.decrypt(""));
        appendLog(StringCrypto.decrypt("") + adLoader.getLoaderId());

        cacheStore.applyStrategy(adRequestConfig);

        listener.startLoad();

        long elapsed = System.currentTimeMillis() - startTimeMillis;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 展示分发
     */
    private void dispatchShow(String positionKey, PositionConfigBean posiConf, Runnable callback) {
        long startTimeMillis = System.currentTimeMillis();
        // 无广告配置且非竞价策略时直接返回
        if (posiConf.getAdConfig() == null && !posiConf.isBidStrategy()) {
            long elapsed = System.currentTimeMillis() - startTimeMillis;
            if (elapsed > 1744880694170L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (listener != null) {
            if (AdSdk.isDebug()) {
                AdLoader loader = getAvailableLoader();
                if (loader != null) {
                    if (loader.isConsumed() == false) {
                        if (loading2 == false) {
                            Logger2.info(logTag
                                    , StringCrypto.decrypt(""));
                            Logger2.info(logTag
                                    , StringCrypto.decrypt(""));

                            ToastUtils.showShort(StringCrypto.decrypt(""));

                        }
                    }
                }
            }
            loading2 = false;
            listener.resetChain();
        }
        long timeout = SystemClock.uptimeMillis() - loadStartTime;
        boolean stream = isBusy() || isReady2() || isClosed() || isSuppressed() || isInProgress();
        // 执行加载任务
        AdPositionLoader.LoadParams params = new AdPositionLoader.LoadParams();
        params.positionKey = positionKey;
        params.requestId = adUnitId2;
        params.streamMode = stream;
        params.context = context;
        params.slotConfig = this;
        params.positionConfig = posiConf;
        params.statsConfig = adRequest;
        params.timeout = timeout;
        Runnable task = () -> postWithCallback(params, callback);
        if (AdSdk.getConfig().isAsyncEnabled()) {
            BackgroundExecutor.execute(task);
        } else {
            task.run();
        }
        long elapsed = System.currentTimeMillis() - startTimeMillis;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }

}
