/*
 * Initializes the GDT ad SDK once per load cycle and reports the outcome to callers through
 * LoadCallback. loadAd guards with the initializing flag. The first caller resolves the app id,
 * applies global privacy and process settings, then starts the SDK asynchronously, while callers
 * arriving meanwhile are parked in pendingCallbacks. Both the start listener and the missing-id
 * path end in notifyCallbacks, which clears the flag, answers the direct callback and then drains
 * every parked callback with the same result. onResume separately asks for up to three runtime
 * permissions on API 23 and later.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * GDT SDK初始化器
 */
public class GdtSdkInitializer extends AdProvider {
    private String appId;
    /**
     * True from the moment one loadAd call claims initialization until notifyCallbacks runs; while
     * true, further loadAd callers are routed into the pending set instead of starting the SDK
     * again.
     */
    private final AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Callers waiting on an in-flight start. Because it is a set, registering the same callback
     * instance twice still yields one notification. Guarded by synchronizing on the set itself.
     */
    private final Set<LoadCallback> pendingCallbacks = new HashSet<>();

    @Override
    public boolean isPositionSupported(int adPosition) {
        return adPosition == 6 || adPosition == 12; 
    }

    @Override
    public String getPlatformName() {
        return NetworkHelper.orName(StringDecoder.decode(""), AdProvider.GDT);
    }
    @Override
    public void doLoad(Context context, AdSdkConfig config) {
        Logger2.debug(null, StringDecoder.decode(""));

        // Passes a null callback, so the result of this start reaches only the callbacks that
        // other loadAd calls parked in pendingCallbacks.
        loadAd(context,config,null);
    }

    @Override
    public String getVersion() {
        return StringDecoder.decode("");
    }

    @Override
    public int getPriority() {
        return 30921;
    }

    @Override
    public boolean canShowAt(int adPosition) {
        // Narrower than isPositionSupported: position 12 is supported but fails this check, and
        // only 6 passes both.
        return adPosition == 6;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);

        // 请求缺失的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions(activity);
        }
    }

    /**
     * 请求缺失的权限
     */
    @TargetApi (23)
    private void requestMissingPermissions(Activity activity) {
        // Each permission is checked separately and only the ungranted ones are requested, so an
        // activity that already holds all three sees no dialog; 1024 is the request code the
        // activity receives back with the result.
        List<String> permissionsNeeded = new ArrayList<>();
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(StringDecoder.decode(""));
        }
        if (activity.checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(StringDecoder.decode(""));
        }
        if (permissionsNeeded.size() > 0) {
            String[] permissions = new String[permissionsNeeded.size()];
            permissionsNeeded.toArray(permissions);
            activity.requestPermissions(permissions, 1024);
        }
    }

    @Override
    public void loadAd(Context context, AdSdkConfig config, LoadCallback callback) {
        // 防止重复初始化
        if (!initializing.compareAndSet(false, true)) {
            if (callback != null) {
                if (!isLoaded()) {
                    synchronized (pendingCallbacks) {
                        pendingCallbacks.add(callback);
                    }
                    Logger2.debug(null, StringDecoder.decode(""));
                } else {
                    callback.onLoadResult(true, null);
                    Logger2.debug(null, StringDecoder.decode(""));
                }
            }
            return;
        }

        //读取appid
        String appIdKey = StringDecoder.decode("");
        // The app id from the config object takes precedence. Only when it is null or empty is the
        // first value stored under appIdKey used, so values ["a","b"] give "a".
        appId = config.getConfigAppId();
        if (TextUtils.isEmpty(appId)) {

            List<String> configAppIds = config.getValues(appIdKey);
            if (configAppIds != null && configAppIds.size() > 0) {
                appId = configAppIds.get(0);
            }
        }
        // Failing here still goes through notifyCallbacks so the flag resets and parked callers
        // hear the failure instead of waiting with no answer.
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.decode("");
            Logger2.warn(null, StringDecoder.decode(""));
            notifyCallbacks(false, StringDecoder.decode(""), callback);
            return;
        }

        // 设置转化优化配置
        Map<String, Boolean> convOptInfo = new HashMap<>();
        convOptInfo.put(StringDecoder.decode(""), false);
        // These global settings are applied before initWithoutStart, so they are already in place
        // when the SDK is initialized and started.
        GlobalSetting.setConvOptimizeInfo(convOptInfo);

        // 设置 Privacy info
        Map<String, Boolean> privacyInfo = new HashMap<>();
        privacyInfo.put(StringDecoder.decode(""), false);
        privacyInfo.put(StringDecoder.decode(""), false);
        // The extra privacy switch adds two more entries to the map passed below, all of them set
        // to false.
        if (AdSdk.isExtraPrivacyEnabled()) {
            privacyInfo.put(StringDecoder.decode(""), false);
            privacyInfo.put(StringDecoder.decode(""), false);
        }
        if (AdSdk.isDebug()) {
            Logger2.info(null, StringDecoder.decode("") + privacyInfo.toString());
        }
        GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        // 设置多进程支持
        MultiProcessFlag.setMultiProcess(true);

        // 初始化广点通SDK
        GDTAdSdk.initWithoutStart(context, appId);
        // start reports asynchronously, and either listener method may run off the main thread, so
        // each one checks the current looper first.
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                boolean runInMainThread =
                        android.os.Looper.getMainLooper() != null
                        && android.os.Looper.getMainLooper().equals(android.os.Looper.myLooper());
                String msg = getPlatformName() + StringDecoder.decode("") + appId + StringDecoder.decode("") + runInMainThread;
                Logger2.info(null, msg);

                Runnable callbackRun = () -> {
                    // 标记已加载
                    markLoaded();
                    invokeCallback(true, null, callback);
                };
                // Runs inline when already on the main looper; otherwise it is posted through
                // MainThreadExecutor rather than run on the listener's current thread.
                if (runInMainThread) {
                    callbackRun.run();
                } else {
                    MainThreadExecutor.post(callbackRun);
                }
            }

            @Override
            public void onStartFailed(Exception e) {
                boolean runInMainThread =
                        android.os.Looper.getMainLooper() != null
                                && android.os.Looper.getMainLooper().equals(android.os.Looper.myLooper());
                String msg = getPlatformName() + StringDecoder.decode("") + appId + StringDecoder.decode("") + runInMainThread;
                Logger2.warn(null, msg);
                // Unlike the success path, markLoaded is not called, and notifyCallbacks resets
                // the flag, so a later loadAd runs the whole start again.
                Runnable callbackRun = () -> invokeCallback(false, msg, callback);
                if (runInMainThread) {
                    callbackRun.run();
                } else {
                    MainThreadExecutor.post(callbackRun);
                }
            }
        });
    }

    /**
     * 调用初始化回调
     */
    private void invokeCallback(boolean success, String errorMessage, LoadCallback callback) {
        notifyCallbacks(success, errorMessage, callback);

    }

    /**
     * 通知所有回调
     */
    private void notifyCallbacks(boolean success, String errorMessage, LoadCallback callback) {
        if (AdSdk.isDebug()) {
            boolean runInMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
            Logger2.info(null, getPlatformName() + StringDecoder.decode("") + appId + StringDecoder.decode("") + runInMainThread);
        }
        // Reset before any callback runs, so a callback that calls loadAd again claims a fresh
        // initialization rather than being parked in a set that is about to be cleared.
        initializing.set(false);
        if (callback != null) {
            callback.onLoadResult(success, errorMessage);
        }
        // Parked callbacks are invoked while the lock is held and cleared afterwards, so each one
        // receives exactly one result per cycle.
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (LoadCallback pendingCallback : pendingCallbacks) {
                    pendingCallback.onLoadResult(success, errorMessage);
                }
                pendingCallbacks.clear();
            }
        }

    }

    /**
     * Returns the id resolved by the last loadAd, which stays null until loadAd has run.
     */
    public String getAppIdLogged() {
        Logger2.info(null, getPlatformName() + StringDecoder.decode("") + appId);
        return appId;
    }

    @Override
    public void reportStatus(boolean agreePrivate) {
        // Forwards the user's consent choice to the SDK's global setting; the log entry is written
        // at error level whatever the value.
        GlobalSetting.setAgreePrivacyStrategy(agreePrivate);
        Logger2.error(null,getPlatformName() + StringDecoder.decode("")+agreePrivate);
    }
}
