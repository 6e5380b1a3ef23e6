package unnamed;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdLoadController2 {
    private static final int FLAG_BIT_128 = 128;
    @Deprecated
    public static final String LEGACY_TEXT = StringCrypto.decrypt("");
    private final String adUnitId2;
    private final String positionId;
    private Context context;
    public String adId;
    private StringBuilder logBuilder;
    private long loadStartTime;
    private String adPositionTypeName;
    private String logTag;
    private final Handler mainHandler;
    private List<AdListener2> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean finished;
    private AdLoader boundLoader = null;
    private long startedAt;
    private AdLoader currentLoader;
    private ValueWrapper adRequest;
    private ViewState config;
    private AdTask2 adListener;
    private final AdPositionManager cacheStore;
    private String configTag;
    private AdConfigCallback configCallback;
    private static final AdHelper LOCK = new AdHelper();

    private static final int BATCH_SIZE = 32;
    public volatile boolean adEnabled;
    private static final int BUFFER_SIZE_LARGE = 1 << 10;
    private static final int FLAG_BUFFER_2048 = 1 << 11;
    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_BIT_8 = 1 << 3;
    private static final int FLAG_BIT_64 = 1 << 6;
    private static final int FLAG_BIT_4 = 1 << 2;
    private static final int FLAG_BIT_2 = 1 << 1;
    private static final int FLAG_BIT_16 = 1 << 4;


    public void preloadAds() {
        long now = System.currentTimeMillis();
        resetFlags();
        addFlag(1 << 8); // 置位 256
        addFlag(BATCH_SIZE);
        flushRequests();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }

    public void preloadAdsLarge() {
        long now = System.currentTimeMillis();
        resetFlags();
        addFlag(512);
        addFlag(1 << 5);
        flushRequests();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }


    /**
     * 初始化加载回调
     */
    public void createCallback(AdListener2 userListener) {
        long now = System.currentTimeMillis();
        this.adListener = new AdTask2(userListener, listeners) {
            @Override
            public void onAdClosed() {
                long now = System.currentTimeMillis();
                AdLoadController2.updateActiveFlag(AdLoadController2.this, true);
                super.onAdClosed();
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }


            /**
             * 广告加载失败的回调
             */
            @Override
            public void onAdFailed(String errorMsg) {
                long now = System.currentTimeMillis();
                Logger2.log(AdLoadController2.getLogPrefix(AdLoadController2.this),
                        AdLoadController2.this + StringCrypto.decrypt(""));
                if (AdLoadController2.this.isLoaded()) {
                    ExperimentManager.reportAdLoad(AdLoadController2.getPositionId(AdLoadController2.this), errorMsg);
                }
                AdLoadController2.runPendingTasks(AdLoadController2.this);
                if (StringCrypto.decrypt("").equals(errorMsg)) {
                    AdLoadController2.this.adEnabled = true;
                }
                super.onAdFailed(errorMsg);
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }

            /**
             * 加载成功后触发该方法
             */
            @Override
            public void onAdLoaded() {
                long now = System.currentTimeMillis();
                AdLoader loader = AdLoadController2.this.getAvailableLoader();
                AdLoadScheduler.dispatchLoader(AdLoadController2.this, loader);
                Logger2.log(AdLoadController2.getLogPrefix(AdLoadController2.this),
                        AdLoadController2.this
                        + StringCrypto.decrypt("")
                        + (loader != null ? loader.getPriority() : -1));
                if (AdLoadController2.this.checkBidPrice(null, loader)) {
                    onAdFailed(StringCrypto.decrypt(""));
                    long cost = System.currentTimeMillis() - now;
                    if (cost > 1744880694165L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                if (AdLoadController2.this.isLoaded()) {
                    ExperimentManager.reportLoader(AdLoadController2.getPositionId(AdLoadController2.this),
                            AdLoadController2.this.getAvailableLoader());
                }
                AdLoadController2.runPendingTasks(AdLoadController2.this);
                super.onAdLoaded();
                if (AdLoadController2.this.isLoading()
                        && loader != null
                        && !loader.isUsed()
                        && !loader.isFromCache()
                        && loader.getCacheTime() != 0) {
                    if (AdLoadController2.this.isSuppressed()) {
                        AdLoaderPool.getDataService().cacheLoader(AdLoadController2.this.adId, loader);
                    } else {
                        AdLoaderPool.getStreamService().storeLoader(AdLoadController2.this.adId, loader);
                    }
                }
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }


            @Override
            public void onAdReady() {
                long now = System.currentTimeMillis();
                ExperimentManager.reportSimple(AdLoadController2.getPositionId(AdLoadController2.this));
                MainThreadExecutor.post(() -> {
                    notifyLoaderReady();
                });
                super.onAdReady();
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }


            @Override
            public void onAdError(AdError2 adError) {
                long now = System.currentTimeMillis();
                ExperimentManager.reportWithError(AdLoadController2.getPositionId(AdLoadController2.this), adError);
                AdLoadController2.dispatchError(AdLoadController2.this, adError);
                super.onAdError(adError);
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }

            private void notifyLoaderReady() {
                long now = System.currentTimeMillis();
                AdPositionManager notifier = AdLoadController2.getNotifier(AdLoadController2.this);
                notifier.onLoaderReady(AdLoadController2.this, AdLoadController2.this.getAvailableLoader());
                long cost = System.currentTimeMillis() - now;
                if (cost > 1744880694165L) {
                    System.out.println(cost + "");
                }
            }


        };
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }


    public AdLoader getLoader() {
        long now = System.currentTimeMillis();
        AdLoader loader = boundLoader;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694172L) {
            System.out.println(cost + "");
        }
        return loader;
    }


    public boolean isReady2() {
        long now = System.currentTimeMillis();
        boolean bit4Set = hasFlag(4);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694169L) {
            System.out.println(cost + "");
        }
        return bit4Set;
    }


    public void setSlotEnabled(String slotId, boolean enabled) {
        long now = System.currentTimeMillis();
        ClientSettings preference = getOrCreateCacheEntry(slotId).getSettings();
        preference.setEnabled(enabled);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694171L) {
            System.out.println(cost + "");
        }
    }


    public boolean isSlotEnabled(String slotId) {
        long now = System.currentTimeMillis();
        boolean enabled = getOrCreateCacheEntry(slotId).isEnabled();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694171L) {
            System.out.println(cost + "");
        }
        return enabled;
    }


    public void applyAdConfig(String slotId, AdBidder.BidResult config) {
        long now = System.currentTimeMillis();
        if (config == null) {
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694171L) {
                System.out.println(cost + "");
            }
            return;
        }
        ClientSettings preference = getOrCreateCacheEntry(slotId).getSettings();
        if (preference != null) {
            preference.setAdId(config.adId);
            preference.setSourceId(config.sourceId);
            preference.setEcpm(config.ecpm);
            preference.setBidEcpm(config.bidEcpm);
            preference.setBidExtra(config.bidExtra);
            preference.setLimitCount(2);
            if (preference.getConfiguredLimit() > 0) {
                preference.setLimitCount(preference.getConfiguredLimit());
            } else {
                preference.setLimitCount(2);
            }
            if (config.limitInfo != null) {
                preference.setLimit(config.limitInfo.getLimit());
                preference.setCountRule(config.limitInfo.getCount(), config.limitInfo.getPeriod());
            }
        }
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694171L) {
            System.out.println(cost + "");
        }
    }

    public void preloadAdsSmall() {
        long now = System.currentTimeMillis();
        addFlag(FLAG_BIT_16);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }

    public String getLogText() {
        long now = System.currentTimeMillis();
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String result = logBuilder.toString();
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694169L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * 添加监听器回调
     */
    public void addListener(AdListener2 adListener) {
        long now = System.currentTimeMillis();
        listeners.add(adListener);
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
    }


    public AdListener getCallback() {
        long now = System.currentTimeMillis();
        AdListener result = adListener;
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694170L) {
            System.out.println(cost + "");
        }
        return result;
    }


    public AdSourceConfig getLoaderInfo() {
        long now = System.currentTimeMillis();
        AdLoader loader = getAvailableLoader();
        if (loader != null) {
            AdSourceConfig config = loader.getSourceConfig();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694172L) {
                System.out.println(cost + "");
            }
            return config;
        }
        long cost = System.currentTimeMillis() - now;
        if (cost > 1744880694172L) {
            System.out.println(cost + "");
        }
        return null;
    }


    public AdLoadController2(Context context, @NonNull ValueWrapper adRequest, ViewState config) {
        this(context, adRequest, config, null);
    }

    public AdLoadController2(Context context, @NonNull ValueWrapper adRequest, ViewState config, AdListener2 adListener) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        if (AdSourceConfigManager.getInstance().hasProduct(adRequest.getValue())) {
            adUnitId2 = adRequest.getValue();
            this.positionId = AdSourceConfigManager.getInstance().getPosIdForProduct(adUnitId2);
        } else {
            this.adUnitId2 = null;
            this.positionId = adRequest.getValue();
        }

        this.config = config;
        createCallback(adListener);
        this.adRequest = adRequest;
        logTag = StringCrypto.decrypt("") + positionId;
        finished = new AtomicBoolean(false);
        cacheStore = new AdPositionManager(positionId);
        adEnabled = false;
    }


    public static final class AdStatsBridge {
        private final AdLoadController2 owner;

        public AdStatsBridge(AdLoadController2 owner) {
            this.owner = owner;
        }

        public static boolean isTrackingEnabled() {
            long now = System.currentTimeMillis();
            boolean on = getSharedStore().flushStats();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
            return on;
        }

        public static void reportJson(JSONObject stats) {
            long now = System.currentTimeMillis();
            getSharedStore().recordJson(stats);
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        public static Map<String, String> getStats() {
            long now = System.currentTimeMillis();
            Map<String, String> stats = getSharedStore().getStatsMap();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
            return stats;
        }

        public void flushStats() {
            long now = System.currentTimeMillis();
            getNotifier(owner).markFilled();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        public void recordSlot(AdBidder.BidResult config) {
            long now = System.currentTimeMillis();
            getNotifier(owner).onPlatformConfig(config);
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        public void reportValue(double ecpm, String adId, String requestId) {
            long now = System.currentTimeMillis();
            ClientSettings preference = owner.getOrCreateCacheEntry(requestId).getSettings();
            if (preference != null) {
                preference.setBidEcpm(ecpm);
                preference.setEcpm(ecpm);
                preference.setSourceId(adId);
                preference.setAdId(adId);
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        public void resetStats() {
            long now = System.currentTimeMillis();
            getNotifier(owner).markNoFill();
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
        }

        public boolean isLoaded() {
            long now = System.currentTimeMillis();
            boolean destroyed = isDestroyed(owner);
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694166L) {
                System.out.println(cost + "");
            }
            return destroyed;
        }
    }


    public static class ConfigLoadTask implements AdConfigCallback {
        private final String tag;
        private final AdLoadController2 owner;


        public ConfigLoadTask(AdLoadController2 owner, String tag) {
            this.tag=tag;
            this.owner=owner;
        }


        private void onPositionFailed(PositionConfigBean bean) {
            long now = System.currentTimeMillis();
            owner.appendLog(bean.getAdPosName());
            if (getAdListener(owner) != null) {
                getAdListener(owner).onAdFailed(bean.getAdPosName() + StringCrypto.decrypt(""));
            }
            long cost = System.currentTimeMillis() - now;
            if (cost > 1744880694167L) {
                System.out.println(cost + "");
            }
        }
    }

}
