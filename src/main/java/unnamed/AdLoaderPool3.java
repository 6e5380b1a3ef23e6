/*
 * Wraps the base ad loader pool so that every method taking a key first prepends the same prefix
 * from StringCrypto.decrypt and then delegates to a base pool helper. Lookups go through
 * findByToken, selectLoader or fetchLoaders, each fed an AdRequestState built with its own mix of
 * preload, loader, cached and enabled flags. Storage goes through addLoader, addLoaders and
 * clearLoaders. All of these share the base class's loaderMap, keyed by prefixed strings.
 * recycleLoader resets a loader before adding it back, and returnLoader reaches the pool only
 * through recycleLoader. Every method times itself.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Pool of ad loaders whose keys get a fixed prefix before being passed to the base pool.
 */
public final class AdLoaderPool3 extends AdLoaderPool implements DataService {

    /**
     * The no-arg constructor adds a decrypted suffix to the base class's log tag, so this pool's
     * messages carry their own tag. The named constructor at the end does not.
     */
    public AdLoaderPool3() {
        super();
        this.logTag = this.logTag + StringCrypto.decrypt("");
    }

    /**
     * Looks up a loader through the base findByToken, using the prefixed key. The source id and
     * source type pass through unchanged.
     */
    @Override
    public AdLoader createLoader(String key, String sourceId, int adSrcType) {
        long startTimeEpoch = System.currentTimeMillis();
        AdLoader result = findByToken(StringCrypto.decrypt("") + key, sourceId, adSrcType);

        // Each method measures its own wall-clock duration and prints it only when it exceeds a
        // fixed threshold. The returned value never depends on this check.
        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * Callers pass the unprefixed key. Only the loaders stored under the prefixed form are
     * cleared.
     */
    @Override
    public void removeLoaders(String key) {
        long startTimeEpoch = System.currentTimeMillis();
        clearLoaders(StringCrypto.decrypt("") + key);

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
    }

    /**
     * Builds a text dump for one key. If no set is stored under the prefixed key, only the opening
     * text is returned. Otherwise the key follows, then each ticket's loader description, in the
     * set's sorted order.
     */
    @Override
    public String describeKey(String key) {
        long startTimeEpoch = System.currentTimeMillis();
        String formattedKey = StringCrypto.decrypt("") + key;
        StringBuilder logBuilder = new StringBuilder(StringCrypto.decrypt(""));
        // Reads loaderMap directly instead of going through a helper, so the prefix must be added
        // by hand, the same way the other methods add it. Iterating a ConcurrentSkipListSet while
        // other threads change it gives a weakly consistent view rather than an exception.
        ConcurrentSkipListSet<AdLoadTicket> waitingSet = loaderMap.get(formattedKey);
        if (waitingSet != null) {
            logBuilder.append(StringCrypto.decrypt("")).append(formattedKey).append(StringCrypto.decrypt(""));
            for (AdLoadTicket waitingLoader : waitingSet) {
                logBuilder.append(waitingLoader.loader.describe()).append(StringCrypto.decrypt(""));
            }
        }

        String result = logBuilder.toString();
        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * Only positive values have an effect. The value is logged, and its decimal form (7 becomes
     * "7") goes to the HighEcpmPositionCache singleton as a preload request with an empty second
     * argument. Zero or negative values do nothing.
     */
    @Override
    public void pauseFor(int adValue) {
        long startTimeEpoch = System.currentTimeMillis();
        if (adValue > 0) {
            Logger2.i(this.logTag, StringCrypto.decrypt("") + adValue + StringCrypto.decrypt(""));
            HighEcpmPositionCache.getInstance().requestPreload(String.valueOf(adValue), "");
        }

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
    }

    /**
     * Stores the loader under the prefixed key through the base addLoader. recycleLoader uses the
     * same call after a reset.
     */
    @Override
    public void putLoader(String key, AdLoader loader) {
        long startTimeEpoch = System.currentTimeMillis();
        addLoader(StringCrypto.decrypt("") + key, loader);

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
    }

    /**
     * Answers through the base hasLoaderFor, checked against the prefixed key.
     */
    @Override
    public boolean hasLoader(String key) {
        long startTimeEpoch = System.currentTimeMillis();
        boolean result = hasLoaderFor(StringCrypto.decrypt("") + key);

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * Builds a request with preload on, no specific loader, cached off and the caller's enabled
     * flag. The base selectLoader then picks the loader.
     */
    @Override
    public AdLoader obtainLoader(String key, boolean enabled) {
        long startTimeEpoch = System.currentTimeMillis();
        AdLoader result = selectLoader(AdRequestState.AdRequestBuilder.forTag(StringCrypto.decrypt("") + key).withPreload(true).withLoader(null).withCached(false).withEnabled(enabled).build());

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * Same as obtainLoader, except preload is off and enabled is left at the builder's default.
     */
    @Override
    public AdLoader peekLoader(String key) {
        long startTimeEpoch = System.currentTimeMillis();
        AdLoader result = selectLoader(AdRequestState.AdRequestBuilder.forTag(StringCrypto.decrypt("") + key).withPreload(false).withLoader(null).withCached(false).build());

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * The call names super explicitly because this class overrides the same method. Calling
     * getLoaderSet without super would recurse into this override.
     */
    @Override
    public Set<AdLoadTicket> getLoaderSet(String key, boolean includeExclude) {
        long startTimeEpoch = System.currentTimeMillis();
        Set<AdLoadTicket> result = super.getLoaderSet(StringCrypto.decrypt("") + key, includeExclude);

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * Returns the base peekLoaderSet result for the prefixed key.
     */
    @Override
    public Set<AdLoadTicket> listLoaders(String key) {
        long startTimeEpoch = System.currentTimeMillis();
        Set<AdLoadTicket> result = peekLoaderSet(StringCrypto.decrypt("") + key);

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * The includeExclude flag reaches the base loaderCount unchanged. Only the key is prefixed.
     */
    @Override
    public int countLoaders(String key, boolean includeExclude) {
        long startTimeEpoch = System.currentTimeMillis();
        int result = loaderCount(StringCrypto.decrypt("") + key, includeExclude);

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * Only the stored key is prefixed. The registry is asked for loaders with the caller's raw
     * key, and whatever it returns is added under the prefixed key.
     */
    @Override
    public void register(String key, AdLoaderRegistry loaderRegistry) {
        long startTimeEpoch = System.currentTimeMillis();
        addLoaders(StringCrypto.decrypt("") + key, loaderRegistry.getLoaders(key));

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
    }

    /**
     * Returns the sets for every key, with no filtering by prefix. The raw Collection from
     * allLoaderSets is returned through the wildcard type by unchecked conversion.
     */
    @Override
    public Collection<? extends SortedSet<AdLoadTicket>> getAllLoaderSets() {
        long startTimeEpoch = System.currentTimeMillis();
        Collection result = allLoaderSets();

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * Returns an array from fetchLoaders. The request sets unit id and token to null, passes the
     * given loader (which may be null), uses includeExclude as the cached flag and always sets
     * enabled to true.
     */
    @Override
    public AdLoader[] findLoaders(String key, @Nullable AdLoader loader, boolean includeExclude) {
        long startTimeEpoch = System.currentTimeMillis();
        AdLoader[] result = fetchLoaders(AdRequestState.AdRequestBuilder.forTag(StringCrypto.decrypt("") + key).withPreload(true).withUnitId(null).withToken(null).withLoader(loader).withCached(includeExclude).withEnabled(true).build());

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * The reset runs before the add, so the loader reenters the pool in its reset state under the
     * prefixed key.
     */
    @Override
    public void recycleLoader(String key, AdLoader loader) {
        long startTimeEpoch = System.currentTimeMillis();
        loader.reset();
        addLoader(StringCrypto.decrypt("") + key, loader);

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
    }

    /**
     * Like obtainLoader, but it forwards the caller's loader, uses includeExclude as the cached
     * flag and uses prepare as the enabled flag.
     */
    @Override
    public AdLoader loadOrCreate(String key, @Nullable AdLoader loader, boolean includeExclude, boolean prepare) {
        long startTimeEpoch = System.currentTimeMillis();
        AdLoader result = selectLoader(AdRequestState.AdRequestBuilder.forTag(StringCrypto.decrypt("") + key).withPreload(true).withLoader(loader).withCached(includeExclude).withEnabled(prepare).build());

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
        return result;
    }

    /**
     * Passes the raw key to recycleLoader, which adds the prefix itself. Prefixing here as well
     * would apply it twice.
     */
    @Override
    public void returnLoader(String key, AdLoader loader) {
        long startTimeEpoch = System.currentTimeMillis();
        recycleLoader(key, loader);

        long durationMillis = System.currentTimeMillis() - startTimeEpoch;
        if (durationMillis > 1744880694087L) {
            System.out.println(durationMillis + "");
        }
    }

    /**
     * Unlike the no-arg constructor, this one leaves the base log tag unchanged.
     */
    public AdLoaderPool3(String name) {
        super(name);
    }
}
