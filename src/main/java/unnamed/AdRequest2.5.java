package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Tracks the state flags, the loader chain and the cache entries of a single ad request.
public class AdRequest2 {

    private static final int FLAG_FETCHED = 1;

    public static long timeoutMillis = 5 * 1000;

    public String adId;

    /**
     * 日志TAG
     */
    private String logTag;

    /**
     * 是否已经被销毁
     */
    private boolean destroyed;

    private BidResult bidResult;

    private String adUnitId;

    private AdLoaderNode listener;

    private AdLoader currentLoader;

    private AdStore adStore;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfigItem;

    /**
     * 广告实例的全部状态配置
     */
    private int flags = 0;

    /**
     * 单次广告请求的缓存关联
     */
    private final Map<String, AdCacheEntry> handlerCache = new ConcurrentHashMap<>();

    private boolean handled = false;

    /**
     * 广告位Id
     */
    private final String positionId;

    private String configTag;

    private final AdRepository cacheStore;

    public static AdLoaderNode accessListener(AdRequest2 request) {
        long start = System.currentTimeMillis();
        AdLoaderNode node = request.listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
        return node;
    }

    private void fillReportState(AdStatRecord record, AdStatEvent event) {
        long start = System.currentTimeMillis();
        record.setInfo(event.getInfo());
        if (isReady2()) {
            record.setRequestState(3);
        } else if (isSuppressed()) {
            record.setRequestState(4);
        } else if (!isFailed() && !isClosed()) {
            record.setRequestState(0);
        } else if (isCancelled()) {
            record.setRequestState(1);
        } else if (isFiltered()) {
            record.setRequestState(2);
        } else if (isLimited()) {
            record.setRequestState(2);
        } else {
            record.setRequestState(0);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
    }

    private void removeFlag(int mask) {
        long start = System.currentTimeMillis();
        flags = ~mask & flags;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
    }

    private void resetFlags() {
        long start = System.currentTimeMillis();
        flags = 0;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
    }

    private void setListenerAndRun(AdLoaderNode node, Runnable runnable) {
        long start = System.currentTimeMillis();
        listener = node;
        runnable.run();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
    }

    public static String accessPositionId(AdRequest2 request) {
        long start = System.currentTimeMillis();
        String id = request.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public void markFailed() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(2);
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }

    public void handleTimeout() {
        long start = System.currentTimeMillis();
        onLoadTimeout(getAvailableLoader());
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
    }

    public String getConfigTag() {
        long start = System.currentTimeMillis();
        String tag = configTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public boolean isTimeout() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(128);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Picks the best cached loader across the stores, highest ranked first.
     *
     * @param withDataStore whether the data store is also searched
     * @param dataLoaded    passed on to every store lookup
     * @return the first loader after sorting
     */
    public AdLoader getLoaderForDisplay(boolean withDataStore, boolean dataLoaded) {
        long start = System.currentTimeMillis();
        String streamKey = getAdUnitIdOrPositionId();
        String dataKey = getFlagsValue();
        String bidKey = getFlagsDisplay();
        String configKey = getFlagsSnapshot();
        List<AdLoader> availableLoaders = new ArrayList<>();
        if (withDataStore) {
            availableLoaders.add(AdCacheManager.getDataService().pickLoader(dataKey, dataLoaded));
        }
        availableLoaders.add(AdCacheManager.getBidService()
                .pickBidLoader(bidKey, getPositionId(), getAdUnitId(), dataLoaded));
        availableLoaders.add(AdCacheManager.getStreamService().pickStreamLoader(streamKey, dataLoaded));
        PositionConfigBean positionConfig =
                PositionConfigCache.getPositionConfigWithFallback(positionId);
        // 策略过滤
        if (AdPolicyChecker.getInstance().isAllowed(positionId, positionConfig)) {
            availableLoaders.add(AdCacheManager.getConfigService().findConfigLoader(configKey));
        }
        Collections.sort(availableLoaders, new LoaderComparator());
        AdLoader loader = availableLoaders.get(0);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
        return loader;
    }

    public boolean isInLoaderChain(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoaderNode node = listener;
        if (node != null) {
            boolean result = node.containsLoader(loader);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694172L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    public boolean isFiltered() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(512);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void registerStore(String key) {
        long start = System.currentTimeMillis();
        AdStore store = getAdStore();
        if (isSuppressed()) {
            AdCacheManager.getDataService().register(key, store);
        } else if (isInProgress()) {
            AdCacheManager.getConfigService().register(key, store);
        } else {
            AdCacheManager.getStreamService().register(key, store);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
    }

    public void markLoaded(BidResult result) {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(4);
        bidResult = result;
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isEntryAvailable(String key) {
        long start = System.currentTimeMillis();
        boolean result = getOrCreateEntry(key).isAvailable();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public AdStore getAdStore() {
        long start = System.currentTimeMillis();
        AdStore store = adStore;
        if (store != null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694171L) {
                System.out.println(elapsed + "");
            }
            return store;
        }
        if (isSuppressed()) {
            adStore = AdCacheManager.createDataStore(adId);
        } else if (isInProgress()) {
            adStore = AdCacheManager.createConfigStore(adId);
        } else {
            adStore = AdCacheManager.createStreamStore(adId);
        }
        AdStore created = adStore;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
        return created;
    }

    public String getStateFlagsString() {
        long start = System.currentTimeMillis();
        String binary = Integer.toBinaryString(flags);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return binary;
    }

    public void markTimeout() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(2);
        addFlag(128);
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isSkipped() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(16);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void loadAd(Activity activity, int adType) {
        long start = System.currentTimeMillis();
        loadAdInternal(activity, adType, null);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isCancelled() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(256);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public Double getEcpm() {
        long start = System.currentTimeMillis();
        BidResult result = bidResult;
        if (result == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694169L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
        Double ecpm = result.getEcpm();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return ecpm;
    }

    public String getAdUnitId() {
        long start = System.currentTimeMillis();
        String id = adUnitId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public AdCacheEntry getOrCreateEntry(String key) {
        long start = System.currentTimeMillis();
        AdCacheEntry entry;
        if (handlerCache.containsKey(key)) {
            entry = handlerCache.get(key);
        } else {
            entry = new AdCacheEntry();
            entry.setSettings(PositionSettings.getInstance().getSettings(positionId));
            handlerCache.put(key, entry);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
        return entry;
    }

    public AdLoaderNode getListener() {
        long start = System.currentTimeMillis();
        AdLoaderNode node = listener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
        return node;
    }

    /**
     * Whether a bidding loader's ecpm stays below the position's bid limit.
     */
    public boolean isBelowBidLimit(PositionConfigBean bean, AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean below = false;
        if (loader != null && loader.isBidType()) {
            if (bean == null) {
                bean = PositionConfigCache.getPositionConfigWithFallback(positionId);
            }
            double limit = -1.0;
            if (bean != null) {
                limit = bean.getBidEcpmLimit();
            }
            Logger.log(StringDecoder.decrypt(""),
                    StringDecoder.decrypt("") + positionId
                    + StringDecoder.decrypt("") + loader.getSourceId()
                    + StringDecoder.decrypt("") + loader.getEcpm()
                    + StringDecoder.decrypt("") + limit);
            if (loader.getEcpm() < limit) {
                below = true;
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694172L) {
                System.out.println(elapsed + "");
            }
            return below;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    public void markFiltered() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(512);
        addFlag(2);
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }

    public boolean isFailed() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(2);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 当前广告请求适配器是否存在
     */
    public boolean hasActiveHandler() {
        long start = System.currentTimeMillis();
        boolean result = getAvailableLoader() != null && getAvailableLoader().isValid();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public boolean isLimited() {
        long start = System.currentTimeMillis();
        boolean result = hasFlag(2048);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694169L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    public void markLimited() {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(2048);
        addFlag(2);
        startRequest();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
    }

    public String getLogTag() {
        long start = System.currentTimeMillis();
        String tag = logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694173L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public String getAdUnitIdOrPositionId() {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(adUnitId)) {
            String id = positionId;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744880694170L) {
                System.out.println(elapsed + "");
            }
            return id;
        }
        String id = adUnitId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    /**
     * Counts the nodes of the loader chain, unwrapping a wrapper node first.
     */
    public int getChainLength() {
        long start = System.currentTimeMillis();
        AdLoaderNode node = listener;
        if (node instanceof AdWrapperNode) {
            node = ((AdWrapperNode) node).getParentController();
        }
        int count = 0;
        if (node == null) {
            count = 1;
        }
        while (node != null) {
            node = node.getNext();
            count++;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694170L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    public String getPositionId() {
        long start = System.currentTimeMillis();
        String id = positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694172L) {
            System.out.println(elapsed + "");
        }
        return id;
    }

    public void putLoader(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        getAdStore().put(key, loader);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744880694171L) {
            System.out.println(elapsed + "");
        }
    }
}
