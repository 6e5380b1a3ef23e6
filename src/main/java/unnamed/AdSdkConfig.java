/*
 * Holds the settings an ad SDK integration reads. The config is built once through the nested
 * Builder, then read through plain getters and through a block of alias methods that expose the
 * same fields under other names. Builder setters store values, and for 21 fields they also mark
 * the field as set. build() passes every value positionally to the constructor and replaces each
 * unmarked one of those 21 with a static default*() result, which itself returns a private
 * fallback*() value. Methods named getResolved* or *For look up an ad source entry in
 * AdSourceConfigManager's map and prefer its appId, appKey or appSecret over the stored field or
 * an empty string. Every timed method reads System.currentTimeMillis before and after its work and
 * prints the difference only when it exceeds a fixed constant; the returned value is unaffected.
 */
package unnamed;

import android.app.Activity;
import android.app.Service;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;
import com.talratra.guang.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A config is created by Builder.build() or directly through the positional constructor, and stays
 * mutable afterwards. setKeywords, setAppName, setResultListener, setLoadCount, setAutoRefresh,
 * setPackageName, setStatusListener, setEnabled, saveToken and setConfigHook write fields in
 * place, and getLoadCount rewrites its field when it clamps. Nothing here synchronises these
 * writes.
 */
public class AdSdkConfig {

    /**
     * CODE_TYPE_DEFAULT has the same value, 1, that fallbackType returns, so a Builder whose type
     * was never set yields this type. CODE_TYPE_ALT is the value isTestEnvironment compares the
     * type field against.
     */
    public static final int CODE_TYPE_DEFAULT = 1;
    public static final int CODE_TYPE_ALT = 2;
    public static final int CODE_FLAG_ON = 1;
    public static final int CODE_FLAG_OFF = 0;
    /**
     * Comes from Builder.setType or its alias environment(), or from defaultType() when neither
     * was called. getType, getMode and isTestEnvironment all read this one field.
     */
    private int type;
    /**
     * The one flag behind isNetworkAllowed, isEnabled and isPersonalized, so those three always
     * return the same value. setEnabled rewrites it after construction and has no default, so it
     * stays false unless the builder set it.
     */
    private boolean networkAllowed;
    private boolean splashEnabled;
    private String appId;
    private String channelId;
    private String sessionId;
    private String secretKey;
    private String hostUrl;
    private String appKey;
    private String userId;
    private String accessToken;
    private String accountId;
    private String appName;
    private String packageName;
    private String appLabel;
    private String deviceModel;
    private String osVersion;
    private int priority;
    private int pollInterval;
    private String region;
    private String locale;
    /**
     * A type nested in AdSdk, stored and returned as given. No method here reads into it.
     */
    private AdSdk.Action action;
    private String country;
    private String language;
    private String brand;
    private String model;
    private String manufacturer;
    private String androidId;
    private String imei;
    private String oaid;
    private String macAddress;
    private String serialNumber;
    private String ipAddress;
    private String networkType;
    /**
     * When the builder never set it, fallbackDebugEnabled makes it true. isDebugEnabled, isDebug
     * and isDebugMode read it, and isDebugToast also needs logEnabled.
     */
    private boolean debugEnabled;
    private String carrier;
    private String buildId;
    /**
     * Held by reference: the list passed to Builder.setTags is the one getTags returns, so changes
     * made through either handle show in both.
     */
    private List<String> tags;
    private boolean testMode;
    private boolean autoLogin;
    private String userAgent;
    private String referrer;
    private String experimentId;
    private String sdkVersion;
    private String regionCode;
    private String timezone;
    private String processName;
    private String pageTitle;
    private String gaid;
    private String fingerprint;
    /**
     * This field has no set flag in Builder, so an unset value is plain false rather than a
     * default*() result. It only matters alone for isLogEnabled; isDebugToast combines it with
     * debugEnabled.
     */
    private boolean logEnabled;
    private boolean cacheEnabled;
    /**
     * The field still takes part in construction, toBuilder and toString like any other; only the
     * annotation differs.
     */
    @Deprecated
    private boolean deprecatedFlag;
    private String nonce;
    private String signature;
    private String origin;
    private String scheme;
    private String platform;
    private boolean shakeEnabled;
    private boolean vibrateEnabled;
    private int maxRetries;
    private boolean fallbackEnabled;
    private boolean fullscreen;
    private String theme;
    private boolean reportingEnabled;
    /**
     * Returned by getLoaderClass and getAdClass. Builder.adClass sets it when given a Service
     * subclass.
     */
    private Class<? extends Service> loaderClass;
    private Class<? extends AdTarget> handlerClass;
    private ResultListener2 resultListener;
    private AdStatusCallback statusListener;
    /**
     * Returned by getActivityClass and getTargetActivity. Builder.adClass sets it when given an
     * Activity subclass that is not a Service.
     */
    private Class<? extends Activity> activityClass;
    private LoginCallbacks loginCallbacks;
    private String loginTitle;
    private String loginHint;
    private boolean loginRequired;
    private boolean logoutEnabled;
    /**
     * defaultLogConfigs yields null when the builder never set it, so readers of getLogConfigs
     * must handle a null array.
     */
    private LogConfigE[] logConfigs;
    private boolean splashFallback;
    private int splashTimeout;
    /**
     * One list serves getWhitelist, getExcludedIds and getSupportGroupPackages; all three hand out
     * the same reference.
     */
    private List<String> whitelist;
    private int maxCacheSize;
    private MapConverter mapConverter;
    private boolean rewardEnabled;
    /**
     * When the builder never set it, defaultSources supplies a fresh empty ArrayList, so an unset
     * list is empty rather than null.
     */
    private List<SdkEntry> sources;
    private boolean autoRefresh;
    private boolean closeOnClick;
    private AdPolicy policy;
    /**
     * Stored exactly as given by the constructor or setLoadCount. It is pulled into 0 or 30..120
     * only when getLoadCount is read, which also writes the corrected value back.
     */
    private int loadCount;
    /**
     * Returned unchanged by both getKeywords and getSourceIds.
     */
    private String[] keywords;
    /**
     * Maps a key string to a list of ids, read by getSourceList, getSourceMap and getAppIdsFor.
     * defaultSourceMap supplies an empty HashMap when the builder never set one, so only an
     * explicit setSourceMap(null) leaves it null.
     */
    private Map<String, List<String>> sourceMap;

    /**
     * Assigns each argument to the field of the same name with no checks, copies or defaults.
     * Builder.build must pass its arguments in exactly this order. Many neighbouring parameters
     * share a type (String, boolean, int), so two swapped arguments still compile and quietly land
     * in each other's fields.
     */
    public AdSdkConfig(int type, boolean networkAllowed, boolean splashEnabled, String appId, String channelId,
                       String sessionId, String secretKey, String hostUrl, String appKey, String userId,
                       String accessToken, String accountId, String appName, String packageName,
                       String appLabel, String deviceModel, String osVersion, int priority,
                       int pollInterval, String region, String locale, AdSdk.Action action,
                       String country, String language, String brand, String model,
                       String manufacturer, String androidId, String imei, String oaid,
                       String macAddress, String serialNumber, String ipAddress, String networkType,
                       boolean debugEnabled, String carrier, String buildId, List<String> tags,
                       boolean testMode, boolean autoLogin, String userAgent, String referrer,
                       String experimentId, String sdkVersion, String regionCode, String timezone,
                       String processName, String pageTitle, String gaid, String fingerprint,
                       boolean logEnabled, boolean cacheEnabled, boolean deprecatedFlag,
                       String nonce, String signature, String origin, String scheme,
                       String platform, boolean shakeEnabled, boolean vibrateEnabled,
                       int maxRetries, boolean fallbackEnabled, boolean fullscreen,
                       String theme, boolean reportingEnabled, Class<? extends Service> loaderClass,
                       Class<? extends AdTarget> handlerClass, ResultListener2 resultListener,
                       AdStatusCallback statusListener, Class<? extends Activity> activityClass,
                       LoginCallbacks loginCallbacks, String loginTitle, String loginHint,
                       boolean loginRequired, boolean logoutEnabled, LogConfigE[] logConfigs,
                       boolean splashFallback, int splashTimeout, List<String> whitelist,
                       int maxCacheSize, MapConverter mapConverter, boolean rewardEnabled,
                       List<SdkEntry> sources, boolean autoRefresh, boolean closeOnClick,
                       AdPolicy policy, int loadCount, String[] keywords,
                       Map<String, List<String>> sourceMap) {
        this.type = type;
        this.networkAllowed = networkAllowed;
        this.splashEnabled = splashEnabled;
        this.appId = appId;
        this.channelId = channelId;
        this.sessionId = sessionId;
        this.secretKey = secretKey;
        this.hostUrl = hostUrl;
        this.appKey = appKey;
        this.userId = userId;
        this.accessToken = accessToken;
        this.accountId = accountId;
        this.appName = appName;
        this.packageName = packageName;
        this.appLabel = appLabel;
        this.deviceModel = deviceModel;
        this.osVersion = osVersion;
        this.priority = priority;
        this.pollInterval = pollInterval;
        this.region = region;
        this.locale = locale;
        this.action = action;
        this.country = country;
        this.language = language;
        this.brand = brand;
        this.model = model;
        this.manufacturer = manufacturer;
        this.androidId = androidId;
        this.imei = imei;
        this.oaid = oaid;
        this.macAddress = macAddress;
        this.serialNumber = serialNumber;
        this.ipAddress = ipAddress;
        this.networkType = networkType;
        this.debugEnabled = debugEnabled;
        this.carrier = carrier;
        this.buildId = buildId;
        this.tags = tags;
        this.testMode = testMode;
        this.autoLogin = autoLogin;
        this.userAgent = userAgent;
        this.referrer = referrer;
        this.experimentId = experimentId;
        this.sdkVersion = sdkVersion;
        this.regionCode = regionCode;
        this.timezone = timezone;
        this.processName = processName;
        this.pageTitle = pageTitle;
        this.gaid = gaid;
        this.fingerprint = fingerprint;
        this.logEnabled = logEnabled;
        this.cacheEnabled = cacheEnabled;
        this.deprecatedFlag = deprecatedFlag;
        this.nonce = nonce;
        this.signature = signature;
        this.origin = origin;
        this.scheme = scheme;
        this.platform = platform;
        this.shakeEnabled = shakeEnabled;
        this.vibrateEnabled = vibrateEnabled;
        this.maxRetries = maxRetries;
        this.fallbackEnabled = fallbackEnabled;
        this.fullscreen = fullscreen;
        this.theme = theme;
        this.reportingEnabled = reportingEnabled;
        this.loaderClass = loaderClass;
        this.handlerClass = handlerClass;
        this.resultListener = resultListener;
        this.statusListener = statusListener;
        this.activityClass = activityClass;
        this.loginCallbacks = loginCallbacks;
        this.loginTitle = loginTitle;
        this.loginHint = loginHint;
        this.loginRequired = loginRequired;
        this.logoutEnabled = logoutEnabled;
        this.logConfigs = logConfigs;
        this.splashFallback = splashFallback;
        this.splashTimeout = splashTimeout;
        this.whitelist = whitelist;
        this.maxCacheSize = maxCacheSize;
        this.mapConverter = mapConverter;
        this.rewardEnabled = rewardEnabled;
        this.sources = sources;
        this.autoRefresh = autoRefresh;
        this.closeOnClick = closeOnClick;
        this.policy = policy;
        this.loadCount = loadCount;
        this.keywords = keywords;
        this.sourceMap = sourceMap;
    }

    public static boolean defaultFullscreen() {
        // Timing bracket shared by the methods of this class: start time here, elapsed time after
        // the work, then a print only when the elapsed milliseconds exceed the fixed constant. It
        // changes no field and no result.
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackFullscreen();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Returns 1, the same number as CODE_TYPE_DEFAULT. A built config therefore reports
     * isTestEnvironment() false unless setType or environment() was given 2.
     */
    private static int fallbackType() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return 1;
    }

    /**
     * False through fallbackCacheEnabled, so when setCacheEnabled was never called both
     * isCacheEnabled and isPreloadEnabled report false.
     */
    public static boolean defaultCacheEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackCacheEnabled();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False through fallbackReportingEnabled, which makes isReportDisabled return true for a
     * config whose builder never called setReportingEnabled or enableTrace.
     */
    public static boolean defaultReportingEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackReportingEnabled();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * One of only two defaults that come out true; fallbackRewardEnabled returns true, so
     * isRewardEnabled is true unless setRewardEnabled(false) was called.
     */
    public static boolean defaultRewardEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackRewardEnabled();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Returns true, so debugEnabled is on by default. A builder has to call setDebugEnabled(false)
     * or debugMode(false) to turn it off, and then isDebugToast is false as well.
     */
    private static boolean fallbackDebugEnabled() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return true;
    }

    /**
     * False here makes isFallbackEnabled false for a builder that never called setFallbackEnabled.
     */
    private static boolean fallbackFallbackEnabled() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return false;
    }

    /**
     * Calls StringCrypto.decrypt anew on each call, so every build() without setBuildId gets a
     * freshly produced string.
     */
    private static String fallbackBuildId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) StringCrypto.decrypt("");
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False, so isLoginRequired is false unless setLoginRequired(true) was called.
     */
    private static boolean fallbackLoginRequired() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return false;
    }

    /**
     * A new ArrayList on each call. Two configs built without setSources therefore never share a
     * list, and adding to one config's getSources() result leaves the other's empty.
     */
    private static List<SdkEntry> fallbackSources() {
        long begin = System.currentTimeMillis();
        List<SdkEntry> RESULT = (List<SdkEntry>) new ArrayList<SdkEntry>();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Zero through fallbackSplashTimeout; getSplashTimeout returns 0 for a builder that never
     * called setSplashTimeout.
     */
    public static int defaultSplashTimeout() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) fallbackSplashTimeout();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False, which defaultFullscreen hands to build() for an unset fullscreen flag.
     */
    private static boolean fallbackFullscreen() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return false;
    }

    /**
     * Goes through fallbackDeprecatedFlag, so an unset flag yields false from isDeprecatedFlag.
     */
    public static boolean defaultDeprecatedFlag() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackDeprecatedFlag();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Like fallbackBuildId, this decrypts on each call, so each build() without setCarrier gets a
     * fresh string for getCarrier.
     */
    private static String fallbackCarrier() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) StringCrypto.decrypt("");
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False, so isAutoRefresh starts false unless the builder or the config's own setAutoRefresh
     * changes it.
     */
    private static boolean fallbackAutoRefresh() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return false;
    }

    /**
     * False; reached only through defaultDeprecatedFlag.
     */
    private static boolean fallbackDeprecatedFlag() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return false;
    }

    /**
     * Delegates to fallbackLoginRequired (false). build() uses it when setLoginRequired was never
     * called.
     */
    public static boolean defaultLoginRequired() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackLoginRequired();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Every set flag of a new Builder starts false, so build() on it right away fills all 21
     * defaulted fields from the default*() methods and leaves every other field null, false or 0.
     */
    public static Builder builder() {
        long begin = System.currentTimeMillis();
        Builder RESULT = new Builder();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False, the value defaultReportingEnabled passes on.
     */
    private static boolean fallbackReportingEnabled() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return false;
    }

    /**
     * Returns the null from fallbackLogConfigs; build() passes it on unchanged when setLogConfigs
     * was never called.
     */
    public static LogConfigE[] defaultLogConfigs() {
        long begin = System.currentTimeMillis();
        LogConfigE[] RESULT = (LogConfigE[]) fallbackLogConfigs();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Passes on the freshly decrypted string from fallbackCarrier.
     */
    public static String defaultCarrier() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) fallbackCarrier();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False, feeding defaultCacheEnabled.
     */
    private static boolean fallbackCacheEnabled() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return false;
    }

    /**
     * Yields -1 through fallbackMaxRetries; getMaxRetries returns that -1 when neither
     * setMaxRetries nor retryCount was called.
     */
    public static int defaultMaxRetries() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) fallbackMaxRetries();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False through fallbackCloseOnClick, so isCloseOnClick is false unless setCloseOnClick was
     * called.
     */
    public static boolean defaultCloseOnClick() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackCloseOnClick();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * -1, the only negative default in the class; any code that compares getMaxRetries against a
     * count must allow for it.
     */
    private static int fallbackMaxRetries() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return -1;
    }

    /**
     * Delegates to fallbackAutoRefresh and returns its false.
     */
    public static boolean defaultAutoRefresh() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackAutoRefresh();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False through fallbackVibrateEnabled, so isVibrateEnabled is false for an unset flag.
     */
    public static boolean defaultVibrateEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackVibrateEnabled();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * 0. Through getLoadCount this falls in the branch for values of 0 or less, which stores 0
     * again and returns 0.
     */
    private static int fallbackLoadCount() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return 0;
    }

    /**
     * Returns the false from fallbackFallbackEnabled to build().
     */
    public static boolean defaultFallbackEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackFallbackEnabled();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Yields 0 through fallbackMaxCacheSize for a builder that never called setMaxCacheSize.
     */
    public static int defaultMaxCacheSize() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) fallbackMaxCacheSize();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * A new HashMap on each call, so a config built without setSourceMap has an empty map of its
     * own: getSourceList returns null for any key instead of failing, and getAppIdsFor adds
     * nothing from it.
     */
    private static Map<String, List<String>> fallbackSourceMap() {
        long begin = System.currentTimeMillis();
        Map<String, List<String>> RESULT = (Map<String, List<String>>) new HashMap<String, List<String>>();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Passes on the decrypted string from fallbackBuildId; build() uses it for an unset buildId.
     */
    public static String defaultBuildId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) fallbackBuildId();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * True through fallbackDebugEnabled, the value behind a debug-on default.
     */
    public static boolean defaultDebugEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackDebugEnabled();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False, feeding defaultCloseOnClick.
     */
    private static boolean fallbackCloseOnClick() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return false;
    }

    /**
     * Declared with a raw Map return type; build() hands it to the constructor's Map<String,
     * List<String>> parameter through an unchecked conversion.
     */
    public static Map defaultSourceMap() {
        long begin = System.currentTimeMillis();
        Map<String, List<String>> RESULT = (Map<String, List<String>>) fallbackSourceMap();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * True, the second of the two true defaults alongside fallbackDebugEnabled.
     */
    private static boolean fallbackRewardEnabled() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return true;
    }

    // keyType: 0 = appId, 1 = appKey, 2 = appSecret; -1 keeps the given default
    private String resolveSourceKey(String defaultId, String sourceName, int keyType) {
        // Looks up an ad source in AdSourceConfigManager's shared map and returns the value
        // keyType picks, or defaultId when nothing usable is found. Example: sourceName "abc",
        // keyType 1, and a map entry "ABC" with appKey "k1" gives "k1"; if that appKey is null or
        // empty, or "ABC" is absent, defaultId is returned. Every getResolved* and *For method
        // goes through here.
        long begin = System.currentTimeMillis();
        // -1 returns before the map is touched and before sourceName is upper-cased, so it needs
        // neither. Every caller in this class passes 0, 1 or 2.
        if (keyType == -1) {
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694187l)
                System.out.println(duration + "");
            return defaultId;
        }
        // The manager is a singleton, so every config instance reads the same map. The map must be
        // non-null here because containsKey is called on it directly.
        Map<String, AdSourceIDConfig> configs = AdSourceConfigManager.getInstance().getConfigs();
        // sourceName must be non-null because toUpperCase is called on it. toUpperCase() with no
        // argument follows the default locale. Upper-casing lets "abc" and "Abc" both reach an
        // entry stored under "ABC", while an entry stored with lower-case letters is never found.
        String upperName = sourceName.toUpperCase();
        // containsKey and the null check together treat a missing key and a key mapped to null
        // alike; both fall through to the default path below.
        if (configs.containsKey(upperName)) {
            AdSourceIDConfig config = configs.get(upperName);
            if (config != null) {
                String result = null;
                // A keyType outside 0..2 matches no case and leaves result null, so it falls
                // through to defaultId exactly like a missing entry.
                switch (keyType) {
                    case 0:
                        result = config.appId;
                        break;
                    case 1:
                        result = config.appKey;
                        break;
                    case 2:
                        result = config.appSecret;
                        break;
                }
                // TextUtils.isEmpty treats null and "" as missing, so a configured but blank value
                // never overrides the default.
                if (!TextUtils.isEmpty(result)) {
                    // Logs the source name and the value found, using a tag and message pieces
                    // from StringCrypto. For keyType 2 the message shows "***" instead of the
                    // value, while the method still returns the real value.
                    Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + sourceName + StringCrypto.decrypt("") + (keyType == 2 ? "***" : result));
                    long duration = System.currentTimeMillis() - begin;
                    if (duration > 1744880694187l)
                        System.out.println(duration + "");
                    return result;
                }
            }
        }
        // Default path, reached for a missing source, a null entry, an empty chosen value or an
        // unknown keyType. Here too keyType 2 shows "***" in place of the returned default.
        Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + sourceName + StringCrypto.decrypt("") + (keyType == 2 ? "***" : defaultId));
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return defaultId;
    }

    /**
     * null; the only fallback that returns null rather than a value or an empty collection.
     */
    private static LogConfigE[] fallbackLogConfigs() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return null;
    }

    /**
     * Delegates to fallbackType and returns its 1.
     */
    public static int defaultType() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) fallbackType();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * 0, passed to build() through defaultSplashTimeout.
     */
    private static int fallbackSplashTimeout() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return 0;
    }

    /**
     * 0, passed to build() through defaultMaxCacheSize.
     */
    private static int fallbackMaxCacheSize() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return 0;
    }

    /**
     * Supplies 0 for an unset loadCount. That 0 survives the clamp in getLoadCount, which only
     * moves positive values into 30..120.
     */
    public static int defaultLoadCount() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) fallbackLoadCount();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw List return type; build() passes the fresh ArrayList from fallbackSources into the typed
     * parameter unchecked.
     */
    public static List defaultSources() {
        long begin = System.currentTimeMillis();
        List<SdkEntry> RESULT = (List<SdkEntry>) fallbackSources();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    private static boolean fallbackVibrateEnabled() {
        long begin = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return false;
    }

    /**
     * Reads testMode, a flag set only through setTestMode. It does not depend on type, which is
     * what isTestEnvironment checks, so the two can disagree.
     */
    public boolean isTestMode() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) testMode;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Returns the class stored by setHandlerClass, or null when none was given; nothing here
     * instantiates it.
     */
    public Class<? extends AdTarget> getHandlerClass() {
        long begin = System.currentTimeMillis();
        Class<? extends AdTarget> RESULT = (Class<? extends AdTarget>) handlerClass;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Plain field read with no source lookup, unlike the getResolved* methods.
     */
    public String getUserId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) userId;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Hands out the stored list itself, so a caller's changes reach this config and the builder it
     * came from.
     */
    public List<String> getTags() {
        long begin = System.currentTimeMillis();
        List<String> RESULT = (List<String>) tags;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    public String getNetworkType() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) networkType;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Copies every field into a new Builder through its setters. The flagged setters mark each
     * value as set, so build() on the result keeps the copied value even when it is null or 0
     * instead of putting a default back. Lists, maps, arrays and listeners are shared by
     * reference. configHook has no Builder counterpart, so a config rebuilt this way starts
     * without one.
     */
    public Builder toBuilder() {
        long begin = System.currentTimeMillis();
        // loadCount is copied from the field as currently stored, which is already clamped if
        // getLoadCount was read before; sourceMap may be null here and then stays null after
        // build().
        Builder RESULT = (Builder) new Builder()
                .setType(type)
                .setNetworkAllowed(networkAllowed)
                .setSplashEnabled(splashEnabled)
                .setAppId(appId)
                .setChannelId(channelId)
                .setSessionId(sessionId)
                .setSecretKey(secretKey)
                .setHostUrl(hostUrl)
                .setAppKey(appKey)
                .setUserId(userId)
                .setAccessToken(accessToken)
                .setAccountId(accountId)
                .setAppName(appName)
                .setPackageName(packageName)
                .setAppLabel(appLabel)
                .setDeviceModel(deviceModel)
                .setOsVersion(osVersion)
                .setPriority(priority)
                .setPollInterval(pollInterval)
                .setRegion(region)
                .setLocale(locale)
                .setAction(action)
                .setCountry(country)
                .setLanguage(language)
                .setBrand(brand)
                .setModel(model)
                .setManufacturer(manufacturer)
                .setAndroidId(androidId)
                .setImei(imei)
                .setOaid(oaid)
                .setMacAddress(macAddress)
                .setSerialNumber(serialNumber)
                .setIpAddress(ipAddress)
                .setNetworkType(networkType)
                .setDebugEnabled(debugEnabled)
                .setCarrier(carrier)
                .setBuildId(buildId)
                .setTags(tags)
                .setTestMode(testMode)
                .setAutoLogin(autoLogin)
                .setUserAgent(userAgent)
                .setReferrer(referrer)
                .setExperimentId(experimentId)
                .setSdkVersion(sdkVersion)
                .setRegionCode(regionCode)
                .setTimezone(timezone)
                .setProcessName(processName)
                .setPageTitle(pageTitle)
                .setGaid(gaid)
                .setFingerprint(fingerprint)
                .setLogEnabled(logEnabled)
                .setCacheEnabled(cacheEnabled)
                .setDeprecatedFlag(deprecatedFlag)
                .setNonce(nonce)
                .setSignature(signature)
                .setOrigin(origin)
                .setScheme(scheme)
                .setPlatform(platform)
                .setShakeEnabled(shakeEnabled)
                .setVibrateEnabled(vibrateEnabled)
                .setMaxRetries(maxRetries)
                .setFallbackEnabled(fallbackEnabled)
                .setFullscreen(fullscreen)
                .setTheme(theme)
                .setReportingEnabled(reportingEnabled)
                .setLoaderClass(loaderClass)
                .setHandlerClass(handlerClass)
                .setResultListener(resultListener)
                .setStatusListener(statusListener)
                .setActivityClass(activityClass)
                .setLoginCallbacks(loginCallbacks)
                .setLoginTitle(loginTitle)
                .setLoginHint(loginHint)
                .setLoginRequired(loginRequired)
                .setLogoutEnabled(logoutEnabled)
                .setLogConfigs(logConfigs)
                .setSplashFallback(splashFallback)
                .setSplashTimeout(splashTimeout)
                .setWhitelist(whitelist)
                .setMaxCacheSize(maxCacheSize)
                .setMapConverter(mapConverter)
                .setRewardEnabled(rewardEnabled)
                .setSources(sources)
                .setAutoRefresh(autoRefresh)
                .setCloseOnClick(closeOnClick)
                .setPolicy(policy)
                .setLoadCount(loadCount)
                .setKeywords(keywords)
                .setSourceMap(sourceMap);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Plain read of logoutEnabled; like most flags without a set flag, it is false unless the
     * builder set it.
     */
    public boolean isLogoutEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) logoutEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Same value as getMode; 1 for a builder that never set it.
     */
    public int getType() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) type;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw field read; no ad source lookup applies to accountId.
     */
    public String getAccountId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) accountId;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * May return null: defaultLogConfigs gives null, and an explicit setLogConfigs(null) is kept
     * as null.
     */
    public LogConfigE[] getLogConfigs() {
        long begin = System.currentTimeMillis();
        LogConfigE[] RESULT = (LogConfigE[]) logConfigs;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0: the appId of the ad source named by a StringCrypto.decrypt result wins when
     * non-empty, otherwise the stored serialNumber (possibly null) is returned.
     */
    public String getResolvedSerialNumber() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(serialNumber, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Never null for a config built without setSources, since build() then passes a fresh empty
     * list; an explicit setSources(null) is kept.
     */
    public List<SdkEntry> getSources() {
        long begin = System.currentTimeMillis();
        List<SdkEntry> RESULT = (List<SdkEntry>) sources;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Plain read of shakeEnabled, which has no set flag and so defaults to false.
     */
    public boolean isShakeEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) shakeEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw field read of the value given through setUserAgent or userAgent().
     */
    public String getUserAgent() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) userAgent;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Returns the hint stored by setLoginHint, null if none was given.
     */
    public String getLoginHint() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) loginHint;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 with "" as default, so a source with no config or an empty appId yields "" rather
     * than null. Example: sourceTag "abc" with map entry "ABC" holding appId "a1" gives "a1", and
     * an unknown tag gives "". getAppSid and getAppIdsFor build on this.
     */
    public String getAppIdFor(String sourceTag) {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey("", sourceTag, 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw read; unlike most identifier fields, androidId has no getResolved* counterpart.
     */
    public String getAndroidId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) androidId;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Reads the stored flag, which fallbackVibrateEnabled sets to false when the builder left it
     * unset.
     */
    public boolean isVibrateEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) vibrateEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Unlike getAppIdsFor, there is no null check on sourceMap here. The method relies on build()
     * supplying an empty map when setSourceMap was never called, and returns null for a key with
     * no entry.
     */
    public List<String> getSourceList(String positionId) {
        long begin = System.currentTimeMillis();
        List<String> RESULT = (List<String>) sourceMap.get(positionId);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw field; the builder fills it through setSignature or sign().
     */
    public String getSignature() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) signature;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw field read with no lookup.
     */
    public String getOsVersion() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) osVersion;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Returns the map itself, so entries a caller adds show up in later getSourceList and
     * getAppIdsFor calls.
     */
    public Map<String, List<String>> getSourceMap() {
        long begin = System.currentTimeMillis();
        Map<String, List<String>> RESULT = (Map<String, List<String>>) sourceMap;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Same value as getSlideIntervalSeconds and getRefreshInterval, which also read pollInterval.
     */
    public int getPollInterval() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) pollInterval;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False when the builder never set it, through defaultCloseOnClick.
     */
    public boolean isCloseOnClick() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) closeOnClick;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * After saveToken this returns the saved token, not the one given to the builder.
     */
    public String getAccessToken() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) accessToken;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * 0 by default through fallbackMaxCacheSize.
     */
    public int getMaxCacheSize() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) maxCacheSize;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the source named by a StringCrypto.decrypt result; falls back to the
     * stored experimentId.
     */
    public String getResolvedExperimentId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(experimentId, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Plain read; build() filled it with false when setLoginRequired was never called.
     */
    public boolean isLoginRequired() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) loginRequired;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Replaces the array reference after construction; getKeywords and getSourceIds both return
     * the new array from then on.
     */
    public void setKeywords(String[] keywords) {
        long begin = System.currentTimeMillis();
        this.keywords = keywords;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
    }

    /**
     * Returns whatever converter the builder was given; null when none was set.
     */
    public MapConverter getMapConverter() {
        long begin = System.currentTimeMillis();
        MapConverter RESULT = (MapConverter) mapConverter;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 1 with "" default: the appKey of the named source's config, or "" when it is absent
     * or blank.
     */
    public String getAppKeyFor(String sourceTag) {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey("", sourceTag, 1);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw int; 0 unless setPriority was called.
     */
    public int getPriority() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) priority;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw field read.
     */
    public String getLocale() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) locale;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * The callbacks object given to setLoginCallbacks; ConfigHook.load also takes one of its
     * nested BoolCallback instances.
     */
    public LoginCallbacks getLoginCallbacks() {
        long begin = System.currentTimeMillis();
        LoginCallbacks RESULT = (LoginCallbacks) loginCallbacks;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Overwrites appName after build; getAppName reflects it at once.
     */
    public void setAppName(String appName) {
        long begin = System.currentTimeMillis();
        this.appName = appName;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
    }

    /**
     * Same field as isEnabled and isPersonalized, so setEnabled changes all three.
     */
    public boolean isNetworkAllowed() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) networkAllowed;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * 0 unless setSplashTimeout was called; no clamp or unit conversion is applied.
     */
    public int getSplashTimeout() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) splashTimeout;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name; the stored timezone is the fallback.
     */
    public String getResolvedTimezone() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(timezone, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Same field as getFunctionDescUrl.
     */
    public String getReferrer() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) referrer;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0: a configured appId for the decrypted source name takes the place of hostUrl,
     * otherwise hostUrl is returned. getApiHost instead returns hostUrl raw.
     */
    public String getResolvedHostUrl() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(hostUrl, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Same field as getTargetActivity.
     */
    public Class<? extends Activity> getActivityClass() {
        long begin = System.currentTimeMillis();
        Class<? extends Activity> RESULT = (Class<? extends Activity>) activityClass;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 1, so the source config's appKey wins over the stored appKey. getSessionKey goes
     * through here, while getAppKey returns the raw field.
     */
    public String getResolvedAppKey() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(appKey, StringCrypto.decrypt(""), 1);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Returned as stored; no default is applied to policy.
     */
    public AdPolicy getPolicy() {
        long begin = System.currentTimeMillis();
        AdPolicy RESULT = (AdPolicy) policy;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Same field as isAutoInit.
     */
    public boolean isAutoLogin() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) autoLogin;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name; the stored sdkVersion (set through
     * setSdkVersion or version()) is the fallback.
     */
    public String getResolvedSdkVersion() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(sdkVersion, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw appId, the same value as getConfigAppId and getPlacementId.
     */
    public String getAppId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) appId;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * The inverse of isReportDisabled, read from the same field.
     */
    public boolean isReportingEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) reportingEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Replaces the listener on a built config; getResultListener returns the new one afterwards.
     */
    public void setResultListener(ResultListener2 resultListener) {
        long begin = System.currentTimeMillis();
        this.resultListener = resultListener;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
    }

    /**
     * keyType 0 against the decrypted source name, falling back to channelId. The four channel
     * aliases below return channelId raw instead.
     */
    public String getResolvedChannelId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(channelId, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Stores the value unclamped; the next getLoadCount call pulls it into 0 or 30..120 and writes
     * it back.
     */
    public void setLoadCount(int loadCount) {
        long begin = System.currentTimeMillis();
        this.loadCount = loadCount;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
    }

    public int getLoadCount() {
        long begin = System.currentTimeMillis();
        // keeps the stored count at 0 or within 30..120
        int current = loadCount;
        // Clamps and writes the result back, so the stored value changes on the first read. 10
        // becomes 30, 200 becomes 120, 75 stays 75, and 0 or -5 become 0. Later reads and
        // toBuilder see the clamped value until setLoadCount stores a raw one again.
        if (current > 0) {
            if (current < 30) {
                loadCount = 30;
            } else if (current > 120) {
                loadCount = 120;
            }
        } else {
            loadCount = 0;
        }
        // Read after the clamp, so the caller gets the corrected field rather than the raw value
        // held in current.
        int RESULT = (int) loadCount;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name, with model as the fallback.
     */
    public String getResolvedModel() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(model, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Returned as stored.
     */
    public AdSdk.Action getAction() {
        long begin = System.currentTimeMillis();
        AdSdk.Action RESULT = (AdSdk.Action) action;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 1, so the appKey of the decrypted source's config replaces the stored oaid when
     * non-empty.
     */
    public String getResolvedOaid() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(oaid, StringCrypto.decrypt(""), 1);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Plain flag with no set flag in Builder, so it is false unless setSplashEnabled was called.
     */
    public boolean isSplashEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) splashEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw region; the builder's region() alias writes the same field.
     */
    public String getRegion() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) region;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Writes autoRefresh on the built config; the builder's autoRefresh default no longer matters
     * after this call.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        long begin = System.currentTimeMillis();
        this.autoRefresh = autoRefresh;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
    }

    /**
     * Raw logEnabled; enableLog() on the builder sets it.
     */
    public boolean isLogEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) logEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 2 with "" default: the appSecret of the named source's config, or "". It is masked
     * as "***" in the lookup's log line but returned in full.
     */
    public String getAppSecretFor(String sourceTag) {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey("", sourceTag, 2);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Replaced by setStatusListener; the builder's listener() alias sets the initial value.
     */
    public AdStatusCallback getStatusListener() {
        long begin = System.currentTimeMillis();
        AdStatusCallback RESULT = (AdStatusCallback) statusListener;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    @Deprecated
    public boolean isDeprecatedFlag() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) deprecatedFlag;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * True unless the builder called setRewardEnabled(false), since fallbackRewardEnabled returns
     * true.
     */
    public boolean isRewardEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) rewardEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Either what setBuildId stored or the decrypted string from defaultBuildId.
     */
    public String getBuildId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) buildId;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 2: the source config's appSecret replaces fingerprint when non-empty, and the lookup
     * logs "***" instead of the value in both outcomes.
     */
    public String getResolvedFingerprint() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(fingerprint, StringCrypto.decrypt(""), 2);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name, falling back to brand.
     */
    public String getResolvedBrand() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(brand, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 1: the source config's appKey replaces manufacturer when non-empty.
     */
    public String getResolvedManufacturer() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(manufacturer, StringCrypto.decrypt(""), 1);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * The listener stored by the builder or by setResultListener.
     */
    public ResultListener2 getResultListener() {
        long begin = System.currentTimeMillis();
        ResultListener2 RESULT = (ResultListener2) resultListener;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name, with sessionId as the fallback.
     */
    public String getResolvedSessionId() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(sessionId, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Reads the flag that defaultFullscreen fills with false when unset.
     */
    public boolean isFullscreen() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fullscreen;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Reads AdSdk's static app key, not this config's appKey field, so the two can differ.
     */
    public String getSdkAppKey() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) AdSdk.getAppKey();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 1: the appKey of the decrypted source's config, else the stored platform.
     */
    public String getResolvedPlatform() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(platform, StringCrypto.decrypt(""), 1);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Either the stored carrier or the decrypted default from build().
     */
    public String getCarrier() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) carrier;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /** The key the app's session statistics report under (ActivityLifecycleTracker): the app key. */
    public String getSessionKey() {
        // Same value as getResolvedAppKey: the source config's appKey when non-empty, otherwise
        // the raw appKey.
        return getResolvedAppKey();
    }

    /**
     * keyType 0, so a configured appId, not an appSecret, replaces secretKey. buildKey and
     * getAesKey return secretKey raw.
     */
    public String getResolvedSecretKey() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(secretKey, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Overwrites packageName; getPackageName and getPackageKey reflect it immediately.
     */
    public void setPackageName(String packageName) {
        long begin = System.currentTimeMillis();
        this.packageName = packageName;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
    }

    /**
     * Raw field set through setLoginTitle.
     */
    public String getLoginTitle() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) loginTitle;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * -1 when unset, through defaultMaxRetries.
     */
    public int getMaxRetries() {
        long begin = System.currentTimeMillis();
        int RESULT = (int) maxRetries;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name; scheme is the fallback.
     */
    public String getResolvedScheme() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(scheme, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name; processName is the fallback.
     */
    public String getResolvedProcessName() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(processName, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name; macAddress is the fallback.
     */
    public String getResolvedMacAddress() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(macAddress, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Reflects setAppName on the config as well as the builder's value.
     */
    public String getAppName() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) appName;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * The same array getSourceIds returns; setKeywords swaps it.
     */
    public String[] getKeywords() {
        long begin = System.currentTimeMillis();
        String[] RESULT = (String[]) keywords;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Reflects the config's own setAutoRefresh after build.
     */
    public boolean isAutoRefresh() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) autoRefresh;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * False when unset, through defaultFallbackEnabled.
     */
    public boolean isFallbackEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) fallbackEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw field with no lookup, unlike the resolved country.
     */
    public String getRegionCode() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) regionCode;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 1: the source config's appKey wins over the stored language when non-empty.
     */
    public String getResolvedLanguage() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(language, StringCrypto.decrypt(""), 1);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Same reference as getExcludedIds and getSupportGroupPackages.
     */
    public List<String> getWhitelist() {
        long begin = System.currentTimeMillis();
        List<String> RESULT = (List<String>) whitelist;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name; pageTitle is the fallback.
     */
    public String getResolvedPageTitle() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(pageTitle, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Same field as getSdkName; the builder's name() alias sets it.
     */
    public String getAppLabel() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) appLabel;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * True by default through fallbackDebugEnabled.
     */
    public boolean isDebugEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) debugEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Same field as isPreloadEnabled.
     */
    public boolean isCacheEnabled() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) cacheEnabled;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name; imei is the fallback.
     */
    public String getResolvedImei() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(imei, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Set by setSplashFallback or the allowSkip() alias.
     */
    public boolean isSplashFallback() {
        long begin = System.currentTimeMillis();
        boolean RESULT = (boolean) splashFallback;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name; gaid is the fallback.
     */
    public String getResolvedGaid() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(gaid, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 0 against the decrypted source name; country is the fallback.
     */
    public String getResolvedCountry() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(country, StringCrypto.decrypt(""), 0);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw theme string.
     */
    public String getTheme() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) theme;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Replaces the status listener on a built config.
     */
    public void setStatusListener(AdStatusCallback statusListener) {
        long begin = System.currentTimeMillis();
        this.statusListener = statusListener;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
    }

    /**
     * Same field as getAdClass.
     */
    public Class<? extends Service> getLoaderClass() {
        long begin = System.currentTimeMillis();
        Class<? extends Service> RESULT = (Class<? extends Service>) loaderClass;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Set by setOrigin or the callback() alias.
     */
    public String getOrigin() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) origin;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * keyType 1: the source config's appKey replaces ipAddress when non-empty.
     */
    public String getResolvedIpAddress() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) resolveSourceKey(ipAddress, StringCrypto.decrypt(""), 1);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Same field as getPackageKey.
     */
    public String getPackageName() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) packageName;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    /**
     * Raw field, separate from model and its resolved lookup.
     */
    public String getDeviceModel() {
        long begin = System.currentTimeMillis();
        String RESULT = (String) deviceModel;
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694188l)
            System.out.println(duration + "");
        return RESULT;
    }

    public String getNonce() {
        long begin = System.currentTimeMillis();
        // A null or empty nonce is swapped for a string from StringCrypto.decrypt, so this getter
        // never returns the empty value; any non-empty nonce is returned as stored.
        String RESULT = (String) (TextUtils.isEmpty(nonce) ? StringCrypto.decrypt("") : nonce);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1744880694187l)
            System.out.println(duration + "");
        return RESULT;
    }


    // ------------------------------------------------------------------ the names the SDK and the app read the config under

    /** Baidu's app sid: the Baidu app id of the ad source configs. */
    public String getAppSid() {
        // Delegates to getAppIdFor with the AdProvider constant, so it returns "" when that source
        // has no config or an empty appId.
        return getAppIdFor(AdProvider.BAIDU);
    }

    /** The app ids of a platform: its ad source config's, else the ids the app's config maps to the platform. */
    public List<String> getAppIdsFor(String platform) {
        // Returns a new list on every call. The source config's appId comes first if non-empty,
        // then every id sourceMap holds for the same key. Example: config appId "x" and sourceMap
        // mapping the key to ["a","b"] give ["x","a","b"]; no config gives ["a","b"]; neither
        // gives an empty list.
        List<String> ids = new ArrayList<>();
        String id = getAppIdFor(platform);
        if (!TextUtils.isEmpty(id)) {
            ids.add(id);
        }
        // Unlike getSourceList, a null sourceMap is tolerated here and only contributes nothing.
        List<String> mapped = sourceMap != null ? sourceMap.get(platform) : null;
        if (mapped != null) {
            // addAll copies the mapped ids, so later changes to the result list do not touch
            // sourceMap.
            ids.addAll(mapped);
        }
        return ids;
    }

    public List<String> getValues(String key) {
        // Another name for getAppIdsFor, with the same fresh list per call.
        return getAppIdsFor(key);
    }

    public List<String> getFallbackIds(String key) {
        // Same result as getValues and getAppIdsFor.
        return getAppIdsFor(key);
    }

    public String getConfigAppId() {
        // Raw appId, no source lookup; same value as getAppId and getPlacementId.
        return appId;
    }

    public String getAppKey() {
        // Raw appKey, in contrast to getResolvedAppKey and getSessionKey, which may return a
        // source config's key.
        return appKey;
    }

    /** Kuaishou's web key: the app secret of its ad source config. */
    public String getAppWebKey() {
        // Delegates to getAppSecretFor with the AdProvider constant: that source's appSecret, or
        // "" when absent or blank.
        return getAppSecretFor(AdProvider.KUAISHOU);
    }

    /** The test environment is the second config type. */
    public boolean isTestEnvironment() {
        // True only for type 2. The default type 1 and any other number give false.
        return type == CODE_TYPE_ALT;
    }

    public int getMode() {
        // Same field as getType.
        return type;
    }

    public boolean isEnabled() {
        // Same networkAllowed field as isNetworkAllowed.
        return networkAllowed;
    }

    /** Allows the SDK's network requests (AdRecordManager sets it once the SDK started). */
    public void setEnabled(boolean enabled) {
        // Changes networkAllowed in place, so isEnabled, isNetworkAllowed and isPersonalized all
        // switch together.
        this.networkAllowed = enabled;
    }

    public boolean isDebug() {
        // Same field as isDebugEnabled and isDebugMode.
        return debugEnabled;
    }

    public boolean isDebugMode() {
        return debugEnabled;
    }

    public boolean isDebugToast() {
        // Needs both flags: with the defaults (debug true, log false) this is false until
        // enableLog(true) or setLogEnabled(true) is given.
        return debugEnabled && logEnabled;
    }

    public boolean isReportDisabled() {
        // With the default reportingEnabled of false, this returns true.
        return !reportingEnabled;
    }

    public boolean isPreloadEnabled() {
        // Reads cacheEnabled, false by default.
        return cacheEnabled;
    }

    /** Personalised ads follow the network access the user allowed. */
    public boolean isPersonalized() {
        // Same field as isEnabled, so setEnabled changes this as well.
        return networkAllowed;
    }

    public boolean isAutoInit() {
        // Reads autoLogin, set through setAutoLogin.
        return autoLogin;
    }

    /** Position configs are worked on the caller's thread: the config names no asynchronous mode. */
    public boolean isAsyncEnabled() {
        // Fixed false; no field affects it.
        return false;
    }

    /** The app asks its user before the SDK collects anything: the privacy dialog comes first. */
    public boolean isPrivacyRequired() {
        // Fixed true; no field affects it.
        return true;
    }

    /** The consent tokens for which the SDK's consent is never taken as given. */
    public List<String> getExcludedIds() {
        // Returns whitelist itself, the same list as getWhitelist, possibly null when never set.
        return whitelist;
    }

    /** 0: the standard privacy mode, in which a stored consent counts. */
    public int getPrivacyMode() {
        // Fixed 0; no field affects it.
        return 0;
    }

    /** What the app runs after the user revoked the consent; the app's config names nothing. */
    public CompletionListener getCompletionListener() {
        // Always null here, so callers must check for null before using it.
        return null;
    }

    public Class<? extends Activity> getTargetActivity() {
        // Same field as getActivityClass.
        return activityClass;
    }

    public Class<? extends Service> getAdClass() {
        // Same field as getLoaderClass.
        return loaderClass;
    }

    public List<String> getSupportGroupPackages() {
        // The whitelist reference again, shared with getWhitelist and getExcludedIds.
        return whitelist;
    }

    public String[] getSourceIds() {
        // The keywords array, shared with getKeywords.
        return keywords;
    }

    public int getSlideIntervalSeconds() {
        // pollInterval as stored, with no unit conversion.
        return pollInterval;
    }

    public int getRefreshInterval() {
        // Same pollInterval as getSlideIntervalSeconds.
        return pollInterval;
    }

    public String getChannelId() {
        // The four channel getters below all return the same raw channelId; only
        // getResolvedChannelId does a source lookup.
        return channelId;
    }

    public String getPrimaryChannelId() {
        return channelId;
    }

    public String getSecondaryChannelId() {
        return channelId;
    }

    public String getAdChannel() {
        return channelId;
    }

    public String getPlacementId() {
        // Raw appId again.
        return appId;
    }

    public String getSdkName() {
        // appLabel under another name.
        return appLabel;
    }

    public String getPackageKey() {
        // packageName under another name.
        return packageName;
    }

    public String getApiHost() {
        // Raw hostUrl, without the lookup getResolvedHostUrl does.
        return hostUrl;
    }

    public String getFunctionDescUrl() {
        // The referrer field under another name.
        return referrer;
    }

    /** The signing key of the SDK's purchase requests. */
    public String buildKey() {
        // Raw secretKey, the same value getAesKey returns.
        return secretKey;
    }

    public String[] getApplicationKeys() {
        // Each of these key and flag getters returns a new empty array on every call, so callers
        // can iterate it without a null check and get no entries.
        return new String[0];
    }

    public String[] getBannerKeys() {
        return new String[0];
    }

    public String[] getSplashKeys() {
        return new String[0];
    }

    public String[] getInterstitialKeys() {
        return new String[0];
    }

    public String[] getNativeKeys() {
        return new String[0];
    }

    public String[] getRewardKeys() {
        return new String[0];
    }

    public String[] getVideoKeys() {
        return new String[0];
    }

    public String[] getFeedKeys() {
        return new String[0];
    }

    public String[] getDrawKeys() {
        return new String[0];
    }

    public String[] getCacheKeys() {
        return new String[0];
    }

    public String[] getTimerKeys() {
        return new String[0];
    }

    public String[] getPopupKeys() {
        return new String[0];
    }

    public String[] getExitKeys() {
        return new String[0];
    }

    public String[] getLaunchKeys() {
        return new String[0];
    }

    public String[] getNotifyKeys() {
        return new String[0];
    }

    public String[] getTrackKeys() {
        return new String[0];
    }

    public String[] getSyncKeys() {
        return new String[0];
    }

    public String[] getExtraKeys() {
        return new String[0];
    }

    /**
     * Same pattern as the key getters: a fresh zero-length array, unrelated to any field.
     */
    public String[] getInterstitialFlags() {
        return new String[0];
    }

    public String[] getRewardFlags() {
        return new String[0];
    }

    public String[] getCacheFlags() {
        return new String[0];
    }

    public String[] getNotifyFlags() {
        return new String[0];
    }

    public String[] getExtraFlags() {
        return new String[0];
    }

    /**
     * The app's hook into the SDK's user config (ConsentManager2): given the config the SDK server answered, it says
     * whether the user's consent is still needed. The app sets none here, so the SDK decides alone.
     */
    public interface ConfigHook {
        /**
         * The implementation receives the config object and a BoolCallback and passes its answer
         * through that callback.
         */
        void load(AppConfig config, LoginCallbacks.BoolCallback callback);
    }

    /**
     * Not part of the constructor, the Builder or toBuilder; it is null until setConfigHook is
     * called on the built config.
     */
    private ConfigHook configHook;

    /** The key of the SDK's encrypted config values: the app's secret. */
    public String getAesKey() {
        // Same secretKey as buildKey, returned raw.
        return secretKey;
    }

    public ConfigHook getLoader() {
        // Returns the hook set by setConfigHook, or null.
        return configHook;
    }

    public void setConfigHook(ConfigHook hook) {
        // Replaces any earlier hook; a null argument clears it.
        this.configHook = hook;
    }

    /** The SDK server's user token (ConsentManager2 keeps it here). */
    public void saveToken(String token) {
        // Overwrites accessToken in place, so getAccessToken and a later toBuilder carry the new
        // token.
        this.accessToken = token;
    }

    /**
     * Collects values through chained setters that each return this, then build() turns them into
     * a config. One Builder can call build() several times; those configs share its list, map and
     * array references, but unset defaulted collections are created fresh for each.
     */
    public static class Builder {
        /**
         * One flag per defaulted field, 21 in all. Only the matching setter sets a flag, and
         * build() reads it to choose between the stored value and the default*() result. No setter
         * clears a flag, so an explicit null or 0 is kept rather than replaced.
         */
        private boolean typeSet;
        private boolean debugEnabledSet;
        private boolean carrierSet;
        private boolean buildIdSet;
        private boolean cacheEnabledSet;
        private boolean deprecatedFlagSet;
        private boolean vibrateEnabledSet;
        private boolean maxRetriesSet;
        private boolean fallbackEnabledSet;
        private boolean fullscreenSet;
        private boolean loginRequiredSet;
        private boolean reportingEnabledSet;
        private boolean logConfigsSet;
        private boolean maxCacheSizeSet;
        private boolean splashTimeoutSet;
        private boolean autoRefreshSet;
        private boolean sourcesSet;
        private boolean closeOnClickSet;
        private boolean rewardEnabledSet;
        private boolean loadCountSet;
        private boolean sourceMapSet;
        /**
         * Value fields mirroring the config's fields one for one. Those without a flag go into the
         * config as they are, null, false or 0 when never set.
         */
        private int type;
        private boolean networkAllowed;
        private boolean splashEnabled;
        private String appId;
        private String channelId;
        private String sessionId;
        private String secretKey;
        private String hostUrl;
        private String appKey;
        private String userId;
        private String accessToken;
        private String accountId;
        private String appName;
        private String packageName;
        private String appLabel;
        private String deviceModel;
        private String osVersion;
        private int priority;
        private int pollInterval;
        private String region;
        private String locale;
        private AdSdk.Action action;
        private String country;
        private String language;
        private String brand;
        private String model;
        private String manufacturer;
        private String androidId;
        private String imei;
        private String oaid;
        private String macAddress;
        private String serialNumber;
        private String ipAddress;
        private String networkType;
        private boolean debugEnabled;
        private String carrier;
        private String buildId;
        private List<String> tags;
        private boolean testMode;
        private boolean autoLogin;
        private String userAgent;
        private String referrer;
        private String experimentId;
        private String sdkVersion;
        private String regionCode;
        private String timezone;
        private String processName;
        private String pageTitle;
        private String gaid;
        private String fingerprint;
        private boolean logEnabled;
        private boolean cacheEnabled;
        private boolean deprecatedFlag;
        private String nonce;
        private String signature;
        private String origin;
        private String scheme;
        private String platform;
        private boolean shakeEnabled;
        private boolean vibrateEnabled;
        private int maxRetries;
        private boolean fallbackEnabled;
        private boolean fullscreen;
        private String theme;
        private boolean reportingEnabled;
        private Class<? extends Service> loaderClass;
        private Class<? extends AdTarget> handlerClass;
        private ResultListener2 resultListener;
        private AdStatusCallback statusListener;
        private Class<? extends Activity> activityClass;
        private LoginCallbacks loginCallbacks;
        private String loginTitle;
        private String loginHint;
        private boolean loginRequired;
        private boolean logoutEnabled;
        private LogConfigE[] logConfigs;
        private boolean splashFallback;
        private int splashTimeout;
        private List<String> whitelist;
        private int maxCacheSize;
        private MapConverter mapConverter;
        private boolean rewardEnabled;
        private List<SdkEntry> sources;
        private boolean autoRefresh;
        private boolean closeOnClick;
        private AdPolicy policy;
        private int loadCount;
        private String[] keywords;
        private Map<String, List<String>> sourceMap;

        /**
         * Joins every Builder value field in declaration order, separated by strings from
         * StringCrypto.decrypt. Arrays go through Arrays.deepToString, so their contents appear
         * and a null array shows as "null". Set flags are left out, and key and token fields
         * appear as stored.
         */
        @Override
        public String toString() {
            long begin = System.currentTimeMillis();
            String RESULT = (String) StringCrypto.decrypt("") +
                    type + StringCrypto.decrypt("") +
                    networkAllowed + StringCrypto.decrypt("") +
                    splashEnabled + StringCrypto.decrypt("") +
                    appId + StringCrypto.decrypt("") +
                    channelId + StringCrypto.decrypt("") +
                    sessionId + StringCrypto.decrypt("") +
                    secretKey + StringCrypto.decrypt("") +
                    hostUrl + StringCrypto.decrypt("") +
                    appKey + StringCrypto.decrypt("") +
                    userId + StringCrypto.decrypt("") +
                    accessToken + StringCrypto.decrypt("") +
                    accountId + StringCrypto.decrypt("") +
                    appName + StringCrypto.decrypt("") +
                    packageName + StringCrypto.decrypt("") +
                    appLabel + StringCrypto.decrypt("") +
                    deviceModel + StringCrypto.decrypt("") +
                    osVersion + StringCrypto.decrypt("") +
                    priority + StringCrypto.decrypt("") +
                    pollInterval + StringCrypto.decrypt("") +
                    region + StringCrypto.decrypt("") +
                    locale + StringCrypto.decrypt("") +
                    action + StringCrypto.decrypt("") +
                    country + StringCrypto.decrypt("") +
                    language + StringCrypto.decrypt("") +
                    brand + StringCrypto.decrypt("") +
                    model + StringCrypto.decrypt("") +
                    manufacturer + StringCrypto.decrypt("") +
                    androidId + StringCrypto.decrypt("") +
                    imei + StringCrypto.decrypt("") +
                    oaid + StringCrypto.decrypt("") +
                    macAddress + StringCrypto.decrypt("") +
                    serialNumber + StringCrypto.decrypt("") +
                    ipAddress + StringCrypto.decrypt("") +
                    networkType + StringCrypto.decrypt("") +
                    debugEnabled + StringCrypto.decrypt("") +
                    carrier + StringCrypto.decrypt("") +
                    buildId + StringCrypto.decrypt("") +
                    tags + StringCrypto.decrypt("") +
                    testMode + StringCrypto.decrypt("") +
                    autoLogin + StringCrypto.decrypt("") +
                    userAgent + StringCrypto.decrypt("") +
                    referrer + StringCrypto.decrypt("") +
                    experimentId + StringCrypto.decrypt("") +
                    sdkVersion + StringCrypto.decrypt("") +
                    regionCode + StringCrypto.decrypt("") +
                    timezone + StringCrypto.decrypt("") +
                    processName + StringCrypto.decrypt("") +
                    pageTitle + StringCrypto.decrypt("") +
                    gaid + StringCrypto.decrypt("") +
                    fingerprint + StringCrypto.decrypt("") +
                    logEnabled + StringCrypto.decrypt("") +
                    cacheEnabled + StringCrypto.decrypt("") +
                    deprecatedFlag + StringCrypto.decrypt("") +
                    nonce + StringCrypto.decrypt("") +
                    signature + StringCrypto.decrypt("") +
                    origin + StringCrypto.decrypt("") +
                    scheme + StringCrypto.decrypt("") +
                    platform + StringCrypto.decrypt("") +
                    shakeEnabled + StringCrypto.decrypt("") +
                    vibrateEnabled + StringCrypto.decrypt("") +
                    maxRetries + StringCrypto.decrypt("") +
                    fallbackEnabled + StringCrypto.decrypt("") +
                    fullscreen + StringCrypto.decrypt("") +
                    theme + StringCrypto.decrypt("") +
                    reportingEnabled + StringCrypto.decrypt("") +
                    loaderClass + StringCrypto.decrypt("") +
                    handlerClass + StringCrypto.decrypt("") +
                    resultListener + StringCrypto.decrypt("") +
                    statusListener + StringCrypto.decrypt("") +
                    activityClass + StringCrypto.decrypt("") +
                    loginCallbacks + StringCrypto.decrypt("") +
                    loginTitle + StringCrypto.decrypt("") +
                    loginHint + StringCrypto.decrypt("") +
                    loginRequired + StringCrypto.decrypt("") +
                    logoutEnabled + StringCrypto.decrypt("") +
                    Arrays.deepToString(logConfigs) + StringCrypto.decrypt("") +
                    splashFallback + StringCrypto.decrypt("") +
                    splashTimeout + StringCrypto.decrypt("") +
                    whitelist + StringCrypto.decrypt("") +
                    maxCacheSize + StringCrypto.decrypt("") +
                    mapConverter + StringCrypto.decrypt("") +
                    rewardEnabled + StringCrypto.decrypt("") +
                    sources + StringCrypto.decrypt("") +
                    autoRefresh + StringCrypto.decrypt("") +
                    closeOnClick + StringCrypto.decrypt("") +
                    policy + StringCrypto.decrypt("") +
                    loadCount + StringCrypto.decrypt("") +
                    Arrays.deepToString(keywords) + StringCrypto.decrypt("") +
                    sourceMap + StringCrypto.decrypt("");
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return RESULT;
        }

        /**
         * Setters without a set flag, like this one, only store the value; an unset field of this
         * kind reaches the config as null, false or 0.
         */
        public Builder setUserAgent(String userAgent) {
            long begin = System.currentTimeMillis();
            this.userAgent = userAgent;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Stores networkAllowed; it has no flag, so leaving it unset means false for isEnabled,
         * isNetworkAllowed and isPersonalized.
         */
        public Builder setNetworkAllowed(boolean networkAllowed) {
            long begin = System.currentTimeMillis();
            this.networkAllowed = networkAllowed;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setTimezone(String timezone) {
            long begin = System.currentTimeMillis();
            this.timezone = timezone;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setFingerprint(String fingerprint) {
            long begin = System.currentTimeMillis();
            this.fingerprint = fingerprint;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setLoginCallbacks(LoginCallbacks loginCallbacks) {
            long begin = System.currentTimeMillis();
            this.loginCallbacks = loginCallbacks;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setProcessName(String processName) {
            long begin = System.currentTimeMillis();
            this.processName = processName;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setTheme(String theme) {
            long begin = System.currentTimeMillis();
            this.theme = theme;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setLoaderClass(Class<? extends Service> loaderClass) {
            long begin = System.currentTimeMillis();
            this.loaderClass = loaderClass;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setAutoLogin(boolean autoLogin) {
            long begin = System.currentTimeMillis();
            this.autoLogin = autoLogin;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setWhitelist(List<String> whitelist) {
            long begin = System.currentTimeMillis();
            this.whitelist = whitelist;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Also marks buildId as set, so even setBuildId(null) keeps null instead of the decrypted
         * default.
         */
        public Builder setBuildId(String buildId) {
            long begin = System.currentTimeMillis();
            this.buildId = buildId;
            this.buildIdSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setLoginHint(String loginHint) {
            long begin = System.currentTimeMillis();
            this.loginHint = loginHint;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setHandlerClass(Class<? extends AdTarget> handlerClass) {
            long begin = System.currentTimeMillis();
            this.handlerClass = handlerClass;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Sets the flag too, so setFallbackEnabled(false) and an unset flag give the same false,
         * but through different paths.
         */
        public Builder setFallbackEnabled(boolean fallbackEnabled) {
            long begin = System.currentTimeMillis();
            this.fallbackEnabled = fallbackEnabled;
            this.fallbackEnabledSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setLoginTitle(String loginTitle) {
            long begin = System.currentTimeMillis();
            this.loginTitle = loginTitle;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setExperimentId(String experimentId) {
            long begin = System.currentTimeMillis();
            this.experimentId = experimentId;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Stores the array reference without copying; later changes to the caller's array show in
         * the config's getKeywords.
         */
        public Builder setKeywords(String[] keywords) {
            long begin = System.currentTimeMillis();
            this.keywords = keywords;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setSerialNumber(String serialNumber) {
            long begin = System.currentTimeMillis();
            this.serialNumber = serialNumber;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setActivityClass(Class<? extends Activity> activityClass) {
            long begin = System.currentTimeMillis();
            this.activityClass = activityClass;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setSignature(String signature) {
            long begin = System.currentTimeMillis();
            this.signature = signature;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setAppName(String appName) {
            long begin = System.currentTimeMillis();
            this.appName = appName;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setAccountId(String accountId) {
            long begin = System.currentTimeMillis();
            this.accountId = accountId;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set; enableTrace() delegates here.
         */
        public Builder setReportingEnabled(boolean reportingEnabled) {
            long begin = System.currentTimeMillis();
            this.reportingEnabled = reportingEnabled;
            this.reportingEnabledSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setPollInterval(int pollInterval) {
            long begin = System.currentTimeMillis();
            this.pollInterval = pollInterval;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setCloseOnClick(boolean closeOnClick) {
            long begin = System.currentTimeMillis();
            this.closeOnClick = closeOnClick;
            this.closeOnClickSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setTags(List<String> tags) {
            long begin = System.currentTimeMillis();
            this.tags = tags;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set, so retryCount(0) gives 0 rather than the -1 default.
         */
        public Builder setMaxRetries(int maxRetries) {
            long begin = System.currentTimeMillis();
            this.maxRetries = maxRetries;
            this.maxRetriesSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set; any int, negative included, is kept as given.
         */
        public Builder setSplashTimeout(int splashTimeout) {
            long begin = System.currentTimeMillis();
            this.splashTimeout = splashTimeout;
            this.splashTimeoutSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set, overriding the false default.
         */
        public Builder setCacheEnabled(boolean cacheEnabled) {
            long begin = System.currentTimeMillis();
            this.cacheEnabled = cacheEnabled;
            this.cacheEnabledSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setOrigin(String origin) {
            long begin = System.currentTimeMillis();
            this.origin = origin;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setDeviceModel(String deviceModel) {
            long begin = System.currentTimeMillis();
            this.deviceModel = deviceModel;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setSessionId(String sessionId) {
            long begin = System.currentTimeMillis();
            this.sessionId = sessionId;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setReferrer(String referrer) {
            long begin = System.currentTimeMillis();
            this.referrer = referrer;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set, so an explicit null carrier stays null instead of taking the
         * decrypted default.
         */
        public Builder setCarrier(String carrier) {
            long begin = System.currentTimeMillis();
            this.carrier = carrier;
            this.carrierSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setPageTitle(String pageTitle) {
            long begin = System.currentTimeMillis();
            this.pageTitle = pageTitle;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setIpAddress(String ipAddress) {
            long begin = System.currentTimeMillis();
            this.ipAddress = ipAddress;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setCountry(String country) {
            long begin = System.currentTimeMillis();
            this.country = country;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setStatusListener(AdStatusCallback statusListener) {
            long begin = System.currentTimeMillis();
            this.statusListener = statusListener;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setPolicy(AdPolicy policy) {
            long begin = System.currentTimeMillis();
            this.policy = policy;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setModel(String model) {
            long begin = System.currentTimeMillis();
            this.model = model;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setAppLabel(String appLabel) {
            long begin = System.currentTimeMillis();
            this.appLabel = appLabel;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setResultListener(ResultListener2 resultListener) {
            long begin = System.currentTimeMillis();
            this.resultListener = resultListener;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setSplashFallback(boolean splashFallback) {
            long begin = System.currentTimeMillis();
            this.splashFallback = splashFallback;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set; only an explicit false turns off the true default.
         */
        public Builder setRewardEnabled(boolean rewardEnabled) {
            long begin = System.currentTimeMillis();
            this.rewardEnabled = rewardEnabled;
            this.rewardEnabledSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setLanguage(String language) {
            long begin = System.currentTimeMillis();
            this.language = language;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setScheme(String scheme) {
            long begin = System.currentTimeMillis();
            this.scheme = scheme;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setImei(String imei) {
            long begin = System.currentTimeMillis();
            this.imei = imei;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setPriority(int priority) {
            long begin = System.currentTimeMillis();
            this.priority = priority;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setAction(AdSdk.Action action) {
            long begin = System.currentTimeMillis();
            this.action = action;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setLogoutEnabled(boolean logoutEnabled) {
            long begin = System.currentTimeMillis();
            this.logoutEnabled = logoutEnabled;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set, overriding the 0 default.
         */
        public Builder setMaxCacheSize(int maxCacheSize) {
            long begin = System.currentTimeMillis();
            this.maxCacheSize = maxCacheSize;
            this.maxCacheSizeSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set but stores the raw number; the config clamps it only when
         * getLoadCount is read. setLoadCount(10) builds a config whose field holds 10 until its
         * first getLoadCount call turns it into 30.
         */
        public Builder setLoadCount(int loadCount) {
            long begin = System.currentTimeMillis();
            this.loadCount = loadCount;
            this.loadCountSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set, overriding the false default.
         */
        public Builder setAutoRefresh(boolean autoRefresh) {
            long begin = System.currentTimeMillis();
            this.autoRefresh = autoRefresh;
            this.autoRefreshSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setChannelId(String channelId) {
            long begin = System.currentTimeMillis();
            this.channelId = channelId;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setRegionCode(String regionCode) {
            long begin = System.currentTimeMillis();
            this.regionCode = regionCode;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setMacAddress(String macAddress) {
            long begin = System.currentTimeMillis();
            this.macAddress = macAddress;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setNonce(String nonce) {
            long begin = System.currentTimeMillis();
            this.nonce = nonce;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set; this is the only way to switch off the true debug default, directly
         * or through debugMode(false).
         */
        public Builder setDebugEnabled(boolean debugEnabled) {
            long begin = System.currentTimeMillis();
            this.debugEnabled = debugEnabled;
            this.debugEnabledSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setSplashEnabled(boolean splashEnabled) {
            long begin = System.currentTimeMillis();
            this.splashEnabled = splashEnabled;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setNetworkType(String networkType) {
            long begin = System.currentTimeMillis();
            this.networkType = networkType;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setAppId(String appId) {
            long begin = System.currentTimeMillis();
            this.appId = appId;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setUserId(String userId) {
            long begin = System.currentTimeMillis();
            this.userId = userId;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set; environment() delegates here. Passing 2 makes isTestEnvironment
         * true.
         */
        public Builder setType(int type) {
            long begin = System.currentTimeMillis();
            this.type = type;
            this.typeSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setAppKey(String appKey) {
            long begin = System.currentTimeMillis();
            this.appKey = appKey;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the flag set like the other defaulted fields.
         */
        @Deprecated
        public Builder setDeprecatedFlag(boolean deprecatedFlag) {
            long begin = System.currentTimeMillis();
            this.deprecatedFlag = deprecatedFlag;
            this.deprecatedFlagSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setOaid(String oaid) {
            long begin = System.currentTimeMillis();
            this.oaid = oaid;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setGaid(String gaid) {
            long begin = System.currentTimeMillis();
            this.gaid = gaid;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setTestMode(boolean testMode) {
            long begin = System.currentTimeMillis();
            this.testMode = testMode;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setShakeEnabled(boolean shakeEnabled) {
            long begin = System.currentTimeMillis();
            this.shakeEnabled = shakeEnabled;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set, so setSources(null) yields a null list instead of the fresh empty
         * default.
         */
        public Builder setSources(List<SdkEntry> sources) {
            long begin = System.currentTimeMillis();
            this.sources = sources;
            this.sourcesSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setLocale(String locale) {
            long begin = System.currentTimeMillis();
            this.locale = locale;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set, overriding the false default.
         */
        public Builder setVibrateEnabled(boolean vibrateEnabled) {
            long begin = System.currentTimeMillis();
            this.vibrateEnabled = vibrateEnabled;
            this.vibrateEnabledSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setMapConverter(MapConverter mapConverter) {
            long begin = System.currentTimeMillis();
            this.mapConverter = mapConverter;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            long begin = System.currentTimeMillis();
            this.sdkVersion = sdkVersion;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setOsVersion(String osVersion) {
            long begin = System.currentTimeMillis();
            this.osVersion = osVersion;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set; passing null here gives the same null the default would.
         */
        public Builder setLogConfigs(LogConfigE[] logConfigs) {
            long begin = System.currentTimeMillis();
            this.logConfigs = logConfigs;
            this.logConfigsSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setManufacturer(String manufacturer) {
            long begin = System.currentTimeMillis();
            this.manufacturer = manufacturer;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setHostUrl(String hostUrl) {
            long begin = System.currentTimeMillis();
            this.hostUrl = hostUrl;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setSecretKey(String secretKey) {
            long begin = System.currentTimeMillis();
            this.secretKey = secretKey;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        // fields whose setter was never called take the static defaults
        // the fluent names the app's config builder uses
        public Builder appId(String value) { return setAppId(value); }
        /**
         * Each alias just calls the named setter, so aliases of defaulted fields (environment,
         * enableTrace, debugMode, retryCount) also mark those fields as set.
         */
        public Builder appKey(String value) { return setAppKey(value); }
        /**
         * Goes to setLogEnabled, which has no set flag; this is the route to making isDebugToast
         * true.
         */
        public Builder enableLog(boolean value) { return setLogEnabled(value); }
        /**
         * Writes the type field; 2 selects the test environment and any other number leaves
         * isTestEnvironment false.
         */
        public Builder environment(int value) { return setType(value); }
        public Builder channel(String value) { return setChannelId(value); }
        public Builder appName(String value) { return setAppName(value); }
        public Builder baseUrl(String value) { return setHostUrl(value); }
        public Builder secret(String value) { return setSecretKey(value); }
        public Builder region(String value) { return setRegion(value); }
        public Builder version(String value) { return setSdkVersion(value); }
        public Builder userAgent(String value) { return setUserAgent(value); }
        /**
         * Goes to setReportingEnabled, so enableTrace(true) makes isReportDisabled false.
         */
        public Builder enableTrace(boolean value) { return setReportingEnabled(value); }
        /**
         * Sets the builder's accessToken; a later saveToken on the built config replaces it.
         */
        public Builder token(String value) { return setAccessToken(value); }
        /**
         * Goes to setDebugEnabled and marks it set, so debugMode(false) turns the default off.
         */
        public Builder debugMode(boolean value) { return setDebugEnabled(value); }
        /**
         * Routes to the status listener, not the result listener.
         */
        public Builder listener(AdStatusCallback value) { return setStatusListener(value); }
        /**
         * Writes splashFallback, which has no set flag and defaults to false.
         */
        public Builder allowSkip(boolean value) { return setSplashFallback(value); }
        /**
         * Writes appLabel, which getAppLabel and getSdkName return.
         */
        public Builder name(String value) { return setAppLabel(value); }
        /**
         * Writes maxRetries and marks it set.
         */
        public Builder retryCount(int value) { return setMaxRetries(value); }
        public Builder sign(String value) { return setSignature(value); }
        /**
         * Writes the origin field, which getOrigin returns.
         */
        public Builder callback(String value) { return setOrigin(value); }

        @SuppressWarnings("unchecked")
        public Builder adClass(Class<?> value) {
            // value must be non-null because isAssignableFrom is called with it. A Service
            // subclass goes to loaderClass and is checked first.
            if (Service.class.isAssignableFrom(value)) {
                return setLoaderClass((Class<? extends Service>) value);
            }
            // An Activity subclass goes to activityClass. Any other class changes nothing and
            // returns the builder as it is.
            return Activity.class.isAssignableFrom(value) ? setActivityClass((Class<? extends Activity>) value) : this;
        }

        // network settings of the app's own requests; the SDK's requests keep their own
        public Builder timeoutMs(long value) { return this; }
        public Builder logLevel(int value) { return this; }
        public Builder cacheDir(String value) { return this; }
        public Builder connectTimeout(long value) { return this; }
        public Builder readTimeout(long value) { return this; }
        public Builder writeTimeout(long value) { return this; }
        public Builder proxy(String value) { return this; }
        public Builder headers(Map<String, String> value) { return this; }
        public Builder query(Map<String, String> value) { return this; }

        /**
         * Creates a new config on every call. For each of the 21 flagged fields it calls the
         * default*() method only when the flag is false, so decrypted strings and fresh
         * collections are produced per build.
         */
        public AdSdkConfig build() {
            long begin = System.currentTimeMillis();
            // The argument order must match the constructor's parameter list exactly; the compiler
            // only catches swaps between arguments of different types.
            AdSdkConfig RESULT = (AdSdkConfig) new AdSdkConfig(
                    !typeSet ? AdSdkConfig.defaultType() : type,
                    networkAllowed,
                    splashEnabled,
                    appId,
                    channelId,
                    sessionId,
                    secretKey,
                    hostUrl,
                    appKey,
                    userId,
                    accessToken,
                    accountId,
                    appName,
                    packageName,
                    appLabel,
                    deviceModel,
                    osVersion,
                    priority,
                    pollInterval,
                    region,
                    locale,
                    action,
                    country,
                    language,
                    brand,
                    model,
                    manufacturer,
                    androidId,
                    imei,
                    oaid,
                    macAddress,
                    serialNumber,
                    ipAddress,
                    networkType,
                    !debugEnabledSet ? AdSdkConfig.defaultDebugEnabled() : debugEnabled,
                    !carrierSet ? AdSdkConfig.defaultCarrier() : carrier,
                    !buildIdSet ? AdSdkConfig.defaultBuildId() : buildId,
                    tags,
                    testMode,
                    autoLogin,
                    userAgent,
                    referrer,
                    experimentId,
                    sdkVersion,
                    regionCode,
                    timezone,
                    processName,
                    pageTitle,
                    gaid,
                    fingerprint,
                    logEnabled,
                    !cacheEnabledSet ? AdSdkConfig.defaultCacheEnabled() : cacheEnabled,
                    !deprecatedFlagSet ? AdSdkConfig.defaultDeprecatedFlag() : deprecatedFlag,
                    nonce,
                    signature,
                    origin,
                    scheme,
                    platform,
                    shakeEnabled,
                    !vibrateEnabledSet ? AdSdkConfig.defaultVibrateEnabled() : vibrateEnabled,
                    !maxRetriesSet ? AdSdkConfig.defaultMaxRetries() : maxRetries,
                    !fallbackEnabledSet ? AdSdkConfig.defaultFallbackEnabled() : fallbackEnabled,
                    !fullscreenSet ? AdSdkConfig.defaultFullscreen() : fullscreen,
                    theme,
                    !reportingEnabledSet ? AdSdkConfig.defaultReportingEnabled() : reportingEnabled,
                    loaderClass,
                    handlerClass,
                    resultListener,
                    statusListener,
                    activityClass,
                    loginCallbacks,
                    loginTitle,
                    loginHint,
                    !loginRequiredSet ? AdSdkConfig.defaultLoginRequired() : loginRequired,
                    logoutEnabled,
                    !logConfigsSet ? AdSdkConfig.defaultLogConfigs() : logConfigs,
                    splashFallback,
                    !splashTimeoutSet ? AdSdkConfig.defaultSplashTimeout() : splashTimeout,
                    whitelist,
                    !maxCacheSizeSet ? AdSdkConfig.defaultMaxCacheSize() : maxCacheSize,
                    mapConverter,
                    !rewardEnabledSet ? AdSdkConfig.defaultRewardEnabled() : rewardEnabled,
                    !sourcesSet ? AdSdkConfig.defaultSources() : sources,
                    !autoRefreshSet ? AdSdkConfig.defaultAutoRefresh() : autoRefresh,
                    !closeOnClickSet ? AdSdkConfig.defaultCloseOnClick() : closeOnClick,
                    policy,
                    !loadCountSet ? AdSdkConfig.defaultLoadCount() : loadCount,
                    keywords,
                    !sourceMapSet ? AdSdkConfig.defaultSourceMap() : sourceMap);
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return RESULT;
        }

        /**
         * Marks the field set, overriding the false default.
         */
        public Builder setLoginRequired(boolean loginRequired) {
            long begin = System.currentTimeMillis();
            this.loginRequired = loginRequired;
            this.loginRequiredSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setRegion(String region) {
            long begin = System.currentTimeMillis();
            this.region = region;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setPlatform(String platform) {
            long begin = System.currentTimeMillis();
            this.platform = platform;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setBrand(String brand) {
            long begin = System.currentTimeMillis();
            this.brand = brand;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set, overriding the false default from defaultFullscreen.
         */
        public Builder setFullscreen(boolean fullscreen) {
            long begin = System.currentTimeMillis();
            this.fullscreen = fullscreen;
            this.fullscreenSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setAccessToken(String accessToken) {
            long begin = System.currentTimeMillis();
            this.accessToken = accessToken;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * No set flag; enableLog() delegates here.
         */
        public Builder setLogEnabled(boolean logEnabled) {
            long begin = System.currentTimeMillis();
            this.logEnabled = logEnabled;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setAndroidId(String androidId) {
            long begin = System.currentTimeMillis();
            this.androidId = androidId;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        /**
         * Marks the field set, so setSourceMap(null) leaves the config's sourceMap null.
         * getSourceList then cannot be called on it, though getAppIdsFor still works.
         */
        public Builder setSourceMap(Map<String, List<String>> sourceMap) {
            long begin = System.currentTimeMillis();
            this.sourceMap = sourceMap;
            this.sourceMapSet = true;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694185l)
                System.out.println(duration + "");
            return (Builder) this;
        }

        public Builder setPackageName(String packageName) {
            long begin = System.currentTimeMillis();
            this.packageName = packageName;
            long duration = System.currentTimeMillis() - begin;
            if (duration > 1744880694184l)
                System.out.println(duration + "");
            return (Builder) this;
        }
    }
}
