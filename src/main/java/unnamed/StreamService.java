/*
 * Lets callers reach the cache under several names. Default methods map them onto the four
 * abstract lookups and onto findLoaders of AdLoaderRegistry. Whether a lookup takes a loader out
 * depends on the taken flag it passes: findLoaderByKey goes through findLoader, while isCached
 * never takes.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The stream loader cache of the SDK (missing from the first commit): the loaders preloading requests got, kept by
 * key until a request of the same position takes one.
 */
public interface StreamService extends AdLoaderRegistry {
    /** Keeps a loaded loader under a key. */
    void storeLoader(String key, AdLoader loader);

    /** Takes the best loader kept under a key, or null. */
    AdLoader findLoader(String key);

    /** The best loader under a key without taking it (taken true takes it). */
    AdLoader pickStreamLoader(String key, boolean taken);

    /** The best two loaders under a key, better than base. */
    AdLoader[] fetchLoaders(String key, AdLoader base, boolean taken);

    // ---- the names LoaderSelector, AdPreloader and AdLoaderNode use
    default AdLoader findLoaderByKey(String key) { return findLoader(key); }
    /**
     * Peeks with taken false, so checking never empties the cache.
     */
    default boolean isCached(String key) { return pickStreamLoader(key, false) != null; }
    default AdLoader[] pickStreamLoaders(String key, AdLoader base, boolean taken) { return fetchLoaders(key, base, taken); }
    /**
     * Keeps only the first of the pair from fetchLoaders and gives null for a null or empty array;
     * the runner-up is discarded.
     */
    default AdLoader pickStreamLoader(String key, AdLoader base, boolean taken, boolean peek) {
        AdLoader[] loaders = fetchLoaders(key, base, taken);
        return loaders != null && loaders.length > 0 ? loaders[0] : null;
    }
    default java.util.Set<AdLoadTicket> getTickets(String key, boolean checkForBidConversion) { return findLoaders(key, checkForBidConversion); }
}
