/*
 * Keeps the SDK's user and consent configuration in one lazily created instance. It restores a
 * token, flags and an optional override from a shared-preferences store, fetches fresh config over
 * three Volley request paths, and hands results to queued callbacks. loadUserInfo runs only once
 * the app-ready, permission and visible flags are all true; onForegroundChanged and
 * handleLoadEvent switch those flags on, and checkUserInfo and requestConfig drive the other two
 * requests. Busy flags (updating, requesting, fetching) keep each path to one request at a time,
 * and loader results are applied on the main thread before the ConfigCallback and ResultListener
 * lists are drained. Result codes are 200 for a parsed response, 500 after a failed request, -1
 * when offline and -2 after onForegroundChanged(false).
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentManager2 {

    /**
     * Singleton slot filled by getInstance; volatile, so a thread that reads it as non-null also
     * sees the fields the constructor wrote.
     */
    private static volatile ConsentManager2 instance;

    /**
     * Optional override for isEnabled. When it is non-null it wins over cached; when it is null,
     * isEnabled returns cached.
     */
    public Boolean overrideFlag;
    /**
     * Token from the last applied config or from the store. While it is non-empty, requestConfig
     * answers from these fields without any network call.
     */
    private String token;
    private boolean cached;
    /**
     * Status value of the last applied config, stored under source_type and returned as status by
     * requestConfig.
     */
    public int sourceType;

    /**
     * Last applied enabled flag. saveConfigState compares the incoming value with it to decide
     * whether to check the ad source cache.
     */
    public boolean forceRefresh;
    /**
     * True while the loadUserInfo request is in flight. It blocks loadUserInfo and checkUserInfo,
     * and is reset by applyConfig or by that request's error listener.
     */
    private boolean updating;
    /**
     * True while requestRemoteConfig has a request out. It is cleared by applyResult or by the
     * error listener.
     */
    private boolean fetching;

    /**
     * Failures seen by requestRemoteConfig. Only the value 0 allows a retry, and nothing in this
     * class lowers it, so that path retries at most once per instance.
     */
    private int failCount = 0;
    /**
     * Failures seen by loadUserInfo. It works the same way: a retry happens only while it is 0,
     * and nothing in this class lowers it.
     */
    private int attemptCount = 0;
    /**
     * Guards loadLocalState so the store is read into the fields only once; later calls only hand
     * the token on again.
     */
    private boolean localStateLoaded = false;
    /**
     * Set by markStarted after a loadUserInfo response is applied. loadConfig then answers from
     * cachedConfig at once, and loadUserInfo skips requests while lastRefreshTime is still the
     * same day.
     */
    private boolean hasCachedConfig;
    /**
     * Last response parsed by loadUserInfo. saveSetting also reads its tag list, and
     * peekCachedConfig and getAppConfig return it.
     */
    private ApiResponse cachedConfig;

    /**
     * Created by the first submitRecord call that finds an Application, and reused afterwards.
     */
    private AdStatsReporter2 dataLoader;

    /**
     * True from the moment scheduleDailyReset posts its delayed reload until clearAlarm runs, so
     * only one reload is posted per window.
     */
    private boolean alarmScheduled;
    /**
     * Set when forceRefresh turns on while AdConfigManager.isAuthorized() is true, which skips the
     * cache clear. A later call with forceRefresh still true then reaches the check again and
     * clears the cache once isAuthorized() returns false.
     */
    private boolean authPending = false;
    /**
     * Wall-clock time of the last markStarted call, compared with the current time by isSameDay.
     */
    private long lastRefreshTime;
    /**
     * Minute after midnight (0 to 9) at which scheduleDailyReset reloads. The value 0 doubles as
     * "not computed", so a device whose hash gives 0 recomputes it on each call and gets 0 again.
     */
    private int refreshMinute;
    /**
     * True while requestConfigAsync has a request out. While it holds, loadUserInfo defers itself
     * by setting reloadPending.
     */
    private boolean requesting;
    /**
     * Set when loadUserInfo is called during requestConfigAsync. applyConfigNow and that request's
     * error listener then call loadUserInfo. Nothing in this class clears it.
     */
    private boolean reloadPending;
    /**
     * Set when checkUserInfo had to wait for appReady or visible. Whichever of onForegroundChanged
     * or handleLoadEvent completes the pair calls checkUserInfo again. finishCallbacks clears it.
     */
    private boolean pendingInit;
    /**
     * Set by onForegroundChanged(false). From then on, loadConfig answers -2 instead of queuing
     * whenever no config is held. Nothing in this class resets it.
     */
    private boolean fallbackUsed;
    /**
     * Backing store for the token, flags, override and saved response JSON. It must exist before
     * loadLocalState runs in the constructor.
     */
    private SharedPrefsStore preferenceStore;
    /**
     * Callers of requestConfig waiting for the next AppConfig; finishCallbacks drains it. As a
     * copy-on-write list it can be iterated while a callback adds to it, without a
     * ConcurrentModificationException.
     */
    private List<ConfigCallback> pendingCallbacks;
    /**
     * Callers of loadConfig waiting for the next ApiResponse; flushReadCallbacks drains it.
     */
    private List<ResultListener> pendingReadCallbacks;
    /**
     * Bound to the main looper; it carries the delayed reload posted by scheduleDailyReset.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * appReady, permissionGranted and visible are the three gates that must all be true before
     * loadUserInfo sends a request. This class only ever sets each of them to true, never back to
     * false.
     */
    private boolean appReady = false;
    private boolean permissionGranted = false;
    private boolean visible = false;

    /** A hidden store name or key, or where it is empty (and the keys would collide) the given name. */
    private static String key(String hidden, String name) {
        return TextUtils.isEmpty(hidden) ? name : hidden;
    }

    private ConsentManager2() {
        // From API 29 on, the permission gate opens without a check; below that, it opens only if
        // the runtime permission check passes. Otherwise handleLoadEvent codes 1 and 2 open it
        // later.
        if (Build.VERSION.SDK_INT >= 29) {
            permissionGranted = true;
        } else {
            if (ContextCompat.checkSelfPermission(AdConfigManager.getApplication(), StringDecoder.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            }
        }
        preferenceStore = new SharedPrefsStore(AdConfigManager.getApplication(), key(StringDecoder.decrypt(""), "consent"));
        // Both callback lists are created here, so the null checks in addReadCallback and
        // addPendingCallback only matter if a list is set to null elsewhere.
        pendingCallbacks = new CopyOnWriteArrayList<>();
        pendingReadCallbacks = new CopyOnWriteArrayList<>();

        // Restores the saved token and flags, so isEnabled and requestConfig give answers before
        // any request returns.
        loadLocalState();
    }

    /**
     * Copies one config into the fields and hands a non-empty token to the ad manager. Parameters
     * in order: token, cached, sourceType, the new forceRefresh value, whether to persist, and the
     * override for isEnabled. applyResult passes writeToDisk false; applyConfig and applyConfigNow
     * persist.
     */
    private void saveConfigState(String str, boolean b, int i, boolean b2, boolean writeToDisk, Boolean expired) {
        long start = System.currentTimeMillis();
        this.token = str;
        this.cached = b;
        this.sourceType = i;
        // The cache check runs only when the incoming config turns forceRefresh on and it was off
        // before, or when an earlier call left authPending set. Example: forceRefresh false, b2
        // true, isAuthorized false → the ad source cache is cleared. Same case with isAuthorized
        // true → the cache is kept and authPending is set.
        if (b2) {
            if (!this.forceRefresh || this.authPending) {
                if (!AdConfigManager.isAuthorized()) {
                    AdSourceConfigManager.getInstance().clearCache();
                    authPending = false;
                } else {
                    this.authPending = true;
                }
            }
        }
        // Assigned only after the check above, because that check reads the previous value.
        this.forceRefresh = b2;
        // A null here removes any earlier override from memory, so isEnabled falls back to cached.
        this.overrideFlag = expired;
        if (!TextUtils.isEmpty(str)) {
            if (AdConfigManager.getAdManager() != null) {
                AdConfigManager.getAdManager().saveToken(str);
            }
        }
        // An empty token and a null override are not written, so values stored by earlier calls
        // stay in place and loadLocalState reads them on the next start.
        if (writeToDisk) {
            if (!TextUtils.isEmpty(str)) {
                this.preferenceStore.putString(key(StringDecoder.decrypt(""), "token"), str);
            }
            this.preferenceStore.putBoolean(key(StringDecoder.decrypt(""), "cached"), b);
            this.preferenceStore.putInt(key(StringDecoder.decrypt(""), "source_type"), i);
            this.preferenceStore.putBoolean(key(StringDecoder.decrypt(""), "force_refresh"), b2);
            if (expired != null) {
                this.preferenceStore.putBoolean(key(StringDecoder.decrypt(""), "override_flag"), expired);
            }
        }
        // Every method in this class ends with this same elapsed-time check. It only prints the
        // milliseconds when the difference exceeds the constant, and it never changes the result.
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Runs on the main thread through scheduleRefresh; the event code chooses which gate opens.
     * Codes 1 and 2 open the permission gate, codes 3 and 4 the visible gate, and any other code
     * does nothing. If the gate is already open the event is a no-op, so repeated events start no
     * extra request.
     */
    private void handleLoadEvent(int i) {
        long start = System.currentTimeMillis();
        if (i == 1 || i == 2) {
            if (!this.permissionGranted) {
                this.permissionGranted = true;
                loadUserInfo();
            }
        } else if (i == 3 || i == 4) {
            if (!this.visible) {
                this.visible = true;
                // Resumes a checkUserInfo that was waiting only on visibility. Its own
                // permissionGranted check still stops it when the permission gate is open.
                if (this.pendingInit && this.appReady) {
                    checkUserInfo();
                }
                loadUserInfo();
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Static accessors like this one let the anonymous listeners below read and change private
     * state. Each returns the value it was given or read.
     */
    public static boolean setUpdating(ConsentManager2 controller, boolean value) {
        long start = System.currentTimeMillis();
        controller.updating = value;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * Final step of the requestRemoteConfig path. Without a loader, the result is applied at once
     * with a null override. With a loader, its boolean is stored in cachedResult and passed as the
     * override, and applyResult is posted through ThreadHelper so the state changes happen on the
     * main thread, whatever thread the loader calls back on.
     */
    private void notifyResult(AppConfig config) {
        long start = System.currentTimeMillis();
        if (AdConfigManager.getAdManager().getLoader() == null) {
            applyResult(config, null);
        } else {
            AdConfigManager.getAdManager().getLoader().load(config, new LoginCallbacks.BoolCallback() {
                @Override
                public void onResult(boolean z) {
                    long start = System.currentTimeMillis();
                    config.cachedResult = z;
                    ThreadHelper.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            long start = System.currentTimeMillis();
                            ConsentManager2.applyResultFor(ConsentManager2.this, config, z);
                            long end = System.currentTimeMillis();
                            if (end - start > 1744880694269L) {
                                System.out.println((end - start) + "ms)");
                            }
                        }
                    });
                    long end = System.currentTimeMillis();
                    if (end - start > 1744880694269L) {
                        System.out.println((end - start) + "ms)");
                    }
                }
            });
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Delivers one response to every waiting loadConfig caller, then empties the list, so each
     * listener is called at most once per flush. A null list is skipped.
     */
    private void flushReadCallbacks(ApiResponse config) {
        long start = System.currentTimeMillis();
        if (this.pendingReadCallbacks != null) {
            for (ResultListener listener : this.pendingReadCallbacks) {
                listener.onResult(config);
            }
            this.pendingReadCallbacks.clear();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Success path of loadUserInfo. It runs on the calling thread when there is no loader, or on
     * the main thread after the loader answers. markStarted comes first so the day check sees a
     * fresh config. updating is cleared only after the read callbacks run, so a loadUserInfo
     * started from one of them returns at once.
     */
    private void applyConfig(ApiResponse config, Boolean experimentOverride) {
        long start = System.currentTimeMillis();
        ConsentManager2.getInstance().markStarted();
        AppAuthManager.getInstance().handleResponse(config);
        // Persists with writeToDisk true; forceRefresh takes config.enabled.
        saveConfigState(config.tag, config.active, config.status,
                config.enabled, true, experimentOverride);
        markConfigLoaded();

        UserService userService = ServiceLocator2.get(UserService.class);
        // The user service gets the request value only when both the service and config.request
        // exist.
        if (userService != null && config.request != null) {
            userService.applyConfigValue(config.request.value);
        }

        flushReadCallbacks(config);
        this.updating = false;
        // Clears expired ad platforms if isEnabled() is false after the save above.
        requestConfigIfNeeded();
        // The response is written to the store off the main thread; loadCachedConfig reads it back
        // when the device is offline.
        saveConfigAsync(config);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    public static void reportEventFor(ConsentManager2 controller, String str, String str2) {
        long start = System.currentTimeMillis();
        controller.postEvent(str, str2);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    public static int getFailCount(ConsentManager2 controller) {
        long start = System.currentTimeMillis();
        int i = controller.failCount;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return i;
    }

    /**
     * Serves requestConfig. The fetching flag keeps it to one request. A second call while one is
     * out returns without starting anything, and its callback, already queued by requestConfig,
     * gets the running request's result.
     */
    private void requestRemoteConfig() {
        long start = System.currentTimeMillis();
        if (this.fetching) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        this.fetching = true;
        new LocalSettings(AdConfigManager.getApplication().getApplicationContext()).requestRemote(new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object obj) {
                long start = System.currentTimeMillis();
                onJsonResponse((JSONObject) obj);
                long end = System.currentTimeMillis();
                if (end - start > 1744880694268L) {
                    System.out.println((end - start) + "");
                }
            }

            public void onJsonResponse(JSONObject json) {
                long start = System.currentTimeMillis();
                Logger.debug(StringDecoder.decrypt(""),
                        StringDecoder.decrypt("") + json);
                // Code 200 marks a parsed response. Error paths create a fresh config with code
                // 500 instead.
                final AppConfig adConfig = JsonParser2.parseConfig(json);
                adConfig.code = 200;
                String str = adConfig.tag;
                boolean z = adConfig.active;
                // Reports the parsed fields to the stats pipeline before the session check below
                // can change active.
                ConsentManager2.reportStatusFor(ConsentManager2.this, StringDecoder.decrypt(""), str, z, adConfig.status, adConfig.enabled);
                // When the fallback checker passes, the result is used as parsed. Otherwise it
                // waits for the session channel, and any non-empty channel forces active to true.
                if (AdTypeChecker.FallbackAdTypeChecker.checkTertiaryType()) {
                    ConsentManager2.dispatchResult(ConsentManager2.this, adConfig);
                } else {
                    SessionManager.getInstance().register(AdConfigManager.getApplication().getApplicationContext(), new SessionManager.CgChannelListener() {
                        @Override
                        public final void onChannel(String str2) {
                            if (!TextUtils.isEmpty(str2)) {
                                adConfig.active = true;
                            }
                            ConsentManager2.dispatchResult(ConsentManager2.this, adConfig);
                        }
                    });
                }
                long end = System.currentTimeMillis();
                if (end - start > 1744880694268L) {
                    System.out.println((end - start) + "");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long start = System.currentTimeMillis();
                Logger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + volleyError.getMessage());
                ConsentManager2.reportEventFor(ConsentManager2.this, StringDecoder.decrypt(""), volleyError.getMessage());
                // The first failure clears fetching and retries; the flag has to be false first,
                // or requestRemoteConfig would return at once. Later failures answer every waiting
                // requestConfig caller with code 500.
                if (ConsentManager2.getFailCount(ConsentManager2.this) == 0) {
                    ConsentManager2.nextFailCount(ConsentManager2.this);
                    Logger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    ConsentManager2.setFetching(ConsentManager2.this, false);
                    ConsentManager2.triggerRemoteRequest(ConsentManager2.this);
                } else {
                    AppConfig adConfig = new AppConfig();
                    adConfig.code = 500;
                    ConsentManager2.finishWith(ConsentManager2.this, adConfig);
                    ConsentManager2.setFetching(ConsentManager2.this, false);
                }
                long end = System.currentTimeMillis();
                if (end - start > 1744880694268L) {
                    System.out.println((end - start) + "");
                }
            }
        });
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Serves checkUserInfo with a ConfigRequester call whose first argument is false (loadUserInfo
     * passes true). A call while requesting is set does nothing. On success, applyConfigNow clears
     * requesting.
     */
    private void requestConfigAsync() {
        long start = System.currentTimeMillis();
        if (requesting) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
            }
        } else {
            requesting = true;
            new ConfigRequester(AdConfigManager.getApplication().getApplicationContext()).reportWithCallback(false,
                    new com.android.volley.Response.Listener() {
                        @Override
                        public void onResponse(Object obj) {
                            long start = System.currentTimeMillis();
                            onJsonResponse((JSONObject) obj);
                            long end = System.currentTimeMillis();
                            if (end - start > 1744880694270L) {
                                System.out.println((end - start) + "");
                            }
                        }

                        public void onJsonResponse(JSONObject json) {
                            long start = System.currentTimeMillis();
                            Logger.debug(StringDecoder.decrypt(""),
                                    StringDecoder.decrypt("") + json);
                            final ApiResponse item = JsonParser2.parseDetailInfo(json);
                            item.code = 200;
                            String str = item.tag;
                            boolean z = item.active;
                            ConsentManager2.reportStatusFor(ConsentManager2.this, StringDecoder.decrypt(""), str, z, item.status, item.enabled);
                            // Applies only after the session channel answers; a non-empty channel
                            // forces active to true. With a loader, its answer becomes
                            // cachedResult and the override, and the apply is posted to the main
                            // thread.
                            SessionManager.getInstance().register(AdConfigManager.getApplication().getApplicationContext(), s -> {

                                if (!TextUtils.isEmpty(s)) {
                                    item.active = true;
                                }
                                if (AdConfigManager.getAdManager().getLoader() == null) {
                                    ConsentManager2.applyRemoteConfig(ConsentManager2.this, item, null);
                                } else {
                                    AdConfigManager.getAdManager().getLoader().load(item, new LoginCallbacks.BoolCallback() {
                                        @Override
                                        public void onResult(boolean z) {
                                            long start = System.currentTimeMillis();
                                            item.cachedResult = z;
                                            ThreadHelper.runOnMain(new Runnable() {
                                                @Override
                                                public void run() {
                                                    long start = System.currentTimeMillis();
                                                    ConsentManager2.applyRemoteConfig(ConsentManager2.this, item, z);
                                                    long end = System.currentTimeMillis();
                                                    if (end - start > 1744880694269L) {
                                                        System.out.println((end - start) + "ms)");
                                                    }
                                                }
                                            });
                                            long end = System.currentTimeMillis();
                                            if (end - start > 1744880694270L) {
                                                System.out.println((end - start) + "ms)");
                                            }
                                        }
                                    });
                                }
                            });

                            long end = System.currentTimeMillis();
                            if (end - start > 1744880694270L) {
                                System.out.println((end - start) + "");
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            long start = System.currentTimeMillis();
                            Logger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + volleyError.getMessage());
                            ConsentManager2.reportEventFor(ConsentManager2.this, StringDecoder.decrypt(""), volleyError.getMessage());
                            // No retry on this path: every waiting requestConfig caller gets code
                            // 500 right away.
                            AppConfig adConfig = new AppConfig();
                            adConfig.code = 500;
                            ConsentManager2.finishWith(ConsentManager2.this, adConfig);
                            ConsentManager2.setRequesting(ConsentManager2.this, false);
                            // isFetching reads reloadPending, so a loadUserInfo deferred during
                            // this request starts now that requesting is false.
                            if (ConsentManager2.isFetching(ConsentManager2.this)) {
                                ConsentManager2.this.loadUserInfo();
                            }
                            long end = System.currentTimeMillis();
                            if (end - start > 1744880694271L) {
                                System.out.println((end - start) + "");
                            }
                        }
                    });
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
            }
        }
    }

    public static boolean setFetching(ConsentManager2 controller, boolean value) {
        long start = System.currentTimeMillis();
        controller.fetching = value;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    public static void dispatchResult(ConsentManager2 controller, AppConfig config) {
        long start = System.currentTimeMillis();
        controller.notifyResult(config);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    public static void reportStatusFor(ConsentManager2 controller, String str, String str2, boolean z, int i, boolean enabled) {
        long start = System.currentTimeMillis();
        controller.postStatusReport(str, str2, z, i, enabled);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    public static void applyResultFor(ConsentManager2 controller, AppConfig config, Boolean cachedResult) {
        long start = System.currentTimeMillis();
        controller.applyResult(config, cachedResult);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Null listeners are ignored. A new plain list is created only if the field is null, which the
     * constructor never leaves it.
     */
    private void addReadCallback(ResultListener l) {
        long start = System.currentTimeMillis();
        if (l == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        if (this.pendingReadCallbacks == null) {
            this.pendingReadCallbacks = new ArrayList<>();
        }
        this.pendingReadCallbacks.add(l);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    public static void finishWith(ConsentManager2 controller, AppConfig config) {
        long start = System.currentTimeMillis();
        controller.finishCallbacks(config);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Post-increment: returns the count before adding one, e.g. a count of 0 returns 0 and leaves
     * 1.
     */
    public static int nextFailCount(ConsentManager2 controller) {
        long start = System.currentTimeMillis();
        int i = controller.failCount;
        controller.failCount = i + 1;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return i;
    }

    /**
     * Serializes the response with fastjson on a background thread, so the store write does not
     * run on the caller's thread.
     */
    private void saveConfigAsync(final ApiResponse item) {
        long start = System.currentTimeMillis();
        ThreadHelper.runAsync(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                ConsentManager2.getPreferenceStore(ConsentManager2.this).putString(key(StringDecoder.decrypt(""), "config"), JSON.toJSONString(item));
                long end = System.currentTimeMillis();
                if (end - start > 1744880694266L) {
                    System.out.println((end - start) + "");
                }
            }
        });
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    public static void triggerRemoteRequest(ConsentManager2 controller) {
        long start = System.currentTimeMillis();
        controller.requestRemoteConfig();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Reads the JSON saved by saveConfigAsync. It returns null both when nothing was saved and
     * when parsing throws, so loadConfig treats a corrupt entry like a missing one and answers
     * code -1.
     */
    private ApiResponse loadCachedConfig() {
        long start = System.currentTimeMillis();
        try {
            String json = this.preferenceStore.getString(key(StringDecoder.decrypt(""), "config"));
            if (TextUtils.isEmpty(json)) {
                long end = System.currentTimeMillis();
                if (end - start > 1744880694273L) {
                    System.out.println((end - start) + "");
                }
                return null;
            }
            ApiResponse configInfo = JSON.parseObject(json, ApiResponse.class);
            long end = System.currentTimeMillis();
            if (end - start > 1744880694273L) {
                System.out.println((end - start) + "");
            }
            return configInfo;
        } catch (Exception e) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694273L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
    }

    public static boolean setRequesting(ConsentManager2 controller, boolean value) {
        long start = System.currentTimeMillis();
        controller.requesting = value;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return value;
    }

    /**
     * Formats both timestamps with the same pattern in the default time zone and compares the
     * strings; the two times count as one day exactly when the strings match. The formatter is
     * built per call, so no SimpleDateFormat instance is shared between threads.
     */
    private boolean isSameDay(long j, long j2) {
        long start = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decrypt(""));
        boolean same = simpleDateFormat.format(Long.valueOf(j)).equals(simpleDateFormat.format(Long.valueOf(j2)));
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
        return same;
    }

    public static void applyConfigOf(ConsentManager2 controller, ApiResponse config, Boolean experimentOverride) {
        long start = System.currentTimeMillis();
        controller.applyConfig(config, experimentOverride);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Success and loader path of requestRemoteConfig. It updates the fields without writing to
     * disk, records lastTime with ExperimentManager, answers waiting requestConfig callers, and
     * only then clears fetching.
     */
    private void applyResult(AppConfig config, Boolean b) {
        long start = System.currentTimeMillis();
        saveConfigState(config.tag, config.active, config.status, config.enabled, false, b);
        ExperimentManager.setLastTime(config.lastTime);
        finishCallbacks(config);
        this.fetching = false;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    public static ApiResponse getCachedConfig(ConsentManager2 controller) {
        long start = System.currentTimeMillis();
        ApiResponse configInfo = controller.cachedConfig;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return configInfo;
    }

    /**
     * Writes a config_loaded marker set to true. Nothing in this class reads it back or clears it.
     */
    private void markConfigLoaded() {
        long start = System.currentTimeMillis();
        this.preferenceStore.putBoolean(key(StringDecoder.decrypt(""), "config_loaded"), true);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Sends one stats event with six fields: the first argument, a fixed value, token, active,
     * status and enabled. A JSONException is printed, and the event is still dispatched with
     * whatever fields were added.
     */
    private void postStatusReport(String str, String str2, boolean z, int i, boolean b) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decrypt(""), str);
            json.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            json.put(StringDecoder.decrypt(""), str2);
            json.put(StringDecoder.decrypt(""), z);
            json.put(StringDecoder.decrypt(""), i);
            json.put(StringDecoder.decrypt(""), b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + json.toString());
        StatsReporter.getInstance(AdConfigManager.getApplication()).dispatchEvent(StringDecoder.decrypt(""), json);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    public static SharedPrefsStore getPreferenceStore(ConsentManager2 controller) {
        long start = System.currentTimeMillis();
        SharedPrefsStore prefs = controller.preferenceStore;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return prefs;
    }

    /**
     * A null message, such as from a VolleyError without one, is replaced by a default string
     * before the event is sent.
     */
    private void postEvent(String str, String str2) {
        long start = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decrypt(""), str);
            if (str2 == null) {
                str2 = StringDecoder.decrypt("");
            }
            json.put(StringDecoder.decrypt(""), str2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info(StringDecoder.decrypt(""), StringDecoder.decrypt("") + json.toString());
        StatsReporter.getInstance(AdConfigManager.getApplication()).dispatchEvent(StringDecoder.decrypt(""), json);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    public static void flushReadCallbacksOf(ConsentManager2 controller, ApiResponse config) {
        long start = System.currentTimeMillis();
        controller.flushReadCallbacks(config);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Creates the single instance on first use under the class lock. Construction calls
     * AdConfigManager.getApplication(), so that must return the app before the first call.
     */
    public static ConsentManager2 getInstance() {
        long start = System.currentTimeMillis();
        ConsentManager2 result = instance;
        if (result == null) {
            synchronized (ConsentManager2.class) {
                if (result == null) {
                    result = new ConsentManager2();
                    instance = result;
                }
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    public static void applyRemoteConfig(ConsentManager2 controller, ApiResponse config, Boolean experimentOverride) {
        long start = System.currentTimeMillis();
        controller.applyConfigNow(config, experimentOverride);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Clears pendingInit, ending any wait started by checkUserInfo, then answers every
     * requestConfig caller with this config and empties the list. The same method serves success,
     * code 500 and code -2.
     */
    private void finishCallbacks(AppConfig config) {
        long start = System.currentTimeMillis();
        this.pendingInit = false;
        if (this.pendingCallbacks != null) {
            for (ConfigCallback callback : this.pendingCallbacks) {
                callback.onConfig(config);
            }
            this.pendingCallbacks.clear();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Run by the delayed post from scheduleDailyReset. It lets the next window schedule again and
     * tries a reload, which loadUserInfo still gates.
     */
    private void clearAlarm() {
        long start = System.currentTimeMillis();
        this.alarmScheduled = false;
        loadUserInfo();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Returns reloadPending, not the fetching field; the error listener in requestConfigAsync uses
     * it to decide whether to start a deferred reload.
     */
    public static boolean isFetching(ConsentManager2 controller) {
        long start = System.currentTimeMillis();
        boolean z = controller.reloadPending;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return z;
    }

    /**
     * Null callbacks are ignored; otherwise the callback waits in pendingCallbacks until
     * finishCallbacks runs.
     */
    private void addPendingCallback(ConfigCallback callback) {
        long start = System.currentTimeMillis();
        if (callback == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        if (this.pendingCallbacks == null) {
            this.pendingCallbacks = new ArrayList<>();
        }
        this.pendingCallbacks.add(callback);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    public static int nextAttemptCount(ConsentManager2 controller) {
        long start = System.currentTimeMillis();
        int i = controller.attemptCount;
        controller.attemptCount = i + 1;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return i;
    }

    public static int getAttemptCount(ConsentManager2 controller) {
        long start = System.currentTimeMillis();
        int i = controller.attemptCount;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return i;
    }

    /**
     * Success path of requestConfigAsync. Unlike applyConfig, it does not call markStarted, flush
     * read callbacks or save the JSON. forceRefresh is set to the opposite of active, e.g. active
     * false gives forceRefresh true, which can clear the ad source cache in saveConfigState.
     */
    private void applyConfigNow(ApiResponse config, Boolean experimentOverride) {
        long start = System.currentTimeMillis();
        AppAuthManager.getInstance().handleResponse(config);
        markConfigLoaded();
        saveConfigState(config.tag, config.active, config.status,
                config.enabled, !config.active, experimentOverride);

        UserService userService = ServiceLocator2.get(UserService.class);
        if (userService != null && config.request != null) {
            userService.applyConfigValue(config.request.value);
        }

        finishCallbacks(config);
        // requesting is cleared before the deferred reload; otherwise loadUserInfo would only set
        // reloadPending again.
        this.requesting = false;
        if (this.reloadPending) {
            Logger.debug(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            loadUserInfo();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Returns at once when isEnabled() is true. Otherwise, if the ad manager exists, it asks the
     * platform registry to clear expired entries; no config request is sent.
     */
    private void requestConfigIfNeeded() {
        long start = System.currentTimeMillis();
        if (isEnabled()) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        if (AdConfigManager.getAdManager() != null) {
            AdPlatformRegistry.getInstance(AdConfigManager.getAdManager()).clearExpired();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    public static ApiResponse setCachedConfig(ConsentManager2 controller, ApiResponse config) {
        long start = System.currentTimeMillis();
        controller.cachedConfig = config;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694273L) {
            System.out.println((end - start) + "");
        }
        return config;
    }

    /**
     * A true value opens the app-ready gate, resumes a waiting checkUserInfo when visibility is
     * already set, and tries a reload. A false value sets fallbackUsed and answers both waiting
     * lists with code -2, so no queued caller keeps waiting.
     */
    public void onForegroundChanged(boolean hasForeground) {
        long start = System.currentTimeMillis();
        if (hasForeground) {
            this.appReady = true;
            if (this.pendingInit && this.visible) {
                checkUserInfo();
            }
            loadUserInfo();
        } else {
            this.fallbackUsed = true;
            AppConfig adConfig = new AppConfig();
            adConfig.code = -2;
            finishCallbacks(adConfig);
            ApiResponse configInfo = new ApiResponse();
            configInfo.code = -2;
            flushReadCallbacks(configInfo);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Answers in this order: the held config if hasCachedConfig is set; the stored JSON, or code
     * -1, when offline; code -2 once fallbackUsed is set; otherwise it queues the listener and
     * posts handleLoadEvent(i). Only the queued case answers later. callBack must be non-null on
     * the immediate paths, where it is called directly.
     */
    public void loadConfig(int i, ResultListener callBack) {
        long start = System.currentTimeMillis();
        if (this.hasCachedConfig) {
            // Only hasCachedConfig is checked here; the same-day test that loadUserInfo applies is
            // not repeated.
            callBack.onResult(this.cachedConfig);
        } else if (!DeviceInfo2.isNetworkConnected(AdConfigManager.getApplication().getApplicationContext())) {
            ApiResponse stored = loadCachedConfig();
            if (stored == null) {
                stored = new ApiResponse();
                stored.code = -1;
            }
            callBack.onResult(stored);
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
            }
            return;
        } else {
            if (!this.fallbackUsed) {
                addReadCallback(callBack);
                scheduleRefresh(i);
                long end = System.currentTimeMillis();
                if (end - start > 1744880694272L) {
                    System.out.println((end - start) + "");
                    return;
                }
                return;
            }
            ApiResponse config = new ApiResponse();
            config.code = -2;
            callBack.onResult(config);
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * A stored token answers at once with code 200 and the current fields, so the network is used
     * only when no token is known. Offline without a token gives code -1. Otherwise the callback
     * is queued and requestRemoteConfig starts or joins a request. callBack must be non-null on
     * the first two paths.
     */
    public void requestConfig(ConfigCallback callBack) {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(this.token)) {
            AppConfig adConfig = new AppConfig();
            adConfig.code = 200;
            adConfig.tag = this.token;
            adConfig.active = this.cached;
            adConfig.status = this.sourceType;
            adConfig.enabled = this.forceRefresh;
            callBack.onConfig(adConfig);
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
            }
        } else if (!DeviceInfo2.isNetworkConnected(AdConfigManager.getApplication().getApplicationContext())) {
            AppConfig config = new AppConfig();
            config.code = -1;
            callBack.onConfig(config);
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
            }
        } else {
            addPendingCallback(callBack);
            requestRemoteConfig();
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
            }
        }
    }

    /**
     * Reads the privacy_accepted flag, which defaults to false when never written; nothing in this
     * class writes it.
     */
    public boolean isPrivacyAccepted() {
        long start = System.currentTimeMillis();
        boolean z = this.preferenceStore.getBoolean(key(StringDecoder.decrypt(""), "privacy_accepted"), false);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
        return z;
    }

    /**
     * Does nothing when AdConfigManager has no Application yet; otherwise LocalSettings stores the
     * value.
     */
    public void saveIntSetting(int i) {
        long start = System.currentTimeMillis();
        Application application = AdConfigManager.getApplication();
        if (application == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        new LocalSettings(application).saveIntSetting(i);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Saves code i only if the cached config allows it. A non-empty tag list acts as a whitelist
     * of codes written as strings: tags ["3","7"] with i = 5 reports the code through
     * ExperimentManager and skips the save, while i = 7 saves. With no cached config, or a null or
     * empty tag list, every code is saved.
     */
    public void saveSetting(int i, String str) {
        long start = System.currentTimeMillis();
        Application application = AdConfigManager.getApplication();
        if (application == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        ApiResponse item = this.cachedConfig;
        if (item != null && item.tags != null && !item.tags.isEmpty() && !this.cachedConfig.tags.contains(String.valueOf(i))) {
            Logger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + i + StringDecoder.decrypt(""));
            ExperimentManager.reportByCode(i, str, true, false);
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        new LocalSettings(application).saveSetting(i, str);
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Main reload path. It stops while a reload is running, or while a config from the same
     * calendar day is held; a config from an earlier day drops hasCachedConfig and continues. It
     * then needs all three gates. The response becomes cachedConfig and is applied by applyConfig
     * once the session channel, and the loader if there is one, have answered.
     */
    public void loadUserInfo() {
        long start = System.currentTimeMillis();
        if (this.updating) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        if (this.hasCachedConfig) {
            if (isSameDay(System.currentTimeMillis(), this.lastRefreshTime)) {
                long end = System.currentTimeMillis();
                if (end - start > 1744880694272L) {
                    System.out.println((end - start) + "");
                    return;
                }
                return;
            }
            this.hasCachedConfig = false;
        }
        if (this.appReady && this.permissionGranted && this.visible) {
            // Defers to a running requestConfigAsync rather than running two config requests at
            // once; applyConfigNow, or that request's error listener, restarts this method.
            if (this.requesting) {
                this.reloadPending = true;
                long end = System.currentTimeMillis();
                if (end - start > 1744880694272L) {
                    System.out.println((end - start) + "");
                    return;
                }
                return;
            }
            Logger.debug(StringDecoder.decrypt(""),
                    StringDecoder.decrypt(""));
            this.updating = true;
            new ConfigRequester(AdConfigManager.getApplication().getApplicationContext()).reportWithCallback(true,
                    new com.android.volley.Response.Listener() {
                        @Override
                        public void onResponse(Object obj) {
                            long start = System.currentTimeMillis();
                            onJsonResponse((JSONObject) obj);
                            long end = System.currentTimeMillis();
                            if (end - start > 1744880694265L) {
                                System.out.println((end - start) + "");
                            }
                        }

                        public void onJsonResponse(JSONObject json) {
                            long start = System.currentTimeMillis();
                            Logger.debug(StringDecoder.decrypt(""),
                                    StringDecoder.decrypt("") + json);
                            // The parsed response is stored before the session check, so
                            // peekCachedConfig and saveSetting see it even before applyConfig
                            // runs.
                            ConsentManager2.setCachedConfig(ConsentManager2.this, JsonParser2.parseDetailInfo(json));
                            ConsentManager2.getCachedConfig(ConsentManager2.this).code = 200;
                            ConsentManager2.reportStatusFor(ConsentManager2.this, StringDecoder.decrypt(""), ConsentManager2.getCachedConfig(ConsentManager2.this).tag, ConsentManager2.getCachedConfig(ConsentManager2.this).active, ConsentManager2.getCachedConfig(ConsentManager2.this).status, ConsentManager2.getCachedConfig(ConsentManager2.this).enabled);
                            SessionManager.getInstance().register(AdConfigManager.getApplication().getApplicationContext(), s -> {
                                if (!TextUtils.isEmpty(s)) {
                                    ConsentManager2.getCachedConfig(ConsentManager2.this).active = true;
                                }
                                if (AdConfigManager.getAdManager().getLoader() == null) {
                                    ConsentManager2.applyConfigOf(ConsentManager2.this, ConsentManager2.getCachedConfig(ConsentManager2.this), null);
                                } else {
                                    AdConfigManager.getAdManager().getLoader().load(ConsentManager2.getCachedConfig(ConsentManager2.this), new LoginCallbacks.BoolCallback() {
                                        @Override
                                        public void onResult(boolean z) {
                                            long start = System.currentTimeMillis();
                                            ConsentManager2.getCachedConfig(ConsentManager2.this).cachedResult = z;
                                            ThreadHelper.runOnMain(new Runnable() {
                                                @Override
                                                public void run() {
                                                    long start = System.currentTimeMillis();
                                                    ConsentManager2.applyConfigOf(ConsentManager2.this, ConsentManager2.getCachedConfig(ConsentManager2.this), z);
                                                    long end = System.currentTimeMillis();
                                                    if (end - start > 1744880694264L) {
                                                        System.out.println((end - start) + "");
                                                    }
                                                }
                                            });
                                            long end = System.currentTimeMillis();
                                            if (end - start > 1744880694264L) {
                                                System.out.println((end - start) + "");
                                            }
                                        }
                                    });
                                }
                                // Runs right after the apply is started. With a loader, the apply
                                // happens later on the main thread, so this report may run before
                                // it.
                                ExperimentManager.reportItem(ConsentManager2.getCachedConfig(ConsentManager2.this), s);
                            });
                            long end = System.currentTimeMillis();
                            if (end - start > 1744880694265L) {
                                System.out.println((end - start) + "");
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            long start = System.currentTimeMillis();
                            Logger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + volleyError.getMessage());
                            ConsentManager2.reportEventFor(ConsentManager2.this, StringDecoder.decrypt(""), volleyError.getMessage());
                            // updating is cleared first; the retry below would otherwise return at
                            // once. One retry happens while attemptCount is 0; after that, waiting
                            // loadConfig listeners get code 500.
                            ConsentManager2.setUpdating(ConsentManager2.this, false);
                            if (ConsentManager2.getAttemptCount(ConsentManager2.this) == 0) {
                                ConsentManager2.nextAttemptCount(ConsentManager2.this);
                                Logger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                                ConsentManager2.this.loadUserInfo();
                            } else {
                                ApiResponse item = new ApiResponse();
                                item.code = 500;
                                ConsentManager2.flushReadCallbacksOf(ConsentManager2.this, item);
                            }
                            long end = System.currentTimeMillis();
                            if (end - start > 1744880694266L) {
                                System.out.println((end - start) + "");
                            }
                        }
                    });
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Posts handleLoadEvent to the main thread, so gate changes and the reload it starts happen
     * there even when loadConfig is called from another thread.
     */
    public void scheduleRefresh(int i) {
        long start = System.currentTimeMillis();
        ThreadHelper.runOnMain(() -> handleLoadEvent(i));
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Sends str through AdStatsReporter2 and records the outcome with
     * ExperimentManager.setReportedFlag before telling the optional callback: (true, empty
     * message) on success, (false, error message) on failure. Without an Application, nothing is
     * sent and the callback is never called.
     */
    public void submitRecord(String str, final MessageCallback callback) {
        long start = System.currentTimeMillis();
        Application application = AdConfigManager.getApplication();
        if (application == null) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        if (this.dataLoader == null) {
            this.dataLoader = new AdStatsReporter2(application);
        }
        this.dataLoader.reportEvent(str, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object obj) {
                long start = System.currentTimeMillis();
                onJsonResponse((JSONObject) obj);
                long end = System.currentTimeMillis();
                if (end - start > 1744880694265L) {
                    System.out.println((end - start) + "");
                }
            }

            public void onJsonResponse(JSONObject json) {
                long start = System.currentTimeMillis();
                ExperimentManager.setReportedFlag(str, true);
                if (callback != null) {
                    callback.onMessage(true, "");
                }
                long end = System.currentTimeMillis();
                if (end - start > 1744880694265L) {
                    System.out.println((end - start) + "");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                long start = System.currentTimeMillis();
                ExperimentManager.setReportedFlag(str, false);
                if (callback != null) {
                    callback.onMessage(false, volleyError.getMessage());
                }
                long end = System.currentTimeMillis();
                if (end - start > 1744880694266L) {
                    System.out.println((end - start) + "");
                }
            }
        });
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    public String getToken() {
        long start = System.currentTimeMillis();
        String str = this.token;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
        return str;
    }

    /**
     * Reads the store only on the first call. Every call hands a non-empty token to the ad
     * manager, so calling it again once the ad manager exists still passes the token on. cached
     * defaults to true when never stored; overrideFlag is set only if its key exists, otherwise it
     * stays null and isEnabled uses cached.
     */
    public void loadLocalState() {
        long start = System.currentTimeMillis();
        if (!this.localStateLoaded) {
            String str = this.preferenceStore.getString(key(StringDecoder.decrypt(""), "token"));
            boolean z = this.preferenceStore.getBoolean(key(StringDecoder.decrypt(""), "cached"), true);
            this.token = str;
            this.cached = z;
            this.sourceType = this.preferenceStore.getInt(key(StringDecoder.decrypt(""), "source_type"));
            this.forceRefresh = this.preferenceStore.getBooleanOrFalse(key(StringDecoder.decrypt(""), "force_refresh"));
            if (this.preferenceStore.contains(key(StringDecoder.decrypt(""), "override_flag"))) {
                this.overrideFlag = this.preferenceStore.getBooleanOrFalse(key(StringDecoder.decrypt(""), "override_flag"));
            }
            this.localStateLoaded = true;
        }
        if (!TextUtils.isEmpty(this.token)) {
            if (AdConfigManager.getAdManager() != null) {
                AdConfigManager.getAdManager().saveToken(this.token);
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Example: overrideFlag false with cached true gives false; overrideFlag null with cached true
     * gives true.
     */
    public boolean isEnabled() {
        long start = System.currentTimeMillis();
        Boolean expired = this.overrideFlag;
        if (expired != null) {
            boolean value = expired;
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
            }
            return value;
        }
        boolean z = this.cached;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
        return z;
    }

    /**
     * Either reloads at once or, just after midnight, spreads reloads over the first ten minutes
     * by device. A config already refreshed today makes it return without doing anything.
     */
    public void scheduleDailyReset() {
        long start = System.currentTimeMillis();
        if (this.hasCachedConfig && isSameDay(System.currentTimeMillis(), this.lastRefreshTime)) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Hour 0 with minute 0
        // to 10 is the delay window; at any other time the reload is tried immediately.
        if (Calendar.getInstance().get(11) == 0) {
            int minute = Calendar.getInstance().get(12);
            if (minute <= 10) {
                // A reload already posted for this window is not posted again; clearAlarm resets
                // the flag when it runs.
                if (this.alarmScheduled) {
                    Logger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                    long end = System.currentTimeMillis();
                    if (end - start > 1744880694272L) {
                        System.out.println((end - start) + "");
                        return;
                    }
                    return;
                }
                if (this.refreshMinute == 0) {
                    // hashCode % 10 lies in -9..9, so abs gives 0..9. The same device id always
                    // maps to the same minute.
                    this.refreshMinute = Math.abs(DeviceInfo2.getDeviceId(AdConfigManager.getApplication()).hashCode() % 10);
                }
                int second = Calendar.getInstance().get(13);
                int targetMinute = this.refreshMinute;
                // Seconds are left out of the delay. Example: refreshMinute 7 at 00:02 gives (7 −
                // 2) × 60 × 1000 = 300000 ms; at 00:08 it gives 0, so the reload runs at once. At
                // 00:07 it also gives 0.
                long delay = targetMinute < minute ? 0L : (targetMinute - minute) * 60L * 1000L;
                long delayMs = delay < 0 ? 0L : delay;
                Logger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + minute + StringDecoder.decrypt("") + second);
                Logger.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + delayMs);
                this.mainHandler.postDelayed(() -> clearAlarm(), delayMs);
                this.alarmScheduled = true;
                long end = System.currentTimeMillis();
                if (end - start > 1744880694272L) {
                    System.out.println((end - start) + "");
                    return;
                }
                return;
            }
        }
        loadUserInfo();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Marks the held config as current for today; loadUserInfo, loadConfig and scheduleDailyReset
     * read these two fields.
     */
    public void markStarted() {
        long start = System.currentTimeMillis();
        this.hasCachedConfig = true;
        this.lastRefreshTime = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Proceeds only while the permission gate is closed and no loadUserInfo request is out. With
     * the app ready and visible, it sends requestConfigAsync. Otherwise it sets pendingInit so the
     * missing event resumes it, and if the app is not ready it also asks the user service for
     * info, whose listeners ignore the answer.
     */
    public void checkUserInfo() {
        long start = System.currentTimeMillis();
        if (this.permissionGranted || this.updating) {
            long end = System.currentTimeMillis();
            if (end - start > 1744880694272L) {
                System.out.println((end - start) + "");
                return;
            }
            return;
        }
        if (this.appReady && this.visible) {
            requestConfigAsync();
        } else {
            this.pendingInit = true;
            if (!this.appReady) {
                UserService userService = ServiceLocator2.get(UserService.class);
                userService.fetchInfo(new com.android.volley.Response.Listener() {
                    @Override
                    public void onResponse(Object obj) {
                        long start = System.currentTimeMillis();
                        onUserInfo((UserInfo) obj);
                        long end = System.currentTimeMillis();
                        if (end - start > 1744880694267L) {
                            System.out.println((end - start) + "");
                        }
                    }

                    public void onUserInfo(UserInfo userInfo) {
                        long start = System.currentTimeMillis();
                        long end = System.currentTimeMillis();
                        if (end - start > 1744880694267L) {
                            System.out.println((end - start) + "");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        long start = System.currentTimeMillis();
                        long end = System.currentTimeMillis();
                        if (end - start > 1744880694267L) {
                            System.out.println((end - start) + "");
                        }
                    }
                });
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Returns the last loadUserInfo response without starting a request; it is null until one
     * arrives.
     */
    public ApiResponse peekCachedConfig() {
        long start = System.currentTimeMillis();
        ApiResponse configInfo = this.cachedConfig;
        long end = System.currentTimeMillis();
        if (end - start > 1744880694272L) {
            System.out.println((end - start) + "");
        }
        return configInfo;
    }

    /** The user config the SDK server answered last (null before one came). */
    public AppConfig getAppConfig() {
        return cachedConfig;
    }

    /** Whether the SDK server's user config came (or was cached). */
    public boolean hasUserInfo() {
        return cachedConfig != null;
    }
}
