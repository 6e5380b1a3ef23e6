/*
 * Holds two kinds of state. The static fields are shared by every caller, and the last write wins.
 * The instance fields belong to the one loader that owns the store. The statics are written one
 * setter at a time with no lock around a group. A reader that runs between two setter calls can
 * see values from two different ads. The instance fields are plain, and nothing here guards them
 * across threads.
 */
package unnamed;

/**
 * Bid facts for the SDK's bid reports (missing from the first commit). The statics keep the last ad's facts the
 * bidding loaders read (app name, package, reward data, request values); an instance (AdLoader.bidInfoStore) keeps
 * one loader's bid: its class, id, data, notice URLs and markup.
 */
public class BidInfoStore {
    // ---- the last ad's facts
    private static volatile String appName;
    /**
     * volatile makes each single read see the latest write from any thread. It does not make a
     * series of setter calls atomic.
     */
    private static volatile String corporationName;
    private static volatile String packageName;
    private static volatile String description;
    private static volatile String rewardData;
    private static volatile String requestMap;
    private static volatile String requestInfo;
    private static volatile String sourceInfo;
    private static volatile String positionInfo;
    private static volatile String mediaInfo;
    private static volatile String ecpmInfo;
    private static volatile String extraValue;
    private static volatile String pluginVersion;
    /**
     * The Object-typed values are stored by reference exactly as given, with no copy and no type
     * check. Readers must know what kind of object was put in.
     */
    private static volatile Object firstValue;
    private static volatile Object secondValue;
    private static volatile Object thirdValue;
    private static volatile Object fourthValue;
    private static volatile Object fifthValue;

    public static void setAppName(String value) { appName = value; }
    public static String getAppName() { return appName; }
    public static void setCorporationName(String value) { corporationName = value; }
    public static String getCorporationName() { return corporationName; }
    public static void setPackageName(String value) { packageName = value; }
    public static String getPackageName() { return packageName; }
    public static void setDescription(String value) { description = value; }
    public static String getDescription() { return description; }
    public static void setRewardData(String value) { rewardData = value; }
    public static String getRewardData() { return rewardData; }
    public static void setRequestMap(String value) { requestMap = value; }
    public static String getRequestMap() { return requestMap; }
    public static void setRequestInfo(String value) { requestInfo = value; }
    public static void setSourceInfo(String value) { sourceInfo = value; }
    public static void setPositionInfo(String value) { positionInfo = value; }
    public static void setMediaInfo(String value) { mediaInfo = value; }
    public static void setEcpmInfo(String value) { ecpmInfo = value; }
    public static void setExtraValue(String value) { extraValue = value; }
    public static void setFirstValue(Object value) { firstValue = value; }
    public static void setSecondValue(Object value) { secondValue = value; }
    public static void setThirdValue(Object value) { thirdValue = value; }
    public static void setFourthValue(Object value) { fourthValue = value; }
    public static void setFifthValue(Object value) { fifthValue = value; }
    /** The network SDK's plugin version (shared by all loaders). */
    public static void setPluginVersion(String value) { pluginVersion = value; }
    /**
     * Null until setPluginVersion first runs. One value serves every loader, so setting it for one
     * loader changes it for all of them.
     */
    public static String getPluginVersion() { return pluginVersion; }

    // ---- one loader's bid
    private String bidClass;
    /**
     * The per-loader bid fields are null until their setters run. They change only when
     * overwritten.
     */
    private String bidId;
    private String bidData;
    private String bidUrl;
    private String winUrl;
    private String lossUrl;
    private String admData;
    private String winData;

    public void setBidClass(String value) { bidClass = value; }
    public String getBidClass() { return bidClass; }
    public void setBidId(String value) { bidId = value; }
    public String getBidId() { return bidId; }
    public void setBidData(String value) { bidData = value; }
    public String getBidData() { return bidData; }
    public void setBidUrl(String value) { bidUrl = value; }
    public void setWinUrl(String value) { winUrl = value; }
    public String getWinUrl() { return winUrl; }
    public void setLossUrl(String value) { lossUrl = value; }
    public String getLossUrl() { return lossUrl; }
    public void setAdmData(String value) { admData = value; }
    public String getAdmData() { return admData; }
    public void setWinData(String value) { winData = value; }
    public String getWinData() { return winData; }

    /** The bid token: the bid data the network gave. */
    public String getBidToken() {
        // Returns the same value as getBidData, which is null when no bid data was set.
        // getDefaultData is the non-null fallback.
        return bidData;
    }

    /** The bid data when the network gave none: the markup, else "". */
    public String getDefaultData() {
        // Never null. With admData unset, the result is the empty string, so callers can send it
        // without a null check.
        return admData != null ? admData : "";
    }
}
