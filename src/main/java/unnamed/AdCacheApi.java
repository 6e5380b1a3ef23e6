/*
 * Defines a loader store whose abstract methods each do one lookup, creation, count or release.
 * Its default methods map the AdLoaderRegistry names and other callers' names onto those abstract
 * methods. An implementation only writes the abstract methods, and every alias then returns
 * exactly what its target returns.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The config-pool loader cache of the SDK (missing from the first commit): a loader store (AdLoaderCache) under the
 * names its implementation uses; the store's own names hand on to them.
 */
public interface AdCacheApi extends AdLoaderRegistry {
    AdLoader getLoader(String tag, String uniqueId, int batch);
    String describeKey(String label);
    void pauseFor(int duration);
    void putLoader(String f, AdLoader loader);
    boolean isLoadingAllowed();
    Set<AdLoadTicket> getLoaders(String key, boolean active);
    boolean hasLoader(String tag, boolean uniqueId);
    Set<AdLoadTicket> getLoadersFor(String k);
    int countLoaders2(String id, boolean flag);
    void removeLoaders(String keyVal);
    void setCallback(String key, AdLoaderRegistry registry);
    void releaseLoader(String source, AdLoader loader);
    Collection<? extends SortedSet<AdLoadTicket>> getLoaderSets();
    AdLoader getFirstLoader(String tag);
    AdLoader getOrCreateLoader(String key, @Nullable AdLoader preload, boolean random);
    AdLoader[] getLoaderArray(String key, @Nullable AdLoader preloadLoader, boolean shared);

    /**
     * Each override below is a pure pass-through, so the registry names and these names never
     * disagree.
     */
    @Override
    default AdLoader createLoader(String key, String sourceId, int index) {
        return getLoader(key, sourceId, index);
    }

    @Override
    default String getLoaderKey(String key) {
        return describeKey(key);
    }

    @Override
    default Set<AdLoadTicket> findLoaders(String key, boolean checkForBidConversion) {
        return getLoaders(key, checkForBidConversion);
    }

    /**
     * The one-argument getLoaders goes to getLoadersFor, while the two-argument overload is the
     * abstract one.
     */
    @Override
    default Set<AdLoadTicket> getLoaders(String key) {
        return getLoadersFor(key);
    }

    @Override
    default void register(String key, AdLoaderRegistry registry) {
        setCallback(key, registry);
    }

    @Override
    default Collection<? extends SortedSet<AdLoadTicket>> getAllLoaders() {
        return getLoaderSets();
    }

    // ---- the names LoaderSelector, AdPreloader, AdPolicyManager and AdLoaderNode use
    default AdLoader fetchConfigByKey(String key) { return getFirstLoader(key); }
    /**
     * findByFlags, findConfigLoader and fetchConfigByKey all give getFirstLoader's result, so the
     * key alone picks the loader.
     */
    default AdLoader findByFlags(String key) { return getFirstLoader(key); }
    default AdLoader findConfigLoader(String key) { return getFirstLoader(key); }
    default int getCount(String key, boolean flag) { return countLoaders2(key, flag); }
    default Set<AdLoadTicket> getTickets(String key, boolean active) { return getLoaders(key, active); }
    default AdLoader[] pickPolicyLoaders(String key, AdLoader preload, boolean shared) { return getLoaderArray(key, preload, shared); }
    default AdLoader pickPolicyLoader(String key, AdLoader preload, boolean random) { return getOrCreateLoader(key, preload, random); }
    /** A loader for the token, without a default one and without caching. */
    AdLoader pollLoader(String token);

    /** A loader goes back into the pool. */
    void recycleLoader(String key, AdLoader loader);
}
