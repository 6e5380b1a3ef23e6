/*
 * Plain data model that AdConfigRequester fills from the ad-source JSON with fastjson, with nested
 * types for the switches, the per-type source limits, the source rules, the preload items and the
 * strategy groups. Nothing here validates or derives values. Fields absent from the JSON keep Java
 * defaults (0, false, null), so readers must handle null lists and zero limits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's global config of the mediation SDK (missing from the first commit), kept by PositionConfigCache:
 * the switches, the ad sources and their limits by kind of position, the rules that tie sources to kinds of
 * positions, and the blocked positions. Read from JSON, so its properties are public fields.
 */
public class AdConfig2 {
    public int status;
    public int timeoutMillis;
    /**
     * Boxed, so a missing value stays null instead of 0, unlike the int fields beside it.
     */
    public Integer randomThreshold;
    public String bidRate;
    public String bidFloor;
    public String adSourceConfigJson;
    public String sourceTag;
    public int retryCount;
    public List<String> sourceList;
    /**
     * AdLoaderStatus.record reads this list, and a null list there becomes an empty blocked set.
     */
    public List<String> blockedPositionIds;
    public List<AdSourceItem> sourceItems;
    public List<AdPositionRule> rules;
    public SwitchConfig switchConfig;
    public AdStrategyGroup adStrategyGroup;
    /** The config's version and the name of its ad-source set. */
    public String version;
    /** Keywords of the config (the SDK info hands them out). */
    public List<String> keywords;
    public String sourceName;
    /** The ad sources of the config (saving a config without any is skipped). */
    public List<AdSourceItem> adSources;
    /** The minutes an idle pooled ad stays fresh when bidding is on (AdLoadTicket). */
    public int todayDate;

    /** The switches of the SDK. */
    public static class SwitchConfig {
        public boolean sdkEnabled;
        public boolean bidEnabled;
        public boolean preloadEnabled;
        public boolean autoRefresh;
        /**
         * A boxed Double kept apart from the top-level String bidFloor; it is null when absent.
         */
        public Double bidFloor;
        public List<String> allowedNames;
        public boolean defaultAllowed;
        public List<String> whiteList;
        /**
         * Inside AdConfig2 this name resolves to the nested AdConfig2.AdConfigItem below, not to
         * AdConfig.AdConfigItem.
         */
        public List<AdConfigItem> items;
        public boolean reportSwitch;
        public String reportTarget;
        public int reportMode;
        public int reportInterval;
    }

    /** The limits of one kind of position: retries, loaders asked at once, how long a loaded ad keeps. */
    public static class AdSourceItem {
        public int sourceId;
        public int retryCount;
        public int maxLoaders;
        public int expiresAt;

        /** The limits of a kind of position the server names none for. */
        public static AdSourceItem empty() {
            // Only retryCount and maxLoaders are set, to 1 each, so one try with one loader at a
            // time; sourceId and expiresAt stay 0.
            AdSourceItem item = new AdSourceItem();
            item.retryCount = 1;
            item.maxLoaders = 1;
            return item;
        }
    }

    /** Which ad sources serve one kind of position. */
    public static class AdPositionRule {
        public int positionType;
        public int adPositionType;
        /**
         * Starts as an empty list, so a rule built in code rather than parsed has no null list.
         */
        public List<String> sourceIds = new ArrayList<>();
    }

    /** Whether a position preloads, and for which kinds of position. */
    public static class AdConfigItem {
        public String positionId;
        public boolean enabled;
        public List<Integer> allowedTypes;
    }

    /** The ad server's grouping of auto strategies. */
    public static class AdStrategyGroup {
        public String groupId;
        public List<String> strategyIds;
    }
}
