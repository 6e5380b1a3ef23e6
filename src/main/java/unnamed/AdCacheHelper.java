/*
 * Keeps the registered module entries in a static map keyed by platform name. To get the name,
 * register asks nameOf, which creates the entry's sdkInitializerClass through its no-argument
 * constructor and casts it to AdProvider. The name is then cached per entry instance.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of the ad-network modules (missing from the first commit). Each module's startup initializer
 * registers its entry; the entry is found again under its network's platform name, the name its AdProvider gives.
 */
public class AdCacheHelper {
    private static final AdCacheHelper INSTANCE = new AdCacheHelper();
    /**
     * A later entry with the same platform name replaces the earlier one; clearAll leaves this map
     * alone.
     */
    private static final Map<String, AdCacheEntry> entries = new ConcurrentHashMap<>();

    /** The platform names of the registered entries, found once per entry. */
    private final Map<AdCacheEntry, String> names = new ConcurrentHashMap<>();

    public static AdCacheHelper getInstance() {
        return INSTANCE;
    }

    public static void register(AdCacheEntry entry) {
        if (entry == null) {
            return;
        }
        // An entry whose class cannot be created, or is no AdProvider, yields no name, so it is
        // logged and not registered.
        String name = INSTANCE.nameOf(entry);
        if (name == null) {
            Logger2.logError("AdCacheHelper", "no platform name for", entry.sdkInitializerClass);
            return;
        }
        entries.put(name, entry);
    }

    public static AdCacheEntry getEntry(String platformName) {
        return platformName == null ? null : entries.get(platformName);
    }

    private String nameOf(AdCacheEntry entry) {
        String name = names.get(entry);
        // A null name is not cached, so a failing class is created again on each register.
        if (name == null && entry.sdkInitializerClass != null) {
            try {
                name = ((AdProvider) entry.sdkInitializerClass.newInstance()).getPlatformName();
            } catch (Exception e) {
                Logger2.logError("AdCacheHelper", "cannot create", entry.sdkInitializerClass, e);
            }
            if (name != null) {
                names.put(entry, name);
            }
        }
        return name;
    }

    /** Forgets the platform names found, so that they are asked again after the ad source config changed. */
    public void clearAll() {
        names.clear();
    }
}
