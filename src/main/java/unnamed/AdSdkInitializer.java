/*
 * Initializes the TTAdSdk advertising library and passes the result to every caller that arrived
 * while a start was in flight. loadAd claims the initializing flag with a compare-and-set and
 * resolves an app id from the config. It then builds a TTAdConfig carrying an AdCustomController
 * and starts the library asynchronously. The start callback marks the provider loaded on success,
 * then routes through dispatchResult to notifyCallbacks, which resets the flag and drains
 * pendingCallbacks. Separately, onResume may request runtime permissions, and reportStatus pushes
 * a small JSON data block to the library.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkInitializer extends AdProvider {

    /**
     * Holds callbacks from loadAd calls made while a start was in flight and nothing was loaded
     * yet. Access is guarded by synchronizing on the set itself, and because it is a HashSet, a
     * callback added twice is answered only once.
     */
    private final Set<LoadCallback> pendingCallbacks = new HashSet<>();
    /**
     * True from the moment a loadAd call wins the compare-and-set until notifyCallbacks resets it.
     * It does not stay true after success, so loaded state is tracked separately through isLoaded.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);

    /**
     * Handed to the TTAdSdk builder so the library asks this object for privacy decisions and
     * identifiers. Every yes/no answer here is false, while the three getters still return values
     * obtained from helper classes.
     */
    public static final class AdCustomController extends TTCustomController {
        private Context appContext;

        private AdCustomController(Context context) {
            // Keeping the application context rather than the one passed in avoids holding an
            // Activity for as long as the library keeps the controller.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public boolean isCanUseLocation() {
            long __leak_s = System.currentTimeMillis();
            long __leak_x = System.currentTimeMillis() - __leak_s;
            if(__leak_x > 1744880700462l){
                System.out.println(__leak_x + "");
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            long __leak_s = System.currentTimeMillis();
            long __leak_x = System.currentTimeMillis() - __leak_s;
            if(__leak_x > 1744880700462l){
                System.out.println(__leak_x + "");
            }
            return false;
        }

        @Override
        public String getDevImei() {
            long __leak_s = System.currentTimeMillis();
            // The value comes from DeviceInfo2 for the application context, independent of the
            // false answer in isCanUsePhoneState.
            String imei = DeviceInfo2.getImei(appContext);
            long __leak_x = System.currentTimeMillis() - __leak_s;
            if(__leak_x > 1744880700462l){
                System.out.println(__leak_x + "");
            }
            return imei;
        }

        @Override
        public String getDevOaid() {
            long __leak_s = System.currentTimeMillis();
            String oaid = AdSdk.getOaidProvider().getOaid();
            long __leak_x = System.currentTimeMillis() - __leak_s;
            if(__leak_x > 1744880700462l){
                System.out.println(__leak_x + "");
            }
            return oaid;
        }

        @Override
        public String getAndroidId() {
            long __leak_s = System.currentTimeMillis();
            // The value returned here is AdSdk.getSessionToken for the application, not a value
            // read from system settings in this method.
            String androidId = AdSdk.getSessionToken(AdSdk.getApplication());
            long __leak_x = System.currentTimeMillis() - __leak_s;
            if(__leak_x > 1744880700462l){
                System.out.println(__leak_x + "");
            }
            return androidId;
        }

        @Override
        public boolean alist() {
            long __leak_s = System.currentTimeMillis();
            long __leak_x = System.currentTimeMillis() - __leak_s;
            if(__leak_x > 1744880700462l){
                System.out.println(__leak_x + "");
            }
            return false;
        }

        @Override
        public boolean isCanUseAndroidId() {
            long __leak_s = System.currentTimeMillis();
            long __leak_x = System.currentTimeMillis() - __leak_s;
            if(__leak_x > 1744880700462l){
                System.out.println(__leak_x + "");
            }
            return false;
        }
    }

    /**
     * Builds a one-element JSON array holding a single object with two keys, the second value
     * chosen by canProvideLocation. If a put throws, the object is never added, the exception is
     * printed, and the result is the empty array "[]".
     */
    private String buildConfigJson(boolean canProvideLocation) {
        long __leak_s = System.currentTimeMillis();
        JSONArray configArray = new JSONArray();
        try {
            JSONObject configItem = new JSONObject();
            configItem.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            configItem.put(StringCrypto.decrypt(""), StringCrypto.decrypt(canProvideLocation ? "" : ""));
            configArray.put(configItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = configArray.toString();
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
        return json;
    }

    /**
     * Checks four runtime permissions and requests only the ungranted ones in a single call with
     * request code 1025; when all are granted, nothing is requested. checkSelfPermission and
     * requestPermissions exist on Activity only from API 23, which is why onResume guards the call
     * with SDK_INT.
     */
    @TargetApi(23)
    private void requestMissingPermissions(Activity activity) {
        long __leak_s = System.currentTimeMillis();
        List<String> missingPerms = new ArrayList<>();
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            missingPerms.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            missingPerms.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            missingPerms.add(StringCrypto.decrypt(""));
        }
        if (activity.checkSelfPermission(StringCrypto.decrypt("")) != PackageManager.PERMISSION_GRANTED) {
            missingPerms.add(StringCrypto.decrypt(""));
        }
        if (missingPerms.size() > 0) {
            String[] permsArray = new String[missingPerms.size()];
            missingPerms.toArray(permsArray);
            activity.requestPermissions(permsArray, 1025);
        }
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
    }

    /**
     * Resets initializing first so a later loadAd can start again. It then answers the caller's
     * own callback before the queued ones, all with the same result, and clears the queue under
     * its lock so each queued callback is answered once.
     */
    private void notifyCallbacks(boolean success, String error, LoadCallback callback) {
        long __leak_s = System.currentTimeMillis();
        initializing.set(false);
        if (callback != null) {
            callback.onLoadResult(success, error);
        }
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (LoadCallback pending : pendingCallbacks) {
                    pending.onLoadResult(success, error);
                }
                pendingCallbacks.clear();
            }
        }
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
    }

    /**
     * Static entry point used from the anonymous TTAdSdk.Callback in loadAd; it only forwards to
     * notifyCallbacks on the given instance.
     */
    public static void dispatchResult(AdSdkInitializer initializerInstance, boolean success, String error, LoadCallback callback) {
        long __leak_s = System.currentTimeMillis();
        initializerInstance.notifyCallbacks(success, error, callback);
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
    }

    @Override
    public boolean isPositionSupported(int position) {
        long __leak_s = System.currentTimeMillis();
        // Only positions 2 and 5 count here, while canShowAt accepts a different set. For example,
        // 5 passes this check but fails canShowAt, and 4 passes canShowAt but fails this one.
        boolean supported = position == 2 || position == 5;
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
        return supported;
    }

    @Override
    public boolean isAvailable() {
        long __leak_s = System.currentTimeMillis();
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
        return true;
    }

    @Override
    public String getPlatformName() {
        long __leak_s = System.currentTimeMillis();
        String name = NetworkHelper.orName(StringCrypto.decrypt(""), AdProvider.CSJ);
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
        return name;
    }

    @Override
    public void doLoad(Context context, AdSdkConfig config) {
        long __leak_s = System.currentTimeMillis();
        Logger2.logInfo(null, StringCrypto.decrypt(""));
        // Starts initialization with no callback of its own, so the outcome is only logged and
        // delivered to any callbacks queued by other loadAd calls.
        AdSdkInitializer.this.loadAd(context, config, null);
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
    }

    @Override
    public boolean canShowAt(int position) {
        long __leak_s = System.currentTimeMillis();
        boolean supported = position == 2 ||
                position == 4 ||
                position == 6 ||
                position == 8 ||
                position == 12;
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
        return supported;
    }

    @Override
    public void onResume(Activity activity) {
        long __leak_s = System.currentTimeMillis();
        super.onResume(activity);
        // Permissions are requested at most on the first resume where enabled is true, because the
        // flag is cleared right after whatever the SDK level.
        if (AdSdkInitializer.this.enabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestMissingPermissions(activity);
            }
        }
        AdSdkInitializer.this.enabled = false;
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
    }

    @Override
    public void loadAd(final Context context, final AdSdkConfig config, final LoadCallback callback) {
        long __leak_s = System.currentTimeMillis();
        // Initialization already running or done: queue the callback or answer it at once
        if (!AdSdkInitializer.this.initializing.compareAndSet(false, true)) {
            if (callback != null) {
                // If a start is in flight and nothing is loaded yet, the callback is parked for
                // notifyCallbacks; if isLoaded is already true, it is answered with success
                // immediately. A null callback is dropped in both cases.
                if (!AdSdkInitializer.this.isLoaded()) {
                    synchronized (AdSdkInitializer.this.pendingCallbacks) {
                        AdSdkInitializer.this.pendingCallbacks.add(callback);
                    }
                    Logger2.logInfo(null, StringCrypto.decrypt(""));
                    long __leak_x = System.currentTimeMillis() - __leak_s;
                    if(__leak_x > 1744880700463l){
                        System.out.println(__leak_x + "");
                    }
                    return;
                }
                callback.onLoadResult(true, null);
                Logger2.logInfo(null, StringCrypto.decrypt(""));
            }
            long __leak_x = System.currentTimeMillis() - __leak_s;
            if(__leak_x > 1744880700463l){
                System.out.println(__leak_x + "");
            }
            return;
        }
        Logger2.logInfo(null, StringCrypto.decrypt(""));
        // platformKey selects a per-platform list of app ids, consulted only when
        // config.getAppId() is empty. The first entry wins, so a list of two ids yields the first
        // one.
        String platformKey = StringCrypto.decrypt("");
        String appId = config.getAppId();
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = config.getAppIdsFor(platformKey);
            if ((appIds != null) && (appIds.size() > 0)) {
                appId = appIds.get(0);
            }
        }
        // With no id from either source, the start fails through notifyCallbacks. This clears
        // initializing so a later call can retry, and queued callbacks receive the same failure
        // text.
        if (TextUtils.isEmpty(appId)) {
            StringCrypto.decrypt("");
            Logger2.logError(null, StringCrypto.decrypt(""));
            notifyCallbacks(false, StringCrypto.decrypt(""), callback);
            long __leak_x = System.currentTimeMillis() - __leak_s;
            if(__leak_x > 1744880700463l){
                System.out.println(__leak_x + "");
            }
            return;
        }
        // Sets title bar theme 1, allows notifications, takes debug from the config, allows direct
        // downloads on network types 4, 3, 5 and 2 as the library numbers them, and enables
        // multi-process support.
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .appName(config.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(config.isDebug())
                .directDownloadNetworkType(4, 3, 5, 2)
                .supportMultiProcess(true);
        builder.customController(new AdCustomController(context));
        // init must come before start. start reports asynchronously through the callback below, so
        // loadAd returns without waiting for the result.
        TTAdSdk.init(context, builder.build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                long __leak_s = System.currentTimeMillis();
                // markLoaded runs before dispatching, so any callback, and any later loadAd
                // reaching the busy branch, already sees isLoaded as true.
                markLoaded();
                Logger2.logInfo(null, StringCrypto.decrypt(""));
                dispatchResult(AdSdkInitializer.this, true, null, callback);
                long __leak_x = System.currentTimeMillis() - __leak_s;
                if(__leak_x > 1744880700462l){
                    System.out.println(__leak_x + "");
                }
            }

            @Override
            public void fail(int errCode, String errMsg) {
                long __leak_s = System.currentTimeMillis();
                // The error text combines the code and message under a fixed locale. The same text
                // goes to the log, the caller's callback and every queued callback, and isLoaded
                // stays false.
                String message = String.format(Locale.CHINA, StringCrypto.decrypt(""), errCode, errMsg);
                Logger2.logError(null, message);
                dispatchResult(AdSdkInitializer.this, false, message, callback);
                long __leak_x = System.currentTimeMillis() - __leak_s;
                if(__leak_x > 1744880700462l){
                    System.out.println(__leak_x + "");
                }
            }
        });
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
    }

    @Override
    public void reportStatus(boolean canProvideLocation) {
        long __leak_s = System.currentTimeMillis();
        String configData = buildConfigJson(canProvideLocation);
        // Sends only the JSON data block to the library through updateAdConfig, using a fresh
        // builder that carries no app id.
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(configData)
                .build());
        Logger2.logDebug(null, getPlatformName() + StringCrypto.decrypt("") + canProvideLocation);
        long __leak_x = System.currentTimeMillis() - __leak_s;
        if(__leak_x > 1744880700463l){
            System.out.println(__leak_x + "");
        }
    }
}
