/*
 * Downloads files over HTTP with OkHttp into a FileCache and reports the local path through a
 * ResultCallback. load answers at once from the cache when a file exists, otherwise starts a
 * download unless one for the key is already in flight. preload refreshes a key at most once per
 * five minutes and passes any cached copy to store.touch first. pendingKeys is shared by both
 * paths and by the OkHttp callback threads; every download removes its key on success or failure.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FileDownloader {

    /**
     * 5 * 60 * 1000 = 300000 ms, the minimum gap between preload fetches of one key.
     */
    public static final int CACHE_EXPIRY_MILLIS = 5 * 60 * 1000;

    private final FileCache store;
    /**
     * A synchronized set because keys are removed from OkHttp callback threads while callers add
     * them.
     */
    private final Set<String> pendingKeys;
    /**
     * A plain map read and written only in preload.
     */
    private final Map<String, Long> lastFetchTimes;

    public FileDownloader(FileCache store) {
        this.store = store;
        this.pendingKeys = Collections.synchronizedSet(new HashSet<>());
        this.lastFetchTimes = new HashMap<>();
    }

    private void downloadFile(final String key, String url, final ResultCallback<String> callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        // The callbacks run on OkHttp's background threads, not on the caller's thread.
        NetworkHelper.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // an error status is a failed download: its body is not the file
                if (!response.isSuccessful()) {
                    response.close();
                    if (callback != null) {
                        callback.onFail(StringCrypto.decrypt("") + response.code());
                    }
                    return;
                }
                // The store decides which file the body is written to for this key.
                File dest = store.getDownloadFile(key);
                Logger2.debug(StringCrypto.decrypt(""), Thread.currentThread().getName()+StringCrypto.decrypt("")+dest.getAbsolutePath());

                BufferedSink sink = null;
                boolean ok = false;
                String errMsg = null;

                try {
                    sink = Okio.buffer(Okio.sink(dest));
                    sink.writeAll(response.body().source());
                    // Closing inside the try flushes buffered bytes before ok is set, so a failed
                    // flush counts as a failed download; the finally close covers the exception
                    // path.
                    sink.close();
                    ok = true;

                } catch (Exception e) {
                    e.printStackTrace();
                    errMsg = e.getMessage();
                } finally {
                    if (sink != null) sink.close();
                }

                if (callback != null) {
                    if (ok) {
                        callback.onSuccess(dest.getAbsolutePath());
                    } else {
                        callback.onFail(StringCrypto.decrypt("")+errMsg);
                    }
                }
            }
        });
    }

    public void load(final String key, String url, final ResultCallback<String> callback) {
        // Serve the cached file directly when one exists
        File cached = store.getFile(key);
        // The callback must be non-null here, since it is invoked without a check on a cache hit.
        if (cached != null) {
            Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("")+key+StringCrypto.decrypt(""));
            callback.onSuccess(cached.getAbsolutePath());
            return;
        }

        // A second load for an in-flight key returns without any callback; only the first caller's
        // callback is notified.
        if (pendingKeys.contains(key)) {
            Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("")+key+StringCrypto.decrypt(""));
            return;
        }

        pendingKeys.add(key);
        // The wrapper clears the pending key before forwarding the result, so a callback that
        // calls load again for the key is not ignored.
        downloadFile(key, url, new ResultCallback() {
            @Override
            public void onFail(String reason) {
                pendingKeys.remove(key);
                if (callback != null) {
                    callback.onFail(reason);
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String path) {
                pendingKeys.remove(key);

                if (callback != null) {
                    callback.onSuccess(path);
                }
            }
        });
    }

    public void preload(final String key, String url) {
        if (pendingKeys.contains(key)) {
            return;
        }

        // Skip keys fetched within the last CACHE_EXPIRY_MILLIS
        Long when = lastFetchTimes.get(key);
        // A key never fetched uses 0, so it always qualifies; a key fetched 120000 ms ago gives
        // 120000 < 300000 and is skipped.
        long lastCheck = when != null ? when : 0;
        boolean needsUpdate = System.currentTimeMillis() - lastCheck >= CACHE_EXPIRY_MILLIS;

        if (!needsUpdate) {
            return;
        }

        // The time is recorded before the download starts, so even a failed fetch blocks another
        // preload of the key for five minutes.
        lastFetchTimes.put(key, System.currentTimeMillis());
        pendingKeys.add(key);
        File cached = store.getFile(key);
        if (cached != null) {
            store.touch(cached);
        }

        // Preload has no caller callback; the result only clears the pending key.
        downloadFile(key, url, new ResultCallback() {
            @Override
            public void onFail(String reason) {
                pendingKeys.remove(key);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((String) result);
            }

            public void handleSuccess(String path) {
                pendingKeys.remove(key);
            }
        });
    }
}
