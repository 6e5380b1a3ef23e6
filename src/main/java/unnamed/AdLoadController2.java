package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController2 {

    @Deprecated
    public static final String LEGACY_TEXT = StringCrypto.decrypt("");

    private static final PositionFlagRegistry LOCK = new PositionFlagRegistry();

    private static final int BATCH_SIZE = 32;
    private static final int FLAG_ACTIVE = 1;
    private static final int FLAG_BIT_2 = 2;
    private static final int FLAG_BIT_4 = 4;
    private static final int FLAG_BIT_8 = 8;
    private static final int FLAG_BIT_16 = 16;
    private static final int FLAG_BIT_64 = 64;
    private static final int FLAG_BIT_128 = 128;
    private static final int FLAG_CACHED = 256;
    private static final int FLAG_BIT_512 = 512;
    private static final int FLAG_BIT_1024 = 1024;
    private static final int FLAG_BUFFER_2048 = 2048;


    public String adId;

    private final AdPositionManager cacheStore;


    private String logTag;

    private final String adUnitId2;


    private AdTask2 adListener;

    private AdLoader currentLoader;

    private final AtomicBoolean finished;


    private long loadStartTime;


    private int adPositionType;

    private String adPositionTypeName;



    private final String positionId;


    private AdAuctionChain listener;


    private Context context;

    private String configTag;

    private String adUnitId;

    private AdConfigCallback configCallback;

    private long requestTimeMillis;


    private ViewState config;



    private void loadPosition(@Nullable PositionConfigBean bean, String itemId) {
        long startTime = System.currentTimeMillis();

        loadStartTime = SystemClock.uptimeMillis();
        int bidStrategy = bean != null ? bean.getBidStrategyType() : 0;
        Logger2.handleLoadResult(logTag, StringCrypto.decrypt("") + getSlotId()
                + StringCrypto.decrypt("")
                + AdRequest.describeBidStrategy(bidStrategy));
        configTag = itemId;
        if (isLoaded()) {
            ClientSettings builder = new ClientSettings();
            builder.setPositionId(positionId);
            builder.setItemId(itemId);
            AdReporter.sendAdLoadEvent(builder);
            if (bean != null) {
                adUnitId = bean.getVAdPosId();
                adPositionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                cacheStore.bindConfig(bean, itemId);
                adId = getEffectiveKey();
                if (!TextUtils.isEmpty(adUnitId)) {
                    if (AdLoaderCache2.getInstance().enqueue(adUnitId, this)) {
                        Logger2.logEvent(logTag, positionId + " " + adUnitId
                                + StringCrypto.decrypt(""));
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1744880694170L) {
                            System.out.println(totalTime + "");
                        }
                        return;
                    } else {
                        Logger2.logEvent(logTag, positionId + " " + adUnitId
                                + StringCrypto.decrypt(""));
                    }
                }
            }
            if (!finished.compareAndSet(false, true)) {
                Logger2.markLoaded(logTag, StringCrypto.decrypt(""));
                long totalTime = System.currentTimeMillis() - startTime;
                if (totalTime > 1744880694170L) {
                    System.out.println(totalTime + "");
                }
                return;
            }
            if (!areAllLoadersReady()) {
                AdLoader loader = getAvailableLoader();
                if (loader != null && !loader.isUsed()) {
                    if (!checkBidPrice(bean, loader)) {
                        if (!AdLoadTicket.shouldLoad(loader)) {
                            Logger2.markLoaded(logTag, StringCrypto.decrypt(""));
                            AdTask2 adListener = this.adListener;
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                            long totalTime = System.currentTimeMillis() - startTime;
                            if (totalTime > 1744880694170L) {
                                System.out.println(totalTime + "");
                            }
                            return;
                        }
                    }
                }
            }
            String currentTitle = (getStatusCallback() != null ? getStatusCallback().getTitle() : null);
            cacheStore.handleFailure(currentTitle);
            if (bean != null) {
                adUnitId = bean.getVAdPosId();
                adPositionType = bean.getAdPositionType();
                adPositionTypeName = bean.getAdPositionTypeName();
                AdLoader loader = chooseLoader(bean, false);
                if (loader != null) {
                    if (!checkBidPrice(bean, loader)) {
                        handleLoadResult(bean, loader, itemId);
                        if (!AdRequest.isBiddingStrategy(bidStrategy)) {
                            AdRequest request = AdRequest.builder().unitId(adUnitId2)
                                    .positionId(positionId)
                                    .positionType(adPositionType)
                                    .itemId(itemId)
                                    .price(getPrice())
                                    .state(getState())
                                    .bidStrategyType(bidStrategy)
                                    .build();
                            AdDispatcher.getInstance(context).requestPositionConfig(request);
                        }
                        long totalTime = System.currentTimeMillis() - startTime;
                        if (totalTime > 1744880694170L) {
                            System.out.println(totalTime + "");
                        }
                        return;
                    }
                }
            }
        }
        if (isReady() && bean != null) {
            adUnitId = bean.getVAdPosId();
            adPositionType = bean.getAdPositionType();
            adPositionTypeName = bean.getAdPositionTypeName();
            adId = getEffectiveKey();
            if (currentLoader != null) {
                reportShow(bean, currentLoader);
                Logger2.logEvent(logTag, positionId + " " + adUnitId
                        + StringCrypto.decrypt(""));
            }
            long totalTime = System.currentTimeMillis() - startTime;
            if (totalTime > 1744880694170L) {
                System.out.println(totalTime + "");
            }
            return;
        }
        if (isCacheLocked() && bean != null) {
            adUnitId = bean.getVAdPosId();
            AdLoader loader = chooseLoader(bean, true);
            if (loader != null) {
                if (!checkBidPrice(bean, loader)) {
                    Logger2.handleLoadResult(logTag, positionId + " " + adUnitId
                            + StringCrypto.decrypt(""));
                    cacheStore.applyBackupStrategy(bean);
                    AdTask2 adListener = this.adListener;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long totalTime = System.currentTimeMillis() - startTime;
                    if (totalTime > 1744880694170L) {
                        System.out.println(totalTime + "");
                    }
                    return;
                }
            }
        }
        Logger2.logEvent(logTag, StringCrypto.decrypt("")
                + positionId + StringCrypto.decrypt(""));
        getOrCreateCacheEntry(itemId).setRequestTime(SystemClock.uptimeMillis());
        if (bean != null) {
            adPositionType = bean.getAdPositionType();
        } else {
            adPositionType = 0;
        }
        AdRequest request = AdRequest.builder().unitId(adUnitId2)
                .positionId(positionId)
                .positionType(adPositionType)
                .itemId(itemId)
                .price(getPrice())
                .state(getState())
                .bidStrategyType(bidStrategy)
                .callback(new ConfigLoadTask(this, itemId))
                .enabled(config != null && config.isEnabled())
                .build();
        AdDispatcher.getInstance(context).requestPositionConfig(request);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694170L) {
            System.out.println(totalTime + "");
        }
    }
    
    private void loadAsync() {
        long startTime = System.currentTimeMillis();
        PositionConfigBean cachedConfig = PositionConfigCache.getPositionConfigWithFallback(positionId);
        String deviceId = AdReporter.getDeviceId();
        MainThreadExecutor.post(() -> dispatchBeanLoad(cachedConfig, deviceId));
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694173L) {
            System.out.println(totalTime + "");
        }
    }

    public static AdConfigCallback getConfigCallback(AdLoadController2 manager) {
        long startTime = System.currentTimeMillis();
        AdConfigCallback configCallback = manager.configCallback;
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694173L) {
            System.out.println(totalTime + "");
        }
        return configCallback;
    }

    public static void handleLoadResult(AdLoadController2 manager, PositionConfigBean bean, AdLoader loader, String itemId) {
        long startTime = System.currentTimeMillis();
        manager.handleLoadResult(bean, loader, itemId);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694173L) {
            System.out.println(totalTime + "");
        }
    }

    public static void setHelperFlag(String positionId, boolean flag) {
        long startTime = System.currentTimeMillis();
        LOCK.setFlag(positionId, flag);
        long totalTime = System.currentTimeMillis() - startTime;
        if (totalTime > 1744880694173L) {
            System.out.println(totalTime + "");
        }
    }
}
