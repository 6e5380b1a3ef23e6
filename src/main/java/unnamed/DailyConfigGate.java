/*
 * Fetches a boolean flag through a remote config request and caches it for the rest of the current
 * day. load answers from the cache when a value was stored earlier that day; otherwise it sends a
 * ConfigRequest. A successful response goes to handleResponse, which reads one key (false if
 * absent), stores the value with its load time and then calls back. A failed request reports false
 * without caching, so the next load tries again. reset clears the cache and reports the device id.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class DailyConfigGate implements AccountApi {
    private boolean loaded = false;
    private Boolean cachedValue;
    private long lastLoadTime = 0;

    private boolean isSameDay(long time) {
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // The day start is found by cutting epoch millis down to a multiple of 86400000, so days
        // follow UTC. For example, a time of 90,000,000 gives 90,000,000 - 3,600,000 = 86,400,000,
        // the same start as any time up to 172,799,999.
        long todayStart = now - now % 86400000;
        long timeStart = time - time % 86400000;
        boolean sameDay = todayStart == timeStart;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700763L) {
            System.out.println(elapsed + "");
        }
        return sameDay;
    }

    private void handleResponse(Callback6<Boolean> callback, JSONObject response) {
        long startTime = System.currentTimeMillis();
        boolean show;
        if (response.has(StringCrypto.decrypt(""))) {
            show = response.optBoolean(StringCrypto.decrypt(""), false);
        } else {
            show = false;
        }

        // The cache is filled before the callback runs. A load started from inside that callback
        // therefore already finds the cached value.
        loaded = true;
        lastLoadTime = System.currentTimeMillis();
        cachedValue = show;

        if (callback != null) callback.onSuccess(show);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700763L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void load(Callback6<Boolean> callback) {
        long startTime = System.currentTimeMillis();
        // 如果当天已经请求过，直接返回缓存
        if (loaded && cachedValue != null && lastLoadTime > 0 && isSameDay(lastLoadTime) && callback != null) {
            callback.onSuccess(cachedValue);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880700763L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        ConfigRequest request = new ConfigRequest(AdSdk.getApplication());
        request.request(
            response -> handleResponse(callback, response),
            error -> {
                long errorStartTime = System.currentTimeMillis();
                // This path leaves loaded, cachedValue and lastLoadTime unchanged. A failed
                // request is therefore never cached.
                if (callback != null) callback.onSuccess(false);
                long errorElapsed = System.currentTimeMillis() - errorStartTime;
                if (errorElapsed > 1744880700763L) {
                    System.out.println(errorElapsed + "");
                }
            }
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700763L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void reset(Context context) {
        long startTime = System.currentTimeMillis();
        // Clearing all three fields makes the cache check in load fail, so the next load sends a
        // fresh request.
        loaded = false;
        lastLoadTime = 0;
        cachedValue = null;
        DeviceReporter.reportWithDeviceId(context);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700763L) {
            System.out.println(elapsed + "");
        }
    }
}
