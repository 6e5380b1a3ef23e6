/*
 * Carries one position's request state as mutable fields with a getter and setter each: ids,
 * strategy, timing, prices, loaders, cache figures and bid outcome. Reporting code fills and reads
 * them. Setters neither check nor derive anything. Numbers default to 0, booleans to false, and
 * strings, loaders and startTime to null until set. formatStatus is the only method with logic.
 */
package unnamed;

/** The state of one position's requests for the reports (missing from the first commit). A plain bean. */
public class AdState {
    private String info;
    private String positionId;
    private String positionKey;
    private int statusCode;
    private String cacheKey;
    private int resultCode;
    private int nodeCode;
    private int status;
    private String strategyId;
    private int autoStrategyType;
    private int loadPhase;
    private long timeoutMillis;
    /**
     * loader and fallbackLoader hold plain references to AdLoader objects, so a retained AdState
     * keeps those loaders reachable.
     */
    private com.talratra.guang.adcore.ad.loader.AdLoader loader;
    /**
     * A boxed Long so that null can mean "not started", unlike the other times, which default to
     * 0. Unboxing it into a long while null throws NullPointerException.
     */
    private Long startTime;
    /**
     * bidPrice, ecpm and bidRatio are set separately; none is computed from the others.
     */
    private double bidPrice;
    private double ecpm;
    private double bidRatio;
    private String bidSource;
    private String bidTag;
    private boolean success;
    private int errorFlag;
    private int responseCode;
    private String errorMessage;
    /**
     * A separate primitive field from startTime; setting one never changes the other.
     */
    private long loadStartTime;
    private String posName;
    private int posType;
    private String posTypeName;
    private String vPosId;
    private String vPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String slotKey;
    private int priority;
    private int errorCode;
    private long requestTime;
    private long endTime;
    private int loadCount;
    private boolean fromCache;
    private int loadResult;
    private com.talratra.guang.adcore.ad.loader.AdLoader fallbackLoader;
    private String platformId;
    private String sourceId;
    private String sourceName;
    private String sourceType;
    private String appId;
    private String placement;
    /**
     * Independent of positionId and vPosId; setting one leaves the others unchanged.
     */
    private String posId;
    private long createTime;
    /**
     * Not computed from requestTime, endTime or the start times, so it stays 0 unless setDuration
     * is called.
     */
    private long duration;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(int nodeCode) {
        this.nodeCode = nodeCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public int getLoadPhase() {
        return loadPhase;
    }

    public void setLoadPhase(int loadPhase) {
        this.loadPhase = loadPhase;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public com.talratra.guang.adcore.ad.loader.AdLoader getLoader() {
        return loader;
    }

    public void setLoader(com.talratra.guang.adcore.ad.loader.AdLoader loader) {
        this.loader = loader;
    }

    public Long getStartTime() {
        return startTime;
    }

    /**
     * setStartTime and setStartTimeValue write the same field. For example, setStartTimeValue(5L)
     * makes getStartTime() return 5.
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getBidRatio() {
        return bidRatio;
    }

    public void setBidRatio(double bidRatio) {
        this.bidRatio = bidRatio;
    }

    public String getBidSource() {
        return bidSource;
    }

    public void setBidSource(String bidSource) {
        this.bidSource = bidSource;
    }

    public String getBidTag() {
        return bidTag;
    }

    public void setBidTag(String bidTag) {
        this.bidTag = bidTag;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorFlag() {
        return errorFlag;
    }

    public void setErrorFlag(int errorFlag) {
        this.errorFlag = errorFlag;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public int getPosType() {
        return posType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public String getPosTypeName() {
        return posTypeName;
    }

    public void setPosTypeName(String posTypeName) {
        this.posTypeName = posTypeName;
    }

    public String getVPosId() {
        return vPosId;
    }

    public void setVPosId(String vPosId) {
        this.vPosId = vPosId;
    }

    public String getVPosName() {
        return vPosName;
    }

    public void setVPosName(String vPosName) {
        this.vPosName = vPosName;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    /** The start time of the load, null before it started. */
    public Long getStartTimeValue() {
        return startTime;
    }

    public void setStartTimeValue(Long startTimeValue) {
        this.startTime = startTimeValue;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public int getLoadResult() {
        return loadResult;
    }

    public void setLoadResult(int loadResult) {
        this.loadResult = loadResult;
    }

    public com.talratra.guang.adcore.ad.loader.AdLoader getFallbackLoader() {
        return fallbackLoader;
    }

    public void setFallbackLoader(com.talratra.guang.adcore.ad.loader.AdLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }


    // ---- the bid and cache figures AdReporter reads (added)
    private int bidType;
    /**
     * Like the fields above, these start at 0, 0.0, false or null and are read back exactly as
     * set.
     */
    private String resultMessage;
    private int bidStatus;
    private String bidderName;
    /**
     * winPrice and winnerPrice are two separate fields; setting one leaves the other at its old
     * value.
     */
    private double winPrice;
    private String lossReason;
    private double winnerPrice;
    private String traceId;
    private String requestId;
    private long responseTime;
    private int fillCount;
    private long cacheDuration;
    /**
     * expireTime is not derived from cacheDuration or createTime; each is set on its own.
     */
    private long expireTime;
    /**
     * cacheCount and remainCount are independent, and nothing keeps remainCount within cacheCount.
     */
    private int cacheCount;
    private int remainCount;
    private String sourceExtra;

    public int getBidType() {
        return bidType;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public int getBidStatus() {
        return bidStatus;
    }

    public void setBidStatus(int bidStatus) {
        this.bidStatus = bidStatus;
    }

    public String getBidderName() {
        return bidderName;
    }

    public void setBidderName(String bidderName) {
        this.bidderName = bidderName;
    }

    public double getWinPrice() {
        return winPrice;
    }

    public void setWinPrice(double winPrice) {
        this.winPrice = winPrice;
    }

    public String getLossReason() {
        return lossReason;
    }

    public void setLossReason(String lossReason) {
        this.lossReason = lossReason;
    }

    public double getWinnerPrice() {
        return winnerPrice;
    }

    public void setWinnerPrice(double winnerPrice) {
        this.winnerPrice = winnerPrice;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public int getFillCount() {
        return fillCount;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public long getCacheDuration() {
        return cacheDuration;
    }

    public void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public void setCacheCount(int cacheCount) {
        this.cacheCount = cacheCount;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public String getSourceExtra() {
        return sourceExtra;
    }

    public void setSourceExtra(String sourceExtra) {
        this.sourceExtra = sourceExtra;
    }


    /** The bid status as text: 1 won, 2 lost, 0 none. */
    public String formatStatus(int status) {
        // Formats only its argument and does not read the bean's bidStatus, so callers pass the
        // code in. For example, 1 gives "win" and 2 gives "loss", while 0 gives "0" and -1 gives
        // "-1".
        switch (status) {
            case 1:
                return "win";
            case 2:
                return "loss";
            default:
                return String.valueOf(status);
        }
    }
}
