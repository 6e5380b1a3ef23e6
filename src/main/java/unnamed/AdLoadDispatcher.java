/*
 * Runs one server-mediated ad fill for an existing loader and swaps the resulting loader into the
 * shared loader pools. requestAd walks a fixed chain of checks. Each passed check appends its code
 * and elapsed time to one StringBuilder trace, and the first failure ends the run through
 * reportStep, which sends a stats event and notifies the AdCallback. When every check passes, a
 * request goes out through AdRequestConfig. Its success listener validates the response, rewrites
 * the position config, builds a new loader, and then scans each pool with matchLoaders and applies
 * the matches with insertCandidates. On a bid-label match, findExistingAd runs as a task instead
 * of the network request.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

public class AdLoadDispatcher {
    /**
     * Global mutable tag; requestAd copies it into the client settings footer text only in debug
     * mode and only when it is non-empty.
     */
    public static String pendingLogTag;
    /**
     * Result codes sent to reportStep; there, only the value 1 produces onComplete and every other
     * value produces onError. Several names share a value (CODE_COMPLETE and CODE_LOADED are both
     * 1, CODE_REQUEST_ERROR and CODE_AD_EXPIRED both 4), so the number alone cannot tell them
     * apart.
     */
    public static final int CODE_COMPLETE = 1;
    public static final int CODE_FILL_FAILED = 5;
    public static final int CODE_REQUEST_ERROR = 4;
    public static final int CODE_AD_EXPIRED = 4;
    public static final int CODE_PARTIAL = 3;
    public static final int CODE_FAILED = 2;
    public static final int CODE_NO_RESPONSE = 7;
    public static final int CODE_LOADED = 1;
    public static final int CODE_NOT_ALLOWED = 23;
    public static final int CODE_LOADER_REJECTED = 6;
    public static final int CODE_DUPLICATE_REQUEST = 8;
    public static final int CODE_CONFIG_INVALID = 3;
    public static final int CODE_SKIPPED_NO_NETWORK = 21;
    public static final int CODE_INVALID_TYPE = 28;
    public static final int CODE_WRAPPER_NOT_ALLOWED = 27;
    public static final int CODE_NO_LOADER_OBJECT = 24;
    public static final int CODE_CACHE_CHECK_DONE = 29;
    public static final int CODE_EMPTY_TOKEN = 25;
    public static final int CODE_CREATE_FAILED = 9;
    public static final int CODE_ALREADY_SHOWING = 2;
    /**
     * Codes 21 to 29 do double duty in requestAd: a failed check reports its code, and a passed
     * check appends the same code with its duration to the trace.
     */
    public static final int CODE_PREPARE_START = 22;

    /**
     * One match produced by matchLoaders. It keeps the pool set the ticket was found in, so
     * insertCandidates can add to that same set, and the ticket whose loader gets discarded.
     * hasPriority is true for a page-name match and false for an ad-id match. isBidding and
     * isFallback come from substring tests on the pool label.
     */
    public static class AdCandidate {
        private final SortedSet<AdLoadTicket> candidateSet;
        private final AdLoadTicket ad;
        private boolean hasPriority = false;
        private boolean isBidding = false;
        private boolean isFallback = false;

        public AdCandidate(SortedSet<AdLoadTicket> candidateSet, AdLoadTicket ad, boolean hasPriority, boolean isBidding, boolean isFallback) {
            this.candidateSet = candidateSet;
            this.ad = ad;
            this.hasPriority = hasPriority;
            this.isBidding = isBidding;
            this.isFallback = isFallback;
        }

        /**
         * Read by insertCandidates; only candidates with this flag set cause the target loader to
         * be placed, while candidates without it are only discarded.
         */
        public static boolean isPriority(AdCandidate candidate) {
            long current = System.currentTimeMillis();
            boolean result = candidate.hasPriority;
            long elapsed = System.currentTimeMillis() - current;

            if (elapsed > 1744880693975L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * Consulted only on the deprioritizer path, and only after the data-pool and
         * config-service-pool checks fail; a true value routes removal to the config pool instead
         * of the stream pool.
         */
        public static boolean isFallbackCandidate(AdCandidate candidate) {
            long current = System.currentTimeMillis();
            boolean result = candidate.isFallback;
            long elapsed = System.currentTimeMillis() - current;

            if (elapsed > 1744880693975L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * A true value sends insertCandidates down the reportLoaded branch or skips
         * markNonBidding; a false value counts as the "loaded" case there.
         */
        public static boolean isBiddingCandidate(AdCandidate candidate) {
            long current = System.currentTimeMillis();
            boolean result = candidate.isBidding;
            long elapsed = System.currentTimeMillis() - current;

            if (elapsed > 1744880693975L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * Returns the set reference that matchLoaders iterated; insertCandidates adds a new ticket
         * to this same reference, so a null here makes the candidate skipped entirely.
         */
        public static SortedSet getCandidateSet(AdCandidate candidate) {
            long current = System.currentTimeMillis();
            SortedSet<AdLoadTicket> result = candidate.candidateSet;
            long elapsed = System.currentTimeMillis() - current;

            if (elapsed > 1744880693975L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * Returns the matched ticket, whose loader insertCandidates marks as discarded with status
         * 16.
         */
        public static AdLoadTicket getAd(AdCandidate candidate) {
            long current = System.currentTimeMillis();
            AdLoadTicket result = candidate.ad;
            long elapsed = System.currentTimeMillis() - current;

            if (elapsed > 1744880693975L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }

    // 返回值：1 无匹配，2 按 getPageName 匹配，3 匹配的加载器 isShowing，4 仅按 getAdId 匹配
    private static int matchLoaders(Collection<? extends SortedSet<AdLoadTicket>> orderedLoaders, String adId,
                                    String adPlatform, List<AdLoadDispatcher.AdCandidate> targetLoaders,
                                    String adType, String logFlag) {
        // The result is built across the whole scan. Feedback starts at 1, becomes 2 on any
        // page-name match that is not showing, and becomes 4 on an ad-id match only while it is
        // still 1, so 4 never replaces 2. For example, ticket A matching by ad id and then ticket
        // B by page name gives 1→4→2 and returns 2. A showing page match returns 3 at once, and
        // candidates already appended stay in targetLoaders.
        long current = System.currentTimeMillis();
        int feedback;
        // A null or empty collection returns 1 without touching targetLoaders.
        if (orderedLoaders != null && !orderedLoaders.isEmpty()) {
            feedback = 1;
            Iterator curPriorityLoader = orderedLoaders.iterator();

            // The labeled outer loop skips null sets; when a set's ticket iterator runs out, the
            // inner loop continues this label to move on to the next set.
            setLoop:
            while (true) {
                SortedSet orderedLoader;
                do {
                    if (!curPriorityLoader.hasNext()) {
                        break setLoop;
                    }

                    orderedLoader = (SortedSet) curPriorityLoader.next();
                } while (orderedLoader == null);

                Iterator unitIterator = orderedLoader.iterator();

                while (true) {
                    AdLoadTicket orderedLoadUnit;
                    AdLoader loader;
                    String sourceId;
                    // The nested do-whiles skip null tickets and tickets whose loader is null, so
                    // every loader below is non-null. Both adPlatform and adId act as equals
                    // receivers, so they must not be null.
                    do {
                        do {
                            if (!unitIterator.hasNext()) {
                                continue setLoop;
                            }

                            orderedLoadUnit = (AdLoadTicket) unitIterator.next();
                        } while (orderedLoadUnit == null);

                        loader = orderedLoadUnit.loader;
                    } while (loader == null);

                    // loader.getPageName() is compared against the adPlatform argument; the
                    // response handler passes the client settings' page name into this parameter.
                    if (adPlatform.equals(loader.getPageName())) {
                        if (loader.isShowing()) {
                            if (AdSdk.isDebug()) {
                                Logger2.log(StringCrypto.decrypt(""),
                                        logFlag + StringCrypto.decrypt("") + adType + StringCrypto.decrypt("") + orderedLoadUnit.toString());
                            }

                            long elapsed = System.currentTimeMillis() - current;
                            if (elapsed > 1744880693977L) {
                                System.out.println(elapsed + "");
                            }
                            return 3;
                        }

                        if (AdSdk.isDebug()) {
                            Logger2.log(StringCrypto.decrypt(""),
                                    logFlag + StringCrypto.decrypt("") + adType + StringCrypto.decrypt("") + orderedLoadUnit.toString());
                        }
                        feedback = 2;
                        // The bidding and fallback flags depend only on the pool label passed as
                        // adType, so all candidates from one pool carry the same pair of flags.
                        targetLoaders.add(new AdLoadDispatcher.AdCandidate(orderedLoader, orderedLoadUnit,
                                true, adType.contains(StringCrypto.decrypt("")),
                                adType.contains(StringCrypto.decrypt(""))));
                    }

                    // A loader without source info yields null here, and the equals check below
                    // then fails for it.
                    sourceId = loader.getSourceInfo() != null ? loader.getSourceInfo().getSourceName() : null;
                    // This test runs even after a page-name match on the same ticket, so one
                    // ticket can be appended twice: once with priority and once without.
                    if (StringCrypto.decrypt("").equals(sourceId) && adId.equals(loader.getAdId()) && !loader.isConsumed()) {
                        if (AdSdk.isDebug()) {
                            Logger2.log(StringCrypto.decrypt(""), logFlag + StringCrypto.decrypt("") + adType
                                    + StringCrypto.decrypt("") + orderedLoadUnit.toString());
                        }
                        // Upgrading only from 1 keeps an earlier page-name result of 2 from being
                        // overwritten by an ad-id match.
                        if (feedback == 1) {
                            feedback = 4;
                        }
                        targetLoaders.add(new AdLoadDispatcher.AdCandidate(orderedLoader, orderedLoadUnit, false,
                                adType.contains(StringCrypto.decrypt("")),
                                adType.contains(StringCrypto.decrypt(""))));
                    }
                }
            }
        } else {
            long elapsed = System.currentTimeMillis() - current;
            if (elapsed > 1744880693977L) {
                System.out.println(elapsed + "");
            }
            return 1;
        }
        long elapsed2 = System.currentTimeMillis() - current;
        if (elapsed2 > 1744880693977L) {
            System.out.println(elapsed2 + "");
        }
        return feedback;
    }

    private static boolean findExistingAd(AdLoader feedback, String logFlag) {
        // Searches every pool for another loader with the same ad id that is already consumed. If
        // one exists, it discards the pooled ticket equal to this loader, or the loader itself
        // when no such ticket is found, by marking it with status 16, and returns true. requestAd
        // and the response handler both treat status 16 as blocking.
        long current = System.currentTimeMillis();
        // A null loader returns false before any pool is read.
        if (feedback == null) {
            long elapsed = System.currentTimeMillis() - current;
            if (elapsed > 1744880693977L) {
                System.out.println(elapsed + "");
            }
            return false;
        } else {
            // 汇总所有广告池
            List<Pair<String, Collection<? extends SortedSet<AdLoadTicket>>>> collections = new ArrayList<>();
            // The deprioritizer's local pool comes first when present, followed by the same four
            // global pools in the same order that the response handler scans.
            if (feedback.getDeprioritizer() != null) {
                collections.add(new Pair(StringCrypto.decrypt(""), 
                    feedback.getDeprioritizer().getLocalPool().getSummary2()));
            }
            collections.add(new Pair(StringCrypto.decrypt(""),
                AdLoaderPool.getStreamService().getSummary2()));
            collections.add(new Pair(StringCrypto.decrypt(""),
                AdLoaderPool.getDataService().getSummary2()));
            collections.add(new Pair(StringCrypto.decrypt(""),
                AdLoaderPool.getConfig().getSummary2()));
            collections.add(new Pair(StringCrypto.decrypt(""),
                AdLoaderPool.getConfigService().getSummary2()));

            // 存储匹配的广告
            AdLoadTicket matchedLeaf = null;
            // adId is the equals receiver for every ticket that is not this loader, so a loader
            // with a null ad id cannot take part in the scan.
            String adId = feedback.getAdId();
            boolean findFlag = false;

            // 遍历所有广告池，查找同一广告位下 isConsumed 的加载器
            for (Pair<String, Collection<? extends SortedSet<AdLoadTicket>>> collectionPair : collections) {
                if (collectionPair == null) {
                    continue;
                }
                Collection<? extends SortedSet<AdLoadTicket>> collection = collectionPair.second;
                if (collection == null) {
                    continue;
                }
                // Scanning stops early only when both a consumed twin and this loader's own ticket
                // have been seen. A twin found without an own ticket keeps the search going
                // through all remaining pools.
                if (findFlag && matchedLeaf != null) {
                    break;
                }

                for (SortedSet<AdLoadTicket> leafList : collection) {
                    if (leafList == null) {
                        continue;
                    }
                    if (findFlag && matchedLeaf != null) {
                        break;
                    }

                    for (AdLoadTicket leaf : leafList) {
                        if (leaf == null) {
                            continue;
                        }
                        if (findFlag && matchedLeaf != null) {
                            break;
                        }
                        AdLoader leafFeedback = leaf.loader;
                        // Recording and skipping the loader's own ticket keeps it from counting as
                        // its own consumed twin.
                        if (feedback.equals(leafFeedback)) {
                            matchedLeaf = leaf;
                            continue;
                        }
                        if (adId.equals(leafFeedback.getAdId()) && leafFeedback.isConsumed()) {
                            findFlag = true;
                        }
                    }
                }
            }

            // The discard is applied to the pooled ticket's loader when one was found, because
            // that is the object the pools hold; otherwise it falls back to the argument itself.
            if (findFlag) {
                if (matchedLeaf != null) {
                    matchedLeaf.loader.setDiscarded(true);
                    matchedLeaf.loader.addStatus(16);
                } else {
                    feedback.setDiscarded(true);
                    feedback.addStatus(16);
                }

                if (AdSdk.isDebug()) {
                    Logger2.log(StringCrypto.decrypt(""),
                            logFlag + StringCrypto.decrypt("") + String.valueOf(matchedLeaf));
                }

                long elapsed = System.currentTimeMillis() - current;
                if (elapsed > 1744880693977L) {
                    System.out.println(elapsed + "");
                }
                return true;
            } else {
                long elapsed = System.currentTimeMillis() - current;
                if (elapsed > 1744880693977L) {
                    System.out.println(elapsed + "");
                }
                return false;
            }
        }
    }

    private static boolean insertCandidates(List<AdLoadDispatcher.AdCandidate> candidates,
                                           AdLoader targetLoader, boolean checkDisplay, String logFlag) {
        // Applies candidates from one pool to the new loader. Every candidate that has a set gets
        // its old loader discarded. A priority candidate also places targetLoader, but only when
        // checkDisplay is false. The list is always cleared once iteration finishes, so the caller
        // can reuse it for the next pool. The method returns true if at least one placement
        // happened.
        long current = System.currentTimeMillis();
        boolean loadingStateChanged = false;
        // A null or empty list returns false, and an empty list is left as it is.
        if (candidates != null && !candidates.isEmpty()) {
            Iterator loader = candidates.iterator();

            while (true) {
                while (true) {
                    AdLoadDispatcher.AdCandidate feedback;
                    do {
                        if (!loader.hasNext()) {
                            candidates.clear();
                            long elapsed = System.currentTimeMillis() - current;
                            if (elapsed > 1744880693977L) {
                                System.out.println(elapsed + "");
                            }
                            return loadingStateChanged;
                        }

                        feedback = (AdLoadDispatcher.AdCandidate) loader.next();
                    } while (feedback == null);

                    // A candidate without a set is skipped completely, so its ticket's loader is
                    // not discarded either.
                    if (AdCandidate.getCandidateSet(feedback) != null) {
                        if (AdCandidate.getAd(feedback) != null) {
                            // The discard happens whatever checkDisplay is, so the
                            // checkDisplay=true calls from the response handler still evict
                            // matching loaders while placing nothing.
                            AdCandidate.getAd(feedback).loader.setDiscarded(true);
                            AdCandidate.getAd(feedback).loader.addStatus(16);
                            if (AdSdk.isDebug()) {
                                Logger2.log(StringCrypto.decrypt(""),
                                        logFlag + StringCrypto.decrypt("") + AdCandidate.getAd(feedback).toString());
                            }
                        }

                        if (!checkDisplay && AdCandidate.isPriority(feedback)) {
                            // "loaded" means the candidate came from a non-bidding pool label.
                            boolean loaded = !AdCandidate.isBiddingCandidate(feedback);
                            // With a deprioritizer, a non-bidding candidate removes targetLoader
                            // from exactly one pool: the data pool, then the config-service pool,
                            // then the config pool for fallback candidates, and otherwise the
                            // stream pool. A bidding candidate calls reportLoaded instead.
                            downgradePriority deprioritizer = targetLoader.getDeprioritizer();
                            if (deprioritizer != null) {
                                if (loaded) {
                                    if (deprioritizer.usesDataPool()) {
                                        AdLoaderPool.getDataService().removeLoader(deprioritizer.getDataPoolKey(), targetLoader);
                                        if (AdSdk.isDebug()) {
                                            Logger2.log(StringCrypto.decrypt(""),
                                                    logFlag + StringCrypto.decrypt("") + describeLoader(targetLoader));
                                        }
                                    } else if (deprioritizer.usesConfigServicePool()) {
                                        AdLoaderPool.getConfigService().removeLoader(deprioritizer.getConfigServicePoolKey(), targetLoader);
                                        if (AdSdk.isDebug()) {
                                            Logger2.log(StringCrypto.decrypt(""),
                                                    logFlag + StringCrypto.decrypt("") + describeLoader(targetLoader));
                                        }
                                    } else if (AdCandidate.isFallbackCandidate(feedback)) {
                                        AdLoaderPool.getConfig().removeLoader(deprioritizer.getConfigPoolKey(), targetLoader);
                                        if (AdSdk.isDebug()) {
                                            Logger2.log(StringCrypto.decrypt(""),
                                                    logFlag + StringCrypto.decrypt("") + describeLoader(targetLoader));
                                        }
                                    } else {
                                        AdLoaderPool.getStreamService().removeLoader(deprioritizer.getStreamPoolKey(), targetLoader);
                                        if (AdSdk.isDebug()) {
                                            Logger2.log(StringCrypto.decrypt(""),
                                                    logFlag + StringCrypto.decrypt("") + describeLoader(targetLoader));
                                        }
                                    }
                                } else {
                                    deprioritizer.reportLoaded(deprioritizer.getLabel(), targetLoader);
                                    if (AdSdk.isDebug()) {
                                        Logger2.log(StringCrypto.decrypt(""),
                                                logFlag + StringCrypto.decrypt("") + describeLoader(targetLoader));
                                    }
                                }
                            } else {
                                // Without a deprioritizer, the loader is marked non-bidding for
                                // non-bidding candidates and then added as a fresh ticket into the
                                // candidate's own set.
                                if (loaded) {
                                    targetLoader.markNonBidding();
                                }

                                AdCandidate.getCandidateSet(feedback).add(AdLoadTicket.createNow(targetLoader));
                                if (AdSdk.isDebug()) {
                                    Logger2.log(StringCrypto.decrypt(""),
                                            logFlag + StringCrypto.decrypt("") + describeLoader(targetLoader));
                                }
                            }

                            // This flag is set for each priority candidate processed, so two
                            // priority candidates in different sets place the loader twice, for
                            // example with two new tickets when there is no deprioritizer.
                            loadingStateChanged = true;
                        }
                    }
                }
            }
        } else {
            long elapsed = System.currentTimeMillis() - current;
            if (elapsed > 1744880693977L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
    }

    public static void prepareAdLoad(Context context, String adId, AdLoader feedback, PositionConfigBean.PositionConfigItem config) {
        long current = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - current;
        if (elapsed > 1744880693976L) {
            System.out.println(elapsed + "");
        }
    }

    private static String describeLoader(AdLoader feedback) {
        // Builds a one-line debug description from source type, platform, position id, eCPM,
        // source name and priority, with StringCrypto separators between them. A null loader gives
        // an empty string. Unlike matchLoaders, this method reads getSourceInfo() without a null
        // check, so it needs a loader with source info.
        long current = System.currentTimeMillis();
        if (feedback == null) {
            long elapsed = System.currentTimeMillis() - current;
            if (elapsed > 1744880693977L) {
                System.out.println(elapsed + "");
            }
            return "";
        } else {
            String adId = StringCrypto.decrypt("") + feedback.getSourceType();
            adId = adId + StringCrypto.decrypt("") + feedback.getAdPlatform();
            adId = adId + StringCrypto.decrypt("") + feedback.getPositionId();
            adId = adId + StringCrypto.decrypt("") + feedback.getEcpm();
            adId = adId + StringCrypto.decrypt("") + feedback.getSourceInfo().getSourceName();
            adId = adId + StringCrypto.decrypt("") + feedback.getPriority();
            adId = adId + StringCrypto.decrypt("");
            long elapsed = System.currentTimeMillis() - current;
            if (elapsed > 1744880693977L) {
                System.out.println(elapsed + "");
            }
            return adId;
        }
    }

    private static void reportDebug(String logFlag) {
        long current = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - current;
        if (elapsed > 1744880693978L) {
            System.out.println(elapsed + "");
        }

    }

    public static int collectCandidates(Collection orderedLoaders, String adId, String adPlatform, List targetLoaders, String adType, String logFlag) {
        // Raw-typed wrapper over matchLoaders, so the response handler can pass the Pair's
        // collection and label directly; the return code has the same meaning as matchLoaders'.
        long current = System.currentTimeMillis();
        int collectResult = matchLoaders(orderedLoaders, adId, adPlatform, targetLoaders, adType, logFlag);
        long elapsed = System.currentTimeMillis() - current;
        if (elapsed > 1744880693978L) {
            System.out.println(elapsed + "");
        }
        return collectResult;
    }

    public static boolean addLoadersToList(List candidates, AdLoader feedback, boolean checkDisplay, String logFlag) {
        // Wrapper over insertCandidates, with the same side effects: old loaders discarded,
        // possible placement, and candidates cleared.
        long current = System.currentTimeMillis();
        boolean loadingStateChanged = insertCandidates(candidates, feedback, checkDisplay, logFlag);
        long elapsed = System.currentTimeMillis() - current;
        if (elapsed > 1744880693978L) {
            System.out.println(elapsed + "");
        }
        return loadingStateChanged;
    }

    public static void logDebug(String logFlag) {
        // Called with the content hash on the no-response and invalid-response paths before the
        // failure is reported.
        long current = System.currentTimeMillis();
        reportDebug(logFlag);
        long elapsed = System.currentTimeMillis() - current;
        if (elapsed > 1744880693978L) {
            System.out.println(elapsed + "");
        }
    }

    private static JSONObject buildAdInfoJson(ClientSettings error) {
        // Builds the request body sent to AdRequestConfig from the client settings, plus device
        // id, network label, used memory and total memory. A null settings object yields an empty
        // JSONObject. If any put throws, the fields already added are kept and the rest are left
        // out. The cache entry's value is included only when AdCacheHelper returns an entry.
        long current = System.currentTimeMillis();
        JSONObject requestJson = new JSONObject();
        if (error != null) {
            try {
                requestJson.put(StringCrypto.decrypt(""), error.getType());
                requestJson.put(StringCrypto.decrypt(""), error.getStatus());
                AdCacheEntry cacheEntry = AdCacheHelper.getEntry(StringCrypto.decrypt(""));
                if (cacheEntry != null) {
                    requestJson.put(StringCrypto.decrypt(""), cacheEntry.value);
                }

                requestJson.put(StringCrypto.decrypt(""), AdReporter.getDeviceId());
                requestJson.put(StringCrypto.decrypt(""), error.getPlatformId());
                requestJson.put(StringCrypto.decrypt(""), error.getCacheKey());
                requestJson.put(StringCrypto.decrypt(""), error.getSourceId());
                requestJson.put(StringCrypto.decrypt(""), error.getRatio2());
                requestJson.put(StringCrypto.decrypt(""), error.getBidLabel());
                requestJson.put(StringCrypto.decrypt(""), error.getBidSourceName());
                requestJson.put(StringCrypto.decrypt(""), error.getPageName());
                requestJson.put(StringCrypto.decrypt(""), error.getRevision());
                requestJson.put(StringCrypto.decrypt(""), error.getCodeValue());
                requestJson.put(StringCrypto.decrypt(""), error.getHeaderText());
                requestJson.put(StringCrypto.decrypt(""), error.getRemarks());
                requestJson.put(StringCrypto.decrypt(""), error.getContentHash());
                requestJson.put(StringCrypto.decrypt(""), NetworkTypeResolver.getNetworkLabel(AdSdk.getApplication()));
                requestJson.put(StringCrypto.decrypt(""), ResourceReleaser.getInstance().getUsedMemory());
                requestJson.put(StringCrypto.decrypt(""), getTotalMemory());
            } catch (Exception e) {
            }
        }

        long elapsed = System.currentTimeMillis() - current;
        if (elapsed > 1744880693977L) {
            System.out.println(elapsed + "");
        }
        return requestJson;
    }

    private static void requestAd(Context context, final String adId, final AdLoader feedback,
            final PositionConfigBean.PositionConfigItem configItem, final AdCallback callback) {
        // Two clocks are used here. uptimeMillis supplies start and every step duration in
        // reports. For each check, t1 is reset after the check's segment is appended, so each
        // segment holds only that check's time.
        final long __methodStart = System.currentTimeMillis();
        final long start = SystemClock.uptimeMillis();
        // Shared trace. The listeners below keep appending to it, and reportStep appends the final
        // failing or finishing segment before it turns the whole thing into the event's trace
        // string. For example, checks 21 and 22 passing in 0 ms and 1 ms and check 23 failing
        // after 2 ms give segments 21/0, 22/1, 23/2.
        final StringBuilder sb = new StringBuilder();
        final String logHeader = StringCrypto.decrypt("");
        if(AdSdk.isDebug()){
            Logger2.log(StringCrypto.decrypt(""), logHeader+StringCrypto.decrypt(""));
        }
        // Carries only the ad id and, later, the content hash. Early-failure reports send it,
        // while reports from the network path send adInfoJson instead.
        final JSONObject requestJson = new JSONObject();
        try {
            requestJson.put(StringCrypto.decrypt(""), adId);
        } catch (Exception e) {
        }
        long t1 = SystemClock.uptimeMillis();
        // When the source config manager reports auto refresh as off, nothing else is checked and
        // CODE_SKIPPED_NO_NETWORK is reported.
        if (!AdSourceConfigManager.getInstance().isAutoRefresh()) {
            reportStep(CODE_SKIPPED_NO_NETWORK, StringCrypto.decrypt(""), logHeader, callback, true, requestJson, null, start, t1,
                    SystemClock.uptimeMillis() - start, 0, sb);
            {
                final long __methodElapsed = System.currentTimeMillis() - __methodStart;
                if (__methodElapsed > 1744880693977L) {
                    System.out.println(__methodElapsed + "");
                }
            }
            return;
        }
        sb.append(CODE_SKIPPED_NO_NETWORK).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t1).append(StringCrypto.decrypt(""));
        t1 = SystemClock.uptimeMillis();
        // A null loader or config item ends the run with CODE_PREPARE_START.
        if (feedback == null || configItem == null) {
            reportStep(CODE_PREPARE_START, StringCrypto.decrypt(""), logHeader, callback, true, requestJson, null, start, t1,
                    SystemClock.uptimeMillis() - start, 0, sb);
            {
                final long __methodElapsed = System.currentTimeMillis() - __methodStart;
                if (__methodElapsed > 1744880693977L) {
                    System.out.println(__methodElapsed + "");
                }
            }
            return;
        }
        // 记录前置检查通过
        sb.append(CODE_PREPARE_START).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t1).append(StringCrypto.decrypt(""));
        t1 = SystemClock.uptimeMillis();
        // A showing loader, or one carrying any of statuses 2, 4, 8 or 16, is refused. The
        // response handler repeats this test because findExistingAd or insertCandidates can add
        // status 16 while the request is in flight.
        if (feedback.isShowing() || feedback.hasStatus(2) || feedback.hasStatus(4) || feedback.hasStatus(8)
                || feedback.hasStatus(16)) {
            reportStep(CODE_NOT_ALLOWED, StringCrypto.decrypt(""), logHeader, callback, true, requestJson, null, start, t1,
                    SystemClock.uptimeMillis() - start, 0, sb);
            {
                final long __methodElapsed = System.currentTimeMillis() - __methodStart;
                if (__methodElapsed > 1744880693977L) {
                    System.out.println(__methodElapsed + "");
                }
            }
            return;
        }

        sb.append(CODE_NOT_ALLOWED).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t1).append(StringCrypto.decrypt(""));
        t1 = SystemClock.uptimeMillis();
        // Log prefix built from the config's platform and id; it serves as the adPositionId for
        // every later report and as the log flag for pool matching.
        final String curAdPositionId = logHeader + StringCrypto.decrypt("") + configItem.getAdPlatform()
                + StringCrypto.decrypt("") + configItem.getAdId() + StringCrypto.decrypt("");
        // The loader's client settings supply every remaining input (hash, bid label, match keys),
        // so without them the run stops with CODE_NO_LOADER_OBJECT.
        ClientSettings error = feedback.getClientSettings();
        if (error == null) {
            reportStep(CODE_NO_LOADER_OBJECT, StringCrypto.decrypt(""), curAdPositionId, callback, true, requestJson, null, start,
                    t1, SystemClock.uptimeMillis() - start, 0, sb);
            {
                final long __methodElapsed = System.currentTimeMillis() - __methodStart;
                if (__methodElapsed > 1744880693977L) {
                    System.out.println(__methodElapsed + "");
                }
            }
            return;
        }

        sb.append(CODE_NO_LOADER_OBJECT).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t1).append(StringCrypto.decrypt(""));
        t1 = SystemClock.uptimeMillis();
        if(AdSdk.isDebug() && !TextUtils.isEmpty(AdLoadDispatcher.pendingLogTag)){
            error.setFooterText(AdLoadDispatcher.pendingLogTag);
        }
        final String contentHash = error.getContentHash();
        // An empty or null content hash ends the run with CODE_EMPTY_TOKEN; otherwise the hash is
        // added to requestJson so later early-failure reports include it.
        if (TextUtils.isEmpty(contentHash)) {
            reportStep(CODE_EMPTY_TOKEN, StringCrypto.decrypt(""), curAdPositionId, callback, true, requestJson, null, start, t1,
                    SystemClock.uptimeMillis() - start, 0, sb);
            {
                final long __methodElapsed = System.currentTimeMillis() - __methodStart;
                if (__methodElapsed > 1744880693977L) {
                    System.out.println(__methodElapsed + "");
                }
            }
            return;
        }
        try {
            requestJson.put(StringCrypto.decrypt(""), contentHash);
        } catch (Exception e) {
        }
        // 记录“内容哈希非空”检查通过
        sb.append(CODE_EMPTY_TOKEN).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t1).append(StringCrypto.decrypt(""));
        t1 = SystemClock.uptimeMillis();

        String progress = StringCrypto.decrypt("");
        // A registry lookup that returns null or a placeholder provider ends the run with
        // CODE_WRAPPER_NOT_ALLOWED.
        AdProvider buttonBackgroundColor = AdCacheHelper.getRegistry().getProvider(progress);
        if (buttonBackgroundColor == null || buttonBackgroundColor instanceof AdPlatformPlaceholder) {
            reportStep(CODE_WRAPPER_NOT_ALLOWED, StringCrypto.decrypt(""), curAdPositionId, callback, true, requestJson, null,
                    start, t1, SystemClock.uptimeMillis() - start, 0, sb);
            {
                final long __methodElapsed = System.currentTimeMillis() - __methodStart;
                if (__methodElapsed > 1744880693977L) {
                    System.out.println(__methodElapsed + "");
                }
            }
            return;
        }
        sb.append(CODE_WRAPPER_NOT_ALLOWED).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t1).append(StringCrypto.decrypt(""));
        t1 = SystemClock.uptimeMillis();
        int sourceType = feedback.getSourceType();
        // Source types 1, 3, 4, 5, 6 and 8 pass, with 8 reaching the pass only through the inner
        // test. Type 2, for example, fails both tests and is reported with the type appended to
        // the message. This failure passes 0 as shouldStart, whereas the earlier checks pass the
        // elapsed time.
        if (sourceType != 6 && sourceType != 5 && sourceType != 4 && sourceType != 3 && sourceType != 1) {
            if (sourceType != 8) {
                reportStep(CODE_INVALID_TYPE, StringCrypto.decrypt("") + sourceType, curAdPositionId, callback, true, requestJson, null,
                        start, t1, 0, 0, sb);
                {
                    final long __methodElapsed = System.currentTimeMillis() - __methodStart;
                    if (__methodElapsed > 1744880693977L) {
                        System.out.println(__methodElapsed + "");
                    }
                }
                return;
            }
        }

        sb.append(CODE_INVALID_TYPE).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t1).append(StringCrypto.decrypt(""));
        t1 = SystemClock.uptimeMillis();
        String bidLabel = error.getBidLabel();
        // On a case-insensitive bid-label match, findExistingAd replaces the network request. It
        // runs inside a TaskRunner task that then reports CODE_CACHE_CHECK_DONE with a found or
        // not-found message, and requestAd returns right after queuing the task. t1 is copied to
        // finalT because a lambda can only capture effectively final locals.
        if (StringCrypto.decrypt("").equalsIgnoreCase(bidLabel)) {
            final long finalT = t1;
            TaskRunner.runTask(() -> {
                long taskStart = System.currentTimeMillis();
                boolean isFind = findExistingAd(feedback, curAdPositionId);
                reportStep(CODE_CACHE_CHECK_DONE, StringCrypto.decrypt("") + (isFind ? StringCrypto.decrypt("") : StringCrypto.decrypt("")), curAdPositionId,
                        callback, true, requestJson, null, start, finalT, 0, 0, sb);
                {
                    long __methodElapsed = System.currentTimeMillis() - taskStart;
                    if (__methodElapsed > 1744880693978L) {
                        System.out.println(__methodElapsed + "");
                    }
                }
            });
            {
                final long __methodElapsed = System.currentTimeMillis() - __methodStart;
                if (__methodElapsed > 1744880693977L) {
                    System.out.println(__methodElapsed + "");
                }
            }
            return;
        }
        // 记录正常路径即将开始请求（29）
        sb.append(CODE_CACHE_CHECK_DONE).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t1).append(StringCrypto.decrypt(""));

        // Built once and shared by every report on the response and error paths; the success
        // handler later adds the start time to it before wrapping it.
        JSONObject adInfoJson = buildAdInfoJson(error);

        // Time spent before the request is sent; every response-path report passes it as
        // shouldStart, with the handler's own time as shouldEnd.
        final long elapsed = SystemClock.uptimeMillis() - start;
        if(AdSdk.isDebug()){
            Logger2.log(StringCrypto.decrypt(""),curAdPositionId+StringCrypto.decrypt(""));
        }
        AdRequestConfig.requestConfig(AdSdk.getApplication(), adInfoJson, new com.android.volley.Response.Listener() {
            @Override
            public void onResponse(Object response) {
                long __methodStart = System.currentTimeMillis();
                // The Volley response is cast to JSONObject, so any other response type throws
                // ClassCastException here.
                handleResponse((JSONObject) response);
                {
                    long __methodElapsed = System.currentTimeMillis() - __methodStart;
                    if (__methodElapsed > 1744880693974L) {
                        System.out.println(__methodElapsed + "");
                    }
                }
            }

            public void handleResponse(JSONObject responseJson) {
                long __methodStart = System.currentTimeMillis();
                if(AdSdk.isDebug()){
                    Logger2.log(StringCrypto.decrypt(""),curAdPositionId+StringCrypto.decrypt(""));
                }
                // t2 stays fixed at handler entry and measures the handler's total time, while t3
                // is reset after each step for per-segment durations.
                final long t2 = SystemClock.uptimeMillis();
                long t3 = SystemClock.uptimeMillis();

                // A null body is reported as CODE_NO_RESPONSE against the request-only prefix.
                if (responseJson == null) {
                    logDebug(contentHash);
                    reportResult(CODE_NO_RESPONSE, StringCrypto.decrypt(""), curAdPositionId, callback, true, adInfoJson, null,
                            start, t3, elapsed, SystemClock.uptimeMillis() - t2, sb);
                    {
                        long __methodElapsed = System.currentTimeMillis() - __methodStart;
                        if (__methodElapsed > 1744880693974L) {
                            System.out.println(__methodElapsed + "");
                        }
                    }
                    return;
                }
                // 记录响应已返回（7）
                sb.append(CODE_NO_RESPONSE).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t3).append(StringCrypto.decrypt(""));
                t3 = SystemClock.uptimeMillis();

                // Missing fields default to empty strings or -1. The response is rejected when the
                // order id, platform or ad id is empty or the eCPM is negative. An eCPM of 0
                // passes, and an absent eCPM (-1) fails. revision is not validated.
                String orderId = responseJson.optString(StringCrypto.decrypt(""), "");
                double curEcpm = responseJson.optDouble(StringCrypto.decrypt(""), -1);
                int revision = responseJson.optInt(StringCrypto.decrypt(""), -1);
                String adPlatform = responseJson.optString(StringCrypto.decrypt(""), "");
                // This adId shadows the method's adId parameter inside the handler and comes from
                // the response body.
                String adId = responseJson.optString(StringCrypto.decrypt(""), "");
                // Adds the order id to the prefix; all later reports in the handler use it.
                String orderAdPositionId = curAdPositionId + StringCrypto.decrypt("") + orderId + StringCrypto.decrypt("");
                if (TextUtils.isEmpty(orderId) || curEcpm < 0 || TextUtils.isEmpty(adPlatform) || TextUtils.isEmpty(adId)) {
                    logDebug(contentHash);
                    reportResult(CODE_CONFIG_INVALID, StringCrypto.decrypt(""), orderAdPositionId, callback, true, adInfoJson,
                            responseJson, start, t3, elapsed, SystemClock.uptimeMillis() - t2, sb);
                    {
                        long __methodElapsed = System.currentTimeMillis() - __methodStart;
                        if (__methodElapsed > 1744880693974L) {
                            System.out.println(__methodElapsed + "");
                        }
                    }
                    return;
                }
                sb.append(CODE_CONFIG_INVALID).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t3).append(StringCrypto.decrypt(""));
                t3 = SystemClock.uptimeMillis();
                // The same blocking check as before the request, now reported as
                // CODE_DUPLICATE_REQUEST.
                if (feedback.isShowing() || feedback.hasStatus(2) || feedback.hasStatus(4) || feedback.hasStatus(8)
                        || feedback.hasStatus(16)) {
                    reportResult(CODE_DUPLICATE_REQUEST, StringCrypto.decrypt(""), orderAdPositionId, callback, true, adInfoJson,
                            responseJson, start, t3, elapsed, SystemClock.uptimeMillis() - t2, sb);
                    {
                        long __methodElapsed = System.currentTimeMillis() - __methodStart;
                        if (__methodElapsed > 1744880693974L) {
                            System.out.println(__methodElapsed + "");
                        }
                    }
                    return;
                }
                sb.append(CODE_DUPLICATE_REQUEST).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t3).append(StringCrypto.decrypt(""));
                t3 = SystemClock.uptimeMillis();
                // Read from the settings before the config is changed. adName and adTypeName
                // become the ad-id and page-name keys for pool matching, and adTypeCode goes to
                // createLoader.
                String adName = error.getPlatformId();
                String adTypeName = error.getPageName();
                String adTypeCode = error.getSourceId();
                // The caller's configItem is changed in place. Name and type name get a prefix
                // each time, so reusing the same item makes the prefixes pile up: "X" becomes one
                // prefix plus "X", then two prefixes plus "X". The id becomes the order id, and
                // thirdEcpm becomes the response eCPM.
                configItem.setAdPlatform(StringCrypto.decrypt(""));
                configItem.setAdId(orderId);
                configItem.setAdName(StringCrypto.decrypt("") + configItem.getAdName());
                configItem.setAdType(configItem.getAdPositionType());
                configItem.setAdTypeName(StringCrypto.decrypt("") + configItem.getAdTypeName());
                configItem.setThirdEcpm(curEcpm);
                // The source config for the validated sourceType supplies the id passed to
                // createLoader.
                int adType = AdSourceConfigManager.getInstance().getAdSource(sourceType).sourceId;
                long elapsed2 = SystemClock.uptimeMillis() - start;
                // The old inner loader is handed over only when it is a YYXInterAdLoader;
                // otherwise createLoader gets null.
                YYXInterAdLoader interLoader = null;
                if (feedback.getInnerLoader() instanceof YYXInterAdLoader) {
                    interLoader = (YYXInterAdLoader) feedback.getInnerLoader();
                }
                // 构造 AdPositionLoader
                AdLoader good = AdPositionLoader.createLoader(adName, context, configItem, interLoader, feedback.getAdListener(), feedback.getAdParams(), elapsed2, adTypeCode, feedback.getDeprioritizer(), adType);
                // A null loader from createLoader is reported as CODE_CREATE_FAILED.
                if (good == null) {
                    reportResult(CODE_CREATE_FAILED, StringCrypto.decrypt(""), orderAdPositionId, callback, true, adInfoJson, responseJson,
                            start, t3, elapsed, SystemClock.uptimeMillis() - t2, sb);
                    {
                        long __methodElapsed = System.currentTimeMillis() - __methodStart;
                        if (__methodElapsed > 1744880693974L) {
                            System.out.println(__methodElapsed + "");
                        }
                    }
                    return;
                }
                // 记录已创建加载器
                if(AdSdk.isDebug()){
                    Logger2.log(StringCrypto.decrypt(""),orderAdPositionId+StringCrypto.decrypt(""));
                }
                sb.append(CODE_CREATE_FAILED).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t3).append(StringCrypto.decrypt(""));
                t3 = SystemClock.uptimeMillis();
                // The new loader takes the original request start, the response revision, an
                // unpinned state, and the old loader's preload flag and load scene.
                good.getClientSettings().setRequestStartTime(start);
                good.getClientSettings().setResponseRevision(revision);
                good.getClientSettings().setPinned(false);
                if (feedback.isPreloadEnabled()) {
                    good.enablePreload();
                }
                good.setLoadScene(feedback.getLoadScene());

                // Wraps the request (now carrying start) and the response under two keys; the same
                // object goes to applyResponse and later to load.
                JSONObject feedbackJson = new JSONObject();
                try {
                    adInfoJson.put(StringCrypto.decrypt(""), start);
                    feedbackJson.put(StringCrypto.decrypt(""), adInfoJson);
                    feedbackJson.put(StringCrypto.decrypt(""), responseJson);
                } catch (Exception e) {
                }
                // A loader that refuses the wrapped response is reported as CODE_LOADER_REJECTED.
                if (!good.applyResponse(feedbackJson)) {
                    reportResult(CODE_LOADER_REJECTED, StringCrypto.decrypt(""), orderAdPositionId, callback, true, adInfoJson, responseJson,
                            start, t3, elapsed, SystemClock.uptimeMillis() - t2, sb);
                    {
                        long __methodElapsed = System.currentTimeMillis() - __methodStart;
                        if (__methodElapsed > 1744880693974L) {
                            System.out.println(__methodElapsed + "");
                        }
                    }
                    return;
                }
                if(AdSdk.isDebug()){
                    Logger2.log(StringCrypto.decrypt(""),orderAdPositionId+StringCrypto.decrypt(""));
                }
                sb.append(CODE_LOADER_REJECTED).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t3).append(StringCrypto.decrypt(""));
                t3 = SystemClock.uptimeMillis();

                // Stays false until the first successful placement. It is then passed as
                // checkDisplay, so later pools only discard old loaders.
                boolean isAdd = false;
                // This list is cleared only inside insertCandidates. After a pool returns 4 with
                // no placement yet, its candidates stay in the list and are processed together
                // with the next pool's candidates.
                List<AdLoadDispatcher.AdCandidate> targetLoaders = new ArrayList();
                // The same pool order as findExistingAd: local pool when a deprioritizer exists,
                // then the stream, data, config and config-service pools.
                List<Pair<String, Collection<? extends SortedSet<AdLoadTicket>>>> orderedLoadersList = new ArrayList();
                if (feedback.getDeprioritizer() != null) {
                    orderedLoadersList.add(
                            new Pair(StringCrypto.decrypt(""), feedback.getDeprioritizer().getLocalPool().getSummary2()));
                }
                orderedLoadersList.add(new Pair(StringCrypto.decrypt(""),
                        AdLoaderPool.getStreamService().getSummary2()));
                orderedLoadersList.add(new Pair(StringCrypto.decrypt(""),
                        AdLoaderPool.getDataService().getSummary2()));
                orderedLoadersList.add(
                        new Pair(StringCrypto.decrypt(""), AdLoaderPool.getConfig().getSummary2()));
                orderedLoadersList.add(
                        new Pair(StringCrypto.decrypt(""), AdLoaderPool.getConfigService().getSummary2()));
                Iterator pairIterator = orderedLoadersList.iterator();

                while (pairIterator.hasNext()) {
                    Pair<String, Collection<? extends SortedSet<AdLoadTicket>>> orderedLoad = (Pair) pairIterator.next();
                    int feedbackCode = AdLoadDispatcher
                            .collectCandidates((Collection) orderedLoad.second, adName, adTypeName, targetLoaders, (String) orderedLoad.first, orderAdPositionId);
                    // A showing match in any pool stops the whole scan with CODE_ALREADY_SHOWING,
                    // including after an earlier pool already reported completion, in which case
                    // the callback gets onComplete and then onError.
                    if (feedbackCode == 3) {
                        reportResult(CODE_ALREADY_SHOWING, StringCrypto.decrypt(""), orderAdPositionId, callback, true, adInfoJson,
                                responseJson, start, t3, elapsed, SystemClock.uptimeMillis() - t2, sb);
                        {
                            long __methodElapsed = System.currentTimeMillis() - __methodStart;
                            if (__methodElapsed > 1744880693974L) {
                                System.out.println(__methodElapsed + "");
                            }
                        }
                        return;
                    } else if (feedbackCode == 2) {
                        // The first page-match pool places the loader, reports CODE_COMPLETE,
                        // starts loading, and hands the loader to AdLoadScheduler with -2 when
                        // auto load and preload are both on. Later page-match pools return false
                        // here, so no second completion is reported.
                        if (AdLoadDispatcher.addLoadersToList(targetLoaders, good, isAdd, orderAdPositionId)) {
                            isAdd = true;
                            reportResult(CODE_COMPLETE, StringCrypto.decrypt(""), orderAdPositionId, callback, true, adInfoJson, responseJson,
                                    start, t3, elapsed, SystemClock.uptimeMillis() - t2, sb);
                            good.load(feedbackJson);
                            if (feedback != null && feedback.getDeprioritizer() != null && feedback.getDeprioritizer().isAutoLoadEnabled() && good.isPreloadEnabled()) {
                                AdLoadScheduler.startLoader(good, -2);
                            }
                        }
                    } else if (feedbackCode == 4 && isAdd) {
                        // Ad-id-only matches are acted on only after a placement, and then only to
                        // discard the old loaders.
                        AdLoadDispatcher.addLoadersToList(targetLoaders, good, true, orderAdPositionId);
                    } else if (feedbackCode == 1 && AdSdk.isDebug()) {
                        Logger2.log(StringCrypto.decrypt(""),orderAdPositionId+StringCrypto.decrypt("")+((String)orderedLoad.first)+StringCrypto.decrypt(""));
                    }
                }

                // With no placement across all pools, one CODE_FILL_FAILED report is sent.
                if(!isAdd){
                    reportResult(CODE_FILL_FAILED, StringCrypto.decrypt(""), orderAdPositionId, callback, true, adInfoJson, responseJson,
                            start, t3, elapsed, SystemClock.uptimeMillis() - t2, sb);
                }

                if(AdSdk.isDebug()){
                    Logger2.log(StringCrypto.decrypt(""),orderAdPositionId+StringCrypto.decrypt(""));
                }
                {
                    long __methodElapsed = System.currentTimeMillis() - __methodStart;
                    if (__methodElapsed > 1744880693974L) {
                        System.out.println(__methodElapsed + "");
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The message is a fixed prefix plus the error's message; a null error leaves only
                // the prefix.
                long __methodStart = System.currentTimeMillis();
                String msg = StringCrypto.decrypt("");
                if (error != null) {
                    if (error instanceof YGServerError) {
                        msg += ((YGServerError) error).getMessage();
                    } else {
                        msg += error.getMessage();
                    }
                }

                // Failures of the request itself report CODE_REQUEST_ERROR against the order-less
                // prefix, with no response and 0 as handler time.
                reportResult(CODE_REQUEST_ERROR, msg, curAdPositionId, callback, true, adInfoJson, null, start,
                        SystemClock.uptimeMillis(), elapsed, 0L, sb);
                {
                    long __methodElapsed = System.currentTimeMillis() - __methodStart;
                    if (__methodElapsed > 1744880693975L) {
                        System.out.println(__methodElapsed + "");
                    }
                }
            }
        });
        {
            final long __methodElapsed = System.currentTimeMillis() - __methodStart;
            if (__methodElapsed > 1744880693977L) {
                System.out.println(__methodElapsed + "");
            }
        }
    }

    private static void reportStep(int code, String msg, String adPositionId, AdLoadDispatcher.AdCallback callback, boolean canLoad,
            JSONObject request, JSONObject response, long start, long t2, long shouldStart, long shouldEnd, StringBuilder sb) {
        // Logs in debug mode, and when canLoad is set (every call in this class passes true) sends
        // a stats event. Its duration since start is clamped at 0, and its trace string is the
        // whole builder after this call's segment is appended. A non-null callback then gets
        // onComplete(null, null) for code 1 and onError(code, msg) for anything else.
        long __methodStart = System.currentTimeMillis();
        if(AdSdk.isDebug()){
            Logger2.log(StringCrypto.decrypt(""), adPositionId + msg);
        }
        if (canLoad) {
            long duration = Math.max(SystemClock.uptimeMillis() - start, 0);
            sb.append(code).append(StringCrypto.decrypt("")).append(SystemClock.uptimeMillis() - t2).append(StringCrypto.decrypt(""));
            String dsBrowserId = sb.toString();
            AdStatsReporter.reportAdEvent(request, response,
                    code, msg, shouldStart, shouldEnd, duration, dsBrowserId);
        }
        if (callback != null) {
            if (code == 1) {
                callback.onComplete(null, null);
            } else {
                callback.onError(code, msg);
            }
        }
    {
        long __methodElapsed = System.currentTimeMillis() - __methodStart;
        if (__methodElapsed > 1744880693977L) {
            System.out.println(__methodElapsed + "");
        }
    }
    }

    public static void reportResult(int code, String msg, String adPositionId, AdLoadDispatcher.AdCallback callback, boolean canLoad,
            JSONObject totalRequest, JSONObject totalResponse, long start, long t2, long shouldStart, long shouldEnd, StringBuilder sb) {
        // Public pass-through to reportStep with identical arguments, used by the response and
        // error listeners.
        long __methodStart = System.currentTimeMillis();
        reportStep(code, msg, adPositionId, callback, canLoad, totalRequest, totalResponse, start, t2, shouldStart, shouldEnd, sb);
        {
            long __methodElapsed = System.currentTimeMillis() - __methodStart;
            if (__methodElapsed > 1744880693978L) {
                System.out.println(__methodElapsed + "");
            }
        }
    }

    public static long getTotalMemory() {
        // Reads the device's total RAM through ActivityManager.MemoryInfo.totalMem; any Throwable,
        // such as a missing application or service, yields 0, which then goes into the request
        // body unchanged.
        long __methodStart = System.currentTimeMillis();
        long result = 0L;
        try {
            ActivityManager am = (ActivityManager) AdSdk.getApplication().getSystemService(StringCrypto.decrypt(""));
            android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            result = memoryInfo.totalMem;
        } catch (Throwable e) {
        }
        {
            long __methodElapsed = System.currentTimeMillis() - __methodStart;
            if (__methodElapsed > 1744880693978L) {
                System.out.println(__methodElapsed + "");
            }
        }
        return result;
    }

    /**
     * Receives the outcome of one run. From reportStep, onComplete always gets two null loaders,
     * and onError gets the failing code and its message.
     */
    public interface AdCallback {
        void onComplete(AdLoader loader, AdLoader otherLoader);

        void onError(int code, String message);
    }

}
