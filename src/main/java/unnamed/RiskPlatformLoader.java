/*
 * Re-triggers ad loaders whose platform appears in a server-supplied list of risk platforms.
 * refresh() blocks overlapping runs with the shared static refreshing flag and compares the
 * requested eCPM against a floor. It then posts a signed request, and the callback receives the
 * parsed platform list. The list is keyed by lowercased platform name, and filterLoaders scans
 * four loader pools (stream, data, config, config service), collecting matches by alias or loader
 * id. startLoaders then rechecks each match with isLoadable before calling startLoader. The flag
 * is cleared on a floor rejection, on a null or empty result, and after loaders start, so a
 * refresh only finishes once the network callback runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 风险平台加载管理器
 * <p>
 * 从服务器获取风险平台配置，对符合条件的广告加载器重新发起加载
 */
public class RiskPlatformLoader {

    // 刷新中标志位
    private static final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * 请求风险平台配置数据
     *
     * @param callback 请求回调
     */
    private static void requestRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> callback) {
        long start = System.currentTimeMillis();
        DeviceInfo deviceInfo = ServiceLocator.get(DeviceInfo.class);
        // The request body is a signature built from three decrypted values; the first of them is
        // picked according to whether the device mode is 0.
        String data = DeviceParams.buildSignature(StringCrypto.decrypt(deviceInfo.getMode() == 0 ? "" : ""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""));

        // 构建并发起请求
        ((ApiRequest) RequestFactory.create(AdSdk.getApplication())
                .setBody(data)
                .setSuccessListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The success path always ends by calling the callback; platforms stays
                        // null when the response or the parsed object is null.
                        long start = System.currentTimeMillis();
                        List<AbnormalParamResp.AbnormalParam> platforms = null;
                        if (response != null) {
                            if (AdSdk.isDebug()) {
                                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + response.toString());
                            }

                            // fastjson parses the response's string form into AbnormalParamResp;
                            // getRiskPlatforms may itself return null, and that null reaches the
                            // callback unchanged.
                            AbnormalParamResp platformResponse = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                            if (platformResponse != null) {
                                // 获取风险平台列表
                                platforms = platformResponse.getRiskPlatforms();
                            }
                        }
                        // 通知回调（即使失败也会通知，避免调用方一直等待）
                        if (callback != null) {
                            // refresh treats a null list the same as an empty one, so every
                            // outcome here lets it clear the refreshing flag.
                            callback.onChanged(platforms);
                        }
                        long end = System.currentTimeMillis();
                        if (end - start > 1744880694074L) {
                            System.out.println(end - start + "");
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long start = System.currentTimeMillis();
                        if (callback != null) {
                            // The error path reports null, the same signal as an empty result, so
                            // refresh resets its flag instead of staying blocked.
                            callback.onChanged(null); // 返回null表示失败
                        }
                        long end = System.currentTimeMillis();
                        if (end - start > 1744880694074L) {
                            System.out.println(end - start + "");
                        }
                    }
                })
                .setMethod(Request.Method.POST)
                .setRetryPolicy(new LoggingRetryPolicy(
                        15000,
                        3,
                        1.0f
                ))
                .build()).send();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694074L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * 检查loader是否可加载
     *
     * @param loader 广告加载器
     * @return 可否加载
     */
    private static boolean isLoadable(AdLoader loader) {
        // The checks run in a fixed order and the first one that matches returns false with its
        // own log line; only a request that passes all seven is loadable.
        long start = System.currentTimeMillis();
        boolean result = false;
        // A missing loader or a loader without a request cannot be loaded, and this case writes no
        // log.
        if (loader == null || loader.getAdRequest() == null) {
            result =  false;
        } else {
            AdRequest2 controller = loader.getAdRequest();
            // 1. 检查广告请求是否被压制
            if (controller.isSuppressed()) {
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
                result =  false;
            }
            // 2. 检查广告加载器是否已经在加载中
            else if (controller.isInProgress()) {
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
                result =  false;
            }
            // 3. 检查广告请求是否已销毁
            else if (controller.isDestroyed()) {
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
                result =  false;
            }
            // 4. 检查是否已存在于stream服务中
            else if (AdLoaderPool.getStreamService().get(controller.getEffectiveKey()) != null) {
                // An entry already stored in the stream service under the request's effective key
                // blocks a new load.
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
                result = false;
            }
            // 5. 状态回调无效时，检查是否已存在于data服务中
            else if (!(controller.getStatusCallback() != null && controller.getStatusCallback().isValid())
                    && AdLoaderPool.getDataService().query(controller.getFlagsValue(), true) != null) {
                // Reached only when the status callback is null or reports invalid and the data
                // service returns an entry for the request's flags value; a valid callback skips
                // the data-service lookup entirely.
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
                result = false;
            }
            // 6. 检查是否已存在于config中
            else if (AdLoaderPool.getConfig().lookup(controller.getAdId(), controller.getSlotId(), controller.getAltKey(), true) != null) {
                // The config lookup uses the request's ad id, slot id and alternate key; any
                // non-null result counts as already present.
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
                result =  false;
            }
            // 7. 检查是否已存在于config服务中
            else if (AdLoaderPool.getConfigService().find(controller.getFlagsSnapshot()) != null) {
                // The config service is searched with a snapshot of the request's flags, and a hit
                // also refuses the load.
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt(""));
                result = false;
            } else {
                // 8. 通过所有检查，允许加载
                result = true;
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694074L) {
            System.out.println(end - start + "");
        }
        return result;
    }

    /**
     * 构建风险平台快速查找Map
     *
     * @param riskPlatforms 风险平台参数列表
     * @return 以平台名称小写为key的ArrayMap
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> buildPlatformMap(
            List<AbnormalParamResp.AbnormalParam> riskPlatforms) {
        // Each entry must have a non-null platform name, because toLowerCase is called on it.
        // Names that differ only in case share one key, so the later entry wins: for "Foo" then
        // "foo", only the second is kept.
        long start = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap =
                new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam riskPlatform : riskPlatforms) {
            // key使用平台名称小写方便后续查找
            platformMap.put(riskPlatform.getPlatform().toLowerCase(), riskPlatform);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694074L) {
            System.out.println(end - start + "");
        }
        return platformMap;
    }

    /**
     * 遍历loader列表，匹配风险策略
     *
     * @param loaderListCollection    待处理的广告加载器列表
     * @param platformMap             风险平台快速查找Map
     * @param loadersToStart 输出参数：需要启动的loader列表
     * @param cacheType               缓存类型名称，用于日志区分
     */
    private static void filterLoaders(Collection<? extends SortedSet<AdLoadTicket>> loaderListCollection,
                                      ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
                                      ArrayMap<String, AdLoader> loadersToStart,
                                      String cacheType) {
        // A null or empty collection is logged with the cache type and skipped; null sets, null
        // tickets and tickets without a loader are skipped one by one.
        long start = System.currentTimeMillis();
        if (loaderListCollection == null || loaderListCollection.isEmpty()) {
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheType + StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            if (end - start > 1744880694074L) {
                System.out.println(end - start + "");
            }
            return;
        }

        for (SortedSet<AdLoadTicket> iterable : loaderListCollection) {
            if (iterable == null) continue;

            for (AdLoadTicket ticket : iterable) {
                if (ticket == null || ticket.loader == null) continue;

                AdLoader currentLoader = ticket.loader;
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheType + StringCrypto.decrypt("") + ticket.toString());

                // A loader without platform info is matched under a fixed decrypted name instead
                // of its platform name.
                String cp = currentLoader.getPlatformInfo() == null ?
                        StringCrypto.decrypt("") :
                        currentLoader.getPlatformInfo().getName();

                // Both sides are lowercased, so a server name and a loader name that differ only
                // in case still match.
                if (!platformMap.containsKey(cp.toLowerCase())) {
                    Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheType + StringCrypto.decrypt("") + cp + StringCrypto.decrypt("") + platformMap.keySet().toString());
                    continue;
                }

                AbnormalParamResp.AbnormalParam riskPlatform = platformMap.get(cp.toLowerCase());
                if (riskPlatform == null) continue;

                // The ad id rule passes when the entry's ad id list holds the loader's ad id or
                // the decrypted constant checked first.
                if (!riskPlatform.getAdIds().contains(StringCrypto.decrypt("")) && !riskPlatform.getAdIds().contains(currentLoader.getAdId())) {
                    Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheType + StringCrypto.decrypt("") + currentLoader.getAdId());
                } else if (!riskPlatform.getAdPosTypes().contains(-99) && !riskPlatform.getAdPosTypes().contains(currentLoader.getAdPosType())) {
                    // -99 表示匹配所有广告位类型
                    Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheType + StringCrypto.decrypt("") + currentLoader.getAdPosType());
                } else if (riskPlatform.getEcpm() >= currentLoader.getPrice()) {
                    // A loader is skipped unless its price is strictly above the platform eCPM:
                    // with eCPM 30, a price of 30 is skipped and a price of 31 moves on to the
                    // bidding check.
                    Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheType + StringCrypto.decrypt("") + currentLoader.getPrice() + StringCrypto.decrypt("") + riskPlatform.getEcpm());
                } else if (!riskPlatform.isIncludeBid() && (currentLoader.isBidding() || currentLoader.isBidWinner())) {
                    // Unless the entry sets includeBid, loaders that are bidding or have won a bid
                    // are left out.
                    Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheType + StringCrypto.decrypt(""));
                } else {
                    // The map key is the alias, or the loader id when the alias is empty. A key
                    // seen again, including in a later pool, replaces the earlier loader, so each
                    // key is started at most once.
                    String key = TextUtils.isEmpty(currentLoader.getAlias()) ?
                            currentLoader.getLoaderId() : currentLoader.getAlias();

                    Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cacheType + StringCrypto.decrypt("") + key);
                    // The loader is marked pending and its state set to 2 at selection time,
                    // before startLoaders rechecks it, so a loader rejected there still keeps
                    // these values.
                    currentLoader.setPending(true);
                    currentLoader.setState(2);
                    loadersToStart.put(key, currentLoader);
                }
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694074L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * 启动筛选出的加载器
     *
     * @param context       上下文
     * @param loadersToStart 待处理加载器列表
     */
    private static void startLoaders(Context context, ArrayMap<String, AdLoader> loadersToStart) {
        // Selection and launch are separate, so isLoadable sees the pools as they are at launch
        // time rather than during filtering.
        long start = System.currentTimeMillis();
        if (loadersToStart == null || loadersToStart.isEmpty()) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694074L) {
                System.out.println(end - start + "");
            }
            return;
        }
        for (String key : loadersToStart.keySet()) {
            AdLoader loader = loadersToStart.get(key);
            if (loader == null) {
                continue;
            }
            // 在最终的加载动作中再次判断一下，确认可以开始加载再加载
            if (!RiskPlatformLoader.isLoadable(loader)) {
                continue;
            }
            startLoader(context, loader);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694074L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Builds a fresh AdRequest2 from the context and a ValueWrapper holding the loader id, then
     * resets that request's expired flag. The loader is read only for its id, and a null context
     * or loader returns without doing anything.
     */
    private static void startLoader(Context context, AdLoader loader) {
        long start = System.currentTimeMillis();
        if (context == null || loader == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694074L) {
                System.out.println(end - start + "");
            }
            return;
        }
        Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getLoaderId() + StringCrypto.decrypt(""));
        ValueWrapper expirationRef = new ValueWrapper(loader.getLoaderId());
        AdRequest2 controller = new AdRequest2(
                context,
                expirationRef);
        controller.resetExpiredFlag();

        long end = System.currentTimeMillis();
        if (end - start > 1744880694074L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * 刷新风险平台广告
     *
     * @param context    上下文（为null时不会启动加载器）
     * @param requestCPM 本次请求的ecpm，低于配置的最低值时不刷新
     */
    public static void refresh(Context context, double requestCPM) {
        long start = System.currentTimeMillis();
        // 检查是否正在刷新，避免重复执行
        if (refreshing.get()) {
            // A refresh already in progress makes this call return without touching the flag,
            // which stays owned by the running refresh.
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            if (end - start > 1744880694073L) {
                System.out.println(end - start + "");
            }
            return;
        }
        refreshing.set(true);

        Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // 500 is used only when no extra config is present. Otherwise minPrice replaces it: with
        // minPrice 800, a requestCPM of 600 stops here, while 800 passes because the test is
        // strictly less than.
        double floor = 500d;
        // 读取配置的最低ecpm
        AdSourceConfig.AdConfig2 extraConfig = AdSourceConfigManager.getInstance().getExtraConfig();
        if (extraConfig != null) {
            // The configured minPrice is used as it stands, even when it is lower than the
            // default.
            floor = extraConfig.minPrice;
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + floor);
        }
        if (requestCPM < floor) {
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + requestCPM + StringCrypto.decrypt("") + floor);
            // 必须reset，否则后续刷新都会被跳过
            refreshing.set(false);
            long end = System.currentTimeMillis();
            if (end - start > 1744880694073L) {
                System.out.println(end - start + "");
            }
            return;
        }

        // 发起网络请求，在回调中完成筛选和加载
        requestRiskPlatforms(response -> {
            // This runs from either the success or the error listener; a null or empty list ends
            // the refresh here and filters nothing.
            long start1 = System.currentTimeMillis();
            if (response == null || response.size() < 1) {
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                // 必须reset，否则后续刷新都会被跳过
                refreshing.set(false);
                long end = System.currentTimeMillis();
                if (end - start1 > 1744880694074L) {
                    System.out.println(end - start1 + "");
                }
                return;
            }

            // 构建风险平台快速查找Map
            ArrayMap<String, AbnormalParamResp.AbnormalParam> riskPlatformMap = buildPlatformMap(response);
            // In debug builds, the keyed platform map is logged as JSON for comparison with the
            // filtering logs that follow.
            if (AdSdk.isDebug()) {
                Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + JSON.toJSONString(riskPlatformMap));
            }

            // 用于存储需要加载的广告
            ArrayMap<String, AdLoader> loadersToStart = new ArrayMap<>();
            // Pools are scanned in the order stream, data, config, config service, all into one
            // map, so a loader from a later pool replaces an earlier one that has the same key.
            filterLoaders(AdLoaderPool.getStreamService().getAll(), riskPlatformMap, loadersToStart, StringCrypto.decrypt(""));

            filterLoaders(AdLoaderPool.getDataService().getAll(), riskPlatformMap, loadersToStart, StringCrypto.decrypt(""));

            filterLoaders(AdLoaderPool.getConfig().getAll(), riskPlatformMap, loadersToStart, StringCrypto.decrypt(""));

            filterLoaders(AdLoaderPool.getConfigService().getAll(), riskPlatformMap, loadersToStart, StringCrypto.decrypt(""));

            // 启动所有需要加载的loader
            startLoaders(context, loadersToStart);

            // The flag is cleared only after every selected loader has been rechecked and started,
            // which allows the next refresh to proceed.
            refreshing.set(false);
            Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            long end = System.currentTimeMillis();
            if (end - start1 > 1744880694074L) {
                System.out.println(end - start1 + "");
            }
            return;

        });
        long end = System.currentTimeMillis();
        if (end - start > 1744880694073L) {
            System.out.println(end - start + "");
        }
    }

}
