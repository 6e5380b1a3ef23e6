/*
 * Describes a loader store by its own method names, then maps the AdLoaderRegistry methods and a
 * set of caller-facing aliases onto them through default methods. An implementation therefore
 * writes only the abstract methods. The registry overrides rename and forward their arguments
 * unchanged. The aliases collapse several lookup names onto buildLoader, and the two config
 * pickers pass null as adSpot.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * The normal loader cache of the SDK (missing from the first commit): a loader store (AppConfigImpl) under the
 * names its implementation uses; the store's own names hand on to them.
 */
public interface AppConfig2 extends AdLoaderRegistry {
    /**
     * These abstract methods are the only ones an implementation must write; every default method
     * below ends in one of them.
     */
    AdLoader loadLoader(String key, String creativeId, int adType);
    void cacheLoader(String key, AdLoader loader);
    String describeKey(String key);
    void removeLoaders(String key);
    void removeLoader2(String key, AdLoader loader);
    AdLoader buildLoader(String key, @Nullable String creativeId, @Nullable String adSpot, boolean shown);
    boolean hasLoader(String key, @Nullable String creativeId, @Nullable String adSpot);
    Set<AdLoadTicket> getLoaderSet2(String key, boolean preload);
    boolean containsLoader(String key, String creativeId);
    Set<AdLoadTicket> getLoaders2(String key);
    void addLoaders(String key, AdLoaderRegistry loaders);
    Collection<? extends SortedSet<AdLoadTicket>> getAllLoaders();
    AdLoader[] buildLoaders(String key, @Nullable String creativeId, @Nullable String adSpot, @Nullable AdLoader baseLoader, boolean shown);
    AdLoader createLoader(String key, @Nullable String creativeId, @Nullable String adSpot);
    AdLoader createLoaderWithFlags(String key, @Nullable String creativeId, @Nullable String adSpot, @Nullable AdLoader baseLoader, boolean shown, boolean enabled);
    void storeLoader(String key, AdLoader loader);

    /**
     * The registry's sourceId and index arrive unchanged as the creativeId and adType of
     * loadLoader.
     */
    @Override
    default AdLoader createLoader(String key, String sourceId, int index) {
        return loadLoader(key, sourceId, index);
    }

    @Override
    default void putLoader(String key, AdLoader loader) {
        cacheLoader(key, loader);
    }

    @Override
    default String getLoaderKey(String key) {
        return describeKey(key);
    }

    /**
     * The registry's checkForBidConversion flag arrives as the preload flag of getLoaderSet2.
     */
    @Override
    default Set<AdLoadTicket> findLoaders(String key, boolean checkForBidConversion) {
        return getLoaderSet2(key, checkForBidConversion);
    }

    @Override
    default Set<AdLoadTicket> getLoaders(String key) {
        return getLoaders2(key);
    }

    @Override
    default void register(String key, AdLoaderRegistry registry) {
        addLoaders(key, registry);
    }

    // ---- the names LoaderSelector, AdPreloader, AdRequest2 and AdLoaderNode use
    default AdLoader findAvailableLoader(String key, String creativeId, String adSpot) { return createLoader(key, creativeId, adSpot); }
    /**
     * These five differ only in name: each forwards all four arguments to buildLoader, so a change
     * to buildLoader changes them all. findAvailableLoader, just above, goes to the three-argument
     * createLoader instead.
     */
    default AdLoader findLoader(String key, String creativeId, String adSpot, boolean shown) { return buildLoader(key, creativeId, adSpot, shown); }
    default AdLoader findLoaderByIds(String key, String creativeId, String adSpot, boolean shown) { return buildLoader(key, creativeId, adSpot, shown); }
    default AdLoader findLoaderByKey(String key, String creativeId, String adSpot, boolean shown) { return buildLoader(key, creativeId, adSpot, shown); }
    default AdLoader selectLoader(String key, String creativeId, String adSpot, boolean shown) { return buildLoader(key, creativeId, adSpot, shown); }
    default AdLoader pickBidLoader(String key, String creativeId, String adSpot, boolean shown) { return buildLoader(key, creativeId, adSpot, shown); }
    /**
     * getTickets forwards to getLoaderSet2 with the same preload flag, and isRegistered forwards
     * to containsLoader.
     */
    default Set<AdLoadTicket> getTickets(String key, boolean preload) { return getLoaderSet2(key, preload); }
    default boolean isRegistered(String key, String creativeId) { return containsLoader(key, creativeId); }
    /**
     * adSpot reaches buildLoaders as null; key, creativeId, baseLoader and shown pass through
     * unchanged.
     */
    default AdLoader[] pickConfigLoaders(String key, String creativeId, Object requestParams, AdLoader baseLoader, boolean shown) {
        return buildLoaders(key, creativeId, null, baseLoader, shown);
    }
    /**
     * flag becomes the enabled argument of createLoaderWithFlags, and adSpot is again null.
     */
    default AdLoader pickConfigLoader(String key, String creativeId, Object requestParams, AdLoader baseLoader, boolean shown, boolean flag) {
        return createLoaderWithFlags(key, creativeId, null, baseLoader, shown, flag);
    }
}
