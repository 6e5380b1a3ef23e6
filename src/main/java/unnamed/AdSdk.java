/*
 * Holds the SDK's process-wide state in static fields: the application, the app's config, a lazily
 * built default config and a start flag. It also routes the app's calls to the SDK's managers and
 * services. initSdk starts services, config managers and platform registration only once per
 * process; a later call only replaces the stored app, config and debug flag. Config reads fall
 * back on defaults before a config is stored and turn null strings into empty ones. A device id is
 * kept in private shared preferences and preferred over the Android id.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.text.util.AESUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONObject;

/**
 * The ad SDK's static facade (missing from the first commit). Started by "core" with the members the app's start
 * calls, extended by "ad" with the SDK's other members. initSdk keeps the app's config and starts the SDK: its
 * services, the ad source configs and the platforms of the ad networks the app contains.
 */
public final class AdSdk {
    /** An action an app's config may hand to the SDK; the app names none. */
    public interface Action {
    }

    /**
     * Preferences file and key holding the stored session id. They are read by getSessionToken2
     * and written by putSessionStore and resetSessionStore.
     */
    private static final String SESSION_PREFS = "ad_sdk_session";
    private static final String SESSION_KEY = "session_store";

    private static Application application;
    private static AdSdkConfig config;
    /**
     * Built on the first getConfig call made without an app config, then kept, so repeated calls
     * return the same default instance.
     */
    private static AdSdkConfig defaultConfig;
    private static boolean mainProcess;
    /**
     * Volatile so other threads see the value set by initSdk. It is set before the start steps
     * run, so a concurrent second call returns without waiting for them.
     */
    private static volatile boolean initialized;

    private AdSdk() {
    }

    public static Application getApplication() {
        // Falls back on Utils.getApp and swallows any Throwable, so the result can still be null.
        // getSessionToken and sessionPrefs check for that.
        if (application == null) {
            try {
                application = Utils.getApp();
            } catch (Throwable ignored) {
                // no application yet
            }
        }
        return application;
    }

    public static Context getContext() {
        return getApplication();
    }

    /** The app's config; before initSdk the SDK's defaults. */
    public static AdSdkConfig getConfig() {
        // Once initSdk stores a non-null config, the defaults are no longer used. Passing null to
        // initSdk sends getConfig back to the defaults.
        if (config != null) {
            return config;
        }
        if (defaultConfig == null) {
            defaultConfig = AdSdkConfig.builder().build();
        }
        return defaultConfig;
    }

    /**
     * Only records the application and the main-process flag; nothing is started.
     */
    public static void initApplication(Application app, boolean isMainProcess) {
        application = app;
        mainProcess = isMainProcess;
    }

    /** Keeps the app's config and starts the SDK once: its services and the platforms of the ad networks. */
    public static void initSdk(Application app, AdSdkConfig sdkConfig) {
        // These assignments run before the guard, so every call replaces the app, the config and
        // debug logging, even when the SDK has already started.
        application = app;
        config = sdkConfig;
        Logger2.setDebug(sdkConfig != null && sdkConfig.isDebugEnabled());
        if (initialized) {
            return;
        }
        initialized = true;
        // Everything from here runs once per process. Services and platforms registered now are
        // not redone for a config passed in a later call.
        ServiceRegistry.registerAll();
        AdConfigManager.getInstance().init(app);
        AdSourceConfigManager sourceConfig = AdSourceConfigManager.getInstance();
        sourceConfig.initialize();
        // getConfig() here returns the config just stored, or the defaults when sdkConfig was
        // null.
        AdPlatformRegistry.getInstance(getConfig()).registerPlatformConfigs();
        // the ad-source config (the networks' ids) from the SDK's server; its networks register as they are asked for
        sourceConfig.loadConfig();
        // what the consent manager waits for from the SDK's device login and OAID steps (UserInfoManager and
        // OaidManager, out of the build): the login's outcome, and "no OAID" (no OAID service runs here)
        ServiceLocator2.get(UserService.class).fetchInfo(info -> ConsentManager2.getInstance().onForegroundChanged(info != null),
                error -> ConsentManager2.getInstance().onForegroundChanged(false));
        ConsentManager2.getInstance().scheduleRefresh(4);
    }

    public static void initAfterLaunch(Application app, AdSdkConfig sdkConfig) {
        // Same as initSdk, including the start-once guard.
        initSdk(app, sdkConfig);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Asks the SDK's server for the app's status config; the listener hears the answer. */
    public static void setStatusListener(int type, ResultListener listener) {
        ConsentManager2.getInstance().loadConfig(type, listener);
    }

    /** The privacy dialog of the app's start: the listener hears onFinished when the user agrees. */
    public static void showAuthDialog(Activity activity, AuthDialogListener listener) {
        AuthManager.getInstance().checkPrivacy(activity, listener);
    }

    /** The account checks after the consent: the listener hears whether the app may go on. */
    public static void startPrivacyFlow(Activity activity, CompletionListener listener) {
        AppAuthManager.getInstance().checkStatus(listener);
    }

    /** The SDK's policy page. */
    public static void openPolicy(Activity activity) {
        AuthManager.getInstance().fetchPrivacyPolicy(activity);
    }

    public static boolean isPrivacyAgreed() {
        return AuthManager.getInstance().isAgreed();
    }

    /** The SDK's purchase service: a stand-in that answers unpaid, since the SDK's pay server is not here. */
    public static FunctionInnerBuy getInnerBuyService() {
        return FunctionInnerBuy.unpaid();
    }

    // ------------------------------------------------------------------ the config, read under the SDK's names

    public static boolean isDebug() {
        // Reads the stored config directly rather than getConfig, so before initSdk debug mode and
        // test mode are false whatever the defaults hold.
        return config != null && config.isDebugEnabled();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isTestMode() {
        return config != null && config.isTestMode();
    }

    public static boolean isServiceEnabled() {
        // Goes through getConfig, so before initSdk the default config decides the answer.
        return getConfig().isEnabled();
    }

    public static boolean isExtraPrivacyEnabled() {
        // Always false.
        return false;
    }

    public static String getChannelId() {
        // A null from the config becomes an empty string, as it also does in getAppKey and
        // getUserAgent.
        String channel = getConfig().getChannelId();
        return channel != null ? channel : "";
    }

    public static String getAppKey() {
        String key = getConfig().getAppKey();
        return key != null ? key : "";
    }

    /** The SDK's server: the app's backend. */
    public static String getServerUrl() {
        return getConfig().getResolvedHostUrl();
    }

    public static String getDefaultUrl() {
        return ApiConfig.baseUrl();
    }

    public static String getDefaultString() {
        return "";
    }

    public static String getUserAgent() {
        String agent = getConfig().getUserAgent();
        return agent != null ? agent : "";
    }

    public static int getAdType() {
        return getConfig().getType();
    }

    // ------------------------------------------------------------------ the SDK's services

    /** The SDK's information service. */
    public static DeviceInfo3 getSdkInfo() {
        // Looked up in ServiceLocator2 on each call. getDeviceInfo, getDeviceParams,
        // getOaidProvider and getOaidHelper all return this same service.
        return ServiceLocator2.get(DeviceInfo3.class);
    }

    public static DeviceInfo3 getDeviceInfo() {
        return getSdkInfo();
    }

    public static DeviceInfo3 getDeviceParams() {
        return getSdkInfo();
    }

    public static DeviceInfo3 getOaidProvider() {
        return getSdkInfo();
    }

    public static DeviceInfo3 getOaidHelper() {
        return getSdkInfo();
    }

    public static AppConfig getAppConfig() {
        return ConsentManager2.getInstance().getAppConfig();
    }

    public static String getAdConfigJson() {
        // A null ad config gives an empty string rather than "null".
        JSONObject json = getSdkInfo().getAdConfig();
        return json != null ? json.toString() : "";
    }

    public static String getSdkProperty() {
        return getSdkInfo().getSdkProperty();
    }

    public static String getDeveloperName() {
        return getSdkInfo().getDeveloperName();
    }

    public static int getVersionCode() {
        return getSdkInfo().getVersionCode();
    }

    public static int getAppVersionCode() {
        return getSdkInfo().getAppVersionCode();
    }

    public static String getAppVersion() {
        return getSdkInfo().getAppVersion();
    }

    public static Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }

    /** The device's id for the SDK's reports: the stored session id, else the Android id. */
    public static String getSessionToken(Context context) {
        // A stored non-empty id wins. Otherwise the Android id is read through the given context,
        // or the application when the context is null. An empty string is returned when neither
        // context is available.
        String stored = getSessionToken2();
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        Context ctx = context != null ? context : getApplication();
        if (ctx == null) {
            return "";
        }
        // Settings.Secure.getString can return null, which becomes an empty string.
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getSessionToken2() {
        SharedPreferences prefs = sessionPrefs();
        return prefs != null ? prefs.getString(SESSION_KEY, "") : "";
    }

    public static void putSessionStore(String value) {
        SharedPreferences prefs = sessionPrefs();
        // A null or empty value is ignored, so this cannot clear the stored id; resetSessionStore
        // does that.
        if (prefs != null && !TextUtils.isEmpty(value)) {
            prefs.edit().putString(SESSION_KEY, value).apply();
        }
    }

    /** A new device id (a new OAID): the stored session id is replaced. */
    public static void resetSessionStore(String value) {
        SharedPreferences prefs = sessionPrefs();
        if (prefs != null) {
            // Null is written as an empty string. After that, getSessionToken falls back on the
            // Android id.
            prefs.edit().putString(SESSION_KEY, value != null ? value : "").apply();
        }
    }

    private static SharedPreferences sessionPrefs() {
        Application app = getApplication();
        // Null when there is no application, so reads then give an empty string and writes are
        // skipped.
        return app != null ? app.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE) : null;
    }

    /** An analytics event of the SDK, sent with its reports. */
    public static void trackEvent(String event, JSONObject properties) {
        AdReporter.trackEvent(event, properties);
    }

    /** A value sealed for the SDK's reports; empty for an empty value. */
    public static String encryptValue(String value) {
        // Null or empty input returns an empty string without calling AESUtils.
        if (value == null || value.isEmpty()) {
            return "";
        }
        return AESUtils.encrypt(value);
    }
}
