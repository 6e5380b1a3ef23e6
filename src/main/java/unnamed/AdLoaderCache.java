package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCache extends AdLoaderPool implements AdCacheApi {

    /**
     * Appends a suffix to the inherited log tag.
     */
    public AdLoaderCache() {
        logTag += StringCrypto.decrypt("");
    }

    /**
     * Retrieve an Ad Loader for the prefixed tag.
     *
     * @return Retrieved Ad Loader instance.
     */
    @Override
    public AdLoader getLoader(String tag,
                              String uniqueId,
                              int batch) {
        long _t = System.currentTimeMillis();

        AdLoader out0 = this.findByToken(
                StringCrypto.decrypt("")
                + tag,
                uniqueId,
                batch);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return out0;
    }

    /**
     * Build a description of the key and the ids of the loaders cached under it.
     *
     * @param label Used to create the prefixed key.
     */
    @Override
    public String describeKey(String label) {
        long _t = System.currentTimeMillis();

        String key = StringCrypto.decrypt("")
                + label;
        StringBuilder builder = new StringBuilder(StringCrypto.decrypt(""));

        ConcurrentSkipListSet<AdLoadTicket> set = loaderMap.get(key);
        if (set != null) {
            builder.append(StringCrypto.decrypt(""));
            builder.append(key);
            builder.append(StringCrypto.decrypt(""));

            for (AdLoadTicket ticket : set) {
                builder.append(ticket.loader.getLoaderId());
                builder.append(StringCrypto.decrypt(""));
            }
        }

        String out0 = builder.toString();
        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }

        return out0;
    }

    /**
     * Logs a message and notifies the policy manager; the argument is not used.
     */
    @Override
    public void pauseFor(int duration) {
        long _t = System.currentTimeMillis();

        Logger2.log(logTag, StringCrypto.decrypt(""));
        AdPolicyManager.getInstance().refresh();

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * Passes the loader to the base cache under the prefixed key.
     */
    @Override
    public void putLoader(String f, AdLoader loader) {
        long _t = System.currentTimeMillis();

        this.addLoader(StringCrypto.decrypt("")
                + f, loader);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * @return Always false.
     */
    @Override
    public boolean isLoadingAllowed() {
        long _t = System.currentTimeMillis();

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return false;
    }

    /**
     * Retrieve the loader tickets stored under the prefixed key.
     */
    @Override
    public Set<AdLoadTicket> getLoaders(String key,
                                        boolean active) {
        long _t = System.currentTimeMillis();

        Set<AdLoadTicket> out0 = this.getLoaderSet(StringCrypto.decrypt("")
                + key,
                active);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return out0;
    }

    /**
     * Checks the prefixed key against the base cache.
     */
    @Override
    public boolean hasLoader(String tag,
                              boolean uniqueId) {
        long _t = System.currentTimeMillis();

        boolean out0 = this.canServeKey(StringCrypto.decrypt("")
                + tag,
                uniqueId);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return out0;
    }

    /**
     * Same as {@link #getOrCreateLoader} without a default loader and without caching.
     */
    @Override
    public AdLoader pollLoader(String token) {
        long _t = System.currentTimeMillis();

        AdLoader out0 = this.getOrCreateLoader(
                token,
                null,
                false);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return out0;
    }

    /**
     * Retrieves the loader tickets mapped to the prefixed key.
     */
    @Override
    public Set<AdLoadTicket> getLoadersFor(String k) {
        long _t = System.currentTimeMillis();

        Set<AdLoadTicket> out0 = this.getLoaders(
                StringCrypto.decrypt("")
                + k);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return out0;
    }

    /**
     * Tally the Ad Loaders linked with the prefixed key.
     */
    @Override
    public int countLoaders2(String id,
                             boolean flag) {
        long _t = System.currentTimeMillis();

        int out0 = this.loaderCount(
                StringCrypto.decrypt("")
                + id,
                flag);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return out0;
    }

    /**
     * Clears the loaders associated with the prefixed key.
     */
    @Override
    public void removeLoaders(String keyVal) {
        long _t = System.currentTimeMillis();

        this.clearLoaders(StringCrypto.decrypt("")
                + keyVal);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * Stores the loaders that the registry holds for the key under the prefixed key.
     *
     * @param key Relationship identifier.
     * @param registry Supplies the loaders for the key.
     */
    @Override
    public void setCallback(String key, AdLoaderRegistry registry) {
        long _t = System.currentTimeMillis();

        this.addLoaders(StringCrypto.decrypt("") + key,
                registry.getLoaders(key));

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * Resets the Ad Loader and adds it back to the cache.
     */
    @Override
    public void releaseLoader(String source, AdLoader loader) {
        long _t = System.currentTimeMillis();

        loader.resetState();
        this.addLoader(StringCrypto.decrypt("")
                + source, loader);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
    }

    /**
     * Retrieve all sets of AdLoadTickets.
     */
    @Override
    public Collection<? extends SortedSet<AdLoadTicket>> getLoaderSets() {
        long _t = System.currentTimeMillis();

        Collection collection = this.allLoaderSets();

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return collection;
    }

    /**
     * Build a request for the prefixed tag without preload and select a loader for it.
     *
     * @param tag Identifier for the loader.
     */
    @Override
    public AdLoader getFirstLoader(String tag) {
        long _t = System.currentTimeMillis();

        AdLoader out0 = this.selectLoader(
                AdRequestState.AdRequestBuilder.forTag(
                        StringCrypto.decrypt("")
                        + tag)
                        .withPreload(false).build());

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return out0;
    }

    /**
     * Select a loader for a preload request built from the given parameters.
     *
     * @param key The key for tagging the request.
     * @param preload default loader (if any).
     * @param random passed to the request's cached flag.
     */
    @Override
    public AdLoader getOrCreateLoader(String key,
                         @Nullable AdLoader preload,
                                      boolean random) {
        long _t = System.currentTimeMillis();

        AdLoader out0 = this.selectLoader(
                AdRequestState.AdRequestBuilder.forTag(
                        StringCrypto.decrypt("")
                        + key)
                        .withPreload(true)
                        .withLoader(preload)
                        .withCached(random)
                        .build());

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return out0;
    }

    /**
     * Fetch loaders for a preload request built from the given parameters.
     *
     * @param key An identifier string for the request.
     * @param preloadLoader Default loader, if available.
     * @param shared passed to the request's cached flag.
     */
    @Override
    public AdLoader[] getLoaderArray(String key,
                                     @Nullable AdLoader preloadLoader,
                                                boolean shared) {
        long _t = System.currentTimeMillis();

        AdLoader[] array1 = this.fetchLoaders(
                AdRequestState.AdRequestBuilder.forTag(
                        StringCrypto.decrypt("")
                        + key)
                        .withPreload(true)
                        .withUnitId(null)
                        .withToken(null)
                        .withLoader(preloadLoader)
                        .withCached(shared)
                        .withEnabled(true)
                        .build());

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
        return array1;
    }

    /**
     * Delegates to {@link #releaseLoader}.
     *
     * @param userId Identifier string related to the AdLoader.
     * @param l The Ad Loader to be recycled.
     */
    @Override
    public void recycleLoader(String userId,
                              AdLoader l) {
        long _t = System.currentTimeMillis();

        this.releaseLoader(userId, l);

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694086L) {
            System.out.println(_t2 + "");
        }
    }

    public AdLoaderCache(String clientAlias) {
        super(clientAlias);
    }
}
