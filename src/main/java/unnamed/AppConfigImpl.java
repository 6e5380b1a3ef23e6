/*
 * Routes requests for ad loaders to the loader pool this class inherits. Most methods add a prefix
 * from StringCrypto.decrypt to the caller's key, call one pool method, and return its result
 * unchanged. The exceptions are containsLoader, which looks up the prefixed creativeId;
 * getAllLoaders, which takes no key; and storeLoader, which passes its key to cacheLoader so the
 * prefix is added only once. The builder methods turn their arguments into an AdRequestState
 * request and hand it to selectLoader or fetchLoaders. describeKey and containsLoader read the
 * inherited loaderMap directly.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Holds no fields of its own. The only state it reads directly is the inherited loaderMap, whose
 * values are ConcurrentSkipListSet instances of AdLoadTicket.
 */
public final class AppConfigImpl extends AdLoaderPool implements AppConfig2 {
    public AppConfigImpl() {
        // Adds decrypted text to the inherited logTag, so log lines from this instance carry a
        // longer tag than the base pool's.
        logTag += StringCrypto.decrypt("");
    }

    @Override
    public AdLoader loadLoader(String key, String creativeId, int adType) {
        // Every method reads System.currentTimeMillis before and after its work and prints the
        // difference only when it is above a fixed constant. That check never changes the value
        // returned.
        long startTime = System.currentTimeMillis();

        // The creativeId and adType go to findByToken unchanged. Only the key is prefixed.
        AdLoader loader = this.findByToken(StringCrypto.decrypt("") + key, creativeId, adType);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }

        return loader;
    }

    @Override
    public void cacheLoader(String key, AdLoader loader) {
        long startTime = System.currentTimeMillis();

        // storeLoader also reaches this line, through cacheLoader, so a stored loader is filed
        // under exactly one prefix.
        this.addLoader(StringCrypto.decrypt("") + key, loader);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public String describeKey(String key) {
        long startTime = System.currentTimeMillis();

        // The builder starts with decrypted text. A key with no entry in loaderMap therefore still
        // returns that text on its own.
        StringBuilder builder = new StringBuilder(StringCrypto.decrypt(""));
        String fullKey = StringCrypto.decrypt("") + key;
        // A null set means nothing is held under the prefixed key. In that case every append is
        // skipped.
        ConcurrentSkipListSet<AdLoadTicket> tickets = this.loaderMap.get(fullKey);
        if (tickets != null) {
            builder.append(StringCrypto.decrypt(""));
            builder.append(fullKey);
            builder.append(StringCrypto.decrypt(""));
            // A ConcurrentSkipListSet iterates in the tickets' sort order, and its iterator
            // tolerates concurrent changes. For tickets whose loaders have ids A and B, the output
            // is the start text, a piece of text, the full key, another piece of text, then A,
            // text, B, text.
            Iterator<AdLoadTicket> iterator = tickets.iterator();

            while(iterator.hasNext()) {
                AdLoadTicket ticket = iterator.next();
                builder.append(ticket.loader.getLoaderId());
                builder.append(StringCrypto.decrypt(""));
            }
        }

        String description = builder.toString();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694080L) {
            System.out.println(endTime - startTime + "");
        }

        return description;
    }

    @Override
    public void removeLoaders(String key) {
        long startTime = System.currentTimeMillis();
        this.clearLoaders(StringCrypto.decrypt("") + key);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public void removeLoader2(String key, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // The loader is reset before the pool removal, so it is reset even if the pool holds no
        // ticket for it under this key.
        loader.reset();
        this.removeLoader(StringCrypto.decrypt("") + key, loader);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public AdLoader buildLoader(String key, @Nullable String creativeId, @Nullable String adSpot, boolean 展示过) {
        long startTime = System.currentTimeMillis();
        // This request sets preload to true and passes 展示过 as the enabled flag. It sets no base
        // loader and no cached flag, unlike createLoaderWithFlags.
        AdLoader loader = this.selectLoader(AdRequestState.AdRequestBuilder.forTag(StringCrypto.decrypt("") + key).withPreload(true).withUnitId(creativeId).withToken(adSpot).withEnabled(展示过).build());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }

        return loader;
    }

    @Override
    public boolean hasLoader(String key, @Nullable String creativeId, @Nullable String adSpot) {
        long startTime = System.currentTimeMillis();

        // The creativeId and adSpot pass through unprefixed, and the pool's answer is returned as
        // is.
        boolean found = this.hasMatchingLoader(StringCrypto.decrypt("") + key, creativeId, adSpot);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }

        return found;
    }

    @Override
    public Set<AdLoadTicket> getLoaderSet2(String key, boolean preload) {
        long startTime = System.currentTimeMillis();

        // The preload flag goes straight to getLoaderSet, which returns a Set rather than the
        // pool's sorted set type.
        Set<AdLoadTicket> tickets = this.getLoaderSet(StringCrypto.decrypt("") + key, preload);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }

        return tickets;
    }

    @Override
    public boolean containsLoader(String key, String creativeId) {
        long startTime = System.currentTimeMillis();
        String fullKey;
        // A null creativeId returns false at once, without touching loaderMap.
        if (creativeId == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880694079L) {
                System.out.println(endTime - startTime + "");
            }

            return false;
        } else {
            // The map lookup uses the prefixed creativeId, not the key. The raw key is only
            // compared later, against each candidate request's effective key.
            fullKey = StringCrypto.decrypt("") + creativeId;
            if (this.loaderMap.containsKey(fullKey)) {
                ConcurrentSkipListSet<AdLoadTicket> tickets = this.loaderMap.get(fullKey);
                if (tickets != null && !tickets.isEmpty()) {
                    // filterAvailable runs only on a non-empty set. A set that is already empty is
                    // used unfiltered.
                    tickets = this.filterAvailable(tickets);
                }

                // In debug builds this logs the prefixed key and the filtered ticket set under
                // logTag.
                if (AdSdk.isDebug()) {
                    StringBuilder message = new StringBuilder();
                    message.append(StringCrypto.decrypt(""));
                    message.append(fullKey);
                    message.append(StringCrypto.decrypt(""));
                    message.append(tickets.toString());
                    Logger2.log(this.logTag, message.toString());
                }

                Set<AdLoadTicket> candidates;
                // When bidding is enabled, tickets whose loader isUnavailable reports true are
                // left out of a new HashSet. Otherwise the filtered set is used directly.
                if (AdSourceConfigManager.getInstance().isBidEnabled()) {
                    candidates = new HashSet<>();
                    Iterator<AdLoadTicket> ticketIterator = tickets.iterator();

                    while(ticketIterator.hasNext()) {
                        AdLoadTicket ticket = ticketIterator.next();
                        if (this.isUnavailable(ticket.loader)) {
                            continue;
                        }

                        candidates.add(ticket);
                    }
                } else {
                    candidates = tickets;
                }

                Iterator<AdLoadTicket> candidateIterator = candidates.iterator();

                while(candidateIterator.hasNext()) {
                    AdLoadTicket candidate = candidateIterator.next();
                    AdRequest2 request = candidate.loader.getRequest();
                    // A match needs a non-null request whose effective key equals the unprefixed
                    // key. The first match returns true, so the order of iteration does not change
                    // the answer.
                    if (request != null && request.getEffectiveKey().equals(key)) {
                        long endTime = System.currentTimeMillis();
                        if (endTime - startTime > 1744880694079L) {
                            System.out.println(endTime - startTime + "");
                        }

                        return true;
                    }
                }
            }

            // The method reaches this point when loaderMap has no entry for the prefixed
            // creativeId or no candidate matches.
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880694079L) {
                System.out.println(endTime - startTime + "");
            }

            return false;
        }
    }

    @Override
    public Set<AdLoadTicket> getLoaders2(String key) {
        long startTime = System.currentTimeMillis();

        // The set returned by getLoaders goes back to the caller unchanged.
        Set<AdLoadTicket> tickets = this.getLoaders(StringCrypto.decrypt("") + key);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }

        return tickets;
    }

    @Override
    public void addLoaders(String key, AdLoaderRegistry loaders) {
        long startTime = System.currentTimeMillis();

        // The registry is read with the raw key, but the loaders are added to the pool under the
        // prefixed key. The two lookups use different keys.
        this.addLoaders(StringCrypto.decrypt("") + key, loaders.getLoaders(key));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public Collection<? extends SortedSet<AdLoadTicket>> getAllLoaders() {
        long startTime = System.currentTimeMillis();

        // The raw Collection from allLoaderSets is returned through the wildcard generic type
        // without a check.
        Collection loaderSets = this.allLoaderSets();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }

        return loaderSets;
    }

    @Override
    public AdLoader[] buildLoaders(String key, @Nullable String creativeId, @Nullable String adSpot, @Nullable AdLoader baseLoader, boolean 展示过) {
        long startTime = System.currentTimeMillis();

        // Here enabled is always true, and 展示过 becomes the cached flag instead. fetchLoaders
        // returns an array rather than a single loader.
        AdLoader[] loaders = this.fetchLoaders(AdRequestState.AdRequestBuilder.forTag(StringCrypto.decrypt("") + key).withPreload(true).withUnitId(creativeId).withToken(adSpot).withLoader(baseLoader).withCached(展示过).withEnabled(true).build());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }

        return loaders;
    }

    @Override
    public AdLoader createLoader(String key, @Nullable String creativeId, @Nullable String adSpot) {
        long startTime = System.currentTimeMillis();
        // This is the only builder that sets preload to false. It sets no base loader, cached flag
        // or enabled flag.
        AdLoader loader = this.selectLoader(AdRequestState.AdRequestBuilder.forTag(StringCrypto.decrypt("") + key).withPreload(false).withUnitId(creativeId).withToken(adSpot).build());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }

        return loader;
    }

    @Override
    public AdLoader createLoaderWithFlags(String key, @Nullable String creativeId, @Nullable String adSpot, @Nullable AdLoader baseLoader, boolean 展示过, boolean enabled) {
        long startTime = System.currentTimeMillis();
        // This builds the same request as buildLoaders, except that enabled comes from the caller.
        // selectLoader returns a single loader.
        AdLoader loader = this.selectLoader(AdRequestState.AdRequestBuilder.forTag(StringCrypto.decrypt("") + key).withPreload(true).withUnitId(creativeId).withToken(adSpot).withLoader(baseLoader).withCached(展示过).withEnabled(enabled).build());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }

        return loader;
    }

    @Override
    public void storeLoader(String key, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Routes through cacheLoader, so the key is prefixed there and not here.
        this.cacheLoader(key, loader);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880694079L) {
            System.out.println(endTime - startTime + "");
        }
    }
}
