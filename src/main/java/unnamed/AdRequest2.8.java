package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRequest2 {

    private static final int FLAG_ACTIVE = 0x1;
    private static final int FLAG_CACHED = 0x100;
    private static final int FLAG_BIT_128 = 0x80;
    private static final int FLAG_BIT_4 = 0x4;
    private static final int FLAG_BIT_2 = 0x2;
    private static final int FLAG_BIT_16 = 0x10;
    private static final int FLAG_BIT_64 = 0x40;
    private static final int FLAG_BIT_8 = 0x8;
    private static final int FLAG_BUFFER_2048 = 0x800;
    private static final int BUFFER_SIZE_LARGE = 1024;
    private static final int BUFFER_SIZE_SMALL = 512;
    private static final int BATCH_SIZE = 32;

    private static final AdCacheStore LOCK = new AdCacheStore();
    public String adId;
    private int adPositionType;

    private long loadStartTime;

    private AdLoaderNode listener;

    private long lastLoadTime;

    private long lastLogTime;

    private List<AdListener3> listeners = new CopyOnWriteArrayList<>();

    private final AtomicBoolean loading = new AtomicBoolean();
    private Context context;

    protected final String positionId;

    public volatile boolean adEnabled;

    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decrypt("");

    public static long timeoutMillis = 5000L;

    public static class ConfigLoadTask implements AdListener {
        private final AdRequest2 owner;
        private final String tag;

        public ConfigLoadTask(AdRequest2 owner, String tag) {
            this.owner = owner;
            this.tag = tag;
        }

        @Override
        public void loadAd(PositionConfigBean config) {
            long t = System.currentTimeMillis();
            if (owner != null && !owner.isLoading()) {
                if (AdRequest2.getListener(owner) != null) {
                    AdRequest2.getListener(owner).loadAd(config);
                }

                AdRequest2.setAdUnitId(owner, config.getVAdPosId());
                AdRequest2.setAdPositionType(owner, config.getAdPositionType());
                AdRequest2.setAdTag(owner, config.getAdPositionTypeName());

                AdRequest2.getNotifier(owner).notifyLoadStart(config, tag);

                if (owner.isCacheLocked() || owner.isInProgress()) {
                    owner.adId = String.valueOf(config.getAdPositionType());
                } else {
                    owner.adId = owner.getEffectiveKey();
                }

                if (config.isAutoStrategy() || config.isBidStrategy()) {
                    Logger.logWarn(AdReporter.logTag, owner.getSlotId() + StringDecoder.decrypt(""));
                    AdConfigManager2.getInstance().forceRefreshNext();
                }
                if (owner.isLoaded()) {
                    if (!TextUtils.isEmpty(AdRequest2.getAdUnitId(owner))) {
                        if (AdPositionRegistry.getInstance()
                                .enqueue(AdRequest2.getAdUnitId(owner), owner)) {
                            Logger.logInfo(AdRequest2.getLogPrefix(owner), StringDecoder.decrypt("") + AdRequest2.getPositionId(owner) + StringDecoder.decrypt("") + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                            long l = System.currentTimeMillis() - t;
                            if (l > 1744880694167L) {
                                System.out.println(l + "");
                            }
                            return;
                        } else {
                            Logger.logInfo(AdRequest2.getLogPrefix(owner), StringDecoder.decrypt("") + AdRequest2.getPositionId(owner) + StringDecoder.decrypt("") + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                        }
                    }
                    // 加载一次新的广告加载器
                    AdLoader currentLoader = AdRequest2.createLoader(owner, config, false);
                    if (currentLoader != null) {
                        AdRequest2.startLoader(owner, config, currentLoader, tag);
                        long l = System.currentTimeMillis() - t;
                        if (l > 1744880694167L) {
                            System.out.println(l + "");
                        }
                        return;
                    }
                }

                if (owner.isSuppressed() && AdRequest2.getCurrentLoader(owner) != null) {
                    // 用当前的loader重新绑定
                    AdRequest2.bindLoader(owner, config, AdRequest2.getCurrentLoader(owner));
                    Logger.logInfo(AdRequest2.getLogPrefix(owner), AdRequest2.getPositionId(owner) + " " + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                    long l = System.currentTimeMillis() - t;
                    if (l > 1744880694167L) {
                        System.out.println(l + "");
                    }
                    return;
                }

                if (owner.isLoadingDisabled()) {
                    AdLoader currentLoader = AdRequest2.createLoader(owner, config, true);
                    if (currentLoader != null) {
                        Logger.logDebug(AdRequest2.getLogPrefix(owner), AdRequest2.getPositionId(owner) + " " + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                        AdRequest2.getNotifier(owner).notifyRequest(config);
                        if (AdRequest2.getAdListener(owner) != null) {
                            AdRequest2.getAdListener(owner).onAdLoaded();
                        }
                        long l = System.currentTimeMillis() - t;
                        if (l > 1744880694167L) {
                            System.out.println(l + "");
                        }
                        return;
                    }
                }

                AdRequest2.getNotifier(owner).notifyReady(config);
                int adPositionType = config.getAdPositionType();
                int expiresAt = AdConfigManager2.getInstance().getAdSource(adPositionType).expiresAt;
                AdCacheEntry cacheItem = owner.getOrCreateCacheEntry(tag);
                long lastUpdateTime = cacheItem.getLastUpdateTime();

                if (config.isEmpty() && !TextUtils.isEmpty(config.getStgId())) {
                    // 配置为空但带有策略ID时，只上报并回调，不发起请求
                    ClientSettings clientSettings = ClientSettings.fromPositionConfig(config);
                    clientSettings.setMaxLines(owner.hashCode());
                    AdReporter.applyLimitConfig(clientSettings, config);
                    clientSettings.setRequestTag(tag);
                    clientSettings.setPositionId(AdRequest2.getPositionId(owner));
                    clientSettings.setLastUpdateTime(SystemClock.uptimeMillis());
                    if (owner.isReady2()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isCacheLocked()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isInProgress()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isDestroyed()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isReady()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else if (owner.isExpired()) {
                        clientSettings.setAuthToken(StringDecoder.decrypt(""));
                    } else {
                        clientSettings.setAuthToken(config.isConfigFromCache() ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));
                    }
                    clientSettings.setConfigFromCache(config.isConfigFromCache());
                    if (owner.isCacheLocked()) {
                        clientSettings.setTimeoutMillis(AdRequest2.getRequestStartTime(owner));
                    } else {
                        clientSettings.setTimeoutMillis(SystemClock.uptimeMillis());
                    }
                    clientSettings.setFailCount(0);
                    clientSettings.setExpiresAt2(expiresAt);
                    clientSettings.setStateFlags(owner.getStateFlagsString());
                    if (AdRequest2.getRequestParams(owner) != null) clientSettings.setPayload(AdRequest2.getRequestParams(owner).getPayload());
                    AdReporter.sendAdMetrics(clientSettings);
                    Logger.logInfo(AdRequest2.getLogPrefix(owner), AdRequest2.getPositionId(owner) + " " + AdRequest2.getAdUnitId(owner) + StringDecoder.decrypt(""));
                    ThreadHelper.post(() -> onPositionFailed(config));
                    long l = System.currentTimeMillis() - t;
                    if (l > 1744880694167L) {
                        System.out.println(l + "");
                    }
                    return;
                }

                long currentTime = SystemClock.uptimeMillis();
                cacheItem.setLastAccessTime(currentTime);

                // 执行广告请求
                ClientSettings clientSettings = ClientSettings.fromPositionConfig(config);
                clientSettings.setRequestTag(tag);
                clientSettings.setPositionId(AdRequest2.getPositionId(owner));
                clientSettings.setVersion(config.getFillAdTargetNum());
                clientSettings.setLastUpdateTime(currentTime);
                if (owner.isReady2()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isCacheLocked()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isInProgress()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isDestroyed()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isReady()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isExpired()) {
                    clientSettings.setAuthToken(StringDecoder.decrypt(""));
                } else {
                    clientSettings.setAuthToken(config.isConfigFromCache() ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));
                }
                clientSettings.setExpiresAt2(expiresAt);
                clientSettings.setConfigFromCache(config.isConfigFromCache());
                clientSettings.setCompact(config.isUsePresetCache());
                clientSettings.setUseLocalStgReason(config.getUseLocalStgReason());
                clientSettings.setStateFlags(owner.getStateFlagsString());
                if (AdRequest2.getRequestParams(owner) != null) clientSettings.setPayload(AdRequest2.getRequestParams(owner).getPayload());
                clientSettings.setBonus(owner.getPrice());
                AdReporter.applyLimitConfig(clientSettings, config);
                cacheItem.addEntry(clientSettings);

                ClientSettings clientSettings1 = ClientSettings.fromPositionConfig(config);
                AdReporter.applyLimitConfig(clientSettings1, config);
                clientSettings1.setRequestTag(tag);
                clientSettings1.setMaxLines(owner.hashCode());
                clientSettings1.setPositionId(AdRequest2.getPositionId(owner));
                clientSettings1.setLastUpdateTime(lastUpdateTime);
                if (owner.isReady2()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isCacheLocked()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isInProgress()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isDestroyed()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isReady()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isExpired()) {
                    clientSettings1.setAuthToken(StringDecoder.decrypt(""));
                } else {
                    clientSettings1.setAuthToken(config.isConfigFromCache() ? StringDecoder.decrypt("") : StringDecoder.decrypt(""));
                }
                clientSettings1.setConfigFromCache(config.isConfigFromCache());
                clientSettings1.setUseLocalStgReason(config.getUseLocalStgReason());
                if (owner.isCacheLocked()) {
                    clientSettings1.setTimeoutMillis(AdRequest2.getRequestStartTime(owner));
                } else {
                    clientSettings1.setTimeoutMillis(SystemClock.uptimeMillis());
                }
                clientSettings1.setFailCount(0);
                clientSettings1.setExpiresAt2(expiresAt);
                clientSettings1.setStateFlags(owner.getStateFlagsString());
                if (AdRequest2.getRequestParams(owner) != null) clientSettings1.setPayload(AdRequest2.getRequestParams(owner).getPayload());
                AdReporter.sendAdMetrics(clientSettings1);

                owner.appendLog(StringDecoder.decrypt("") + AdRequest2.getAdUnitId2(owner));
                owner.appendLog(StringDecoder.decrypt("") + AdRequest2.getPositionId(owner));
                owner.appendLog(StringDecoder.decrypt("") + config.getCpAdPosId());
                owner.appendLog(StringDecoder.decrypt("") + config.getVAdPosId());
                owner.appendLog(StringDecoder.decrypt("") + config.getAdPosName());
                owner.appendLog(StringDecoder.decrypt("") + config.getStgId());

                Logger.logDebug(AdRequest2.getLogPrefix(owner), StringDecoder.decrypt("") + AdRequest2.getAdUnitId2(owner) + StringDecoder.decrypt("") + AdRequest2.getPositionId(owner) + StringDecoder.decrypt(""));
                Logger.logDebug(AdRequest2.getLogPrefix(owner), StringDecoder.decrypt("") + AdRequest2.getAdUnitId2(owner) + StringDecoder.decrypt("") + AdRequest2.getPositionId(owner) + StringDecoder.decrypt("") + config.getVAdPosId());

                AdRequest2.loadWithCallback(owner, tag, config, () -> {
                    scheduleTimeout();
                });
                long l = System.currentTimeMillis() - t;
                if (l > 1744880694167L) {
                    System.out.println(l + "");
                }
                return;
            }
            long l = System.currentTimeMillis() - t;
            if (l > 1744880694167L) {
                System.out.println(l + "");
            }
        }
    }
}
