/*
 * A process-wide, in-memory map from a host and package pair to the latest JSON saved for it.
 * Every method locks the single instance. flush empties the map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * AdPreloader's store of the ad materials it met today (missing from the first commit): one JSON per host and
 * package, in memory; flush() starts a new day.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Map<String, String> events = new LinkedHashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private static String key(String host, String pkgName) {
        // Joins the two parts with a bar: host a and package b give the key a|b.
        return host + "|" + pkgName;
    }

    public synchronized void saveEvent(String host, String pkgName, String json) {
        // Saving again under the same pair replaces the JSON. LinkedHashMap keeps the pair at its
        // first position.
        events.put(key(host, pkgName), json);
    }

    public synchronized boolean contains(String host, String pkgName) {
        return events.containsKey(key(host, pkgName));
    }

    public synchronized void flush() {
        events.clear();
    }

    public synchronized int size() {
        return events.size();
    }
}
