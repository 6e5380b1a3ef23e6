/*
 * Coalesces ad loads that share an altKey. The first request enqueued for a key starts preloading
 * and is marked loading. Later distinct requests for that key queue behind it. When the load ends,
 * the leader's loader is shared with each waiter, or the failure is passed to each waiter's
 * callback. Entries live in a concurrent map from altKey to a copy-on-write list of Request
 * wrappers, matched by the wrapped request's equals. takeLoaders removes the leader's entry and
 * returns the remaining waiters, and the key is dropped after distribution or failAll. canLoad
 * separately decides whether a request's own loader blocks a new load.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告位置等待机制
 */
public class AdPositionRegistry {

    /**
     * Queue entry wrapping one AdRequest2. Only the entry whose request started the load is marked
     * loading. Equality and hash use only the wrapped request, so a fresh wrapper can find or
     * remove a stored one.
     */
    public static class Request {
        private boolean loading;
        private AdRequest2 request;

        private Request() {
        }

        /**
         * Static accessors read or write the entry's fields; the setters return the value just
         * stored.
         */
        public static boolean isLoading(Request entry) {
            final long begin = System.currentTimeMillis();
            boolean result = entry.loading;
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694163L) {
                System.out.println(cost + "");
            }
            return result;
        }

        public static boolean setLoading(Request entry, boolean loading) {
            final long begin = System.currentTimeMillis();
            entry.loading = loading;
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694163L) {
                System.out.println(cost + "");
            }
            return loading;
        }

        public static AdRequest2 getRequest(Request entry) {
            final long begin = System.currentTimeMillis();
            AdRequest2 result = entry.request;
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694163L) {
                System.out.println(cost + "");
            }
            return result;
        }

        public static AdRequest2 setRequest(Request entry, AdRequest2 request) {
            final long begin = System.currentTimeMillis();
            entry.request = request;
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694163L) {
                System.out.println(cost + "");
            }
            return request;
        }

        /**
         * Entries are equal when their wrapped requests are equal by AdRequest2.equals, whatever
         * their loading flags; the wrapped request must be non-null because its equals is called
         * directly.
         */
        @Override
        public boolean equals(Object o) {
            final long begin = System.currentTimeMillis();
            if (this == o) {
                final long cost = System.currentTimeMillis() - begin;
                if (cost > 1744880694163L) {
                    System.out.println(cost + "");
                }
                return true;
            }
            if (!(o instanceof Request)) {
                final long cost = System.currentTimeMillis() - begin;
                if (cost > 1744880694163L) {
                    System.out.println(cost + "");
                }
                return false;
            }
            Request request1 = (Request) o;
            boolean result = request.equals(request1.request);
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694163L) {
                System.out.println(cost + "");
            }
            return result;
        }

        /**
         * Hashes only the wrapped request, matching equals, so hashing and lookups agree.
         */
        @Override
        public int hashCode() {
            final long begin = System.currentTimeMillis();
            int result = request.hashCode();
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694163L) {
                System.out.println(cost + "");
            }
            return result;
        }
    }

    /**
     * Holder idiom: the single instance is created when this nested class is first initialised,
     * which happens on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final AdPositionRegistry instance = new AdPositionRegistry();

        private InstanceHolder() {
        }

        public static AdPositionRegistry getInstance() {
            final long begin = System.currentTimeMillis();
            AdPositionRegistry result = instance;
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694163L) {
                System.out.println(cost + "");
            }
            return result;
        }
    }

    /**
     * Returns the one shared instance from the holder; every call yields the same object.
     */
    public static AdPositionRegistry getInstance() {
        final long begin = System.currentTimeMillis();
        AdPositionRegistry result = InstanceHolder.getInstance();
        final long cost = System.currentTimeMillis() - begin;
        if (cost > 1744880694164L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Maps altKey to its queue: the leader entry first, then waiter entries in arrival order.
     */
    private final Map<String, CopyOnWriteArrayList<Request>> cache
            = new ConcurrentHashMap<>();

    /**
     * Exposes the live map itself; the load callback uses it to drop a finished key.
     */
    public static Map getCache(AdPositionRegistry adPositionRegistry) {
        final long begin = System.currentTimeMillis();
        Map result = adPositionRegistry.cache;
        final long cost = System.currentTimeMillis() - begin;
        if (cost > 1744880694164L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Removes the first entry equal to the given request (normally the leader) and returns that
     * same live list, now holding only the other entries. Returns null when the request has no
     * altKey, the key is absent, or its list is empty. Example: list [leader A, waiter B, waiter
     * C] with request A yields [B, C].
     */
    private List<Request> takeLoaders(final AdRequest2 request) {
        final long begin = System.currentTimeMillis();
        String altKey = request.getAltKey();
        if (altKey == null) {
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694164L) {
                System.out.println(cost + "");
            }
            return null;
        }

        if (!cache.containsKey(altKey)) {
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694164L) {
                System.out.println(cost + "");
            }
            return null;
        }

        final CopyOnWriteArrayList<Request> requestList = cache.get(altKey);
        if (requestList == null || requestList.isEmpty()) {
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694164L) {
                System.out.println(cost + "");
            }
            return null;
        }

        // A throwaway wrapper is enough to remove the stored entry, because equality looks only at
        // the wrapped request.
        Request fake = new Request();
        Request.setRequest(fake, request);
        requestList.remove(fake);
        final long cost = System.currentTimeMillis() - begin;
        if (cost > 1744880694164L) {
            System.out.println(cost + "");
        }
        return requestList;
    }

    /**
     * Static bridge to takeLoaders, used from the anonymous callback.
     */
    public static List getLoaders(AdPositionRegistry adPositionRegistry, AdRequest2 request) {
        final long begin = System.currentTimeMillis();
        List result = adPositionRegistry.takeLoaders(request);
        final long cost = System.currentTimeMillis() - begin;
        if (cost > 1744880694164L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns true only when the request was queued as a waiter behind a load already running for
     * altKey. Returns false when altKey is empty or the request is rejected as a duplicate. Also
     * returns false when this call becomes the leader and starts the load itself.
     */
    public boolean enqueue(final String altKey, final AdRequest2 request) {
        final long begin = System.currentTimeMillis();
        if (TextUtils.isEmpty(altKey)) {
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694164L) {
                System.out.println(cost + "");
            }
            return false;
        }

        CopyOnWriteArrayList<Request> requestList;
        if (cache.containsKey(altKey)) {
            requestList = cache.get(altKey);
            if (requestList == null) {
                requestList = new CopyOnWriteArrayList<>();
            }
        } else {
            requestList = new CopyOnWriteArrayList<>();
            cache.put(altKey, requestList);
        }

        Request fake = new Request();
        Request.setRequest(fake, request);

        // A non-empty list means a load is already under way for this key.
        if (!requestList.isEmpty()) {
            // If an equal entry is already queued, the identical instance is rejected, and an
            // equal request whose entry is the loading leader is rejected with a warning. An equal
            // entry that is not loading falls through, and this request is appended anyway.
            if (requestList.contains(fake)) {
                Request matched = requestList.get(requestList.indexOf(fake));
                if (Request.getRequest(matched) == request) {
                    final long cost = System.currentTimeMillis() - begin;
                    if (cost > 1744880694164L) {
                        System.out.println(cost + "");
                    }
                    return false;
                }
                if (Request.isLoading(matched)) {
                    Logger.logWarn(StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    final long cost = System.currentTimeMillis() - begin;
                    if (cost > 1744880694164L) {
                        System.out.println(cost + "");
                    }
                    return false;
                }
            }
            // The waiter entry stays non-loading and is served later by the leader's callback.
            requestList.add(fake);
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694164L) {
                System.out.println(cost + "");
            }
            return true;
        }

        // 首个请求负责加载，结果分发给同 altKey 下等待的请求
        final LoadCallback callback = new LoadCallback(request) {
            // On success, takes the waiters, which removes the leader entry, and shares the
            // leader's available loader with them. markShared runs once, then addShareCount and
            // attachLoader run per waiter, so two waiters give two share counts. The key is then
            // dropped, so the next enqueue for it starts a fresh load.
            @Override
            public void onAdLoaded() {
                final long begin = System.currentTimeMillis();
                List<Request> requestList = getLoaders(AdPositionRegistry.this, request);
                if (requestList == null) {
                    final long cost = System.currentTimeMillis() - begin;
                    if (cost > 1744880694162L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                AdLoader loader = request.getAvailableLoader();
                if (loader != null) {
                    loader.markShared();
                    for (Request req : requestList) {
                        loader.addShareCount();
                        Request.getRequest(req).attachLoader(loader);
                    }
                    AdPositionRegistry.getCache(AdPositionRegistry.this).remove(request.getAltKey());
                } else {
                    onAdFailed(StringDecoder.decode(""));
                }
                final long cost = System.currentTimeMillis() - begin;
                if (cost > 1744880694162L) {
                    System.out.println(cost + "");
                }
            }

            // On failure, forwards the error to each waiter's own callback, then removes the key.
            @Override
            public void onAdFailed(String error) {
                final long begin = System.currentTimeMillis();
                List<Request> requestList = getLoaders(AdPositionRegistry.this, request);
                if (requestList == null) {
                    final long cost = System.currentTimeMillis() - begin;
                    if (cost > 1744880694162L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
                // CopyOnWriteArrayList iterates over a snapshot, so entries added or removed
                // during the loop do not disturb it.
                for (Request req : requestList) {
                    Request.getRequest(req).getCallback().onAdFailed(error);
                }
                AdPositionRegistry.getCache(AdPositionRegistry.this).remove(request.getAltKey());
                final long cost = System.currentTimeMillis() - begin;
                if (cost > 1744880694162L) {
                    System.out.println(cost + "");
                }
            }
        };

        // The entry is marked as leader before it is stored, so equal requests arriving later are
        // rejected. The listener is registered before preloading begins.
        Request.setLoading(fake, true);
        request.addListener(callback);
        request.preloadAdsSmall();
        requestList.add(fake);
        final long cost = System.currentTimeMillis() - begin;
        if (cost > 1744880694164L) {
            System.out.println(cost + "");
        }
        return false;
    }

    /**
     * Keeps the request it was built for in a public final field; the anonymous subclass in
     * enqueue supplies the load and failure handlers.
     */
    public static class LoadCallback implements AdListener2 {
        public final AdRequest2 request;

        public LoadCallback(AdRequest2 request) {
            this.request = request;
        }
    }

    /**
     * Sends a failure to every entry still queued for the request's altKey, except the one equal
     * to the request, which takeLoaders removes. Then drops the key even when nothing was queued.
     * A null request or null altKey does nothing.
     */
    public void failAll(AdRequest2 request) {
        final long begin = System.currentTimeMillis();
        String altKey = request != null ? request.getAltKey() : null;
        if (altKey != null) {
            List<Request> requestList = takeLoaders(request);
            if (requestList != null) {
                for (Request req : requestList) {
                    Request.getRequest(req).getCallback().onAdFailed(
                            StringDecoder.decode(""));
                }
            }
            cache.remove(altKey);
        }
        final long cost = System.currentTimeMillis() - begin;
        if (cost > 1744880694164L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 是否可请求
     */
    public boolean canLoad(AdRequest2 request) {
        // A request without altKey is never gated. Otherwise the request's own available loader
        // decides: none or invalid allows a load, loading or ready blocks it, and any other state
        // allows it.
        final long begin = System.currentTimeMillis();
        String altKey = request != null ? request.getAltKey() : null;
        if (altKey == null) {
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694164L) {
                System.out.println(cost + "");
            }
            return true;
        }

        AdLoader loader = request.getAvailableLoader();
        boolean can = loader == null || loader.isInvalid();
        if (loader == null || can) {
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694164L) {
                System.out.println(cost + "");
            }
            return true;
        }

        if (loader.isLoading()) {
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694164L) {
                System.out.println(cost + "");
            }
            return false;
        }

        if (loader.isReady()) {
            final long cost = System.currentTimeMillis() - begin;
            if (cost > 1744880694164L) {
                System.out.println(cost + "");
            }
            return false;
        }

        final long cost = System.currentTimeMillis() - begin;
        if (cost > 1744880694164L) {
            System.out.println(cost + "");
        }
        return true;
    }

}
