/*
 * Obtains a device identifier through the Main library in two stages and releases queued work once
 * it arrives. init restores a cached session value, sets up Main and calls queryDeviceId;
 * handleQueryResult retries one failed query, stores and uploads a new id, sets the initialized
 * flag, runs tasks held by runWhenReady, then calls fetchDeviceLabel. onLabelReceived saves the
 * label in the deviceId field and answers the callbacks that requestDeviceId queued before it was
 * known.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceIdManager {
    private Context context;

    /**
     * Becomes true only at the end of handleQueryResult; runWhenReady queues tasks until then.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Copy-on-write lists are iterated over a snapshot, so an add during the loop does not throw
     * ConcurrentModificationException.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    private List<ResultCallback<String>> pendingCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Holds the label from fetchDeviceLabel, not the id kept in AdSdk; null means no label yet,
     * and requestDeviceId queues callbacks while it is null.
     */
    private volatile String deviceId = null;
    private static volatile DeviceIdManager instance;

    /**
     * A new id held back by applyDeviceId because user info was not loaded yet; uploadPendingId
     * sends it later.
     */
    private String pendingDeviceId;
    private int retryCount = 0;

    private void uploadDeviceId(final String deviceId) {
        // If the user-info request succeeds, the id is saved to preferences; on failure, only the
        // network response is logged.
        ServiceLocator2.getService(UserService.class).loadUserInfo(deviceId,
                response -> saveDeviceId(deviceId, response),
                (VolleyError error) -> {
                    Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + error.networkResponse);
                });

    }

    private void invokeCallbacks(final String deviceId) {
        if (pendingCallbacks.size() > 0) {
            for (ResultCallback<String> callback : pendingCallbacks) {
                callback.onSuccess(deviceId);
            }
            pendingCallbacks.clear();
        }
    }

    private void saveDeviceId(String deviceId, JSONObject response) {
        SharedPrefsStore sp = new SharedPrefsStore(context, StringCrypto.decrypt(""));
        sp.putString(StringCrypto.decrypt(""), deviceId);
        Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
    }

    private void fetchDeviceLabel() {
        final long start = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, label -> onLabelReceived(start, label));
    }

    /**
     * Builds the id from app key plus session token, a CRC32 of those bytes formatted by a
     * pattern, the base itself and a suffix. Any exception returns null, and that null is still
     * passed to getQueryID.
     */
    private String computeDeviceId() {
        try {
            String base = AdSdk.getAppKey() + AdSdk.getSessionToken(context);
            CRC32 crc = new CRC32();
            crc.update(base.getBytes());
            long crc32 = crc.getValue();
            String hex32 = String.format(StringCrypto.decrypt(""), crc32).toLowerCase();
            String deviceId = hex32 + base + StringCrypto.decrypt("");
            return deviceId;
        } catch (Exception ignore) {
            // ignore
        }

        return null;
    }

    private void runPendingTasks() {
        if (pendingTasks.size() > 0) {
            for (Runnable r : pendingTasks) {
                r.run();
            }
            pendingTasks.clear();
        }
    }

    private void queryDeviceId() {
        final long start = SystemClock.elapsedRealtime();

        Main.getQueryID(context, AdSdk.getChannelId(), computeDeviceId(), 1,
                result -> handleQueryResult(start, result));
    }

    /**
     * A result counts as good only if it is non-empty and, once trimmed, has a character other
     * than '0'. For example, "0000" fails and "00a1" succeeds.
     */
    private void handleQueryResult(long start, String result) {
        boolean good = false;
        if (!TextUtils.isEmpty(result)) {
            for (char c : result.trim().toCharArray()) {
                if (c != '0') {
                    good = true;
                    break;
                }
            }
        }

        Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + result);
        // 失败, 尝试重复查询
        if (!good) {
            String msg = StringCrypto.decrypt("");
            Logger2.warn(StringCrypto.decrypt(""), msg);

            if (AdSdk.isDebug() && DeviceInfo2.isNetworkConnected(context)) {
                ReportSender.sendReport(context, msg, true);
            }

            // 只重试一次
            if (++retryCount <= 1) {
                queryDeviceId();
                return;
            }
        }
        // 此处已经成功
        else {
            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            applyDeviceId(result);
        }

        // Each retry takes a new start time, so cost covers only the last attempt.
        final long cost = SystemClock.elapsedRealtime() - start;
        Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + cost + StringCrypto.decrypt(""));
        EventPayloads.reportEvent(StringCrypto.decrypt(""), AdSdk.getDeviceInfo().getDeviceId(), cost);

        // 设置好标记
        initialized.set(true);

        // 最后回调
        ResultListener2 resultListener2 = AdSdk.getConfig().getResultListener();
        if (resultListener2 != null) {
            resultListener2.onResult(good, AdSdk.getDeviceInfo().getDeviceId());
        }

        // 执行之前挂起的任务
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                runPendingTasks();
            }
        });

        ExperimentManager.reportFlag(good);

        // 获取标记
        fetchDeviceLabel();
    }

    /**
     * 更新deviceId
     */
    private void applyDeviceId(String newId) {
        String oldId = AdSdk.getDeviceInfo().getDeviceId();
        // An unchanged id is neither stored again nor uploaded.
        if (newId.equals(oldId)) {
            Logger2.error(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            return;
        }
        AdSdk.putSessionStore(newId);

        // 用户数据还没有获取, 等到取得用户的 id 之后再发送
        if (ServiceLocator2.getService(UserService.class).getUserInfo() == null) {
            pendingDeviceId = newId;
            Logger2.error(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            return;
        }

        // 上传
        uploadDeviceId(newId);
    }

    private void notifyCallback(ResultCallback<String> callback) {
        // This reads the field when the posted runnable runs, not when it was posted.
        callback.onSuccess(deviceId);
    }

    private boolean isInvalidId(String id) {
        // An id is invalid if it is empty or equals a fixed sentinel string.
        return TextUtils.isEmpty(id) || StringCrypto.decrypt("").equals(id);
    }

    /**
     * 得到 label
     */
    private void onLabelReceived(long start, String deviceId) {
        // 保存设备标识
        this.deviceId = deviceId;

        final long cost = SystemClock.elapsedRealtime() - start;
        boolean invalid = isInvalidId(deviceId);
        String extra = StringCrypto.decrypt("") + StringCrypto.decrypt(invalid ? "" : "") + StringCrypto.decrypt("") + deviceId + StringCrypto.decrypt("") + cost + StringCrypto.decrypt("");
        Logger2.debug(StringCrypto.decrypt(""), extra);
        // The event is reported even when the label is invalid.
        EventPayloads.reportEvent(StringCrypto.decrypt(""), deviceId, cost);

        // 回调
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                invokeCallbacks(deviceId);
            }
        });
    }

    /**
     * Double-checked locking; the volatile instance field makes the second check see a fully built
     * object.
     */
    public static DeviceIdManager getInstance() {
        if (null == instance) {
            synchronized (DeviceIdManager.class) {
                if (null == instance) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application, AdSdkConfig config) {
        // 校验sdkKey
        String sdkKey = config.getSdkKey();
        // With no SDK key, the listener gets (false, null). context stays unset and no query
        // starts.
        if (TextUtils.isEmpty(sdkKey)) {
            ResultListener2 resultListener2 = config.getResultListener();
            if (resultListener2 != null) {
                resultListener2.onResult(false, null);
            }
            Logger2.error(null, StringCrypto.decrypt(""));
            return;
        }
        this.context = application;

        // 获取缓存的 sessionStore
        SharedPrefsStore sp = new SharedPrefsStore(application, StringCrypto.decrypt(""));
        // A cached session value is restored before the first query, because computeDeviceId reads
        // the session token.
        final String sessionStore = sp.getString(StringCrypto.decrypt(""));
        if (!TextUtils.isEmpty(sessionStore)) {
            AdSdk.putSessionStore(sessionStore);
        }

        // 初始化
        Main.init(application, sdkKey);
        Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        Main.setConfig(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        // 请求设备id
        queryDeviceId();
    }

    /**
     * 初始化完成后执行, 否则先挂起
     */
    public void runWhenReady(Runnable runnable) {
        if (initialized.get()) {
            if (runnable != null) {
                MainThreadExecutor.post(runnable);
            }
        } else {
            pendingTasks.add(runnable);
        }
    }

    /**
     * 尝试上传挂起的deviceId
     */
    public void uploadPendingId() {
        // Clearing after the upload call means a later call does not send the same id again.
        if (!TextUtils.isEmpty(pendingDeviceId)) {
            uploadDeviceId(pendingDeviceId);
            pendingDeviceId = null;
        }
    }

    public void requestDeviceId(ResultCallback<String> callback) {
        // Once a label is known, callbacks are answered on the main thread; before that they wait
        // for onLabelReceived.
        if (deviceId != null) {
            if (callback != null) {
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyCallback(callback);
                    }
                });
            }
        } else {
            pendingCallbacks.add(callback);
        }
    }
}
