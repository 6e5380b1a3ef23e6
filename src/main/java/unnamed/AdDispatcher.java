/*
 * Fetches ad configuration through AdConfigLoader and hands results to caller callbacks, falling
 * back to cached or stored position configs when a position request fails. A position request
 * first asks AdConfigManager for a holder. If that holder is enabled and has a config, the config
 * goes straight down the success path; otherwise the loader fetches one over the network. On
 * success, position-level fields are copied onto every ad and bid item before the listener sees
 * the config, which is then stored through PositionConfigCache according to its cache flags.
 * Preload and high-eCPM configs are parsed on a TaskRunner worker and delivered on the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton that keeps the application context, so a short-lived context passed to
 * getInstance is not retained.
 */
public class AdDispatcher {

    private static final String tag = StringDecoder.decrypt("");
    private final Context appContext;
    private final AdConfigLoader configRequestClient;
    private final LocalConfigStore localConfigStore;
    private static volatile AdDispatcher instance;

    private AdDispatcher(Context context) {
        appContext = context.getApplicationContext();
        configRequestClient = new AdConfigLoader(appContext);
        localConfigStore = new LocalConfigStore();
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first read see a fully
     * built instance. Only the first caller's context is used, and later calls ignore their
     * argument.
     */
    public static AdDispatcher getInstance(Context context) {
        AdDispatcher adDispatcher = instance;
        if (adDispatcher == null) {
            synchronized (AdDispatcher.class) {
                adDispatcher = instance;
                if (adDispatcher == null) {
                    adDispatcher = new AdDispatcher(context);
                    instance = adDispatcher;
                }
            }
        }
        return adDispatcher;
    }

    /**
     * Parsing runs on a worker and the parsed result is delivered on the main thread. A network
     * error calls onFail with the Volley message on the thread the error listener runs on.
     */
    public void loadPreLoadConfig(ResultCallback<PreLoadBean> bidCallback) {
        configRequestClient.postEmptyRequest(jSONObject -> {
            TaskRunner.execute(() -> {
                PreLoadBean preLoadBean = JSON.parseObject(jSONObject.toString(), PreLoadBean.class);
                ThreadHelper.runOnMainThread(() -> {
                    if (preLoadBean != null) {
                        bidCallback.onSuccess(preLoadBean);
                    } else {
                        bidCallback.onFail(StringDecoder.decrypt(""));
                    }
                });
            });
        }, volleyError -> bidCallback.onFail(volleyError.getMessage()));
    }

    /**
     * Parsing and item filling happen in dispatchHighEcpmConfig on a worker, and a network error
     * reports the Volley message.
     */
    public void loadHighEcpmConfig(ResultCallback<HighEcpmPositionConfigBean> bidCallback) {
        configRequestClient.postOperationCount(jSONObject -> dispatchHighEcpmConfig(bidCallback, jSONObject),
                volleyError -> bidCallback.onFail(volleyError.getMessage()));
    }

    /**
     * Unlike the other loaders, this one parses on the response thread. Both a missing array and a
     * network error call onFail(null), so a caller cannot tell them apart.
     */
    public void loadAdProdIdMappings(ResultCallback<List<AdProdID2PosAdIDBean>> bidCallback) {
        configRequestClient.postJsonRequest(jSONObject -> {
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decrypt(""));
            if (optJSONArray == null) {
                bidCallback.onFail(null);
            } else {
                bidCallback.onSuccess(JSON.parseArray(optJSONArray.toString(), AdProdID2PosAdIDBean.class));
            }
        }, volleyError -> bidCallback.onFail(null));
    }

    public void requestPositionConfig(AdRequest adRequest) {
        // Both listeners are built first so that a locally held config can go through the same
        // success path as a network response.
        com.android.volley.Response.Listener<PositionConfigBean> successCb = config -> loadPositionConfig(adRequest, config);
        com.android.volley.Response.ErrorListener failCb = volleyError -> handleLoadError(adRequest, volleyError);
        Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        PositionConfigHolder store = AdConfigManager.getInstance().getStore(adRequest.getPosId(), adRequest.isLocalOnly());
        PositionConfigBean config;
        // The held config is used only when the holder is enabled and has one. Marking it
        // usePresetCache makes isRemoteRequestNeeded return false later, so it is put only in the
        // memory store.
        if (store.enabled && (config = store.getConfig()) != null) {
            Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adRequest.getPosId() + StringDecoder.decrypt(""));
            config.setUseLocalStgReason(StringDecoder.decrypt(""));
            config.setUsePresetCache(true);
            successCb.onResponse(config);
            return;
        }
        // Network path: a response continues in loadPositionConfig and a failure in
        // handleLoadError.
        configRequestClient.loadAdConfig(adRequest, successCb, failCb);
    }

    private void loadPositionConfig(AdRequest adRequest, PositionConfigBean basePositionConfig) {

        PositionConfigCache.removeCachedConfig(adRequest.getPosId());
        // Only positive position types are recorded in the shared int set.
        if (basePositionConfig.getAdPositionType() > 0) {
            ThreadSafeSets.addInt(basePositionConfig.getAdPositionType());
        }

        // Flags the config as not taken from local cache; handleLoadError sets the flag to true on
        // its fallback config.
        basePositionConfig.setLocalCacheConfig(false);
        PositionConfigBean config = null;
        // When the response asks for the previous strategy, a config cached for this position
        // replaces the response if one is found. Otherwise the response itself is delivered, as
        // the ternary passed to notifyLoadCallback shows.
        if (basePositionConfig.isUsePreStg()) {
            Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adRequest.getPosId());
            config = PositionConfigCache.getPositionConfig(adRequest.getPosId());
            if (config != null) {
                if (AdConfigManager.isDebug()) {
                    Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + JSON.toJSONString(config));
                }
                config.setUseLocalStgReason(StringDecoder.decrypt(""));
            }
        }

        // Wraps the caller's listener so that a successful config is cached before the caller sees
        // it, while failures pass straight through.
        notifyLoadCallback(adRequest, new AdListener() {
            @Override
            public void onSuccess(PositionConfigBean positionConfig) {
                if (positionConfig != null) {
                    // True means no cache flag applies, and the config is stored through
                    // savePositionConfig. Any cache flag sends it to the memory store instead.
                    if (AdDispatcher.checkRemoteRequestNeeded(AdDispatcher.this, adRequest, positionConfig)) {
                        Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adRequest.getPosId() + StringDecoder.decrypt(""));
                        PositionConfigCache.savePositionConfig(adRequest.getPosId(), positionConfig);
                    } else {
                        PositionConfigCache.putMemoryPositionConfig(adRequest.getPosId(), positionConfig);
                    }
                }
                if (adRequest.getListener() != null) {
                    adRequest.getListener().onSuccess(positionConfig);
                }
            }

            @Override
            public void onFail(int i, String failReason) {
                if (adRequest.getListener() != null) {
                    adRequest.getListener().onFail(i, failReason);
                }
            }
        }, config != null ? config : basePositionConfig);
    }

    private void handleLoadError(AdRequest adRequest, VolleyError volleyError) {
        // A NoConnectionError skips every fallback, so positionConfig stays null and the caller
        // gets onFail.
        boolean isOfflineMode = volleyError instanceof NoConnectionError;
        PositionConfigBean positionConfig = null;
        if (!isOfflineMode) {
            // Fallback order for non-silent requests is PositionConfigCache first, then the size-0
            // store from AdConfigManager. Silent requests only log the error.
            if (!adRequest.isSilent()) {
                positionConfig = PositionConfigCache.getPositionConfig(adRequest.getPosId());
                if (positionConfig != null) {
                    Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                } else {
                    Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + volleyError.getClass().getSimpleName());
                    // 回退到配置管理器中的配置
                    positionConfig = AdConfigManager.getInstance().getStoreBySize(adRequest.getPosId(), 0).getConfig();
                    if (positionConfig == null) {
                        Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adRequest.getPosId() + StringDecoder.decrypt(""));
                    }
                }
            } else {
                Logger.e(StringDecoder.decrypt(""), StringDecoder.decrypt("") + volleyError);
            }
        }
        // Built on both paths: the code and message become the local-strategy reason on a
        // fallback, or the onFail arguments otherwise.
        Pair<Integer, String> buildErrorPair = buildErrorPair(volleyError);


        if (positionConfig != null) {
            positionConfig.setLocalCacheConfig(true);
            positionConfig.setUseLocalStgReason(buildErrorPair.first + StringDecoder.decrypt("") + (String) buildErrorPair.second);
            // The caller's listener is passed directly, so the caching wrapper from the success
            // path does not run. The fallback is put in the memory store afterward.
            notifyLoadCallback(adRequest, adRequest.getListener(), positionConfig);
            PositionConfigCache.putMemoryPositionConfig(adRequest.getPosId(), positionConfig);
        } else if (adRequest.getListener() != null) {
            adRequest.getListener().onFail((Integer) buildErrorPair.first, (String) buildErrorPair.second);
        }
    }

    private void notifyLoadCallback(AdRequest adRequest, AdListener adListener, PositionConfigBean positionConfig) {
        // A config with isAlgStrategy is recorded with ResourceReleaser even when no listener is
        // attached.
        if (positionConfig != null && positionConfig.isAlgStrategy()) {
            ResourceReleaser.getInstance().recordOperation();
        }
        if (adListener == null) {
            return;
        }
        // A null or empty config fails with code -1. Before success, a blank ip is filled from
        // AdSourceConfigManager so the items filled below carry that value.
        if (positionConfig != null && !positionConfig.isEmpty()) {
            if (TextUtils.isEmpty(positionConfig.getIp())) {
                positionConfig.setIp(AdSourceConfigManager.getInstance().getSourceName());
            }
            fillItemsFromBean(adRequest.getProductId(), adRequest.getPosId(), positionConfig, positionConfig.getAdConfig());
            fillItemsFromBean(adRequest.getProductId(), adRequest.getPosId(), positionConfig, positionConfig.getBidConfigs());
            adListener.onSuccess(positionConfig);
            return;
        }
        adListener.onFail(-1, StringDecoder.decrypt(""));
    }

    /**
     * Copies position-level fields onto each item in place, so an item carries its strategy,
     * module and position data without its parent bean. The bean's show limit becomes the item's
     * maxShowCount, and a null list is ignored.
     */
    private void fillItemsFromBean(String adProductId, String adPositionId, PositionConfigBean bean, ArrayList<PositionConfigBean.PositionConfigItem> items) {
        if (items == null) {
            return;
        }
        Iterator<PositionConfigBean.PositionConfigItem> it = items.iterator();
        while (it.hasNext()) {
            PositionConfigBean.PositionConfigItem next = it.next();
            next.setVAdPosId(bean.getVAdPosId());
            next.setVadPosName(bean.getVadPosName());
            next.setAdProductID(adProductId);
            next.setAdPositionID(adPositionId);
            next.setStgId(bean.getStgId());
            next.setStgName(bean.getStgName());
            next.setCrowdId(bean.getCrowdId());
            next.setModuleId(bean.getModuleId());
            next.setModuleName(bean.getModuleName());
            next.setCpAdPosId(bean.getCpAdPosId());
            next.setAdPosName(bean.getAdPosName());
            next.setAdPositionType(bean.getAdPositionType());
            next.setAdPositionTypeName(bean.getAdPositionTypeName());
            next.setMaxShowCount(bean.getShowLimit());
            next.setEcpmLimit(bean.getEcpmLimit());
            next.setMuted(bean.getMuted());
            next.setIp(bean.getIp());
            next.setAutoStrategyId(bean.getAutoStrategyId());
            next.setAutoStrategyType(bean.getAutoStrategyType());
            next.setBidStrategyType(bean.getBidStrategyType());
            next.setUsePresetCache(bean.isUsePresetCache());
            next.setUseLocalStgReason(bean.getUseLocalStgReason());
        }
    }

    /**
     * For each pool config, the pool id serves as both the cp and the virtual position id, and the
     * pool name as the position name. Its items get a null product id and the pool id as position
     * id.
     */
    private void fillPoolConfigs(List<? extends PositionConfigBean> list) {
        if (list == null) {
            return;
        }
        Iterator<? extends PositionConfigBean> it = list.iterator();
        while (it.hasNext()) {
            PositionConfigBean next = it.next();
            next.setCpAdPosId(next.getAdPoolId());
            next.setVAdPosId(next.getAdPoolId());
            next.setAdPosName(next.getAdPoolName());
            fillItemsFromBean(null, next.getAdPoolId(), next, next.getAdConfig());
            fillItemsFromBean(null, next.getAdPoolId(), next, next.getBidConfigs());
        }
    }

    private void dispatchHighEcpmConfig(ResultCallback<HighEcpmPositionConfigBean> bidCallback, JSONObject jSONObject) {
        TaskRunner.execute(() -> parseHighEcpmConfig(jSONObject, bidCallback));
    }

    /**
     * onSuccess is posted to the main thread even when parsing yields null, so callers receive a
     * null bean rather than onFail in that case.
     */
    private void parseHighEcpmConfig(JSONObject jSONObject, ResultCallback<HighEcpmPositionConfigBean> bidCallback) {
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = JSON.parseObject(jSONObject.toString(), HighEcpmPositionConfigBean.class);
        if (highEcpmPositionConfigBean != null) {
            fillPoolConfigs(highEcpmPositionConfigBean.poolConfigs);
            fillPoolConfigs(highEcpmPositionConfigBean.errorPoolConfigs);
            fillPoolConfigs(highEcpmPositionConfigBean.bottomAdPoolConfigs);
            fillPoolConfigs(highEcpmPositionConfigBean.errorBottomAdPoolConfigs);
        }
        ThreadHelper.runOnMainThread(() -> bidCallback.onSuccess(highEcpmPositionConfigBean));
    }

    /**
     * Starts from code -500 and a message of class name plus Volley message. Server errors use the
     * server's own code with a prefixed message, and parse errors append every stack frame and
     * keep -500. Timeouts give 500 with a fixed message, NoConnectionError replaces the message
     * but keeps -500, and any other error gives -1 with the default text. For example, a
     * TimeoutError yields (500, fixed text).
     */
    private Pair<Integer, String> buildErrorPair(VolleyError volleyError) {
        String str = volleyError.getClass().getSimpleName() + StringDecoder.decrypt("") + volleyError.getMessage();
        int errorCode = -500;
        if (volleyError instanceof YGServerError) {
            str = StringDecoder.decrypt("") + str;
            errorCode = ((YGServerError) volleyError).getErrorCode();
        } else if (volleyError instanceof ParseError) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decrypt(""));
            for (StackTraceElement stackTraceElement : volleyError.getStackTrace()) {
                sb.append(StringDecoder.decrypt(""));
                sb.append(stackTraceElement.toString());
            }
            str = str + sb.toString();
            errorCode = -500;
        } else if (volleyError instanceof TimeoutError) {
            str = StringDecoder.decrypt("");
            errorCode = 500;
        } else
            // 无网络连接
            if (volleyError instanceof NoConnectionError) {
                str = StringDecoder.decrypt("");
            } else
                // 其他错误
                errorCode = -1;

        return new Pair<>(errorCode, str);
    }

    /**
     * 判定配置是否未启用任何缓存策略
     */
    public static boolean checkRemoteRequestNeeded(AdDispatcher adDispatcher, AdRequest adRequest, PositionConfigBean positionConfig) {
        return adDispatcher.isRemoteRequestNeeded(adRequest, positionConfig);
    }

    /**
     * 判定配置是否未启用任何缓存策略
     */
    private boolean isRemoteRequestNeeded(AdRequest adRequest, PositionConfigBean positionConfig) {
        // The bid-strategy condition counts only when the request has no cached items, meaning
        // null or empty. The result is true only when none of the three conditions holds. For
        // example, a bid-strategy config whose request holds two cached items, with usePreStg and
        // usePresetCache both false, returns true.
        boolean enabledMemoryCache = positionConfig.isBidStrategy() && (adRequest.getCachedItems() == null || adRequest.getCachedItems().size() == 0);
        boolean shouldUseLocalCache = positionConfig.isUsePreStg();
        boolean shouldUseMemoryCache = positionConfig.isUsePresetCache();
        boolean isEnable = !(shouldUseLocalCache || enabledMemoryCache || shouldUseMemoryCache);
        // 打印日志
        if (Logger.isEnabled() && !isEnable) {
            if (shouldUseLocalCache) {
                //使用本地缓存
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adRequest.getPosId() + StringDecoder.decrypt(""));
            } else if (enabledMemoryCache) {
                //使用加载缓存
                Logger.d(StringDecoder.decrypt(""), StringDecoder.decrypt("") + adRequest.getPosId() + StringDecoder.decrypt(""));
            }
        }
        return isEnable;
    }
}
