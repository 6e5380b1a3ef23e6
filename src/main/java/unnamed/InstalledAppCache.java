/*
 * Keeps a map from package name to a recorded click on an app ad whose app was not yet installed,
 * loads it from MMKV on construction, and polls until each entry is installed or expired. register
 * adds an entry and starts a sync on a background HandlerThread. Each sync reports installed
 * packages through AdReporter, drops them and any expired ones, and saves the map on a background
 * executor. While entries remain, the sync reschedules itself every minute. Entries are added and
 * removed only inside synchronized methods of the single shared instance.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用安装缓存管理类，负责跟踪和管理应用广告相关的安装信息
 * 使用单例模式确保全局唯一实例，通过MMKV持久化存储安装数据
 */
public class InstalledAppCache {

    private static final String TAG =
        StringCrypto.decrypt("");
    private static final String KEY_CACHE =
        StringCrypto.decrypt("");
    private static final String STORE_KEY =
        StringCrypto.decrypt("");

    /**
     * Keyed by ad app package name, so a later click for the same package replaces the earlier
     * one.
     */
    private final Map<String, TrackedClick> entries = new HashMap<>();
    private final MMKV storage = KeyValueStore.open(StringCrypto.decrypt(""));
    /**
     * Created by the first scheduleSync call and reused afterwards; null until then.
     */
    private DelayedTaskThread delayedThread;

    /**
     * Holder idiom: the JVM initialises INSTANCE when this class is first used, giving one lazily
     * created instance without explicit locking.
     */
    public static class InstanceHolder {
        private static final InstalledAppCache INSTANCE =
            new InstalledAppCache();

        public static InstalledAppCache getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }

    /**
     * Restores saved entries; an empty stored string or a null parse result leaves the map empty.
     */
    private InstalledAppCache() {
        String raw = storage.decodeString(StringCrypto.decrypt(""));
        if (!TextUtils.isEmpty(raw)) {
            Type type = new TypeToken<Map<String, TrackedClick>>() {}.getType();
            Map<String, TrackedClick> parsed = GsonUtils.fromJson(raw, type);
            if (parsed != null) {
                entries.putAll(parsed);
            }
        }
    }

    /**
     * Runs on the DelayedTaskThread and sorts each entry three ways: expired entries are dropped,
     * installed packages get a visibility sub-event and are then dropped, and the rest are kept
     * for the next pass.
     */
    private synchronized void syncEntries() {
        if (entries.isEmpty()) {
            Logger2.debug(
                TAG,
                StringCrypto.decrypt("")
            );
            return;
        }
        Logger2.debug(
            TAG,
            StringCrypto.decrypt("")
        );
        if (AdSdk.isDebug()) {
            Logger2.debug(
                TAG,
                StringCrypto.decrypt("") +
                entries
            );
        }
        // Removals are collected and applied after the loop, because removing keys from the map
        // while iterating its key set would throw ConcurrentModificationException.
        Iterator<String> iterator = entries.keySet().iterator();
        List<String> remove = new ArrayList<>();
        while (iterator.hasNext()) {
            String pkg = iterator.next();
            // Expiry is checked before installation, so an expired entry is dropped without a
            // report even if its app is now installed.
            if (entries.get(pkg).isExpired()) {
                Logger2.debug(
                    TAG,
                    pkg +
                    StringCrypto.decrypt("")
                );
                remove.add(pkg);
            } else if (AppUtils.isAppInstalled(pkg)) {
                Logger2.debug(
                    TAG,
                    pkg +
                    StringCrypto.decrypt("")
                );
                // Holds the JSON that addEntry wrote from the entry source; it is parsed as
                // ClientSettings and marked visible before reporting.
                String json = entries.get(pkg).getTrackingKey();
                if (json != null) {
                    ClientSettings settings = GsonUtils.fromJson(
                        json,
                        ClientSettings.class
                    );
                    settings.setVisible(true);
                    AdReporter.sendAdSubEvent(settings);
                }
                remove.add(pkg);
            } else {
                Logger2.debug(
                    TAG,
                    pkg +
                    StringCrypto.decrypt("")
                );
            }
        }
        for (String key : remove) {
            entries.remove(key);
        }
        // Saves after every pass, even when nothing was removed.
        saveAsync();
        if (!entries.isEmpty()) {
            Logger2.debug(
                TAG,
                StringCrypto.decrypt("")
            );
            // Polls again after 60 * 1000 = 60000 ms, one minute; postTask clears any pending run
            // first, so only one poll stays queued.
            DelayedTaskThread.scheduleDelayed(delayedThread, 60 * 1000);
        } else {
            Logger2.debug(
                TAG,
                StringCrypto.decrypt("")
            );
        }
    }

    /**
     * Serialises the whole map to JSON under STORE_KEY; synchronized on the same instance as the
     * editing methods, so it never reads the map mid-edit.
     */
    private synchronized void saveEntries() {
        storage.encode(STORE_KEY, GsonUtils.toJson(entries));
    }

    /**
     * A dedicated background thread that runs one fixed task, where each scheduling call replaces
     * any run still waiting.
     */
    public static class DelayedTaskThread extends HandlerThread {

        private final Runnable task;
        private Handler handler;

        public DelayedTaskThread(Runnable task) {
            super(
                StringCrypto.decrypt(
                    ""
                )
            );
            this.task = task;
        }

        private void postTask(long delay) {
            // Clearing all callbacks first keeps only the latest delay instead of stacking several
            // runs of the task.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
        }

        /**
         * The Handler needs this thread's looper, so start must come first; getLooper blocks until
         * the looper exists.
         */
        private void ensureStarted() {
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }

        public static void startThread(DelayedTaskThread thread) {
            thread.ensureStarted();
        }

        public static void scheduleDelayed(DelayedTaskThread thread, long delay){
            thread.postTask(delay);
        }

    }

    /**
     * Already installed packages are skipped, since there is no install left to detect; otherwise
     * the click is stored with its creation time and JSON source, and a sync is triggered at once.
     */
    private synchronized void addEntry(ConfigEntry trackingEntry) {
        TrackedClick click = new TrackedClick();
        String pkg = trackingEntry.getKey();
        if (AppUtils.isAppInstalled(pkg)) {
            Logger2.debug(
                TAG,
                pkg + StringCrypto.decrypt("")
            );
            return;
        }
        click.setAdAppPackageName(pkg);
        click.setClickTime(trackingEntry.getCreatedAt());
        click.setTrackingKey(GsonUtils.toJson(trackingEntry.source));
        entries.put(pkg, click);
        scheduleSync();
    }

    /**
     * Moves the MMKV write off the calling thread, which is the sync thread when called from
     * syncEntries.
     */
    private void saveAsync() {
        BackgroundExecutor.getInstance().execute(this::saveEntries);
    }

    /**
     * Starts the thread once on first use, then queues a sync with zero delay, replacing any
     * pending one-minute wait.
     */
    private void scheduleSync() {
        if (delayedThread == null) {
            Runnable task = this::syncEntries;
            delayedThread = new DelayedTaskThread(task);
            DelayedTaskThread.startThread(delayedThread);
        }
        if (!entries.isEmpty()) {
            Logger2.debug(
                TAG,
                StringCrypto.decrypt("")
            );
            DelayedTaskThread.scheduleDelayed(delayedThread, 0);
        }
    }

    public static InstalledAppCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Resumes polling for entries restored from storage; does nothing when the SDK config is
     * disabled or no entry is pending.
     */
    public void syncIfEnabled() {
        if (!AdSdk.getConfig().isEnabled()) {
            Logger2.debug(
                TAG,
                StringCrypto.decrypt("")
            );
            return;
        }
        if (entries.isEmpty()) {
            Logger2.debug(
                TAG,
                StringCrypto.decrypt("")
            );
            return;
        }
        scheduleSync();
    }

    /**
     * The enabled check runs before the null check, and a null entry is ignored without logging.
     */
    public void register(ConfigEntry entry) {
        if (!AdSdk.getConfig().isEnabled()) {
            Logger2.debug(
                TAG,
                StringCrypto.decrypt("")
            );
            return;
        }
        if (entry == null) {
            return;
        }
        addEntry(entry);
    }
}
