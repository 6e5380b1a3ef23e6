/*
 * A mutable record of report values with a getter and a setter for each field. Two factories fill
 * a record from a position's config or from one of its ad sources, and a few helpers derive or
 * group values. A record is usually built by a factory, filled further through setters, and read
 * back by the reporting code. No static state is shared between instances and nothing is locked,
 * so a record should stay with one thread or be handed over whole. Unset fields keep Java
 * defaults: null for objects, 0 or 0.0 for numbers, false for booleans. A reader cannot tell an
 * unset number from a real zero.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * The report record of one ad request or loader of the mediation SDK (missing from the first commit): the ids,
 * prices, states and timings the SDK's reports send. A plain bean; the SDK files read and write it under the names
 * below.
 */
public class ClientSettings {
    /**
     * fromPositionConfig sets this from config.getAdPositionID(). It stays null on records built
     * any other way until setPositionId runs.
     */
    private String positionId;
    private String sourceName;
    /**
     * Free text. Null when no error has been recorded.
     */
    private String errorMessage;
    /**
     * A primitive double, 0.0 until set. fromPositionConfigItem fills it only when getThirdEcpm()
     * is non-null. resolveScore falls back to it when bidEcpm isn't positive.
     */
    private double ecpm;
    /**
     * stgId, moduleId, moduleName, adPosName, adPositionTypeName and limitStg are all copied from
     * the position config by fromPositionConfig. A null config leaves them all null.
     */
    private String stgId;
    /**
     * An int copied from config.getAdPositionType(). It is 0 when no config was given.
     */
    private int adPositionType;
    /**
     * False by default. Its accessor uses the get prefix, and JavaBeans introspection still reads
     * a boolean getEnabled as the property enabled.
     */
    private boolean enabled;
    /**
     * setCountRule writes this field and ttl in one call. Each still has its own setter, so a
     * later setTtl changes the period without touching the count.
     */
    private int limitCount;
    private int configuredLimit;
    private String configSource;
    private String moduleId;
    private String moduleName;
    private String adPosName;
    private String adPositionTypeName;
    /**
     * selfEcpm, winnerEcpm, bidEcpm, customEcpm and floorEcpm are separate doubles. The only code
     * here that reads any of them is resolveScore, which compares bidEcpm and falls back to ecpm.
     */
    private double selfEcpm;
    private double winnerEcpm;
    private int version;
    private boolean autoLoad;
    private String tag;
    private String titleSuffix;
    /**
     * requestTime and the other long time fields hold whatever values callers pass in. This class
     * never reads a clock, so callers choose the time base and must use the same one throughout.
     */
    private long requestTime;
    private String bidSourceName;
    private String bidLabel;
    /**
     * ratio2 is an int, unlike the double fields ratio, bidRatio and guaranteeRatio. A caller with
     * a fractional value must convert it before calling setRatio2, and the fraction is lost.
     */
    private int ratio2;
    private String owner;
    private String logFilePath;
    private String title;
    private int minValue;
    private int code;
    private int pending;
    private int batchSize;
    /**
     * Receives the period argument of setCountRule. It defaults to 0 when no rule was set.
     */
    private int ttl;
    private int pageCount;
    private String label;
    private int bidSourceIndex;
    private int maxLines;
    /**
     * Plain long slots. Nothing here converts or checks their units, and they default to 0.
     */
    private long timeoutMillis;
    private long durationMillis;
    private String itemId;
    private String legacyTitle;
    private String createdAt;
    private String title2;
    /**
     * Independent of enabled. Setting one leaves the other unchanged.
     */
    private boolean enabled2;
    /**
     * resolveScore prefers this value whenever it is above 0.
     */
    private double bidEcpm;
    private String sourceId;
    /**
     * Filled from item.getAdId() by fromPositionConfigItem. It stays null on records built from a
     * whole position config.
     */
    private String adId;
    private String requestTag;
    private long lastUpdateTime;
    private String authToken;
    private boolean configFromCache;
    private int failCount;
    private int expiresAt2;
    private String stateFlags;
    private boolean compact;
    private String useLocalStgReason;
    /**
     * Separate from adPositionType, which is the field the config factory fills.
     * fromPositionConfig leaves this one at 0.
     */
    private int positionType;
    private String adUnit;
    private String stylesheet;
    private int stateValue;
    private int status;
    private double score;
    private boolean playing;
    private boolean verified;
    private String limitStg;
    /**
     * Filled from item.getPriorityS() by fromPositionConfigItem. It is 0 on records built from a
     * whole position config.
     */
    private int priority;
    private java.util.List<String> limitAdId;
    /**
     * Separate from BidInfoStore's bid id. Nothing here copies a value between them.
     */
    private String bidId;
    /**
     * guaranteeRatio, bidRatio and ratio are plain doubles, 0.0 until set. Nothing here combines
     * them with any price field.
     */
    private double guaranteeRatio;
    private double floorEcpm;
    private String remarks;
    private String sourceLabel;
    private String ratioLabel;
    private String groupLabel;
    private double bidRatio;
    private String extra;
    /**
     * Map and list fields keep the caller's own object and may be null. Readers should check for
     * null before iterating.
     */
    private java.util.Map<String,Object> userInfoMap;
    private String adTypeName;
    private String adName;
    private double ratio;
    private int category;
    private String displayName;
    private int adType;
    private String loadMode;
    private String sessionId;
    private long timestamp;
    private String endpoint;
    private String description;
    private String mimeType;
    private String host;
    private String coverUrl;
    private String summary;
    private String author;
    private String language;
    private java.util.List<String> tags;
    private String bidTag;
    private String bidSource;
    private int bidIndex;
    private long bidTime;
    private int bidFlag;
    private String bidResult;
    private String winnerLabel;
    private String winnerName;
    private int bidRank;
    private String lossReason;
    /**
     * serverAdCode is a String and localAdCode an int. code, adCode and errorCode are further
     * separate ints, so each must be set on its own.
     */
    private String serverAdCode;
    private int localAdCode;
    private String competitorInfo;
    private String tierLabel;
    private String tierName;
    /**
     * cached, loaded, selected, available, ready and the other boolean fields are independent. All
     * are false until set, and no setter here changes any other flag.
     */
    private boolean cached;
    private double bidRate;
    private String extraTag;
    private String extraInfo;
    private String loadId;
    private long loadStartTime;
    private String reason;
    private String triggerInfo;
    private String preload;
    private int displayType;
    private String showExtra;
    private boolean loaded;
    private String headerText;
    private long retryTime;
    private long waitTime;
    private String errorInfo;
    private String adPos;
    private int showType;
    private String fillInfo;
    private String clickUrl;
    /**
     * clickX, clickY, upX and upY are ints. No code here checks them against viewWidth and
     * viewHeight.
     */
    private int clickX;
    private int clickY;
    private double clickRatio;
    private int upX;
    private int upY;
    private long showDuration;
    private long stayTime;
    private int requestCount;
    private int requestAdCount;
    private int filledCount;
    /**
     * Separate from adPosName, which the config factory fills. fromPositionConfig leaves this
     * field null.
     */
    private String positionName;
    private String platformId;
    private String platformName;
    private int adCode;
    private int renderType;
    private String renderHost;
    private String traceId;
    private String vendorTag;
    private String clientVersion;
    private int stage;
    private int eventType;
    private long loadDuration;
    private long cacheTime;
    private String bidResponse;
    private String userTag;
    private double customEcpm;
    private int bidderCount;
    private long showDelay;
    private String showScene;
    private double screenRatio;
    private int visibility;
    private String contentHash;
    private boolean visible;
    private int viewWidth;
    private int viewHeight;
    private double viewRatio;
    private int displayMode;
    private long showTime;
    private int showCount;
    private String bidRecordId;
    private java.util.List<String> bidList;
    private java.util.Map<String,Object> bidMap;
    private String showTag;
    private String showSource;
    private String impressionInfo;
    private String impressionId;
    private String platform;
    /**
     * recordTime writes here. bidEndTime and loadEndTime change only through their own setters.
     */
    private long bidStartTime;
    private long loadEndTime;
    private long bidEndTime;
    private boolean showResult;
    private boolean selected;
    private boolean available;
    private String sourceType;
    private String message;
    /**
     * Reached through getLevelString and setLevelString, which take and return int.
     */
    private int level;
    private String subtitle;
    private org.json.JSONObject payload;
    /**
     * cpAdPosId, vAdPosId and vadPosName differ in letter case. Their accessors are getCpAdPosId,
     * getVAdPosId and getVadPosName, so the exact spelling matters when they are read by name.
     */
    private String cpAdPosId;
    private String vAdPosId;
    private String vadPosName;
    private String typeCode;
    private String etag;
    private String crowdId;
    private String cookie;
    private String localPath;
    private int threshold;
    private String configTag;
    private String token;
    private String hostName;
    private int offset;
    private String sourceUrl;
    private String info;
    private int requestState;
    private double bidSourceText;
    /**
     * A boxed Double. Unlike the primitive price fields, it is null until set.
     */
    private Double bonus;
    private String cacheDirectory;
    private long elapsedMillis;
    private int errorCode;
    private String filename;
    private double minScale;
    private String note;
    private boolean opacity;
    private String outputFormat;
    private String prefix;
    private boolean ready;
    /**
     * Independent of BidRequestBody.requestId. Nothing here copies one into the other.
     */
    private String requestId;
    private String bidExtra;
    private int limit;
    private java.util.List<String> limitPlatform;
    private String pinned;
    private String key;
    /**
     * A String, separate from the int fields adType and positionType.
     */
    private String type;
    /**
     * posId, adPos and positionId are three separate fields. Only positionId is filled from
     * config.
     */
    private String posId;
    private String sourceKey;
    /**
     * Plain String slots. No code here ties them to sourceName or sourceKey.
     */
    private String firstSource;
    private String secondSource;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public int getConfiguredLimit() {
        return configuredLimit;
    }

    public void setConfiguredLimit(int configuredLimit) {
        this.configuredLimit = configuredLimit;
    }

    public String getConfigSource() {
        return configSource;
    }

    public void setConfigSource(String configSource) {
        this.configSource = configSource;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public double getSelfEcpm() {
        return selfEcpm;
    }

    public void setSelfEcpm(double selfEcpm) {
        this.selfEcpm = selfEcpm;
    }

    public double getWinnerEcpm() {
        return winnerEcpm;
    }

    public void setWinnerEcpm(double winnerEcpm) {
        this.winnerEcpm = winnerEcpm;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * This and isLoaded are the only boolean accessors here that use the is prefix. The others use
     * get, and callers must match the exact name.
     */
    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitleSuffix() {
        return titleSuffix;
    }

    public void setTitleSuffix(String titleSuffix) {
        this.titleSuffix = titleSuffix;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getBidSourceName() {
        return bidSourceName;
    }

    public void setBidSourceName(String bidSourceName) {
        this.bidSourceName = bidSourceName;
    }

    public String getBidLabel() {
        return bidLabel;
    }

    public void setBidLabel(String bidLabel) {
        this.bidLabel = bidLabel;
    }

    public int getRatio2() {
        return ratio2;
    }

    public void setRatio2(int ratio2) {
        this.ratio2 = ratio2;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getBidSourceIndex() {
        return bidSourceIndex;
    }

    public void setBidSourceIndex(int bidSourceIndex) {
        this.bidSourceIndex = bidSourceIndex;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getLegacyTitle() {
        return legacyTitle;
    }

    public void setLegacyTitle(String legacyTitle) {
        this.legacyTitle = legacyTitle;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public boolean getEnabled2() {
        return enabled2;
    }

    public void setEnabled2(boolean enabled2) {
        this.enabled2 = enabled2;
    }

    /**
     * The raw bid price. resolveScore is where the choice between this value and ecpm is made.
     */
    public double getBidEcpm() {
        return bidEcpm;
    }

    public void setBidEcpm(double bidEcpm) {
        this.bidEcpm = bidEcpm;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public boolean getConfigFromCache() {
        return configFromCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getExpiresAt2() {
        return expiresAt2;
    }

    public void setExpiresAt2(int expiresAt2) {
        this.expiresAt2 = expiresAt2;
    }

    public String getStateFlags() {
        return stateFlags;
    }

    public void setStateFlags(String stateFlags) {
        this.stateFlags = stateFlags;
    }

    public boolean getCompact() {
        return compact;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public void setAdUnit(String adUnit) {
        this.adUnit = adUnit;
    }

    public String getStylesheet() {
        return stylesheet;
    }

    public void setStylesheet(String stylesheet) {
        this.stylesheet = stylesheet;
    }

    public int getStateValue() {
        return stateValue;
    }

    public void setStateValue(int stateValue) {
        this.stateValue = stateValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean getPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean getVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Returns the stored list itself. A caller that changes it changes this record, and the list
     * the config gave.
     */
    public java.util.List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(java.util.List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    public double getGuaranteeRatio() {
        return guaranteeRatio;
    }

    public void setGuaranteeRatio(double guaranteeRatio) {
        this.guaranteeRatio = guaranteeRatio;
    }

    public double getFloorEcpm() {
        return floorEcpm;
    }

    public void setFloorEcpm(double floorEcpm) {
        this.floorEcpm = floorEcpm;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSourceLabel() {
        return sourceLabel;
    }

    public void setSourceLabel(String sourceLabel) {
        this.sourceLabel = sourceLabel;
    }

    public String getRatioLabel() {
        return ratioLabel;
    }

    public void setRatioLabel(String ratioLabel) {
        this.ratioLabel = ratioLabel;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public double getBidRatio() {
        return bidRatio;
    }

    public void setBidRatio(double bidRatio) {
        this.bidRatio = bidRatio;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public java.util.Map<String,Object> getUserInfoMap() {
        return userInfoMap;
    }

    public void setUserInfoMap(java.util.Map<String,Object> userInfoMap) {
        this.userInfoMap = userInfoMap;
    }

    public String getAdTypeName() {
        return adTypeName;
    }

    public void setAdTypeName(String adTypeName) {
        this.adTypeName = adTypeName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(String loadMode) {
        this.loadMode = loadMode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public java.util.List<String> getTags() {
        return tags;
    }

    public void setTags(java.util.List<String> tags) {
        this.tags = tags;
    }

    public String getBidTag() {
        return bidTag;
    }

    public void setBidTag(String bidTag) {
        this.bidTag = bidTag;
    }

    public String getBidSource() {
        return bidSource;
    }

    public void setBidSource(String bidSource) {
        this.bidSource = bidSource;
    }

    public int getBidIndex() {
        return bidIndex;
    }

    public void setBidIndex(int bidIndex) {
        this.bidIndex = bidIndex;
    }

    public long getBidTime() {
        return bidTime;
    }

    public void setBidTime(long bidTime) {
        this.bidTime = bidTime;
    }

    public int getBidFlag() {
        return bidFlag;
    }

    public void setBidFlag(int bidFlag) {
        this.bidFlag = bidFlag;
    }

    public String getBidResult() {
        return bidResult;
    }

    public void setBidResult(String bidResult) {
        this.bidResult = bidResult;
    }

    public String getWinnerLabel() {
        return winnerLabel;
    }

    public void setWinnerLabel(String winnerLabel) {
        this.winnerLabel = winnerLabel;
    }

    public String getWinnerName() {
        return winnerName;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public int getBidRank() {
        return bidRank;
    }

    public void setBidRank(int bidRank) {
        this.bidRank = bidRank;
    }

    public String getLossReason() {
        return lossReason;
    }

    public void setLossReason(String lossReason) {
        this.lossReason = lossReason;
    }

    public String getServerAdCode() {
        return serverAdCode;
    }

    public void setServerAdCode(String serverAdCode) {
        this.serverAdCode = serverAdCode;
    }

    public int getLocalAdCode() {
        return localAdCode;
    }

    public void setLocalAdCode(int localAdCode) {
        this.localAdCode = localAdCode;
    }

    public String getCompetitorInfo() {
        return competitorInfo;
    }

    public void setCompetitorInfo(String competitorInfo) {
        this.competitorInfo = competitorInfo;
    }

    public String getTierLabel() {
        return tierLabel;
    }

    public void setTierLabel(String tierLabel) {
        this.tierLabel = tierLabel;
    }

    public String getTierName() {
        return tierName;
    }

    public void setTierName(String tierName) {
        this.tierName = tierName;
    }

    public boolean getCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public double getBidRate() {
        return bidRate;
    }

    public void setBidRate(double bidRate) {
        this.bidRate = bidRate;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getLoadId() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTriggerInfo() {
        return triggerInfo;
    }

    public void setTriggerInfo(String triggerInfo) {
        this.triggerInfo = triggerInfo;
    }

    public String getPreload() {
        return preload;
    }

    public void setPreload(String preload) {
        this.preload = preload;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getShowExtra() {
        return showExtra;
    }

    public void setShowExtra(String showExtra) {
        this.showExtra = showExtra;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public long getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(long retryTime) {
        this.retryTime = retryTime;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAdPos() {
        return adPos;
    }

    public void setAdPos(String adPos) {
        this.adPos = adPos;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getFillInfo() {
        return fillInfo;
    }

    public void setFillInfo(String fillInfo) {
        this.fillInfo = fillInfo;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getClickX() {
        return clickX;
    }

    public void setClickX(int clickX) {
        this.clickX = clickX;
    }

    public int getClickY() {
        return clickY;
    }

    public void setClickY(int clickY) {
        this.clickY = clickY;
    }

    public double getClickRatio() {
        return clickRatio;
    }

    public void setClickRatio(double clickRatio) {
        this.clickRatio = clickRatio;
    }

    public int getUpX() {
        return upX;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public int getUpY() {
        return upY;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public long getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(long showDuration) {
        this.showDuration = showDuration;
    }

    public long getStayTime() {
        return stayTime;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public int getRequestAdCount() {
        return requestAdCount;
    }

    public void setRequestAdCount(int requestAdCount) {
        this.requestAdCount = requestAdCount;
    }

    public int getFilledCount() {
        return filledCount;
    }

    public void setFilledCount(int filledCount) {
        this.filledCount = filledCount;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getAdCode() {
        return adCode;
    }

    public void setAdCode(int adCode) {
        this.adCode = adCode;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public String getRenderHost() {
        return renderHost;
    }

    public void setRenderHost(String renderHost) {
        this.renderHost = renderHost;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getVendorTag() {
        return vendorTag;
    }

    public void setVendorTag(String vendorTag) {
        this.vendorTag = vendorTag;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public void setLoadDuration(long loadDuration) {
        this.loadDuration = loadDuration;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public void setBidResponse(String bidResponse) {
        this.bidResponse = bidResponse;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public double getCustomEcpm() {
        return customEcpm;
    }

    public void setCustomEcpm(double customEcpm) {
        this.customEcpm = customEcpm;
    }

    public int getBidderCount() {
        return bidderCount;
    }

    public void setBidderCount(int bidderCount) {
        this.bidderCount = bidderCount;
    }

    public long getShowDelay() {
        return showDelay;
    }

    public void setShowDelay(long showDelay) {
        this.showDelay = showDelay;
    }

    public String getShowScene() {
        return showScene;
    }

    public void setShowScene(String showScene) {
        this.showScene = showScene;
    }

    public double getScreenRatio() {
        return screenRatio;
    }

    public void setScreenRatio(double screenRatio) {
        this.screenRatio = screenRatio;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public double getViewRatio() {
        return viewRatio;
    }

    public void setViewRatio(double viewRatio) {
        this.viewRatio = viewRatio;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getBidRecordId() {
        return bidRecordId;
    }

    public void setBidRecordId(String bidRecordId) {
        this.bidRecordId = bidRecordId;
    }

    public java.util.List<String> getBidList() {
        return bidList;
    }

    public void setBidList(java.util.List<String> bidList) {
        this.bidList = bidList;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it show up in this
     * record.
     */
    public java.util.Map<String,Object> getBidMap() {
        return bidMap;
    }

    public void setBidMap(java.util.Map<String,Object> bidMap) {
        this.bidMap = bidMap;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }

    public String getShowSource() {
        return showSource;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }

    public String getImpressionInfo() {
        return impressionInfo;
    }

    public void setImpressionInfo(String impressionInfo) {
        this.impressionInfo = impressionInfo;
    }

    public String getImpressionId() {
        return impressionId;
    }

    public void setImpressionId(String impressionId) {
        this.impressionId = impressionId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public long getBidStartTime() {
        return bidStartTime;
    }

    public void setBidStartTime(long bidStartTime) {
        this.bidStartTime = bidStartTime;
    }

    public long getLoadEndTime() {
        return loadEndTime;
    }

    public void setLoadEndTime(long loadEndTime) {
        this.loadEndTime = loadEndTime;
    }

    public long getBidEndTime() {
        return bidEndTime;
    }

    public void setBidEndTime(long bidEndTime) {
        this.bidEndTime = bidEndTime;
    }

    public boolean getShowResult() {
        return showResult;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Bean tools that go by accessor names see this as an int property called levelString, while
     * the field is named level.
     */
    public int getLevelString() {
        return level;
    }

    public void setLevelString(int level) {
        this.level = level;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Edits made to the returned JSONObject change this record's payload, since the object is
     * shared and not copied.
     */
    public org.json.JSONObject getPayload() {
        return payload;
    }

    public void setPayload(org.json.JSONObject payload) {
        this.payload = payload;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    /**
     * The name starts with two capitals, so JavaBeans introspection keeps the property name as
     * VAdPosId rather than lowering the V.
     */
    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getConfigTag() {
        return configTag;
    }

    public void setConfigTag(String configTag) {
        this.configTag = configTag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getRequestState() {
        return requestState;
    }

    public void setRequestState(int requestState) {
        this.requestState = requestState;
    }

    public double getBidSourceText() {
        return bidSourceText;
    }

    public void setBidSourceText(double bidSourceText) {
        this.bidSourceText = bidSourceText;
    }

    /**
     * May return null. A caller that assigns the result to a double unboxes it and throws
     * NullPointerException on null.
     */
    public Double getBonus() {
        return bonus;
    }

    public void setBonus(Double bonus) {
        this.bonus = bonus;
    }

    public String getCacheDirectory() {
        return cacheDirectory;
    }

    public void setCacheDirectory(String cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    public long getElapsedMillis() {
        return elapsedMillis;
    }

    public void setElapsedMillis(long elapsedMillis) {
        this.elapsedMillis = elapsedMillis;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public double getMinScale() {
        return minScale;
    }

    public void setMinScale(double minScale) {
        this.minScale = minScale;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean getOpacity() {
        return opacity;
    }

    public void setOpacity(boolean opacity) {
        this.opacity = opacity;
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getBidExtra() {
        return bidExtra;
    }

    public void setBidExtra(String bidExtra) {
        this.bidExtra = bidExtra;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public java.util.List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(java.util.List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public String getPinned() {
        return pinned;
    }

    public void setPinned(String pinned) {
        this.pinned = pinned;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public String getFirstSource() {
        return firstSource;
    }

    public void setFirstSource(String firstSource) {
        this.firstSource = firstSource;
    }

    public String getSecondSource() {
        return secondSource;
    }

    public void setSecondSource(String secondSource) {
        this.secondSource = secondSource;
    }

    /** A record of a position's config: its ids and strategy. */
    public static ClientSettings fromPositionConfig(PositionConfigBean config) {
        // Builds a new record on every call. A null config gives a record with every field at its
        // default rather than returning null.
        ClientSettings settings = new ClientSettings();
        if (config != null) {
            settings.setPositionId(config.getAdPositionID());
            settings.setAdPosName(config.getAdPosName());
            settings.setAdPositionType(config.getAdPositionType());
            settings.setAdPositionTypeName(config.getAdPositionTypeName());
            settings.setStgId(config.getStgId());
            settings.setModuleId(config.getModuleId());
            settings.setModuleName(config.getModuleName());
            settings.setLimitStg(config.getLimitStg());
            // The list reference goes in as it is, with no copy.
            settings.setLimitAdId(config.getLimitAdId());
        }
        return settings;
    }

    /** A record of one ad source of a position. */
    public static ClientSettings fromPositionConfigItem(PositionConfigBean.PositionConfigItem item) {
        // Passing item to fromPositionConfig compiles only because PositionConfigItem is a
        // PositionConfigBean. The position-level fields therefore come from the item itself, and
        // the source-level fields are added on top. A null item still gets a fresh record with all
        // defaults.
        ClientSettings settings = fromPositionConfig(item);
        if (item != null) {
            settings.setAdId(item.getAdId());
            // Gets the same getAdId() value as adId. The two match on records built this way and
            // can differ only after later setter calls.
            settings.setSourceId(item.getAdId());
            settings.setPriority(item.getPriorityS());
            Double ecpm = item.getThirdEcpm();
            // getThirdEcpm returns a boxed Double, and the null check avoids an unboxing
            // NullPointerException. Example: 7.5 sets ecpm to 7.5, while null leaves it at 0.0.
            if (ecpm != null) {
                settings.setEcpm(ecpm);
            }
        }
        return settings;
    }

    /** Records when the ad was asked for. */
    public void recordTime(long uptime) {
        // Stores the value as given into bidStartTime. Nothing here reads a clock, so the caller
        // picks the time base.
        setBidStartTime(uptime);
    }

    /** The price the record stands for: the bid price when there is one, else the ecpm. */
    public double resolveScore() {
        // Example: bidEcpm 12.5 with ecpm 8 gives 12.5. bidEcpm 0, the default, gives 8. A
        // negative bidEcpm also falls back to ecpm.
        return bidEcpm > 0 ? bidEcpm : ecpm;
    }

    /** The show limit of the source: at most count shows per period (seconds). */
    public void setCountRule(int count, int period) {
        // Both are plain ints with no range check, so 0 or negative values are stored exactly as
        // passed.
        setLimitCount(count);
        setTtl(period);
    }

    /** The key of the ad's content: the package of the app it installs (ConfigEntry and InstalledAppCache track it). */
    public String getContentHash() {
        // Null until the field is set. This class never computes it from other fields.
        return contentHash;
    }

    /** The ad's app was found installed (InstalledAppCache's report). */
    public void setVisible(boolean visible) {
        // Only writes this one field. It doesn't change showResult, available or any other flag.
        this.visible = visible;
    }
}
