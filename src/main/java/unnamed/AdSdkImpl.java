/*
 * Implements DeviceInfo3 as a bridge that answers each query by forwarding it to the static AdSdk
 * facade, its config and SDK info objects, the AdConfig2 held by PositionConfigCache, AuthManager,
 * or AdReporter for outgoing events. No instance state is kept here, so every result reflects
 * whatever those shared sources hold at call time. Each method wraps its work between two
 * System.currentTimeMillis reads and prints the elapsed milliseconds only when they exceed a fixed
 * threshold, which never changes the returned value. Many methods dereference AdSdk.getConfig() or
 * AdSdk.getSdkInfo() without a null check, so those need the SDK configured before they are
 * called.
 */
package unnamed;

import android.app.Application;
import android.app.Service;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class AdSdkImpl extends BaseManager implements DeviceInfo3 {

    /**
     * Builds a log-friendly string: a prefix, then each element followed by a separator, then a
     * suffix, all three taken from StringCrypto.decrypt. A null or empty list yields just prefix
     * plus suffix, and a null element is appended as the text "null". It is called only from
     * getKeywords, for logging.
     */
    private String joinList(List<?> list) {
        long start = System.currentTimeMillis();
        StringBuilder result = new StringBuilder();
        result.append(StringCrypto.decrypt(""));
        if (null != list && list.size() > 0) {
            for (Object object : list) {
                result.append(object);
                result.append(StringCrypto.decrypt(""));
            }
        }
        String ret = result.append(StringCrypto.decrypt("")).toString();
        long end = System.currentTimeMillis();
        // The elapsed time is printed only past this threshold; the method's result is the same
        // either way.
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getDeviceId() {
        long start = System.currentTimeMillis();
        // The device id is the session token that AdSdk derives from the application context.
        String ret = AdSdk.getSessionToken(AdSdk.getApplication());
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public int getSDKVersionCode() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        // A fixed SDK version code, independent of any configuration.
        return 30944;
    }

    @Override
    public boolean isDebug() {
        long start = System.currentTimeMillis();
        boolean ret = AdSdk.isDebug();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public void initSdk(Context context, String channelId) {
        long start = System.currentTimeMillis();
        // All initialization is delegated to NativeRef.initReporter with the given context and
        // channel id.
        NativeRef.initReporter(context, channelId);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
    }

    @Override
    public boolean isAllowed() {
        long start = System.currentTimeMillis();
        // Reports whether the user has agreed to the privacy terms, as tracked by AdSdk.
        boolean ret = AdSdk.isPrivacyAgreed();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getAppName() {
        long start = System.currentTimeMillis();
        // Returns null when no config is set instead of throwing; getConfig is called twice, so
        // both calls must see the same config.
        String ret = AdSdk.getConfig() != null ? AdSdk.getConfig().getAppName() : null;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public boolean isPersonalized() {
        long start = System.currentTimeMillis();
        // Unlike getAppName, this dereferences the config directly and throws NullPointerException
        // when none is set.
        boolean ret = AdSdk.getConfig().isPersonalized();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getAppVersion() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getAppVersion();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public int getAppVersionCode() {
        long start = System.currentTimeMillis();
        int ret = AdSdk.getAppVersionCode();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getSdkProperty() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getSdkProperty();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getFallbackText() {
        long start = System.currentTimeMillis();
        // The text comes from StringCrypto.decrypt alone, with no dependence on configuration.
        String ret = StringCrypto.decrypt("");
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public void reportConfig(JSONObject jsonObject) {
        long start = System.currentTimeMillis();
        // Repackages two fields of the incoming JSON into an ErrorResponse bean with a fixed error
        // type and sends it through AdReporter. optString returns an empty string for a missing
        // key, so absent fields are sent as empty text rather than null.
        ErrorResponse errorResponse = new ErrorResponse();
        errorResponse.errorType = StringCrypto.decrypt("");
        String errorMsg = jsonObject.optString(StringCrypto.decrypt(""));
        String errorSrc = jsonObject.optString(StringCrypto.decrypt(""));

        errorResponse.resultInfo = errorMsg;
        errorResponse.errorSrc = errorSrc;

        AdReporter.sendBeanEvent(errorResponse);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
    }

    @Override
    public int getAdChannel() {
        long start = System.currentTimeMillis();
        int ret;
        try {
            // The RuntimeException catch covers both a non-numeric or null channel string
            // (NumberFormatException) and a missing config (NullPointerException); for example
            // "12" gives 12, while "abc" or no config gives 0.
            ret = Integer.parseInt(AdSdk.getConfig().getAdChannel());
        } catch (RuntimeException e) {
            ret = 0;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getPermissionsUrl() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getSdkInfo().getPermissionsUrl();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getDeveloperName() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getDeveloperName();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public List<String> getKeywords() {
        long start = System.currentTimeMillis();
        // Keywords come from the cached AdConfig2; with no cached config the method logs a message
        // and returns null.
        AdConfig2 adConfig = PositionConfigCache.getShowStats();
        List<String> ret = null;

        if (adConfig == null) {
            Logger2.log(null, StringCrypto.decrypt(""));
        } else {
            // This is the config's own list reference, so a caller that changes it also changes
            // the cached config.
            ret = adConfig.keywords;
            Logger2.log(null, StringCrypto.decrypt("") + joinList(ret));
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getFunctionDescUrl() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getConfig() != null ? AdSdk.getConfig().getFunctionDescUrl() : null;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getSdkName() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getConfig().getSdkName();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public Class<? extends Service> getAdClass() {
        long start = System.currentTimeMillis();
        Class<? extends Service> ret = AdSdk.getConfig().getAdClass();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getUserAgent() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getUserAgent();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public JSONObject getAdConfig() {
        long start = System.currentTimeMillis();
        JSONObject ret = null;
        // The cached bean is serialized with fastjson and parsed back into an org.json object;
        // null is returned when the cache is empty or the text cannot be parsed.
        AdConfig2 showStats = PositionConfigCache.getShowStats();
        if (showStats != null) {
            try {
                ret = new JSONObject(com.alibaba.fastjson.JSON.toJSONString(showStats));
            } catch (org.json.JSONException e) {
                ret = null;
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public boolean isSplashEnabled() {
        long start = System.currentTimeMillis();
        // The splash flag comes from the AuthManager singleton, not from AdSdk.
        boolean ret = AuthManager.getInstance().isSplashEnabled();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public boolean isDebugMode() {
        long start = System.currentTimeMillis();
        boolean ret = AdSdk.isDebugMode();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getPackageKey() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getConfig().getPackageKey();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public boolean isTestMode() {
        long start = System.currentTimeMillis();
        boolean ret = AdSdk.isTestMode();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public boolean isAdEnabled() {
        long start = System.currentTimeMillis();
        // Ads count as enabled only when a cached config exists and its status equals 1; for
        // example status 1 gives true, status 0 gives false, and no config gives false. The branch
        // below only chooses what to log; the result is computed afterwards with its own null
        // check.
        boolean result = false;
        AdConfig2 adConfig = PositionConfigCache.getShowStats();
        if (adConfig == null) {
            Logger2.log(null,
                    StringCrypto.decrypt(""));
        } else {
            // Both branches of the status label are decrypted from StringCrypto, so the logged
            // label depends on whether status equals 1.
            String status = StringCrypto.decrypt(adConfig.status == 1 ? "" : "");
            Logger2.log(null,
                    StringCrypto.decrypt("") + status);
        }
        result = adConfig != null && adConfig.status == 1;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return result;
    }

    @Override
    public String getEmptyString() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        // Always returns the empty string literal.
        return "";
    }

    @Override
    public String getAdSource() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getSdkInfo().getAdSource();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public String getAdUnitId() {
        long start = System.currentTimeMillis();
        String ret = AdSdk.getSdkInfo().getAdUnitId();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public int getVersionCode() {
        // In debug mode a positive override from PolicyHelper takes precedence over the installed
        // package's version code; for example an override of "5" returns 5, while "0" or a
        // negative value falls through to the package lookup.
        long start = System.currentTimeMillis();
        Context application = AdSdk.getApplication();
        // This calls this class's isDebug, which reads AdSdk.isDebug.
        if (isDebug()) {
            String debugVersionCode = PolicyHelper.getDebugVersionCode();
            if (debugVersionCode != null && Integer.parseInt(debugVersionCode) > 0) {
                int ret = Integer.parseInt(debugVersionCode);
                long end = System.currentTimeMillis();
                if (end - start > 1744880694340L) {
                    System.out.println(end - start + "");
                }
                return ret;
            }
        }
        // Reads the version code of the host application's own package through PackageUtils.
        int ret = PackageUtils.getVersionCode(application, application.getPackageName());
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public void onEvent(String event, JSONObject data) {
        long start = System.currentTimeMillis();
        // Events are passed unchanged to AdReporter.sendEvent.
        AdReporter.sendEvent(event, data);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
    }

    @Override
    public boolean isAdNull() {
        long start = System.currentTimeMillis();
        // True exactly when AdSdk has no config, which is the case where the unguarded config
        // getters in this class would throw.
        boolean ret = AdSdk.getConfig() == null;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
        return ret;
    }

    @Override
    public void attachApplication(Application application) {
        long start = System.currentTimeMillis();
        // Passes the application to BaseManager.
        super.attachApplication(application);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694340L) {
            System.out.println(end - start + "");
        }
    }

}
