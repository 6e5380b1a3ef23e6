/*
 * Keeps one process-wide cache of preloaded ad loaders keyed by slot id, each stamped with its
 * load time and treated as absent once older than the expiry window. A load request is dropped if
 * a fresh loader or an in-flight request for the same id exists, queued if five requests are
 * already active, and otherwise started through an AdRequest2 controller. The controller's
 * callback stores the loader on success, and on success or failure clears the id from the active
 * set, starts the next queued request and may run an expiry sweep that reloads stale entries.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloadCache {
    private static final String TAG = StringCrypto.decrypt("");
    /**
     * Upper bound on requests in flight; from the fifth onward, new requests wait in pendingQueue.
     */
    private static final int MAX_ACTIVE = 5;
    private static volatile AdPreloadCache instance;
    /**
     * Static, so setExpireMinutes changes the window for every caller and also the minimum gap
     * between preloadAll sweeps.
     */
    private static long expireMillis = TimeUnit.MINUTES.toMillis(45); // 默认45分钟过期
    /**
     * Time of the last sweep that passed its gates; it starts at zero, so the first sweep is not
     * throttled.
     */
    private volatile long lastCheckTime;


    /**
     * Loaders and loadTimes share the same ad id keys; a loader counts only while its timestamp is
     * within expireMillis.
     */
    private ConcurrentMap<String, AdLoader> loaders = new ConcurrentHashMap<>();
    private ConcurrentMap<String, Long> loadTimes = new ConcurrentHashMap<>();

    /**
     * Ids of requests currently loading; entries are added and removed only while holding the
     * write lock.
     */
    private volatile Set<ValueWrapper> activeRequests = new HashSet<>();
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    private Queue<ValueWrapper> pendingQueue = new LinkedBlockingQueue<>();

    private AdPreloadCache() {}

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static AdPreloadCache getInstance() {
        if (instance == null) {
            synchronized (AdPreloadCache.class) {
                if (instance == null) {
                    instance = new AdPreloadCache();
                }
            }
        }
        return instance;
    }

    public void setExpireMinutes(int minutes) {
        expireMillis = TimeUnit.MINUTES.toMillis(minutes);
    }

    /**
     * An id with no timestamp counts as expired; with the 45-minute default, a loader stored 45
     * minutes ago is expired, one stored 44 minutes 59 seconds ago is not.
     */
    private boolean isExpired(String adId) {
        Long t = loadTimes.get(adId);
        return t == null || System.currentTimeMillis() - t >= expireMillis;
    }
    public AdLoader getLoader(String adId) {
        AdLoader loader = loaders.get(adId);
        return (loader != null && !isExpired(adId)) ? loader : null;
    }

    /**
     * Hands out a fresh loader once by removing it; a stale or missing loader yields null and a
     * stale one stays in the map.
     */
    public AdLoader takeLoader(String adId) {
        if (adId == null) return null;
        if (getLoader(adId) != null) {
            return loaders.remove(adId);
        }
        return null;
    }

    public void loadAd(Activity activity, ValueWrapper req) {
        loadAdInternal(activity, req, false);
    }

    public void loadAll(Activity activity, List<String> slotIds) {
        if (slotIds == null || slotIds.isEmpty()) return;
        for (String id : slotIds) {
            ValueWrapper req = new ValueWrapper(id);
            loadAd(activity, req);
        }
    }

    /**
     * An id with a fresh loader returns first, then an id already in flight is dropped rather than
     * queued, and only then does the concurrency cap decide between queuing and starting.
     */
    public void loadAdInternal(Activity activity, ValueWrapper req, boolean isVisible) {
        if (activity == null || activity.getApplicationContext() == null) {
            Logger2.error(null, StringCrypto.decrypt(""));
            return;
        }
        String adId = req.getValue();
        if (getLoader(adId) != null) {
            Logger2.debug(TAG, StringCrypto.decrypt("") + adId);
            return;
        }
        if (containsRequest(req)) {
            Logger2.debug(TAG, StringCrypto.decrypt("") + adId);
            return;
        }
        // too many requests in flight: queue this one for later
        if (activeRequests.size() >= MAX_ACTIVE) {
            enqueueRequest(req);
            Logger2.debug(TAG, StringCrypto.decrypt("") + adId);
            return;
        }
        Logger2.debug(TAG, StringCrypto.decrypt("") + adId);
        ViewState viewState = new ViewState();
        viewState.setActive(true);
        viewState.setVisible(isVisible);
        final AdRequest2 controller = new AdRequest2(activity, req, viewState);
        controller.createCallback(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                AdLoader loader = controller.getAvailableLoader();
                if (loader != null) {
                    // Stores the result of getTargetLoader() together with the current time as its
                    // freshness stamp.
                    getLoaders(AdPreloadCache.this).put(adId, loader.getTargetLoader());
                    getLoadTimes(AdPreloadCache.this).put(adId, System.currentTimeMillis());
                    Logger2.debug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adId);
                }
                // Clearing the id before loading the next frees a slot, so the queued request can
                // pass the cap check.
                removeRequests(AdPreloadCache.this, adId);
                triggerLoadNext(AdPreloadCache.this);
                triggerPreload(AdPreloadCache.this);
            }

            @Override
            public void onAdFailed(String error) {
                removeRequests(AdPreloadCache.this, adId);
                triggerLoadNext(AdPreloadCache.this);
                Logger2.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + adId);
                triggerPreload(AdPreloadCache.this);
            }
        });
        addActiveRequest(req);

        controller.reportState();
    }

    private void addActiveRequest(ValueWrapper req) {
        lock.writeLock().lock();
        try {
            activeRequests.add(req);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private boolean containsRequest(ValueWrapper req) {
        lock.readLock().lock();
        try {
            for (ValueWrapper r : activeRequests) {
                // Compares id strings, not objects, so a new wrapper for an id already loading
                // counts as a duplicate.
                if (r.getValue().equals(req.getValue())) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.readLock().unlock();
        }
    }

    private void removeRequestsById(String adId) {
        lock.writeLock().lock();
        try {
            // Matches are collected first and removed afterwards, since removing from a HashSet
            // while iterating it throws ConcurrentModificationException.
            List<ValueWrapper> toRemove = new ArrayList<>();
            for (ValueWrapper r : activeRequests) {
                if (r.getValue().equals(adId)) {
                    toRemove.add(r);
                }
            }
            activeRequests.removeAll(toRemove);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void enqueueRequest(ValueWrapper req) {
        pendingQueue.add(req);
    }

    /**
     * Takes at most one queued request per finished load; with no current activity the queue is
     * left untouched, and a request with an empty id is polled and dropped.
     */
    private void loadNextPending() {
        Activity activity = AdSdk.getCurrentActivity();
        if (activity != null) {
            ValueWrapper next = pendingQueue.poll();
            if (next != null && !TextUtils.isEmpty(next.getValue())) {
                loadAd(activity, next);
            }
        }
    }

    /**
     * Runs at most once per expiry window and only when nothing is loading or queued.
     */
    private void preloadAll() {
        long now = System.currentTimeMillis();
        if (now - lastCheckTime < expireMillis) return;
        if (activeRequests.size() > 0 || pendingQueue.size() > 0) return; // 有批量在加载就不重复
        Logger2.info(TAG, StringCrypto.decrypt(""));
        lastCheckTime = now;
        // Only ids already in the map are refreshed: an expired loader is reloaded with its own
        // stored request, and the stale entry stays until a successful load overwrites it.
        for (String adId : loaders.keySet()) {
            // 过期才加载
            if (loaders.get(adId) == null || isExpired(adId)) {
                Activity activity = AdSdk.getCurrentActivity();
                if (activity != null) {
                    AdLoader oldLoader = loaders.get(adId);
                    if (oldLoader != null) {
                        ValueWrapper req = oldLoader.getRequest();
                        loadAd(activity, req);
                    }

                }
            }
        }
    }
    /**
     * Static accessors through which the anonymous listener reaches the cache's maps and steps.
     */
    public static ConcurrentMap getLoaders(AdPreloadCache cache) { return cache.loaders; }
    public static ConcurrentMap getLoadTimes(AdPreloadCache cache) { return cache.loadTimes; }
    public static void removeRequests(AdPreloadCache cache, String adId) { cache.removeRequestsById(adId); }
    public static void triggerLoadNext(AdPreloadCache cache) { cache.loadNextPending(); }
    public static void triggerPreload(AdPreloadCache cache) { cache.preloadAll(); }
    /**
     * Removes only when the mapped loader is the same object, so a newer loader stored under the
     * id is kept.
     */
    public void removeLoader(String adId, AdLoader loader) {
        if (loaders.get(adId) == loader)
            loaders.remove(adId);
    }
}
