package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdRequest2 {

    // ------------------------------------------------------------------ Fields

    public String adId;
    private int adPositionType;
    private ConfigRecord clock;
    private boolean biddingEnabled;
    private AdAuctionChain listener;
    private boolean loading2;
    private AdLoader currentLoader;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private AdLoader boundLoader = null;
    private final Handler mainHandler;
    private final String positionId;
    private ViewState config;
    private String logTag;
    private final AdPositionManager cacheStore;

    // ------------------------------------------------------------------ Methods

    public void loadAd(Activity activity, ViewState viewState) {
        long t0 = System.currentTimeMillis();
        loadAdInternal(activity, -1, viewState);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694172L) System.out.println(elapsed + "");
    }

    public void setPrice(String targetUnit, int priorityValue) {
        long t0 = System.currentTimeMillis();
        AdCache cacheEntry = getOrCreateCacheEntry(targetUnit);
        cacheEntry.setPrice(priorityValue);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694171L) System.out.println(elapsed + "");
    }

    public boolean isPending() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(8);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694169L) System.out.println(elapsed + "");
        return result;
    }

    public Double getBidLimitEcpm() {
        long t0 = System.currentTimeMillis();
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694169L) System.out.println(elapsed + "");
            return null;
        }
        Double bidLimitEcpm = item.bidLimitEcpm;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694169L) System.out.println(elapsed + "");
        return bidLimitEcpm;
    }

    public boolean isCached() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(1);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694169L) System.out.println(elapsed + "");
        return result;
    }

    public void loadAdInternal(Activity context, int posOverride, ViewState loaderAuctionChain) {
        long t0 = System.currentTimeMillis();
        if (loaderAuctionChain != null) {
            this.config = loaderAuctionChain;
        }
        MainThreadExecutor.runOnMain(() -> startLoad(context, posOverride));
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694172L) System.out.println(elapsed + "");
    }

    public int getAdPositionType() {
        long t0 = System.currentTimeMillis();
        int result = adPositionType;
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694170L) System.out.println(elapsed + "");
        return result;
    }

    public boolean isLoadStarted() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(4);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694169L) System.out.println(elapsed + "");
        return result;
    }

    public AdSource getReport() {
        long t0 = System.currentTimeMillis();
        AdSource source = cacheStore.getSourceState();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694171L) System.out.println(elapsed + "");
        return source;
    }

    // Maps the first matching state check to its numeric code, -1 if none matches.
    public int getStatusCode() {
        long t0 = System.currentTimeMillis();
        if (isLoadStarted()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 2;
        }
        if (isReady2()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 3;
        }
        if (isDestroyed()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 4;
        }
        if (isLoadingDisabled()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 5;
        }
        if (isInProgress()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 6;
        }
        if (isExpired()) {
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1744880694173L) System.out.println(elapsed + "");
            return 7;
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694173L) System.out.println(elapsed + "");
        return -1;
    }

    public void scheduleMainTask() {
        long t0 = System.currentTimeMillis();
        MainThreadExecutor.postToMain(() -> runMainTask(), false);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694172L) System.out.println(elapsed + "");
    }

    public void destroy() {
        long t0 = System.currentTimeMillis();
        Logger2.logInfo(logTag, this + StringCipher.decode(""));
        cancelPendingTasks();
        updateStatus(1);
        releaseResources();
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694170L) System.out.println(elapsed + "");
    }

    public synchronized void loadAdForCache(String token) {
        long t0 = System.currentTimeMillis();
        AdCache entry = getOrCreateCacheEntry(token);
        boolean isLoading = entry.isLoading();
        int targetCount = entry.getBatchSize();
        int maxLoads = entry.getTtl();
        int openAdTimeout = entry.getPageCount();
        String openScreenAdKey = entry.getLabel();

        ClientSettings report = entry.getSettings();
        int version = report.getVersion();
        boolean isOpenAd = report.isAutoLoad();
        String splashKey = report.getTag();
        report.setTitleSuffix(cacheStore.getPositionKey());
        boolean handled;
        if (!isLoading) {
            AdLoader winnerAdData = getAvailableLoader();
            long requestTime = report.getRequestTime();

            long currentTime = SystemClock.uptimeMillis();
            AdLoader abTestData = boundLoader;
            if (abTestData != null && abTestData.getAdKey().equals(token)) {
                if (winnerAdData == null || (winnerAdData.getRank() < boundLoader.getRank())) {
                    winnerAdData = boundLoader;
                    Logger2.logInfo(StringCipher.decode("") + positionId,
                            StringCipher.decode("") + winnerAdData.getAdUnitId());
                }
            }

            if (winnerAdData != null) {
                ClientSettings winnerReport;
                if (winnerAdData.isUsable() && !winnerAdData.getAdKey().equals(token)) {
                    StringCipher.decode("");
                    Logger2.logWarn(StringCipher.decode("") + positionId, StringCipher.decode(""));
                    if (isReady2()) {
                        report.setBidSourceName(report.getBidSourceName());
                        report.setOutputFormat(report.getBidLabel());
                        report.setMinValue(report.getRatio2());
                        report.setOwner(report.getOwner());
                        report.setElapsedMillis(SystemClock.elapsedRealtime() - this.clock.getTimestamp());
                    }
                    winnerReport = report;
                } else {
                    winnerReport = winnerAdData.getSettings();
                    winnerReport.setLogFilePath(winnerAdData.getAdUnitId());
                    if (isReady2()) {
                        winnerReport.setBidSourceName(winnerAdData.getAdUnitId());
                        winnerReport.setOutputFormat(winnerAdData.getRecord().getTitle());
                        winnerReport.setMinValue(winnerAdData.getRank());
                        winnerReport.setOwner(winnerAdData.getSettings().getOwner());
                        winnerReport.setElapsedMillis(winnerAdData.getLoadedTime() - this.clock.getTimestamp());
                    }
                }

                Logger2.logInfo(StringCipher.decode("") + positionId,
                        StringCipher.decode("")
                        + winnerReport.getBidSourceName() + StringCipher.decode("")
                        + winnerReport.getCode() + StringCipher.decode("") + winnerReport.getRatio2());

                reportLoadedState(winnerReport, getReport());
                if (isReady2()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                    winnerReport.setCacheDirectory(this.clock.getTitle());
                    winnerReport.setFilename(this.clock.getContent());
                    winnerReport.setMinScale(this.clock.getRating());
                    winnerReport.setBidLabel(this.clock.getToken());
                } else if (isSuppressed()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                } else if (isInProgress()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                } else if (isDestroyed()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                } else if (isLoadingDisabled()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                } else if (isExpired()) {
                    winnerReport.setPrefix(StringCipher.decode(""));
                }
                if (winnerAdData.getAdObject() != null) {
                    winnerReport.setMaxLines(winnerAdData.getAdObject().hashCode());
                }
                winnerReport.setPending(report.getPending());
                winnerReport.setBatchSize(targetCount);
                winnerReport.setTtl(maxLoads);
                winnerReport.setPageCount(openAdTimeout);
                winnerReport.setLabel(openScreenAdKey);
                winnerReport.setVersion(version);
                winnerReport.setAutoLoad(isOpenAd);
                winnerReport.setTag(splashKey);
                long startTime = entry.getStartTime();
                long loadDuration = currentTime - startTime;
                if (loadDuration <= 0) {
                    loadDuration = SystemClock.uptimeMillis() - startTime;
                }
                cacheStore.setLoadTimeout(loadDuration);

                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode(""));
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode("") + winnerReport.getBidSourceName()
                        + StringCipher.decode("") + loadDuration);
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode(""));

                AdReporter.sendAdTimingEvent(winnerReport, startTime, currentTime, loadDuration);
                entry.setLoading(true);
                if (entry.isDirty()) {
                    entry.setDirty(false);
                    cacheStore.loadFromNode(listener);
                }
                ClientSettings logSettings = winnerAdData.getSettings();
                AdExposureTracker.getInstance().track(true,
                        logSettings.getBidSourceIndex(),
                        winnerAdData.getSlotType(),
                        logSettings.getCode(),
                        winnerAdData.getAdUnitId(),
                        winnerAdData.getEcpm(),
                        logSettings.resolveScore(),
                        logSettings.getBidLabel(),
                        false,
                        System.currentTimeMillis());
            } else {
                reportLoadedState(report, getReport());
                if (isReady2()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isSuppressed()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isInProgress()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isDestroyed()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isLoadingDisabled()) {
                    report.setPrefix(StringCipher.decode(""));
                } else if (isExpired()) {
                    report.setPrefix(StringCipher.decode(""));
                }

                report.setMaxLines(this.hashCode());
                report.setBatchSize(targetCount);
                report.setTtl(maxLoads);
                report.setPageCount(openAdTimeout);
                report.setLabel(openScreenAdKey);
                report.setTimeoutMillis(SystemClock.uptimeMillis());
                AdReporter.sendAdTimingEvent(report, requestTime, currentTime, report.getDurationMillis());
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode(""));
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode("") + positionId
                        + StringCipher.decode("") + report.getDurationMillis());
                Logger2.logInfo(StringCipher.decode(""),
                        StringCipher.decode(""));
                cacheStore.setLoadTimeout(report.getDurationMillis());
                entry.setLoading(true);
                if (entry.isDirty()) {
                    entry.setDirty(false);
                    cacheStore.loadFromNode(listener);
                }
            }
            handled = true;
        } else {
            Logger2.logInfo(StringCipher.decode("") + positionId,
                    StringCipher.decode(""));
            handled = false;
        }

        reportEvent(this.adId);
        if (handled) {
            bindLoader(null);
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1744880694171L) System.out.println(elapsed + "");
    }
}
