/*
 * Declares the loader-store operations under the implementation's names and maps other
 * vocabularies onto them through default methods, so an implementer writes each operation only
 * once. The AdLoaderRegistry overrides route that interface's calls to the matching store
 * operations. The second group of defaults gives LoaderSelector, AdPreloader and AdRequest2 their
 * own names. Several aliases share one target: changing obtainLoader in an implementation changes
 * findLoader, findLoaderEntry and pickLoader together.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The high-price loader cache of the SDK (missing from the first commit): a loader store (AdLoaderPool3) under the
 * names its implementation uses; the store's own names hand on to them.
 */
public interface DataService extends AdLoaderRegistry {
    AdLoader createLoader(String key, String sourceId, int adSrcType);
    void removeLoaders(String key);
    String describeKey(String key);
    void pauseFor(int adValue);
    void putLoader(String key, AdLoader loader);
    boolean hasLoader(String key);
    AdLoader obtainLoader(String key, boolean enabled);
    AdLoader peekLoader(String key);
    Set<AdLoadTicket> getLoaderSet(String key, boolean includeExclude);
    Set<AdLoadTicket> listLoaders(String key);
    int countLoaders(String key, boolean includeExclude);
    void register(String key, AdLoaderRegistry loaderRegistry);
    Collection<? extends SortedSet<AdLoadTicket>> getAllLoaderSets();
    /**
     * This three-argument findLoaders returns an array of loaders, while the two-argument registry
     * default below returns a set of tickets; the argument count decides which one a call reaches.
     */
    AdLoader[] findLoaders(String key, @Nullable AdLoader loader, boolean includeExclude);
    void recycleLoader(String key, AdLoader loader);
    AdLoader loadOrCreate(String key, @Nullable AdLoader loader, boolean includeExclude, boolean prepare);
    void returnLoader(String key, AdLoader loader);

    @Override
    default String getLoaderKey(String key) {
        return describeKey(key);
    }

    @Override
    default Set<AdLoadTicket> findLoaders(String key, boolean checkForBidConversion) {
        return getLoaderSet(key, checkForBidConversion);
    }

    @Override
    default Set<AdLoadTicket> getLoaders(String key) {
        return listLoaders(key);
    }

    @Override
    default Collection<? extends SortedSet<AdLoadTicket>> getAllLoaders() {
        return getAllLoaderSets();
    }

    // ---- the names LoaderSelector, AdPreloader and AdRequest2 use
    default void cacheLoader(String key, AdLoader loader) { putLoader(key, loader); }
    default AdLoader findLoader(String key, boolean enabled) { return obtainLoader(key, enabled); }
    default AdLoader findLoaderEntry(String key, boolean enabled) { return obtainLoader(key, enabled); }
    default AdLoader pickLoader(String key, boolean enabled) { return obtainLoader(key, enabled); }
    default int getCacheCount(String key, boolean includeExclude) { return countLoaders(key, includeExclude); }
    default Set<AdLoadTicket> getTickets(String key, boolean includeExclude) { return getLoaderSet(key, includeExclude); }
    /**
     * Arguments are passed in the same order, so a caller's prepare flag always lands in
     * loadOrCreate's last parameter.
     */
    default AdLoader pickDataLoader(String key, AdLoader loader, boolean includeExclude, boolean prepare) {
        return loadOrCreate(key, loader, includeExclude, prepare);
    }
    default AdLoader[] pickDataLoaders(String key, AdLoader loader, boolean includeExclude) {
        return findLoaders(key, loader, includeExclude);
    }
}
