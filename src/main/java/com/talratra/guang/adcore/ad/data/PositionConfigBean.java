/*
 * Models one position's configuration as plain mutable properties, with no logic beyond field
 * defaults, one alias getter and the isEmpty test. Identity sits in several separate id fields,
 * limits in numeric and list fields, and switches in booleans, all null, 0 or false until set. The
 * two source lists, adConfig and bidConfigs, start empty, but their setters accept null, which is
 * why isEmpty checks for both. PositionConfigItem extends this class, so every source carries the
 * full set of position properties as well.
 */
package com.talratra.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's configuration of one SDK position (missing from the first commit): its strategy (plain waterfall,
 * auto strategy or bidding), limits and the ad sources to ask, in priority groups (adConfig) and for bidding
 * (bidConfigs). Read from JSON, so every property has a getter and setter.
 */
public class PositionConfigBean {
    /**
     * Unset strings stay null; no getter here substitutes a default.
     */
    private String adPosName;
    /**
     * Unset ints read 0, so an absent value and an explicit 0 look the same.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private String autoStrategyId;
    private int autoStrategyType;
    private int bidStrategyType;
    /**
     * Unset booleans read false.
     */
    private boolean autoStrategy;
    private boolean bidStrategy;
    private boolean algStrategy;
    private String cpAdPosId;
    private String crowdId;
    private int ecpmLimit;
    /**
     * A double, unlike the int ecpmLimit, so it keeps fractions such as 12.5; both default to 0.
     */
    private double bidEcpmLimit;
    private int fillAdTargetNum;
    private String ip;
    private String moduleId;
    private String moduleName;
    private int muted;
    private int showLimit;
    private int maxShowCount;
    private String stgId;
    private String stgName;
    private String useLocalStgReason;
    /**
     * Exposed as getVAdPosId and setVAdPosId; vAdPosId and vadPosName are separate fields despite
     * the similar names.
     */
    private String vAdPosId;
    private String vadPosName;
    private String adPoolId;
    private String adPoolName;
    /**
     * adProductID, adPositionID, adPosId, cpAdPosId and vAdPosId are distinct fields, so setting
     * one leaves the others unchanged.
     */
    private String adProductID;
    private String adPositionID;
    private String adPosId;
    /**
     * Stored and returned by reference, so changes made through a returned list reach this object.
     */
    private List<String> limitAdId;
    private List<String> limitAdPlatform;
    private String limitStg;
    private String platformId;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;
    private boolean configFromCache;
    private boolean enableCache;
    private boolean localCacheConfig;
    private boolean usePreStg;
    private boolean usePresetCache;

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    /**
     * Returns 0 until set; adPositionTypeName is stored separately and never derived from this
     * number.
     */
    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public void setAutoStrategyId(String autoStrategyId) {
        this.autoStrategyId = autoStrategyId;
    }

    /**
     * autoStrategyType and bidStrategyType are plain ints; nothing here ties them to the
     * autoStrategy and bidStrategy booleans.
     */
    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public int getBidStrategyType() {
        return bidStrategyType;
    }

    public void setBidStrategyType(int bidStrategyType) {
        this.bidStrategyType = bidStrategyType;
    }

    /**
     * Boolean getters use the is prefix, so these properties read as autoStrategy, bidStrategy and
     * algStrategy.
     */
    public boolean isAutoStrategy() {
        return autoStrategy;
    }

    public void setAutoStrategy(boolean autoStrategy) {
        this.autoStrategy = autoStrategy;
    }

    public boolean isBidStrategy() {
        return bidStrategy;
    }

    public void setBidStrategy(boolean bidStrategy) {
        this.bidStrategy = bidStrategy;
    }

    public boolean isAlgStrategy() {
        return algStrategy;
    }

    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    /**
     * An int, so it holds whole numbers only, unlike bidEcpmLimit.
     */
    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public double getBidEcpmLimit() {
        return bidEcpmLimit;
    }

    public void setBidEcpmLimit(double bidEcpmLimit) {
        this.bidEcpmLimit = bidEcpmLimit;
    }

    public int getFillAdTargetNum() {
        return fillAdTargetNum;
    }

    public void setFillAdTargetNum(int fillAdTargetNum) {
        this.fillAdTargetNum = fillAdTargetNum;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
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

    /**
     * An int rather than a boolean, so any number given is kept as is.
     */
    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }

    /**
     * showLimit and maxShowCount are separate fields; nothing here checks one against the other.
     */
    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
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

    public String getUseLocalStgReason() {
        return useLocalStgReason;
    }

    public void setUseLocalStgReason(String useLocalStgReason) {
        this.useLocalStgReason = useLocalStgReason;
    }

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

    public String getAdPoolId() {
        return adPoolId;
    }

    public void setAdPoolId(String adPoolId) {
        this.adPoolId = adPoolId;
    }

    public String getAdPoolName() {
        return adPoolName;
    }

    public void setAdPoolName(String adPoolName) {
        this.adPoolName = adPoolName;
    }

    public String getAdProductID() {
        return adProductID;
    }

    public void setAdProductID(String adProductID) {
        this.adProductID = adProductID;
    }

    public String getAdPositionID() {
        return adPositionID;
    }

    public void setAdPositionID(String adPositionID) {
        this.adPositionID = adPositionID;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    /**
     * Returns the live list, or null when it was never set.
     */
    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitAdPlatform() {
        return limitAdPlatform;
    }

    /** The platforms the position is limited to (AdReporter's name). */
    public List<String> getLimitPlatform() {
        return limitAdPlatform;
    }

    public void setLimitAdPlatform(List<String> limitAdPlatform) {
        this.limitAdPlatform = limitAdPlatform;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    /**
     * The cache and preset switches below are independent booleans, with no rules in this class
     * that combine them.
     */
    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    public boolean isEnableCache() {
        return enableCache;
    }

    public void setEnableCache(boolean enableCache) {
        this.enableCache = enableCache;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public boolean isUsePreStg() {
        return usePreStg;
    }

    public void setUsePreStg(boolean usePreStg) {
        this.usePreStg = usePreStg;
    }

    public boolean isUsePresetCache() {
        return usePresetCache;
    }

    public void setUsePresetCache(boolean usePresetCache) {
        this.usePresetCache = usePresetCache;
    }

    /**
     * Start as empty lists so a fresh config reads as empty rather than null; the setters can
     * still store null.
     */
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();

    /**
     * The live list: adding to it changes this config.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Accepts null, which isEmpty treats like an empty list.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    /**
     * Accepts null too; getBidConfigs then returns null.
     */
    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    /** A position with no ad source to ask. */
    public boolean isEmpty() {
        // True only when both lists are null or empty: one bidding source with adConfig empty
        // already makes it false.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /**
     * One ad source of a position: a network (adPlatform), its ad unit (adId), kind and priority group. It carries
     * the position's own properties too, which the config loader copies into it.
     */
    public static class PositionConfigItem extends PositionConfigBean {
        /**
         * Item properties; the rest, such as adPosId or the strategy booleans, come from the
         * inherited fields, including an item's own two source lists.
         */
        private String adId;
        private String adName;
        private String adPlatform;
        private int adType;
        private String adTypeName;
        /**
         * Reads 0 when absent.
         */
        private int priorityS;
        private String recordShowCountKey;
        /**
         * Boxed, so it stays null when absent, unlike the ints that default to 0.
         */
        private Double thirdEcpm;
        private boolean useIcon;

        public String getAdId() {
            return adId;
        }

        /**
         * Setters store whatever they are given, null or empty strings included, with no checks.
         */
        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        /**
         * Stored separately from adType and never derived from it.
         */
        public String getAdTypeName() {
            return adTypeName;
        }

        public void setAdTypeName(String adTypeName) {
            this.adTypeName = adTypeName;
        }

        /**
         * An int with no range check, so any value, negative included, is stored.
         */
        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
        }

        /**
         * May return null; unboxing it to a double without a check would throw a
         * NullPointerException.
         */
        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

    }
}
