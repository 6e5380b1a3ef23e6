/*
 * Keeps ad loaders in the inherited per-key ticket sets and picks from them by eCPM. best finds
 * the top loader other than base and drops it unless it beats base. The pick methods build on best
 * and remove the chosen loader only when taken is true; fetchLoaders also finds a runner-up.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;

/** The stream loader cache (missing from the first commit), kept in AdLoaderPool's ticket sets. */
public class StreamServiceImpl extends AdLoaderPool implements StreamService {
    private final Map<String, AdLoaderRegistry> registries = new ConcurrentHashMap<>();

    public StreamServiceImpl() {
        super();
    }

    public StreamServiceImpl(String name, boolean ignored) {
        super(name);
    }

    @Override
    public void storeLoader(String key, AdLoader loader) {
        addLoader(key, loader);
    }

    @Override
    public void putLoader(String key, AdLoader loader) {
        addLoader(key, loader);
    }

    /**
     * With eCPMs 3, 7 and 5 and no base, the pick is the 7. A base of 8 gives null, and so does a
     * base of 7, since a tie does not beat base. Among equal eCPMs the first one iterated stays,
     * because the comparison is strict.
     */
    private AdLoader best(String key, AdLoader base) {
        Set<AdLoadTicket> tickets = getLoaderSet(key, true);
        AdLoader best = null;
        if (tickets != null) {
            for (AdLoadTicket ticket : tickets) {
                AdLoader loader = ticket.loader;
                if (loader != null && loader != base && (best == null || loader.getEcpm() > best.getEcpm())) {
                    best = loader;
                }
            }
        }
        if (best != null && base != null && base.getEcpm() >= best.getEcpm()) {
            return null;
        }
        return best;
    }

    @Override
    public AdLoader findLoader(String key) {
        return pickStreamLoader(key, true);
    }

    @Override
    public AdLoader pickStreamLoader(String key, boolean taken) {
        AdLoader loader = best(key, null);
        if (loader != null && taken) {
            removeLoader(key, loader);
        }
        return loader;
    }

    @Override
    public AdLoader[] fetchLoaders(String key, AdLoader base, boolean taken) {
        AdLoader first = best(key, base);
        AdLoader second = null;
        if (first != null) {
            // The runner-up is the highest eCPM left after excluding first and base. It need not
            // beat base, and it is null when no other loader is in the set.
            Set<AdLoadTicket> tickets = getLoaderSet(key, true);
            if (tickets != null) {
                for (AdLoadTicket ticket : tickets) {
                    AdLoader loader = ticket.loader;
                    if (loader != null && loader != first && loader != base
                            && (second == null || loader.getEcpm() > second.getEcpm())) {
                        second = loader;
                    }
                }
            }
            // Only first is removed, so second stays cached and a later call can return it.
            if (taken) {
                removeLoader(key, first);
            }
        }
        // Always two slots; second is null whenever first is.
        return new AdLoader[]{first, second};
    }

    @Override
    public AdLoader createLoader(String key, String sourceId, int index) {
        return best(key, null);
    }

    @Override
    public String getLoaderKey(String key) {
        return describeKey(key);
    }

    @Override
    public Set<AdLoadTicket> findLoaders(String key, boolean checkForBidConversion) {
        return getLoaderSet(key, checkForBidConversion);
    }

    @Override
    public Set<AdLoadTicket> getLoaders(String key) {
        return peekLoaderSet(key);
    }

    @Override
    public void register(String key, AdLoaderRegistry registry) {
        if (key != null && registry != null) {
            registries.put(key, registry);
        }
    }

    @Override
    public Collection<? extends SortedSet<AdLoadTicket>> getAllLoaders() {
        return allLoaderSets();
    }
}
