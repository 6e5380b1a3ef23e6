/*
 * Describes the app and the device to the SDK. Implementers supply the abstract facts, and the
 * default methods derive the rest from AdSdk's configuration and application, AuthManager's
 * privacy state and DeviceParams. Defaults that need the application return an empty string while
 * AdSdk has no application yet.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.List;

import org.json.JSONObject;

/**
 * The SDK's information service (missing from the first commit; also registered as AdSdkApi): the app's and the
 * device's facts the SDK sends with its requests. AdSdkImpl gives the app's; the device's come from the system,
 * and the ones Android keeps from apps (IMSI, MAC, serial number) stay empty.
 */
public interface DeviceInfo3 {
    String getDeviceId();

    int getSDKVersionCode();

    boolean isDebug();

    void initSdk(Context context, String channelId);

    boolean isAllowed();

    String getAppName();

    boolean isPersonalized();

    String getAppVersion();

    int getAppVersionCode();

    String getSdkProperty();

    String getFallbackText();

    void reportConfig(JSONObject jsonObject);

    int getAdChannel();

    String getPermissionsUrl();

    String getDeveloperName();

    List<String> getKeywords();

    String getFunctionDescUrl();

    String getSdkName();

    Class<? extends android.app.Service> getAdClass();

    String getUserAgent();

    JSONObject getAdConfig();

    boolean isSplashEnabled();

    boolean isDebugMode();

    String getPackageKey();

    boolean isTestMode();

    boolean isAdEnabled();

    String getEmptyString();

    String getAdSource();

    String getAdUnitId();

    int getVersionCode();

    void onEvent(String event, JSONObject data);

    boolean isAdNull();

    /** 0 for the server's release environment, 2 for its test environment. */
    default int getStatusCode() {
        // Calls isTestEnvironment on AdSdk.getConfig() directly, so the SDK must be configured
        // before the status is asked for.
        return AdSdk.getConfig().isTestEnvironment() ? 2 : 0;
    }

    default int getMode() {
        // getMode and getEnvironment both follow getStatusCode, so overriding only getStatusCode
        // changes all three.
        return getStatusCode();
    }

    default int getEnvironment() {
        return getStatusCode();
    }

    /**
     * StatsReporter holds the SDK's statistics while this is true; AuthManager.setAgreed sends them when the flag it
     * keeps for this drops, so both read that flag.
     */
    default boolean isEnabled() {
        // Reads AuthManager's privacy flag on every call and keeps no copy here, so this follows
        // the flag as soon as it changes.
        return AuthManager.getInstance().isPrivacyAccepted();
    }

    default boolean isRestricted() {
        // isRestricted and isDeviceIdHidden both negate isAllowed, so an implementation that
        // allows everything reports neither.
        return !isAllowed();
    }

    default boolean isDeviceIdHidden() {
        return !isAllowed();
    }

    /** The analytics reporter the app names; none, so the SDK's own. */
    default Class<? extends EventReporterBase> getServiceClass() {
        return null;
    }

    default boolean isServiceDisabled() {
        return false;
    }

    default Application getApplication() {
        return AdSdk.getApplication();
    }

    default String getCustomValue() {
        return "";
    }

    default String getDeviceName() {
        return Build.MODEL;
    }

    default String getNetworkOperator() {
        return "";
    }

    default String getNetworkType() {
        Application app = AdSdk.getApplication();
        // NetworkTypeResolver supplies the label; before AdSdk holds an application, the type is
        // an empty string rather than an error.
        return app != null ? NetworkTypeResolver.getNetworkLabel(app) : "";
    }

    default String getIpAddress() {
        return "";
    }

    default String getScreenResolution() {
        Application app = AdSdk.getApplication();
        if (app == null) {
            return "";
        }
        // Pixels of the current display metrics, width first, so a 1080 by 2400 display gives
        // "1080x2400".
        android.util.DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    default String getImsi() {
        return "";
    }

    default String getWifiMac() {
        return "";
    }

    default String getSerialNumber() {
        return "";
    }

    /** The device's OAID; there is no vendor OAID service here, so none. */
    default String getOaid() {
        return "";
    }

    default List<String> getEventWhiteList() {
        // The event whitelist is whatever getKeywords returns; the two differ only if this default
        // is overridden.
        return getKeywords();
    }

    /** Hands an event of the SDK's statistics to its reporter. */
    default void reportEvent(String event, org.json.JSONObject params) {
        // Routes the event through AdReporter.trackEvent and not through onEvent, so this default
        // does not call the implementer's onEvent.
        AdReporter.trackEvent(event, params);
    }

    /** The SDK reads no IMEI (privacy). */
    default boolean isImeiBlocked() {
        return true;
    }

    /** The SDK reads the Android id. */
    default boolean isAndroidIdBlocked() {
        return false;
    }

    /** A device id the app sets itself: none. */
    default String getCustomDeviceId() {
        return null;
    }

    /** The key of the stored fallback device ids (DeviceIdFallback). */
    default String getFallbackKey() {
        return "device_id";
    }

    /** The device's id for the SDK's reports. */
    default String getUniqueId() {
        // Leaves the id to DeviceParams; this default does not consult getCustomDeviceId or
        // getFallbackKey.
        return DeviceParams.getDeviceId();
    }

    /** The app id the SDK was configured with (the feedback link carries it). */
    default String getAppId() {
        AdSdkConfig config = AdSdk.getConfig();
        // A null config gives an empty app id instead of a crash, for example before AdSdk is
        // configured.
        return config == null ? "" : config.getAppId();
    }

    /** The app's secret of the SDK configuration (the feedback link carries it). */
    default String getAppSecret() {
        AdSdkConfig config = AdSdk.getConfig();
        // Uses the config's resolved secret key, or an empty string when AdSdk has no config yet.
        return config == null ? "" : config.getResolvedSecretKey();
    }

    /** A payload that replaces the feedback link's own; none unless the SDK's implementation has one. */
    default String getExtraInfo() {
        return "";
    }

    /** A custom payload that replaces the feedback link's own; none unless the SDK's implementation has one. */
    default String getCustomInfo() {
        return "";
    }
}
