package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告加载控制器
 */
public class AdLoadController2 {

    @Deprecated
    public static final String LEGACY_TEXT = StringCrypto.decrypt("");

    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_BIT_2 = 1 << 1;
    private static final int FLAG_BIT_4 = 1 << 2;

    private static final int BATCH_SIZE = 32;

    private final AdPositionManager cacheStore;

    private final AtomicBoolean loading = new AtomicBoolean();
    private Context context;

    private long highEcpmTimeMillis;
    private long requestTimeMillis;
    public String adId;
    private boolean destroyed;

    private int flags;

    private String logTag;
    private ViewState config;
    private final String positionId;

    private StringBuilder logBuilder;

    private boolean adLoaded = false;

    private AdTask2 adListener;

    private AdLoaderRegistry adStatsReporter;

    private int adPositionType = 0;
    private AdConfigCallback configCallback;

    private AdAuctionChain listener;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private boolean biddingEnabled;

    private AdLoader currentLoader;

    private AdCallback adResult;

    public void recordRequest(String positionId) {
        long start = System.currentTimeMillis();
        AdCache cache = getOrCreateCacheEntry(positionId);
        cache.setCount(cache.getCount() + 1);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
    }

    public AdProvider getAdResult() {
        long start = System.currentTimeMillis();
        AdLoader loader = getAvailableLoader();
        AdProvider result = loader != null ? loader.getProvider() : null;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void setLogTag(String tag) {
        long start = System.currentTimeMillis();
        this.logTag = tag;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
    }

    public int getRequestCount(String positionId) {
        long start = System.currentTimeMillis();
        int count = getOrCreateCacheEntry(positionId).getCount();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
        return count;
    }

    public void applyLoaderConfig(String positionId, AdLoader loader) {
        long start = System.currentTimeMillis();
        AdCache cache = getOrCreateCacheEntry(positionId);
        ClientSettings src = loader.getSettings();
        ClientSettings dst = cache.getClientSettings();
        if (dst != null) {
            dst.setNote(src.getLegacyTitle());
            dst.setStylesheet(src.getCreatedAt());
            dst.setTitle2(src.getTitle2());
            dst.setLogFilePath(src.getBidSourceName());
            dst.setBidSourceText(src.getRatio2());
            dst.setOpacity(src.getEnabled());
            dst.setReady(src.getEnabled2());
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
    }

    public ViewState getStatusCallback() {
        long start = System.currentTimeMillis();
        ViewState result = config;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void recordShow(String positionId) {
        long start = System.currentTimeMillis();
        AdCache cache = getOrCreateCacheEntry(positionId);
        cache.setNoFillCount(cache.getNoFillCount() + 1);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
    }

    public void markClosed() {
        long start = System.currentTimeMillis();
        resetFlags();
        int FLAG_BIT_5 = 32;
        addFlag(FLAG_BIT_5);
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }

    public boolean isClosed() {
        long start = System.currentTimeMillis();
        int FLAG_BIT_5 = 32;
        boolean result = hasFlag(FLAG_BIT_5);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void notifyAdClosed() {
        long start = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdClosed();
        }
        AdLoader loader = getAvailableLoader();
        if (loader != null && loader.isInvalid()) {
            releaseLoader(loader);
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
    }

    public AdLoader getAvailableLoader() {
        long start = System.currentTimeMillis();
        AdLoader availableLoader = null;
        if (listener != null) {
            availableLoader = listener.getLoader();
        }
        if (adLoaded && (availableLoader == null || availableLoader.isInvalid())) {
            availableLoader = getFirstLoader();
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return availableLoader;
    }

    public String getFlagsSnapshot() {
        long start = System.currentTimeMillis();
        String result = String.valueOf(flags);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
        return result;
    }

    @Deprecated
    public void reportStatus() {
        long start = System.currentTimeMillis();
        if (AdSdk.isDebug()) {
            int duration = 0;
            Toast.makeText(context, StringCrypto.decrypt(""), duration).show();
        }
        String title = null;
        if (config != null) {
            title = config.getTitle();
        }
        cacheStore.onLoadSuccess(title);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
    }

    public long getTrackedValue(String positionId) {
        long start = System.currentTimeMillis();
        long value = cacheStore.getStartUptime(positionId);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return value;
    }

    public void setHighEcpmConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem, long requestTimeMillis, long highEcpmTimeMillis) {
        long start = System.currentTimeMillis();
        resetFlags();
        int bit = 64;
        addFlag(bit);
        this.highEcpmItem = highEcpmItem;
        this.requestTimeMillis = requestTimeMillis;
        this.highEcpmTimeMillis = highEcpmTimeMillis;
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }

    public boolean isSuppressed() {
        long start = System.currentTimeMillis();
        int FLAG_BIT_7 = 64;
        boolean result = hasFlag(FLAG_BIT_7);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String getFlagsValue() {
        long start = System.currentTimeMillis();
        String result = String.valueOf(flags);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void setCurrentLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        resetFlags();
        addFlag(BATCH_SIZE >> 2);
        currentLoader = loader;
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }

    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        loadAdInternal(activity, -1, null);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
    }

    public void loadAndShow(Activity activity, int adPositionType) {
        long start = System.currentTimeMillis();
        if (isLoading() || this.adPositionType == 0) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694172L) {
                System.out.println(duration + "");
            }
            return;
        }

        PositionConfigBean positionConfig = PositionConfigCache.getPositionConfigWithFallback(positionId);
        if (positionConfig == null) {
            configCallback = new AdConfigCallback() {
                @Override
                public void onLoaded(PositionConfigBean positionConfigBean) {
                    long innerStart = System.currentTimeMillis();
                    dispatchActivityLoad(AdLoadController2.this, activity, adPositionType, positionConfigBean);
                    long innerEnd = System.currentTimeMillis();
                    long innerDuration = innerEnd - innerStart;
                    if (innerDuration > 1744880694165L) {
                        System.out.println(innerDuration + "");
                    }
                }

                @Override
                public void onFailed(int code, String message) {
                    long innerStart2 = System.currentTimeMillis();
                    if (getAdListener(AdLoadController2.this) != null) {
                        AdError2 error = new AdError2();
                        error.setCode(code);
                        error.setMessage(message);
                        getAdListener(AdLoadController2.this).onError(error);
                    }
                    long innerEnd2 = System.currentTimeMillis();
                    long innerDuration2 = innerEnd2 - innerStart2;
                    if (innerDuration2 > 1744880694165L) {
                        System.out.println(innerDuration2 + "");
                    }
                }
            };
            if (destroyed) {
                Logger2.log(logTag, StringCrypto.decrypt("") + positionId);
                configCallback.onFailed(701, StringCrypto.decrypt(""));
            } else {
                Logger2.log(logTag, StringCrypto.decrypt("") + positionId);
            }
        } else {
            Logger2.log(logTag, StringCrypto.decrypt("") + positionId);
            loadAd(activity, adPositionType, positionConfig);
        }

        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
    }

    public String getLabel() {
        long start = System.currentTimeMillis();
        String result = adId;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public boolean isInProgress() {
        long start = System.currentTimeMillis();
        int bit6 = 1024;
        boolean result = hasFlag(bit6);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String getFlagsDisplay() {
        long start = System.currentTimeMillis();
        String result = String.valueOf(flags);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public boolean isLoading() {
        long start = System.currentTimeMillis();
        boolean result = loading.get();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String getPositionName(String positionId) {
        long start = System.currentTimeMillis();
        AdCache cache = getOrCreateCacheEntry(positionId);
        String result = cache.getKey();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public String appendLog(String content) {
        long start = System.currentTimeMillis();
        if (!AdSdk.isDebug()) {
            String result = StringCrypto.decrypt("");
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694169L) {
                System.out.println(duration + "");
            }
            return result;
        }
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(content);
        logBuilder.append("\n");
        String result = logBuilder.toString();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public AdLoader createLoader(String tag, String partner, int price) {
        long start = System.currentTimeMillis();
        AdLoader loader = getLoaderRegistry().createLoader(tag, partner, price);
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694171L) {
            System.out.println(duration + "");
        }
        return loader;
    }

    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        boolean result = biddingEnabled;
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694169L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public void setSettings(AdCallback adResult) {
        long start = System.currentTimeMillis();
        resetFlags();
        this.adResult = adResult;
        int FLAG_BIT_9 = 1024;
        addFlag(FLAG_BIT_9);
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }

    public void reset() {
        long start = System.currentTimeMillis();
        resetFlags();
        int flagBit10 = 256;
        addFlag(flagBit10);
        addFlag(FLAG_BIT_2);
        startRequest();
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694170L) {
            System.out.println(duration + "");
        }
    }

    public boolean areAllLoadersReady() {
        long start = System.currentTimeMillis();
        if (listener == null) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694172L) {
                System.out.println(duration + "");
            }
            return true;
        }
        AdAuctionChain current = listener;
        while (current != null) {
            if (!current.isReady()) {
                long end = System.currentTimeMillis();
                long duration = end - start;
                if (duration > 1744880694172L) {
                    System.out.println(duration + "");
                }
                return false;
            }
            current = current.getNext();
        }
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return true;
    }

    public boolean canShow() {
        long start = System.currentTimeMillis();
        if (listener == null) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694172L) {
                System.out.println(duration + "");
            }
            return false;
        }
        if (!listener.canLoad()) {
            long end = System.currentTimeMillis();
            long duration = end - start;
            if (duration > 1744880694172L) {
                System.out.println(duration + "");
            }
            return false;
        }
        boolean bidCheckPassed = !checkBidPrice(null, getAvailableLoader());
        long end = System.currentTimeMillis();
        long duration = end - start;
        if (duration > 1744880694172L) {
            System.out.println(duration + "");
        }
        return bidCheckPassed;
    }
}
