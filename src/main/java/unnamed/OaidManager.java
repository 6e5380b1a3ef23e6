/*
 * Keeps one shared instance that gets the device OAID, caches it in a preferences store and
 * reports the outcome of the first attempt. requestOaid serves a cached value at once, stops early
 * once a code-500 failure was recorded while online, or else starts fetchOaid. fetchOaid uses an
 * SDK fetcher when the ad config has an app key, and MiitHelper otherwise. Foreground fetches feed
 * recordResult and onOaidReady, while background refreshes from loadOnce only update the cache.
 * The static requestStartTime acts both as an in-flight marker and as the start of the timing that
 * recordResult reports.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAID 统一管理类，单例
 */
public class OaidManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile OaidManager instance;

    /**
     * Set once by loadOnce and never cleared, so each instance runs at most one background
     * refresh.
     */
    private boolean loading = false;
    private String oaid;
    private SharedPrefsStore store;
    /**
     * Kept in the store and read back by each new instance, so once a result is reported it is not
     * reported again.
     */
    private boolean reported;
    /**
     * 标记是否使用过fallback方式
     */
    private boolean fallbackUsed;

    /**
     * OAID请求开始时间
     */
    public static long requestStartTime = -1;

    public OaidManager(Context context) {
        // 使用 SharedPrefsStore 初始化
        store = new SharedPrefsStore(context, StringCrypto.decrypt(""));
        oaid = store.getString(StringCrypto.decrypt(""));
        reported = store.getBoolean(StringCrypto.decrypt(""), false);
        fallbackUsed = store.getBoolean(StringCrypto.decrypt(""), false);
    }

    /**
     * Only the call that creates the instance uses its context; later calls ignore their argument.
     */
    public static OaidManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The runnable runs only when an OAID becomes available, either from the cache or from a
     * successful foreground fetch. In the fallback branch, while a request is in flight, or after
     * a failed fetch, it is never called.
     */
    public void requestOaid(Context context, Runnable runnable) {
        // 优先读取缓存
        if (!TextUtils.isEmpty(oaid)) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + oaid);
            onOaidReady(oaid, runnable);
            // A background refresh starts even when a cached value exists, so the stored OAID can
            // be replaced by a newly fetched one.
            loadOnce(context);
            return;
        }

        // 如果 fallbackUsed 为 true，后面的全走false逻辑
        if (fallbackUsed) {
            Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            // The same argument, 4, is passed after each failed fetch, so this branch acts like a
            // failure without fetching again.
            ConsentManager2.getInstance().scheduleRefresh(4);
            loadOnce(context);
            return;
        }

        // 防止重复请求（开始时间不为-1说明正在请求）
        if (requestStartTime != -1) {
            // A second caller arriving while a request is in flight returns here, and its runnable
            // is dropped rather than queued.
            return;
        }
        // 记录请求开始时间
        requestStartTime = SystemClock.elapsedRealtime();

        // 通用流程：从 SDK 或兼容兜底获取 OAID
        fetchOaid(context, false, runnable);
    }

    /**
     * 通用 OAID 获取流程，不需要回调时也能用
     */
    private void loadOnce(Context context) {
        // 已经在加载了
        if (loading) {
            return;
        }
        // Set before fetching, so every later call returns early even if this fetch fails.
        loading = true;
        fetchOaid(context, true, null);
    }

    /**
     * 记录 OAID 获取结果，上报 trackEvent
     */
    private void recordResult(Context context, int code, String oaid) {
        // 计算耗时
        long elapsed = SystemClock.elapsedRealtime() - requestStartTime;
        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + elapsed + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + oaid);
        // Clearing the marker before the reported check lets requestOaid start a new attempt even
        // when nothing is reported. For a start at 5000 ms and a callback at 5320 ms, elapsed
        // above is 320.
        requestStartTime = -1;
        if (reported) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // 耗时
            json.put(StringCrypto.decrypt(""), elapsed);
            // 是否成功
            json.put(StringCrypto.decrypt(""), code == 200);
            if (code == 200) {
                json.put(StringCrypto.decrypt(""), oaid);
            } else {
                // Unlisted failure codes keep this default reason; only the five codes in the
                // switch get their own.
                String failType = StringCrypto.decrypt("");
                switch (code) {
                    case 1008611:
                        failType = StringCrypto.decrypt("");
                        break;
                    case 1008612:
                        failType = StringCrypto.decrypt("");
                        break;
                    case 1008613:
                        failType = StringCrypto.decrypt("");
                        break;
                    case 1008615:
                        failType = StringCrypto.decrypt("");
                        break;
                    case 500:
                        failType = StringCrypto.decrypt("");
                        break;
                    default:
                        break;
                }
                // 原因
                json.put(StringCrypto.decrypt(""), failType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 上报
        EventReporter.getInstance().trackEvent(StringCrypto.decrypt(""), json);
        // 添加标记，不再重复上报
        store.putBoolean(StringCrypto.decrypt(""), true);
        reported = true;
        // 错误码是 500，并且当前有网络，则设置fallbackUsed为true，后续都走false逻辑
        if (code == 500 && DeviceInfo2.isNetworkConnected(context)) {
            fallbackUsed = true;
            store.putBoolean(StringCrypto.decrypt(""), true);
        }
    }

    /**
     * The caller's runnable runs after the session store is reset with the new value, and before
     * the value is cached and refresh 3 is scheduled.
     */
    private void onOaidReady(String newOaid, Runnable runnable) {
        AdSdk.resetSessionStore(newOaid);
        if (runnable != null) {
            runnable.run();
        }
        // 缓存 OAID
        store.putString(StringCrypto.decrypt(""), newOaid);
        // 重新刷新
        ConsentManager2.getInstance().scheduleRefresh(3);
    }

    private boolean isDisabled() {
        return false;
    }

    /**
     * fromLoadOnly selects the quiet mode. On success it only updates the session store, the field
     * and the cache. Errors are ignored, and it never reports or touches requestStartTime.
     */
    private void fetchOaid(Context context, boolean fromLoadOnly, Runnable runnable) {
        AdSdkConfig config = AdSdk.getConfig();
        // 尝试使用 SDK 获取
        if (!isDisabled() && config != null && !TextUtils.isEmpty(config.getAppKey())) {
            // The SDK fetcher is used only when the config has a non-empty app key, because that
            // key is passed to getOaid.
            OaidFetcher fetcher = new OaidFetcher(new OaidFetcher.FetchListener() {
                @Override
                public void onSuccess(@NonNull String newOaid) {
                    if (fromLoadOnly) {
                        AdSdk.resetSessionStore(newOaid);
                        setOaid(newOaid);
                        getStore().putString(StringCrypto.decrypt(""), newOaid);
                    } else {
                        recordResult(context, 200, newOaid);
                        onOaidReady(newOaid, runnable);
                    }
                }

                @Override
                public void onError(int code) {
                    if (!fromLoadOnly) {
                        recordResult(context, code, "");
                        ConsentManager2.getInstance().scheduleRefresh(4);
                    }
                }
            });
            fetcher.getOaid(context, config.getAppKey());
            // 兼容无 SDK 的兜底方式
        } else {
            // Build.MANUFACTURER is trimmed so that surrounding spaces cannot defeat the
            // case-insensitive comparison below.
            String vendor = Build.MANUFACTURER;
            if (vendor == null) {
                vendor = StringCrypto.decrypt("");
            } else {
                vendor = vendor.trim();
            }
            // 跳过部分厂商
            if (StringCrypto.decrypt("").equalsIgnoreCase(vendor) || StringCrypto.decrypt("").equalsIgnoreCase(vendor)) {
                // Two manufacturers are skipped without any fetch; in foreground mode this is
                // recorded as code 1008611 and a refresh 4 is scheduled.
                if (!fromLoadOnly) {
                    recordResult(context, 1008611, "");
                    ConsentManager2.getInstance().scheduleRefresh(4);
                }
                return;
            }
            MiitHelper miitHelper = new MiitHelper(new MiitHelper.OaidCallback() {
                @Override
                public void onSuccess(@NonNull String newOaid) {
                    if (fromLoadOnly) {
                        AdSdk.resetSessionStore(newOaid);
                        setOaid(newOaid);
                        getStore().putString(StringCrypto.decrypt(""), newOaid);
                    } else {
                        recordResult(context, 200, newOaid);
                        onOaidReady(newOaid, runnable);
                    }
                }

                @Override
                public void onError(int code) {
                    if (!fromLoadOnly) {
                        recordResult(context, code, "");
                        ConsentManager2.getInstance().scheduleRefresh(4);
                    }
                }
            });
            miitHelper.getOaid(context);
        }
    }

    /**
     * Returns the same store that holds the cached OAID and both flags; the background success
     * callbacks write the new OAID through it.
     */
    public SharedPrefsStore getStore() {
        return store;
    }

    /**
     * 设置 OAID 并返回该值
     */
    private String setOaid(String oaid) {
        this.oaid = oaid;
        return oaid;
    }
}
