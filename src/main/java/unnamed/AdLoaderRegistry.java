/*
 * Declares a registry that creates, stores, registers and looks up ad loaders by string keys and
 * returns sets of AdLoadTicket entries; the no-argument getLoaders simply forwards to
 * getAllLoaders.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdLoaderRegistry {
    AdLoader createLoader(String adType, String slotKey, int index);
    String getLoaderKey(String key);
    Set<AdLoadTicket> findLoaders(String unit, boolean checkForBidConversion);
    Set<AdLoadTicket> getLoaders(String slotId);
    void register(String key, AdLoaderRegistry adLoaderRegistry);
    Collection<? extends SortedSet<AdLoadTicket>> getAllLoaders();

    void putLoader(String adUnitId, AdLoader secondLoader);

    /** Every loader set of the registry (AdPreloader's name). */
    default Collection<? extends SortedSet<AdLoadTicket>> getLoaders() {
        return getAllLoaders();
    }
}
