/*
 * Keeps loaded ads in an in-memory cache keyed by string, where each key maps to a
 * ConcurrentSkipListSet of AdLoadTicket entries ordered by the ticket's own comparison, and
 * answers the selection queries made against it. Loaders enter through addLoader or
 * putLoaders/addLoaders, which may trim a set with enforceCapacity. Readers such as canServe,
 * loaderCount, fetchLoaders and selectLoader first pass the stored set through filterAvailable,
 * which prunes it in place, reports each removal and schedules a refill. pickBestLoader breaks
 * ties among tickets of equal priority by unit id, sToken and load time. Static accessors hand out
 * shared service singletons from ServiceHolder or build new named ones, and most methods print
 * their own elapsed milliseconds when a fixed threshold is exceeded.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告缓存池，用于存放已加载的广告
 **/
public abstract class AdLoaderPool {

    /**
     * Logger2 tag used by the methods that log through logTag; some calls pass a separately
     * decrypted tag instead. The named constructor appends a decrypted separator and the pool name
     * to it, so separate pools can be told apart in logs.
     */
    public String logTag = StringCrypto.decrypt("");
    /**
     * Only read by enforceCapacity. When true, that method returns at once, so putLoaders and
     * addLoader store tickets without any capacity trimming.
     */
    public boolean disabled = false;
    /**
     * 广告缓存池，key对应一组有序存放的广告。
     */
    public final Map<String, ConcurrentSkipListSet<AdLoadTicket>> loaderMap = new ConcurrentHashMap<>();

    public AdLoaderPool() {
    }

    /**
     * Runs after the field initializer, so the name is appended to the already-decrypted base tag
     * rather than replacing it.
     */
    public AdLoaderPool(String name) {
        logTag = logTag + StringCrypto.decrypt("") + name;
    }

    /**
     * Returns the AppConfig2 held by ServiceHolder. Every call yields the same instance, because
     * ServiceHolder creates it once during its class initialization.
     */
    public static AppConfig2 getConfig() {
        final long startTime = System.currentTimeMillis();
        AppConfig2 config = ServiceHolder.getConfig();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return config;
    }

    /**
     * Shared DataService from ServiceHolder, an AdLoaderPool3 built with its no-argument
     * constructor; createDataService instead builds a fresh named one on each call.
     */
    public static DataService getDataService() {
        final long startTime = System.currentTimeMillis();
        DataService service = ServiceHolder.getDataService();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return service;
    }

    /**
     * Shared StreamService from ServiceHolder, a StreamServiceImpl built with its no-argument
     * constructor; createStreamService builds a new one on each call.
     */
    public static StreamService getStreamService() {
        final long startTime = System.currentTimeMillis();
        StreamService service = ServiceHolder.getStreamService();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return service;
    }

    /** The policy pool of LoaderSelector: the config service pool. */
    public static AdCacheApi getPolicyService() {
        return getConfigService();
    }

    /**
     * Shared AdCacheApi, the AdLoaderCache created by ServiceHolder; getPolicyService returns this
     * same object.
     */
    public static AdCacheApi getConfigService() {
        final long startTime = System.currentTimeMillis();
        AdCacheApi service = ServiceHolder.getConfigService();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return service;
    }

    /**
     * Builds a new AdLoaderPool3 on every call, its name prefixed with a decrypted string. Nothing
     * here caches the result, so a caller that needs one pool per name must keep the instance
     * itself.
     */
    public static DataService createDataService(String name) {
        final long startTime = System.currentTimeMillis();
        AdLoaderPool3 service = new AdLoaderPool3(StringCrypto.decrypt("") + name);
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return service;
    }

    /**
     * Unlike the other two factories, this passes the name through without a prefix and adds a
     * true flag to the StreamServiceImpl constructor. Each call yields a new instance.
     */
    public static StreamService createStreamService(String name) {
        final long startTime = System.currentTimeMillis();
        StreamServiceImpl service = new StreamServiceImpl(name, true);
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return service;
    }

    /**
     * Builds a new AdLoaderCache named with a decrypted prefix, as createDataService does; no
     * instance is reused.
     */
    public static AdCacheApi createConfigService(String name) {
        final long startTime = System.currentTimeMillis();
        AdLoaderCache service = new AdLoaderCache(StringCrypto.decrypt("") + name);
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return service;
    }

    /**
     * Asks canServe with allowHistoryView set to the opposite of isLoadingAllowed. When bidding is
     * enabled, tickets whose loader isUnavailable (status 0 and not retained) do not count; when
     * it is disabled, that availability check is skipped entirely.
     */
    public boolean hasMatchingLoader(String ssoId, String adUnitId, String sToken) {
        final long startTime = System.currentTimeMillis();
        final boolean result = canServe(ssoId, adUnitId, sToken, !isLoadingAllowed());
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return result;
    }

    /**
     * 将loaderSet中的广告加入key对应的缓存池。
     *
     * @param key 缓存池的key。
     * @param loaderSet 待加入的广告，加入后被清空。
     * @param vectorLoaders 收集loaderSet中加载失败的广告，这些广告不加入缓存池；可为null。
     */
    public void putLoaders(String key, Set<AdLoadTicket> loaderSet, Set<AdLoadTicket> vectorLoaders) {
        final long startTime = System.currentTimeMillis();
        Logger2.debug(logTag, StringCrypto.decrypt("") + key + StringCrypto.decrypt(""));
        // A null or empty set returns before the map is touched, so no set is created for the key
        // and no refill is scheduled.
        if (loaderSet == null || loaderSet.isEmpty()) {
            Logger2.debug(logTag, StringCrypto.decrypt("") + key + StringCrypto.decrypt(""));
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        // First pass: failed loaders go into the caller's vectorLoaders. With a null vectorLoaders
        // nothing is collected and the later addAll stores failed tickets too; filterAvailable
        // drops them later when it sees isFailed.
        for (final AdLoadTicket loader : loaderSet) {
            if (loader != null && loader.loader.isFailed() && vectorLoaders != null) {
                vectorLoaders.add(loader);
            }
        }
        Logger2.debug(logTag, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + loaderSet.toString());
        // Creates the key's set on first use. Ordering inside it comes from AdLoadTicket's
        // comparison, which ConcurrentSkipListSet requires of its elements.
        ConcurrentSkipListSet<AdLoadTicket> loaderVector = loaderMap.get(key);
        if (loaderVector == null) {
            loaderVector = new ConcurrentSkipListSet<>();
            loaderMap.put(key, loaderVector);
        }
        // Any ticket already in vectorLoaders is excluded, including ones the caller put there
        // before this call, not only the failed ones just collected. Example: loaderSet {A, B, C}
        // with B failed and an empty vectorLoaders leaves vectorLoaders {B}, stores A and C, and
        // logs a warning for B.
        if (vectorLoaders != null && vectorLoaders.size() != 0) {
            for (final AdLoadTicket tmpLoader : loaderSet) {
                // 加载失败的广告不加入缓存池。
                if (!vectorLoaders.contains(tmpLoader)) {
                    loaderVector.add(tmpLoader);
                } else {
                    Logger2.warn(logTag, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + tmpLoader.loader.getAdId() + StringCrypto.decrypt(""));
                }
            }
        } else {
            loaderVector.addAll(loaderSet);
        }
        // Takes the first loader of the incoming set before the set is cleared. enforceCapacity
        // uses its controller to decide which over-limit tickets are still referenced, and calling
        // next() after clear() would throw NoSuchElementException.
        AdLoader loader = loaderSet.iterator().next().loader;
        enforceCapacity(loaderVector, loader);
        Logger2.debug(logTag, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + loaderVector.toString());
        // Empties the caller's set as the contract above states; the tickets now live only in the
        // pooled set.
        loaderSet.clear();
        Logger2.debug(logTag, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + loaderSet.toString());
        // Refill is scheduled with true here, whereas removeLoader and filterAvailable pass false.
        AdLoadScheduler.scheduleRefill(loaderVector, true);
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    /**
     * 添加实时加载的广告到缓存池中。
     * @param loader 实时加载的广告加载器。
     */
    public void addLoader(String token, AdLoader loader) {
        final long startTime = System.currentTimeMillis();
        // The three early returns (null loader, no ad data, failed load) leave the map untouched,
        // so no set is created for the token.
        if (loader == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        // 不存在广告数据无法放入缓存池。
        if (!loader.hasAdData()) {
            // The description string is built only when AdSdk.isDebug() is true, so the
            // concatenation is skipped otherwise.
            if (AdSdk.isDebug()) {
                Logger2.debug(logTag, StringCrypto.decrypt("") + token
                    + StringCrypto.decrypt("") + loader.getAdId()
                    + StringCrypto.decrypt("") + ((loader.getController() != null) ? loader.getController().getCacheKey() : "")
                    + StringCrypto.decrypt("")
                );
            }
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        // 加载失败的广告不放入缓存池。
        if (loader.isFailed()) {
            if (AdSdk.isDebug()) {
                Logger2.debug(logTag, StringCrypto.decrypt("") + token
                    + StringCrypto.decrypt("")
                    + loader.getAdId()
                    + StringCrypto.decrypt("")
                    + ((loader.getController() != null) ? loader.getController().getCacheKey() : "")
                    + StringCrypto.decrypt("")
                );
            }
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }

        // 是否需要执行缓存池容量清理。
        boolean clear = true;

        // The controller's state picks both a state call on the loader and whether enforceCapacity
        // runs. Cached or restored applies the cached state and trims; missing data applies the
        // missing-data state and skips trimming; invalid data applies nothing and trims; valid new
        // data applies the new-data state and skips trimming. With no controller the set is
        // trimmed.
        final AdRequest2 adLoadController = loader.getController();
        if (adLoadController != null) {
            if (adLoadController.isCached() || adLoadController.isRestored()) {
                loader.applyCachedState();
                clear = true;
            }
            else if (adLoadController.isDataMissing()) {
                loader.applyMissingDataState();
                clear = false;
            }
            else if (!adLoadController.isDataValid()) {
                clear = true;
            }
            else {
                loader.applyNewDataState();
                clear = false;
            }
        }
        else {
            clear = true;
        }

        // The ticket wraps loader.getCacheLoader(), not loader itself, so the pool stores and
        // later hands out the cache loader. The original loader is still what enforceCapacity uses
        // for its reference check and what the position rule below inspects.
        final AdLoader finalLaoder = loader.getCacheLoader();
        ConcurrentSkipListSet<AdLoadTicket> loaderVector;

        // If the lookup yields null for an existing key, a fresh set is built here and only stored
        // by the put further down; otherwise that final put re-stores the same set object.
        if (loaderMap.containsKey(token)) {
            loaderVector = loaderMap.get(token);
            if (loaderVector == null) {
                loaderVector = new ConcurrentSkipListSet<>();
            }
        } else {
            loaderVector = new ConcurrentSkipListSet<>();
            loaderMap.put(token, loaderVector);
        }
        // The new ticket's place in the set is decided by AdLoadTicket's ordering; if that
        // ordering compares it equal to an existing ticket, add leaves the set unchanged.
        loaderVector.add(AdLoadTicket.createNow(finalLaoder));
        if (AdSdk.isDebug()) {
            Logger2.debug(logTag, StringCrypto.decrypt("") + token
                + StringCrypto.decrypt("")
                + finalLaoder.getAdId()
                + StringCrypto.decrypt("")
                + finalLaoder.getPriority()
                + StringCrypto.decrypt("")
                + ((finalLaoder.getController() != null) ? finalLaoder.getController().getCacheKey() : "")
                + StringCrypto.decrypt("")
            );
        }

        // Trimming runs after insertion, so the new ticket is counted against the limit and can
        // itself be dropped if it is among the lowest-ecpm unreferenced competitors.
        if (clear) {
            enforceCapacity(loaderVector, loader);
        }

        // Numbering starts at 1 only when the controller uses manual positions and the loader has
        // position info. Any other case, including a missing controller, starts at 0. Example:
        // three tickets become 1, 2, 3 or 0, 1, 2 in set order.
        final boolean bottleneckEnabled = adLoadController != null && (adLoadController.isManualPosition() && loader.getPositionInfo() != null);

        // 位置编号从1或0开始
        assignPositions(loaderVector, bottleneckEnabled ? 1 : 0);

        // Stores the set under the token; this is what persists a set freshly created for a key
        // whose lookup returned null.
        loaderMap.put(token, loaderVector);
        if (AdSdk.isDebug()) {
            Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + loaderVector.toString());
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    /**
     * Passes null for both unit id and sToken, so if canServe takes its unit-matching branch no
     * ticket can match and the answer is false. Otherwise it accepts any filtered ticket, or needs
     * one with status above 0 when allowHistoryView is false.
     */
    public boolean canServeKey(String ssoId, boolean allowHistoryView) {
        final long startTime = System.currentTimeMillis();
        final boolean result = canServe(ssoId, null, null, allowHistoryView);
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return result;
    }

    public boolean canServe(String ssoId, String adUnitId, String sToken, boolean allowHistoryView) {
        final long startTime = System.currentTimeMillis();
        // The ssoId is the map key; a null key returns false before it reaches
        // ConcurrentHashMap.containsKey, which rejects null keys.
        final String token = ssoId;
        if (token == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return false;
        }
        if (!loaderMap.containsKey(token)) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return false;
        }
        // filterAvailable prunes the stored set in place. Even this query removes expired, flagged
        // and failed tickets from the pool and may report them and schedule a refill.
        ConcurrentSkipListSet<AdLoadTicket> loaderVector = loaderMap.get(token);
        if (loaderVector != null && !loaderVector.isEmpty()) {
            loaderVector = filterAvailable(loaderVector);
        }
        if (loaderVector != null && !loaderVector.isEmpty()) {
            // Unit matching applies only to keys with a particular prefix and only when the source
            // config lists adUnitId. Then a ticket must be allowed (allowHistoryView, or not
            // isUnavailable) and share either its non-empty unit id or its non-empty sToken with
            // the request.
            boolean needMatchUnit = token.startsWith(StringCrypto.decrypt(""))
                && AdSourceConfigManager.getInstance().containsSource(adUnitId);
            if (needMatchUnit) {
                boolean matched;
                for (final AdLoadTicket loader : loaderVector) {
                    matched = allowHistoryView || !isUnavailable(loader.loader);
                    if (matched) {
                        matched = (!TextUtils.isEmpty(loader.loader.getUnitId()) && loader.loader.getUnitId().equals(adUnitId)) || (!TextUtils.isEmpty(loader.loader.getSToken()) && loader.loader.getSToken().equals(sToken));
                        if (matched) {
                            final long endTime$ = System.currentTimeMillis();
                            if (endTime$ - startTime > 1744880694083L) {
                                System.out.println((endTime$ - startTime) + "");
                            }
                            return true;
                        }
                    }
                }
            } else {
                // Without unit matching, allowHistoryView accepts any non-empty filtered set;
                // otherwise a ticket with status above 0 is needed. This branch checks getStatus
                // directly, so a retained status-0 loader, which isUnavailable would accept, does
                // not count here.
                if (allowHistoryView) {
                    final long endTime$ = System.currentTimeMillis();
                    if (endTime$ - startTime > 1744880694083L) {
                        System.out.println((endTime$ - startTime) + "");
                    }
                    return true;
                }
                for (final AdLoadTicket loader : loaderVector) {
                    if (loader.loader.getStatus() > 0) {
                        final long endTime$ = System.currentTimeMillis();
                        if (endTime$ - startTime > 1744880694083L) {
                            System.out.println((endTime$ - startTime) + "");
                        }
                        return true;
                    }
                }
            }
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return false;
    }

    public void clearLoaders(String token) {
        final long startTime = System.currentTimeMillis();
        if (token == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt(""));
        // Empties the set but leaves the key mapped, so containsKey stays true and later queries
        // see an empty set rather than a missing key. Holders of the set from getLoaderSet or
        // allLoaderSets see the clear too.
        if (loaderMap.containsKey(token)) {
            ConcurrentSkipListSet<AdLoadTicket> loaderVector = loaderMap.get(token);
            if (loaderVector != null) {
                loaderVector.clear();
                if (AdSdk.isDebug()) {
                    Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + loaderVector.toString());
                }
            }
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    public void addLoaders(final String key, Set<AdLoadTicket> loaderSet) {
        final long startTime = System.currentTimeMillis();
        // Delegates with a null collector, so failed tickets are not separated out and are stored
        // along with the rest.
        putLoaders(key, loaderSet, null);
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    public void removeLoader(String key, final AdLoader laoder) {
        final long startTime = System.currentTimeMillis();
        // Logs before the null check; a null key then returns without touching the map.
        Logger2.debug(logTag, StringCrypto.decrypt("") + key);
        if (key == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694082L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        ConcurrentSkipListSet<AdLoadTicket> loaderVector;
        if (loaderMap.containsKey(key)) {
            loaderVector = loaderMap.get(key);
            if (AdSdk.isDebug()) {
                Logger2.debug(logTag, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + loaderVector.toString());
            }
            // An empty set is left alone, so no refill is scheduled for it.
            if (!loaderVector.isEmpty()) {
                // ConcurrentSkipListSet.remove locates entries through compareTo. A freshly
                // created ticket for the same loader is therefore found only if AdLoadTicket's
                // ordering compares it equal to the stored one; otherwise removeTicket falls back
                // to a scan by loader identity.
                AdLoadTicket ticket = AdLoadTicket.createNow(laoder);
                boolean found = loaderVector.remove(ticket);
                Logger2.debug(logTag, StringCrypto.decrypt("") + found);
                if (found) {
                    Logger2.debug(logTag, StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + laoder.getAdId() + StringCrypto.decrypt("") + ((laoder.getController() == null) ? "" : laoder.getController().getCacheKey()) + StringCrypto.decrypt(""));
                    if (AdSdk.isDebug()) {
                        Logger2.debug(logTag, StringCrypto.decrypt("") + key
                                + StringCrypto.decrypt("")
                                + loaderVector.toString()
                        );
                    }
                } else {
                    removeTicket(key, loaderVector, ticket);
                    if (AdSdk.isDebug()) {
                        Logger2.debug(logTag, StringCrypto.decrypt("")
                                + key
                                + StringCrypto.decrypt("")
                                + loaderMap.get(key).toString()
                        );
                    }
                }
                // Runs after whichever removal path was taken, and also when neither path found
                // the loader.
                AdLoadScheduler.scheduleRefill(loaderVector, false);
            }
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694082L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    /**
     * 从集合中移除与ticket同一广告的条目，并以新集合替换key对应的缓存池
     */
    private void removeTicket(String token, ConcurrentSkipListSet<AdLoadTicket> loaderVector, AdLoadTicket ticket) {
        final long startTime = System.currentTimeMillis();
        if (ticket == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        Logger2.warn(logTag, StringCrypto.decrypt("") + ticket.loader.getAdId());
        // Copies the set to a list, removes the first ticket whose loader is the same object as
        // the given one, then puts a new set built from the list under the key. The replacement
        // happens even when nothing matched, and callers still holding the old set object no
        // longer see the map's current set.
        List<AdLoadTicket> list = new ArrayList<>(loaderVector);
        AdLoadTicket realTicket = null;
        for (AdLoadTicket acticket : list) {
            if (acticket.loader == ticket.loader) {
                realTicket = acticket;
                break;
            }
        }
        if (realTicket != null) {
            list.remove(realTicket);
        }
        loaderMap.put(token, new ConcurrentSkipListSet<>(list));

        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    public Set<AdLoadTicket> getLoaderSet(String token, boolean filterAvaiable) {
        final long startTime = System.currentTimeMillis();
        // Returns the map's own set, not a copy, in both modes, because filterAvailable and
        // removeLoaders edit and return the same object. A null token or an unknown key returns
        // null, while a cleared key yields an empty set.
        if (token == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }
        if (!loaderMap.containsKey(token)) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }
        ConcurrentSkipListSet<AdLoadTicket> loaderSet = loaderMap.get(token);
        if (filterAvaiable && loaderSet != null && loaderSet.size() > 0) {
            loaderSet = filterAvailable(loaderSet);
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return loaderSet;
    }

    public Set<AdLoadTicket> peekLoaderSet(String token) {
        final long startTime = System.currentTimeMillis();
        // Reads without filtering, so unlike getLoaderSet(token, true) it neither prunes, reports
        // removals nor schedules a refill.
        final Set<AdLoadTicket> loaderSet = getLoaderSet(token, false);
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return loaderSet;
    }

    public boolean isLoadingAllowed() {
        final long startTime = System.currentTimeMillis();
        // Reads the bid switch from AdSourceConfigManager on each call. The canServe wrappers,
        // selectLoader and pickBestLoader use it to decide whether isUnavailable loaders are
        // skipped.
        final boolean result = AdSourceConfigManager.getInstance().isBidEnabled();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694082L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return result;
    }

    public int loaderCount(String token, boolean allowHistoryView) {
        final long startTime = System.currentTimeMillis();
        if (token == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return 0;
        }
        // Counts filtered tickets with a non-null loader, skipping isUnavailable ones unless
        // allowHistoryView is true. Example: statuses 1, 0 (not retained) and 0 (retained) give 2
        // when allowHistoryView is false and 3 when it is true. The filtering also prunes the
        // stored set.
        if (loaderMap.containsKey(token)) {
            ConcurrentSkipListSet<AdLoadTicket> loaderVector = loaderMap.get(token);
            if (loaderVector != null && !loaderVector.isEmpty()) {
                loaderVector = filterAvailable(loaderVector);
            }
            List<AdLoadTicket> vectorLoaders = new ArrayList<>();
            if (loaderVector != null) {
                for (final AdLoadTicket loader : loaderVector) {
                    if (loader.loader != null) {
                        // 不允许历史广告时跳过不可用的广告
                        if (!allowHistoryView && isUnavailable(loader.loader)) {
                            continue;
                        }
                        vectorLoaders.add(loader);
                    }
                }
            }
            final int size = vectorLoaders.size();
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return size;
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return 0;
    }

    public Collection<? extends SortedSet<AdLoadTicket>> allLoaderSets() {
        final long startTime = System.currentTimeMillis();
        // Returns ConcurrentHashMap's live values view, so later puts and the set replacement done
        // by removeTicket show through it.
        final Collection<ConcurrentSkipListSet<AdLoadTicket>> result = loaderMap.values();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return result;
    }

    public boolean hasLoaderFor(String ssoId) {
        final long startTime = System.currentTimeMillis();
        // Same as hasMatchingLoader without a unit id or sToken; with bidding enabled,
        // isUnavailable tickets are excluded.
        final boolean result = canServe(ssoId, null, null, !isLoadingAllowed());
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return result;
    }

    /**
     * 取出最多两个可用广告
     */
    public AdLoader[] fetchLoaders(AdRequestState requestState) {
        final long startTime = System.currentTimeMillis();
        // requestState.getKey() must be non-null, because ConcurrentHashMap.containsKey throws
        // NullPointerException for a null key.
        final String token = requestState.getKey();
        final boolean isPreload = requestState.isPreload();
        final String adUnitId = requestState.getUnitId();
        final String sToken = requestState.getSToken();
        final AdLoader currentLoader = requestState.getCurrentLoader();
        final boolean useCache = requestState.isUseCache();
        // Fixed at two slots; unfilled slots stay null. An unknown key or a set that filters to
        // empty therefore returns {null, null}.
        final AdLoader[] result = new AdLoader[2];
        // firstTicket is overwritten on each accepted ticket, so after the loop it holds the last
        // one accepted: the second when two were taken.
        AdLoadTicket firstTicket = null;
        if (!loaderMap.containsKey(token)) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694082L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return result;
        }
        ConcurrentSkipListSet<AdLoadTicket> loaderVector = loaderMap.get(token);
        int vectorLoaders = 0;
        if (loaderVector != null && !loaderVector.isEmpty()) {
            loaderVector = filterAvailable(loaderVector);
            if (loaderVector.isEmpty()) {
                final long endTime$ = System.currentTimeMillis();
                if (endTime$ - startTime > 1744880694082L) {
                    System.out.println((endTime$ - startTime) + "");
                }
                return result;
            }
            AdLoadTicket loaderNode;
            Iterator<AdLoadTicket> iter = loaderVector.iterator();
            Logger2.debug(logTag, StringCrypto.decrypt(""));
            boolean needMatchUnit = token.startsWith(StringCrypto.decrypt("")) && AdSourceConfigManager.getInstance().containsSource(adUnitId);
            while (iter.hasNext()) {
                // Checked before next(), so iteration stops once both slots are filled, and later
                // tickets are never inspected or reported.
                if (vectorLoaders >= 2) {
                    break;
                }
                Logger2.debug(logTag, StringCrypto.decrypt("") + vectorLoaders);
                loaderNode = iter.next();
                AdLoader loaderTmp = loaderNode.loader;

                // Because && binds tighter than ||, a ticket matches when its non-empty unit id
                // equals adUnitId or its non-empty sToken equals sToken. Without unit matching,
                // every ticket passes.
                boolean matched = needMatchUnit && (!TextUtils.isEmpty(loaderTmp.getUnitId()) && loaderTmp.getUnitId().equals(adUnitId) || !TextUtils.isEmpty(loaderTmp.getSToken()) && loaderTmp.getSToken().equals(sToken));
                if (!needMatchUnit || matched) {
                    // When the request uses the cache, blocked loaders are skipped. The current
                    // loader is only logged; any other one is reported through
                    // AdReporter.reportSkipped.
                    if (useCache && AdLoaderStatus.isBlocked(loaderTmp)) {
                        Logger2.info(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + loaderTmp.getAdId() + StringCrypto.decrypt("") + loaderTmp.getIndex() + StringCrypto.decrypt("") + loaderTmp.getToken() + StringCrypto.decrypt(""));
                        if (currentLoader != null && loaderTmp == currentLoader) {
                            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loaderTmp.getUnitId() + StringCrypto.decrypt("") + loaderTmp.getAdId() + StringCrypto.decrypt(""));
                        } else {
                            AdReporter.reportSkipped(loaderTmp.getSettings(), 1);
                        }
                        continue;
                    }
                    if (AdSdk.isDebug()) {
                        if (isPreload) {
                            Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + loaderTmp.getAdId() + StringCrypto.decrypt("") + ((loaderTmp.getController() != null) ? loaderTmp.getController().getCacheKey() : "") + StringCrypto.decrypt(""));
                        } else {
                            Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + loaderTmp.getAdId() + StringCrypto.decrypt("") + ((loaderTmp.getController() != null) ? loaderTmp.getController().getCacheKey() : "") + StringCrypto.decrypt(""));
                        }
                    }
                    if (AdSdk.isDebug()) {
                        Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + loaderVector.toString());
                    }
                    // isDuplicate compares the candidate with result[0], which is still null for
                    // the first accepted ticket. An accepted loader gets a score of -1.0 before it
                    // is stored.
                    if (!AdLoadScheduler.isDuplicate(logTag, result[0], loaderTmp)) {
                        firstTicket = loaderNode;
                        loaderTmp.getSettings().setScore(-1.0);
                        result[vectorLoaders++] = loaderTmp;
                    }
                }
            }
        }
        // The tie-break runs only when the request carries a unit id or sToken; pickBestLoader
        // looks for the best ticket sharing firstTicket's priority.
        if (vectorLoaders > 0 && (!TextUtils.isEmpty(adUnitId) || !TextUtils.isEmpty(sToken))) {
            AdLoadTicket acticket = pickBestLoader(requestState, firstTicket, loaderVector);
            AdLoader best = acticket.loader;
            // With two results, a best loader outside them replaces the second slot, or takes the
            // first and pushes the old first to second when both share a priority. Example: A and
            // B both at priority 5 with best C give {C, A}; A at 5 and B at 3 give {A, C}. If best
            // is B and A and B share a priority, they swap to {B, A}.
            if (vectorLoaders == 2) {
                AdLoader tmp1 = result[0];
                AdLoader tmp2 = result[1];
                if (best != tmp1 && best != tmp2) {
                    if (tmp1.getPriority() == tmp2.getPriority()) {
                        result[0] = best;
                        result[1] = tmp1;
                    } else {
                        result[1] = best;
                    }
                } else {
                    if (tmp1.getPriority() == tmp2.getPriority() && tmp2 == best) {
                        result[0] = result[1];
                        result[1] = tmp1;
                    }
                }
            } else {
                // With a single result, the best ticket simply replaces it; pickBestLoader returns
                // firstTicket itself when nothing ties.
                result[0] = best;
            }
        }
        // Only non-preload requests mark the returned loaders as used.
        if (!isPreload) {
            for (int i = 0; i < result.length; i++) {
                if (result[i] != null) {
                    result[i].markUsed();
                }
            }
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694082L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return result;
    }

    public AdLoader selectLoader(AdRequestState requestState) {
        final long startTime = System.currentTimeMillis();
        final String token = requestState.getKey();
        final boolean isPreload = requestState.isPreload();
        final String adUnitId = requestState.getUnitId();
        final String sToken = requestState.getSToken();
        final AdLoader currentLoader = requestState.getCurrentLoader();
        final boolean useCache = requestState.isUseCache();
        final boolean includeRefill = requestState.isIncludeRefill();
        if (!loaderMap.containsKey(token)) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694082L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }
        // Unlike fetchLoaders, a null or empty stored set returns before filtering, so no pruning
        // or refill happens for it.
        final ConcurrentSkipListSet<AdLoadTicket> rawLoaderSet = loaderMap.get(token);
        if (rawLoaderSet == null || rawLoaderSet.isEmpty()) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694082L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }
        final ConcurrentSkipListSet<AdLoadTicket> loaderVector = filterAvailable(rawLoaderSet);
        if (loaderVector.isEmpty()) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694082L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }
        boolean needMatchUnit = token.startsWith(StringCrypto.decrypt("")) && AdSourceConfigManager.getInstance().containsSource(adUnitId);
        // Set when a blocked best choice turned out to be the request's current loader; a later
        // successful pick of a different loader then reports that current loader as skipped. It is
        // only set when currentLoader is non-null, so the later getSettings call is made on a
        // non-null loader.
        boolean matchedFirst = false;
        for (final AdLoadTicket ticket : loaderVector) {
            final AdLoader candidateLoader = ticket.loader;
            // Read from the visited ticket's own loader before any selection, and logged when the
            // chosen loader turns out to be blocked.
            final int beforeState = candidateLoader.getIndex();
            boolean matched = !needMatchUnit ||
                    ((!TextUtils.isEmpty(candidateLoader.getUnitId()) && candidateLoader.getUnitId().equals(adUnitId))
                            || (!TextUtils.isEmpty(candidateLoader.getSToken()) && candidateLoader.getSToken().equals(sToken)));
            if (matched) {
                Logger2.debug(logTag, StringCrypto.decrypt("") + adUnitId + StringCrypto.decrypt("") + sToken);
                // Skips isUnavailable loaders when bidding is on, unless the request includes
                // refill; pickBestLoader applies the same rule to its candidates.
                if (!includeRefill && isLoadingAllowed() && isUnavailable(candidateLoader)) {
                    Logger2.debug(logTag, StringCrypto.decrypt("")
                            + token
                            + StringCrypto.decrypt("")
                            + candidateLoader.getAdId()
                            + StringCrypto.decrypt("")
                            + candidateLoader.getPriority()
                            + StringCrypto.decrypt("")
                            + ((candidateLoader.getController() == null) ? "" : candidateLoader.getController().getCacheKey())
                            + StringCrypto.decrypt("")
                    );
                    continue;
                }
                // The returned loader may differ from the ticket being visited, because
                // pickBestLoader may prefer an equal-priority ticket that better matches the unit
                // id or sToken. The blocking check and marking apply to that choice.
                AdLoader chosen = pickBestLoader(requestState, ticket, loaderVector).loader;
                if (!useCache || !AdLoaderStatus.isBlocked(chosen)) {
                    if (matchedFirst && chosen != currentLoader) {
                        AdReporter.reportSkipped(currentLoader.getSettings(), 1);
                    }
                    if (AdSdk.isDebug()) {
                        if (isPreload) {
                            Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("")
                                    + chosen.getAdId() + StringCrypto.decrypt("") + ((chosen.getController() == null) ? "" : chosen.getController().getCacheKey()) + StringCrypto.decrypt("")
                            );
                        } else {
                            Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("")
                                    + chosen.getAdId() + StringCrypto.decrypt("") + ((chosen.getController() == null) ? "" : chosen.getController().getCacheKey()) + StringCrypto.decrypt("")
                            );
                        }
                    }
                    if (AdSdk.isDebug()) {
                        Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + loaderVector.toString());
                    }
                    // Preload requests leave the chosen loader unmarked; its score is set to -1.0
                    // in both cases.
                    if (!isPreload) {
                        chosen.markUsed();
                    }
                    chosen.getSettings().setScore(-1.0);
                    final long endTime$ = System.currentTimeMillis();
                    if (endTime$ - startTime > 1744880694082L) {
                        System.out.println((endTime$ - startTime) + "");
                    }
                    return chosen;
                }
                Logger2.info(logTag, StringCrypto.decrypt("")
                        + token + StringCrypto.decrypt("")
                        + chosen.getAdId() + StringCrypto.decrypt("")
                        + beforeState + StringCrypto.decrypt("")
                        + chosen.getToken() + StringCrypto.decrypt("")
                );
                // A blocked choice equal to the current loader is not reported. Other blocked
                // choices are reported as skipped, and the scan moves on to the next ticket.
                if (currentLoader != null && chosen == currentLoader) {
                    matchedFirst = true;
                    continue;
                }
                AdReporter.reportSkipped(chosen.getSettings(), 1);
            }
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694082L) {
            System.out.println((endTime$ - startTime) + "");
        }
        // Reaching the end means every matching ticket was skipped or led to a blocked choice.
        return null;
    }

    public void pauseFor(final int delay) {
        final long startTime = System.currentTimeMillis();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694084L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    /**
     * 打印参与比较的广告列表
     */
    private void logLoaders(List<AdLoadTicket> vectorLoaders, final String token, final String unitId, final String ssoId) {
        final long startTime = System.currentTimeMillis();
        // Builds a single debug line holding the request's key, unit id and sToken and, for each
        // ticket in sorted order, its unit id, sToken, ad id, source name, ecpm and load time.
        StringBuilder text = new StringBuilder();

        text.append(StringCrypto.decrypt(""))
                .append(token)
                .append(StringCrypto.decrypt(""))
                .append(StringCrypto.decrypt(""))
                .append(unitId)
                .append(StringCrypto.decrypt(""))
                .append(ssoId)
                .append(StringCrypto.decrypt(""))
                .append(StringCrypto.decrypt(""));

        new SimpleDateFormat(StringCrypto.decrypt(""), Locale.CHINA);

        for (AdLoadTicket i : vectorLoaders) {
            text.append(StringCrypto.decrypt(""))
                    .append(StringCrypto.decrypt(""))
                    .append(i.loader.getUnitId())
                    .append(StringCrypto.decrypt(""))
                    .append(i.loader.getSToken())
                    .append(StringCrypto.decrypt(""))
                    .append(i.loader.getAdId())
                    .append(StringCrypto.decrypt(""))
                    .append(i.loader.getAdSource().getName())
                    .append(StringCrypto.decrypt(""))
                    .append(i.loader.getEcpm())
                    .append(StringCrypto.decrypt(""))
                    .append(i.getLoadTime())
                    .append(StringCrypto.decrypt(""))
                    .append(StringCrypto.decrypt(""));
        }
        text.append(StringCrypto.decrypt(""));

        Logger2.debug(logTag, text.toString());

        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694082L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    /**
     * 在与firstTicket优先级相同的广告中挑出最佳的
     */
    private AdLoadTicket pickBestLoader(final AdRequestState requestState, final AdLoadTicket firstTicket, final ConcurrentSkipListSet<AdLoadTicket> loaderVector) {
        final long startTime = System.currentTimeMillis();
        final String token = requestState.getKey();
        final String unitId = requestState.getUnitId();
        final String ssoId = requestState.getSToken();
        final boolean includeRefill = requestState.isIncludeRefill();
        final boolean useCache = requestState.isUseCache();
        // backup starts as firstTicket, which is returned unchanged when the request has neither a
        // unit id nor an sToken, or when no other eligible ticket shares its priority.
        AdLoadTicket backup = firstTicket;
        if (!TextUtils.isEmpty(unitId) || !TextUtils.isEmpty(ssoId)) {
            List<AdLoadTicket> vectorLoaders = new ArrayList<>();
            // Priority is compared as a double with ==, so only exactly equal priorities group
            // together.
            final double minPrice = firstTicket.loader.getPriority();
            // The scan starts at the beginning of the set and ends at the first eligible ticket
            // whose priority differs, so it relies on equal priorities sitting next to each other
            // in set order. A differing eligible ticket ahead of firstTicket's group ends the scan
            // with no candidates.
            for (final AdLoadTicket ticket : loaderVector) {
                AdLoader loader = ticket.loader;
                if (loader == null || ticket.shouldRefresh() || loader.isFailed()) {
                    continue;
                }
                if (ticket == firstTicket) {
                    continue;
                }
                if (!includeRefill && isLoadingAllowed() && isUnavailable(loader)) {
                    Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt("") + ((loader.getController() == null) ? "" : loader.getController().getCacheKey()) + StringCrypto.decrypt(""));
                    continue;
                }
                if (useCache && AdLoaderStatus.isBlocked(loader)) {
                    continue;
                }
                if (minPrice == loader.getPriority()) {
                    // firstTicket joins the list only once a tie is found, so a non-empty list
                    // always holds it plus at least one other ticket.
                    if (vectorLoaders.size() == 0) {
                        vectorLoaders.add(firstTicket);
                    }
                    vectorLoaders.add(ticket);
                } else {
                    break;
                }
            }
            if (vectorLoaders.size() > 0) {
                // 先比较unitId，再比较sToken，都相同时先加载的优先
                Collections.sort(vectorLoaders, (AdLoadTicket lhs, AdLoadTicket rhs) -> {
                        final long startTime$ = System.currentTimeMillis();
                        boolean lhsMatchUnitId = lhs.loader.getUnitId().equals(unitId);
                        boolean rhsMatchUnitId = rhs.loader.getUnitId().equals(unitId);
                        boolean lhsMatchYao = lhs.loader.getSToken() != null && lhs.loader.getSToken().equals(ssoId);
                        boolean rhsMatchYao = rhs.loader.getSToken() != null && rhs.loader.getSToken().equals(ssoId);
                        // Example: X (unit match, load time 200), Y (unit match, 100) and Z
                        // (sToken match only, 50) sort as Y, X, Z, so Y is returned.
                        if (lhsMatchUnitId && rhsMatchUnitId) {
                            final long endTime$ = System.currentTimeMillis();
                            if (endTime$ - startTime$ > 1744880694084L) {
                                System.out.println((endTime$ - startTime$) + "");
                            }
                            return (lhs.getLoadTime() < rhs.getLoadTime() ? -1 : 1);
                        } else if (lhsMatchUnitId) {
                            final long endTime$ = System.currentTimeMillis();
                            if (endTime$ - startTime$ > 1744880694084L) {
                                System.out.println((endTime$ - startTime$) + "");
                            }
                            return -1;
                        } else if (rhsMatchUnitId) {
                            final long endTime$ = System.currentTimeMillis();
                            if (endTime$ - startTime$ > 1744880694084L) {
                                System.out.println((endTime$ - startTime$) + "");
                            }
                            return 1;
                        }
                        if (lhsMatchYao && rhsMatchYao) {
                            final long endTime$ = System.currentTimeMillis();
                            if (endTime$ - startTime$ > 1744880694084L) {
                                System.out.println((endTime$ - startTime$) + "");
                            }
                            return lhs.getLoadTime() < rhs.getLoadTime() ? -1 : 1;
                        } else if (lhsMatchYao) {
                            final long endTime$ = System.currentTimeMillis();
                            if (endTime$ - startTime$ > 1744880694084L) {
                                System.out.println((endTime$ - startTime$) + "");
                            }
                            return -1;
                        } else if (rhsMatchYao) {
                            final long endTime$ = System.currentTimeMillis();
                            if (endTime$ - startTime$ > 1744880694084L) {
                                System.out.println((endTime$ - startTime$) + "");
                            }
                            return 1;
                        }
                        final long endTime$ = System.currentTimeMillis();
                        if (endTime$ - startTime$ > 1744880694084L) {
                            System.out.println((endTime$ - startTime$) + "");
                        }
                        return (lhs.getLoadTime() < rhs.getLoadTime() ? -1 : 1);
                    }
                );
                logLoaders(vectorLoaders, token, unitId, ssoId);
                // The head of the sorted list replaces firstTicket as the result.
                backup = vectorLoaders.get(0);
                Logger2.debug(logTag, StringCrypto.decrypt("")
                    + token
                    + StringCrypto.decrypt("")
                    + backup.loader.getUnitId()
                    + StringCrypto.decrypt("")
                    + backup.loader.getAdId()
                );
            } else {
                Logger2.debug(logTag, StringCrypto.decrypt("") + token + StringCrypto.decrypt("") + firstTicket.loader.getAdId());
            }
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694082L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return backup;
    }

    private AdLoader findBestFallback(AdLoader except) {
        final long startTime = System.currentTimeMillis();
        final AdRequest2 adLoadController = except.getController();
        String configTag = "";
        // Candidate keys come from the dropped loader's controller: a prefixed position id, a
        // prefixed group id, and the cache key.
        final String positionTag = (adLoadController != null) ? (StringCrypto.decrypt("") + except.getController().getPositionId()) : "";
        final String tokenTag = except.getController() != null
            ? (StringCrypto.decrypt("") + except.getController().getGroupId()) : "";
        if (except.getController() != null) {
            configTag = except.getController().getCacheKey();
        }
        AdLoadTicket chosenTicket = null;
        try {
            // Takes each matching set's first ticket and keeps the one with the highest ecpm; on a
            // tie, the key met earlier in iteration order wins.
            for (String key : loaderMap.keySet()) {
                if (key.equals(positionTag) || key.equals(tokenTag) || key.equals(configTag)) {
                    ConcurrentSkipListSet<AdLoadTicket> tickets = loaderMap.get(key);
                    if (tickets == null || tickets.size() == 0) {
                        continue;
                    }
                    if (chosenTicket == null) {
                        chosenTicket = tickets.first();
                    } else {
                        if (chosenTicket.loader.getEcpm() < tickets.first().loader.getEcpm()) {
                            chosenTicket = tickets.first();
                        }
                    }
                }
            }
        } catch (NoSuchElementException ingored) {
            // 集合在遍历期间被清空
        }
        AdLoader best = null;
        // Returns except itself when the chosen first ticket's ecpm is lower, otherwise the chosen
        // loader, or null when no matching set had tickets. Example: firsts at 3.0 and 5.0 pick
        // 5.0; a dropped loader at 6.0 is returned itself, while one at 4.0 gets the 5.0 loader.
        if (chosenTicket != null && chosenTicket.loader.getEcpm() < except.getEcpm()) {
            best = except;
        } else if (chosenTicket != null) {
            best = chosenTicket.loader;
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return best;
    }

    private AdLoader higherPriced(AdLoader firstCheck, AdLoader loader) {
        final long startTime = System.currentTimeMillis();
        // Returns the argument with the higher ecpm, and firstCheck on a tie. A null argument
        // yields the other one, and two nulls yield null.
        if (firstCheck == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694084L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return loader;
        }
        if (loader == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694084L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return firstCheck;
        }
        AdLoader best = firstCheck.getEcpm() >= loader.getEcpm() ? firstCheck : loader;
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694084L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return best;
    }

    /**
     * key对应的缓存池中是否存在状态大于0的可用广告
     */
    private boolean hasActiveLoaders(String key) {
        final long startTime = System.currentTimeMillis();
        if (key == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return false;
        }
        // Filters first, which prunes the stored set, then requires a ticket with status above 0;
        // unlike isUnavailable, retained status is not considered.
        if (loaderMap.containsKey(key)) {
            ConcurrentSkipListSet<AdLoadTicket> tickets = loaderMap.get(key);
            if (tickets != null && !tickets.isEmpty()) {
                tickets = filterAvailable(tickets);
            }
            List<AdLoadTicket> vectorLoaders = new ArrayList<>();
            if (tickets != null) {
                for (final AdLoadTicket loader : tickets) {
                    if (loader.loader != null && loader.loader.getStatus() > 0) {
                        vectorLoaders.add(loader);
                    }
                }
            }
            final boolean check = !vectorLoaders.isEmpty();
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return check;
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return false;
    }

    /**
     * 移除过期、带失效标记或加载失败的广告，返回剩余的广告集合
     */
    public ConcurrentSkipListSet<AdLoadTicket> filterAvailable(ConcurrentSkipListSet<AdLoadTicket> tickets) {
        final long startTime = System.currentTimeMillis();
        // A null set returns null. Otherwise the same set object is pruned in place and returned,
        // so the map's stored set changes too.
        if (tickets == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694081L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }

        // 是否有广告被判定为不可用
        boolean anyOutdated = false;
        // Holds the index of the last loader visited, whether or not it was dropped; it is passed
        // to pauseFor when the set ends up empty.
        int originalBadAdIndex = -1;

        List<AdLoader> badTickets = new ArrayList<>();
        // Removing from a ConcurrentSkipListSet while iterating it is allowed, because its
        // iterators are weakly consistent and never throw ConcurrentModificationException.
        for (AdLoadTicket ticket: tickets) {
            boolean outdated = false;
            AdLoader loader = ticket.loader;
            // Read before the checks. Only a status of 0 at this point, together with a drop for
            // expiry or a flag, triggers the fallback handling below.
            boolean damagedAd = loader.getStatus() == 0;
            boolean removed = false;
            originalBadAdIndex = loader.getIndex();
            // Checks run in a fixed order: due for refresh, flag 4, flag 8, flag 2, flag 16, then
            // failure, and a loader meeting several is reported only under the first. Example: a
            // loader with flags 2 and 8 is reported under 8. Refresh is reported with result 1,
            // flags with result 3 and the flag value, and failure with result 2.
            if (ticket.shouldRefresh()) {
                outdated = true;
                原因导致广告不存在(loader, 1 , 0);
                removed = tickets.remove(ticket);
                Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getUnitId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt("") + loader.getPriority() + StringCrypto.decrypt("") + removed);
            } else if (loader.hasFlag(4)) {
                outdated = true;
                原因导致广告不存在(loader, 3, 4);
                removed = tickets.remove(ticket);
                Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getUnitId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt("") + loader.getPriority() + StringCrypto.decrypt(""));
            } else if (loader.hasFlag(8)) {
                outdated = true;
                原因导致广告不存在(loader, 3, 8);
                removed = tickets.remove(ticket);
                Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getUnitId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt("") + loader.getPriority() + StringCrypto.decrypt(""));
            } else if (loader.hasFlag(2)) {
                outdated = true;
                原因导致广告不存在(loader, 3, 2);
                removed = tickets.remove(ticket);
                Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getUnitId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt("") + loader.getPriority() + StringCrypto.decrypt(""));
            } else if (loader.hasFlag(16)) {
                outdated = true;
                原因导致广告不存在(loader, 3, 16);
                tickets.remove(ticket);
                Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getUnitId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt("") + loader.getPriority() + StringCrypto.decrypt(""));
                // The flag-16 case ignores remove's result and forces removed to false, so the
                // loader also goes through the request id and ad id pass in removeLoaders.
                removed = false;
            } else {
                if (loader.isFailed()) {
                    原因导致广告不存在(loader, 2, 0);
                    removed = tickets.remove(ticket);
                    Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader.getUnitId() + StringCrypto.decrypt("") + loader.getAdId() + StringCrypto.decrypt("") + loader.getPriority() + StringCrypto.decrypt(""));
                    outdated = true;
                    // Failed loaders skip the fallback handling even at status 0, because
                    // damagedAd is cleared here.
                    damagedAd = false;
                }
            }
            if (outdated && damagedAd) {
                // For a status-0 loader dropped for expiry or a flag, findBestFallback picks a
                // replacement candidate and onLoaderDropped receives both.
                AdLoader optimized = findBestFallback(loader);
                AdLoader original = ticket.loader;
                onLoaderDropped(original, optimized);
            }
            // A remove that returned false leaves the loader for a second pass, which matches on
            // request id and ad id instead of the set's ordering.
            if (outdated && !removed) {
                badTickets.add(loader);
            }
            anyOutdated |= outdated;
        }
        if (badTickets.size() != 0) {
            tickets = removeLoaders(tickets, badTickets);
            badTickets.clear();
        }
        // A refill is scheduled whenever anything was dropped, including when the set is now
        // empty.
        if (anyOutdated) {
            if (tickets == null || tickets.size() == 0) {
                pauseFor(originalBadAdIndex);
            }
            AdLoadScheduler.scheduleRefill(tickets, false);
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return tickets;
    }

    /** 上报广告被移除的原因 */
    private void 原因导致广告不存在(AdLoader loader, int result, int causedBy) {
        final long startTime = System.currentTimeMillis();
        if (loader == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694081L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        // The settings are tagged with describeKey of the controller's unit id, so the report
        // carries the ad ids currently filed under that unit id key, when one exists.
        ClientSettings settings = loader.getSettings();
        AdRequest2 adLoadController = loader.getController();
        String extendsMsg = null;
        String unitId = adLoadController != null ? loader.getController().getUnitId() : null;
        if (!TextUtils.isEmpty(unitId)) {
            settings.setTag(describeKey(unitId));
        }
        // Only result 3 gets an extra message, chosen by flag: 4 and 8 share one, while 2 and 16
        // each have their own. Other results and flags report null.
        if (result == 3) {
            if (causedBy == 4 || causedBy == 8) {
                extendsMsg = StringCrypto.decrypt("");
            } else if (causedBy == 2) {
                extendsMsg = StringCrypto.decrypt("");
            } else if (causedBy == 16) {
                extendsMsg = StringCrypto.decrypt("");
            }
        }
        AdReporter.reportRemoved(settings,
            unitId,
            result,
            loader.getAdId(),
            extendsMsg
        );
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    /***
     * 从tickets中移除与removed中广告相同的条目
     */
    private ConcurrentSkipListSet<AdLoadTicket> removeLoaders(ConcurrentSkipListSet<AdLoadTicket> tickets, List<AdLoader> removed) {
        final long startTime = System.currentTimeMillis();
        // Returns the input unchanged for an empty or null removal list, a null set, or an empty
        // set.
        if (removed == null || removed.size() == 0) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694082L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return tickets;
        }
        if (tickets == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694082L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }
        if (tickets.size() == 0) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694082L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return tickets;
        }
        // 未被剔除的广告数组
        List<AdLoadTicket> remains = new ArrayList<>();
        AdLoadTicket temp;
        AdLoader loaderTemp;
        // Keeps tickets whose loader matches no removed loader on both request id and ad id, then
        // clears the set and re-adds the survivors, so the same set object is returned. Example:
        // removing loader (r1, a1) from tickets (r1, a1) and (r1, a2) leaves (r1, a2).
        for (AdLoadTicket ticket: tickets) {
            temp = ticket;
            loaderTemp = temp.loader;
            boolean found = false;
            for (AdLoader loaderDel: removed) {
                if (loaderTemp.getRequestId().equals(loaderDel.getRequestId()) && loaderTemp.getAdId().equals(loaderDel.getAdId())) {
                    found = true;
                    Logger2.warn(logTag, StringCrypto.decrypt("") + loaderDel.getAdId());
                    break;
                }
            }
            if (!found) {
                remains.add(ticket);
            }
        }
        tickets.clear();
        tickets.addAll(remains);
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694082L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return tickets;
    }

    private void onLoaderDropped(final AdLoader dropped, AdLoader replacedWith) {
        final long startTime = System.currentTimeMillis();
        // With bidding disabled, the drop is only logged. With it enabled, a status-0 loader that
        // has a controller is handed to AdLoaderHelper.handleDropped together with its
        // replacement, and any other loader is only logged.
        if (!AdSourceConfigManager.getInstance().isBidEnabled()) {
            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + dropped.getAdSource().getName() + StringCrypto.decrypt("")
                    + dropped.getUnitId() + " " + dropped.getAdId() + " " + dropped.getPriority() + StringCrypto.decrypt("")
            );
            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + dropped.getUnitId() + " " + dropped.getAdId() + StringCrypto.decrypt("")
            );
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        if (dropped != null && dropped.getStatus() == 0) {
            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + dropped.getAdSource().getName() + StringCrypto.decrypt("")
                    + dropped.getUnitId() + " " + dropped.getAdId() + " " + dropped.getPriority() + StringCrypto.decrypt("")
            );
            if (dropped.getController() != null) {
                AdLoaderHelper.handleDropped(dropped, replacedWith);
            } else {
                Logger2.warn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            }
            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + dropped.getAdSource().getName() + StringCrypto.decrypt("")
                    + dropped.getUnitId() + " " + dropped.getAdId() + " " + dropped.getPriority() + StringCrypto.decrypt("")
            );
        } else {
            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + dropped.getAdSource().getName() + StringCrypto.decrypt("")
                    + dropped.getUnitId() + " " + dropped.getAdId() + " " + dropped.getPriority() + StringCrypto.decrypt("")
            );
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    public boolean isUnavailable(AdLoader loader) {
        final long startTime = System.currentTimeMillis();
        // A null loader is not unavailable, and a retained loader counts as available even at
        // status 0.
        boolean ret = loader != null && loader.getStatus() == 0 && !loader.isRetained();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return ret;
    }

    /**
     * mode为1时要求广告已展示或已点击，否则要求两者都未发生
     */
    private boolean matchesState(AdLoader loader, int mode) {
        final long startTime = System.currentTimeMillis();
        boolean ret = false;
        // Mode 1 wants a shown or clicked loader; every other mode wants one that is neither shown
        // nor clicked. Example: a shown loader matches mode 1 and fails mode 0.
        if (mode == 1) {
            if (loader.isShown() || loader.isClicked()) {
                ret = true;
            }
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694081L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return ret;
        }
        if (!loader.isShown() && !loader.isClicked()) {
            ret = true;
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return ret;
    }

    /**
     * 缓存池超过容量上限时执行清理：
     * 1、不可清理的广告保留；
     * 2、过期广告直接移除；
     * 3、其余未展示的广告按ecpm排序，超出上限且未被引用的广告被移除。
     *
     * @param loaderVector 待清理的缓存广告池
     * @param realTimeLoader 用于判断引用关系的广告加载器，为null时取池中第一个
     */
    private void enforceCapacity(ConcurrentSkipListSet<AdLoadTicket> loaderVector, AdLoader realTimeLoader) {
        final long startTime = System.currentTimeMillis();
        if (disabled) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694084L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        if (loaderVector == null || loaderVector.size() < 1) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694084L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        // A null realTimeLoader is replaced by the set's first loader, so the reference check
        // below always has a loader to ask.
        if (realTimeLoader == null) {
            realTimeLoader = loaderVector.first().loader;
        }
        // The limit comes from AdSourceConfigManager.getRetryCount(); nothing happens while the
        // set size is at or below it.
        int capability = AdSourceConfigManager.getInstance().getRetryCount();
        if (loaderVector.size() > capability) {
            ConcurrentSkipListSet<AdLoadTicket> adLoadTickets = new ConcurrentSkipListSet<>();
            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + capability + StringCrypto.decrypt("")
                    + loaderVector.size()
            );
            // Captured before the loop and passed to onLoaderDropped for every dropped ticket,
            // even if this first ticket is itself among those dropped.
            AdLoadTicket rebuildTicket = loaderVector.first();
            /**
             * 待校验的广告
             */
            List<AdLoadTicket> validateTickets = new ArrayList<>();
            AdLoadTicket candidateTicket;
            AdLoader candidateLoaderTmp;
            for (AdLoadTicket ticket: loaderVector) {
                candidateTicket = ticket;
                candidateLoaderTmp = candidateTicket.loader;
                // 1. 不允许被清理
                if (!candidateLoaderTmp.isRemovable()) {
                    adLoadTickets.add(ticket);
                    continue;
                }

                // 2. 过期的，执行删除逻辑
                if (candidateTicket.shouldRefresh()) {
                    // Inside the over-limit branch, expired removable tickets are removed at once
                    // without competing for a slot, and they are not added to adLoadTickets.
                    boolean removed = loaderVector.remove(ticket);
                    Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                        + candidateLoaderTmp.getUnitId()
                        + StringCrypto.decrypt("")
                        + candidateLoaderTmp.getAdId()
                        + StringCrypto.decrypt("")
                        + candidateLoaderTmp.getPriority()
                        + StringCrypto.decrypt("")
                        + removed
                        + StringCrypto.decrypt("") + Integer.toHexString(ticket.hashCode())
                    );
                    onLoaderDropped(candidateLoaderTmp, rebuildTicket.loader);
                    continue;
                }
                // 3. 未展示且未失败的加入待校验
                if (candidateLoaderTmp.getStatus() != 0 || candidateLoaderTmp.isFailed()) {
                    adLoadTickets.add(ticket);
                    continue;
                }
                validateTickets.add(ticket);
            }
            /**
             * 按照ecpm从高到低排序，相同时后加载的在前
             */
            Collections.sort(validateTickets, (AdLoadTicket candidate1, AdLoadTicket candidate2) -> {
                final long startTime$ = System.currentTimeMillis();
                if (candidate1.loader.getEcpm() > candidate2.loader.getEcpm()) {
                    final long endTime$ = System.currentTimeMillis();
                    if (endTime$ - startTime$ > 1744880694084L) {
                        System.out.println((endTime$ - startTime$) + "");
                    }
                    return -1;
                } else if (candidate1.loader.getEcpm() < candidate2.loader.getEcpm()) {
                    final long endTime$ = System.currentTimeMillis();
                    if (endTime$ - startTime$ > 1744880694084L) {
                        System.out.println((endTime$ - startTime$) + "");
                    }
                    return 1;
                } else {
                    final long endTime$ = System.currentTimeMillis();
                    if (endTime$ - startTime$ > 1744880694084L) {
                        System.out.println((endTime$ - startTime$) + "");
                    }
                    return (candidate1.getLoadTime() <= candidate2.getLoadTime()) ? 1 : -1;
                }
            });
            Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                    + validateTickets.size()
            );

            /**
             * 待校验广告超过上限时，超出部分未被引用的广告被移除
             */
            if (validateTickets.size() > capability) {
                // Only the competing tickets are counted against the limit, so the set can stay
                // above it. Example: limit 3 and six tickets, one not removable, one expired, and
                // four competing with ecpm 9, 7 (loaded at 20), 7 (loaded at 10) and 2. The
                // expired one is removed, the sorted order is 9, 7@20, 7@10, 2, the first three
                // are kept, and the 2 is removed unless referenced, leaving four tickets.
                int loop = 0;
                for (AdLoadTicket tmpTicket: validateTickets) {
                    loop++;
                    if (loop <= capability) {
                        adLoadTickets.add(tmpTicket);
                        continue;
                    }
                    final AdLoader candidateLoader = tmpTicket.loader;
                    final AdLoader replacementLoader = realTimeLoader;
                    // A ticket past the limit survives if the realtime loader's controller
                    // references it, if its own owner controller references it, or if its ref
                    // count is above 0.
                    final boolean referencedByLoader = replacementLoader.getController() != null && replacementLoader.getController().isReferenced(candidateLoader);
                    final boolean referencedByOwner = candidateLoader.getOwnerController() != null && candidateLoader.getOwnerController().isReferenced(candidateLoader);
                    if (!referencedByLoader && !referencedByOwner && candidateLoader.getRefCount() <= 0) {
                        boolean removed = loaderVector.remove(tmpTicket);
                        Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                            + candidateLoader.getUnitId()
                            + StringCrypto.decrypt("")
                            + candidateLoader.getAdId()
                            + StringCrypto.decrypt("")
                            + candidateLoader.getPriority()
                            + StringCrypto.decrypt("")
                            + removed
                            + StringCrypto.decrypt("") + Integer.toHexString(tmpTicket.hashCode())
                        );
                        onLoaderDropped(candidateLoader, rebuildTicket.loader);
                    } else {
                        adLoadTickets.add(tmpTicket);
                        Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                                + candidateLoader.getUnitId()
                                + StringCrypto.decrypt("")
                                + candidateLoader.getAdId()
                                + StringCrypto.decrypt("")
                                + candidateLoader.getPriority()
                                + StringCrypto.decrypt("") + Integer.toHexString(tmpTicket.hashCode())
                        );
                    }
                }
            }
            else {
                adLoadTickets.addAll(validateTickets);
            }
            // 重新进行替换
            if (adLoadTickets.size() > 0 && adLoadTickets.size() != loaderVector.size()) {
                loaderVector.clear();
                loaderVector.addAll(adLoadTickets);
            }
            if (AdSdk.isDebug()) {
                for (final AdLoadTicket listedTicket: loaderVector) {
                    AdLoader loaderTmpLst = listedTicket.loader;
                    // Prints each remaining ticket's age in seconds as elapsedRealtime minus
                    // getLoadTime, divided by 1000, so load times are read as elapsedRealtime
                    // milliseconds.
                    Logger2.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")
                        + loaderTmpLst.getUnitId()
                        + StringCrypto.decrypt("")
                        + loaderTmpLst.getAdId()
                        + StringCrypto.decrypt("")
                        + Integer.toHexString(listedTicket.hashCode())
                        + StringCrypto.decrypt("") + (loaderTmpLst.getStatus() == 0)
                        + StringCrypto.decrypt("") + (SystemClock.elapsedRealtime() - listedTicket.getLoadTime()) / 1000L
                        + StringCrypto.decrypt("") + loaderTmpLst.getEcpm()
                    );
                }
            }
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694084L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    public String describeKey(String loaderKey) {
        final long startTime = System.currentTimeMillis();
        // Returns text listing the ad ids filed under loaderKey; an unknown key yields only the
        // opening text. The removal report calls it with a unit id as the key.
        StringBuilder sb = new StringBuilder(StringCrypto.decrypt(""));
        ConcurrentSkipListSet<AdLoadTicket> loaders = loaderMap.get(loaderKey);
        if (loaders != null) {
            sb.append(StringCrypto.decrypt("")).append(loaderKey).append(StringCrypto.decrypt(""));
            for (final AdLoadTicket loader : loaders) {
                sb.append(loader.loader.getAdId()).append(StringCrypto.decrypt(""));
            }
        }
        String des = sb.toString();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return des;
    }

    public String dumpAll() {
        final long startTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(StringCrypto.decrypt(""));
        // Lists every key without the prefix together with its set; dumpPrefixedKeys lists the
        // prefixed ones, so the two dumps together cover all keys.
        for (String key : loaderMap.keySet()) {
            if (key.startsWith(StringCrypto.decrypt(""))) {
                continue;
            }
            ConcurrentSkipListSet<AdLoadTicket> loaders = loaderMap.get(key);
            if (loaders != null) {
                sb.append(key);
                sb.append(StringCrypto.decrypt(""));
                sb.append(loaders.toString());
                sb.append("\n");
                sb.append("\n");
            }
        }
        String dump = sb.toString();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return dump;
    }

    public String dumpPrefixedKeys() {
        final long startTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(StringCrypto.decrypt(""));
        for (String key : loaderMap.keySet()) {
            if (key.startsWith(StringCrypto.decrypt(""))) {
                ConcurrentSkipListSet<AdLoadTicket> loaders = loaderMap.get(key);
                if (loaders != null) {
                    sb.append(key);
                    sb.append(StringCrypto.decrypt(""));
                    sb.append(loaders.toString());
                    sb.append("\n");
                    sb.append("\n");
                }
            }
        }
        String dump = sb.toString();
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return dump;
    }

    /**
     * 按集合顺序依次设置广告位置，从startPosition开始
     */
    private void assignPositions(final ConcurrentSkipListSet<AdLoadTicket> loaderSet, int startPosition) {
        final long startTime = System.currentTimeMillis();
        if (loaderSet == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694083L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return;
        }
        int position = startPosition;
        // Numbers follow the set's order, so positions reflect AdLoadTicket's ordering. Example: a
        // start of 1 over three tickets gives 1, 2, 3.
        for (final AdLoadTicket ticket: loaderSet) {
            ticket.loader.setPosition(position);
            position++;
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694083L) {
            System.out.println((endTime$ - startTime) + "");
        }
    }

    public AdLoader findByToken(String key, String token, int mode) {
        final long startTime = System.currentTimeMillis();
        // Returns the first ticket in set order that is not due for refresh, not failed, carries
        // an equal token and matches the mode. It reads the set without filterAvailable, so
        // nothing is pruned or reported. A null key would reach ConcurrentHashMap.containsKey,
        // which throws NullPointerException.
        if (token == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694081L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }
        if (!loaderMap.containsKey(key)) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694081L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }
        ConcurrentSkipListSet<AdLoadTicket> tickets = loaderMap.get(key);
        if (tickets == null) {
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694081L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return null;
        }
        for (AdLoadTicket ticket : tickets) {
            if (!ticket.shouldRefresh()) {
                AdLoader loader = ticket.loader;
                if (loader != null && !loader.isFailed() && token.equals(loader.getToken())
                        && matchesState(loader, mode)) {
                    final long endTime$ = System.currentTimeMillis();
                    if (endTime$ - startTime > 1744880694081L) {
                        System.out.println((endTime$ - startTime) + "");
                    }
                    return loader;
                }
            }
        }
        final long endTime$ = System.currentTimeMillis();
        if (endTime$ - startTime > 1744880694081L) {
            System.out.println((endTime$ - startTime) + "");
        }
        return null;
    }

    /**
     * Holds one instance of each service, created with no-argument constructors when this class is
     * first initialized. The outer class's static get* methods return these, while its create*
     * methods build new named instances.
     */
    public static class ServiceHolder {
        private static final DataService dataService = new AdLoaderPool3();
        private static final StreamService streamService = new StreamServiceImpl();
        private static final AppConfig2 config = new AppConfigImpl();
        private static final AdCacheApi configService = new AdLoaderCache();

        /**
         * The private constructor means the holder is used only through its static methods.
         */
        private ServiceHolder() {
        }

        public static AppConfig2 getConfig() {
            final long startTime = System.currentTimeMillis();
            AppConfig2 point = config;
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694080L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return point;
        }

        public static AdCacheApi getConfigService() {
            final long startTime = System.currentTimeMillis();
            AdCacheApi point = configService;
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694080L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return point;
        }

        public static StreamService getStreamService() {
            final long startTime = System.currentTimeMillis();
            StreamService point = streamService;
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694080L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return point;
        }

        public static DataService getDataService() {
            final long startTime = System.currentTimeMillis();
            DataService point = dataService;
            final long endTime$ = System.currentTimeMillis();
            if (endTime$ - startTime > 1744880694080L) {
                System.out.println((endTime$ - startTime) + "");
            }
            return point;
        }
    }
}
