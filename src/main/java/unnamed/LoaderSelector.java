/*
 * Chooses which cached ad loader should serve a position by gathering candidates from up to four
 * pools (stream, data, policy and config), each consulted only when its own gate allows, and
 * weighing the best of them against the loader already in use. selectLoader reduces one loader per
 * pool to a single winner by eCPM. selectLoaders keeps every returned loader in an ordered set so
 * it can also hand back a second, fallback loader. Both apply one rule: a candidate replaces
 * currentLoader only if its eCPM is not lower and, at equal eCPM, its getLoaderPriority score is
 * strictly higher, unless loser recording is on and currentLoader has expired. getLoaderList
 * instead lists every ticket from the allowed pools, sorted, and the class itself holds no state.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds no fields and only static methods, so all shared state lives in the pools, caches and
 * managers it calls.
 */
public class LoaderSelector {

    /**
     * Ranks a loader for breaking eCPM ties, and a higher number wins. Boost disabled gives 10;
     * boost on with no whitelist or block flag gives 9; otherwise whitelisted, SDK-blocked and
     * ad-blocked give 8, 7 and 6, checked in that order. A null loader gets -1, below every real
     * loader.
     */
    private static int getLoaderPriority(@Nullable AdLoader loader){
        long mst = System.currentTimeMillis();
        if(loader == null){
            long usedTime = System.currentTimeMillis() - mst;
            if (usedTime> 1744880694065L) {
                System.out.println(usedTime+"");
            }
            return -1;
        }

        boolean inBasicWhiteList = loader.isInBasicWhiteList();
        boolean isBlockSdk = loader.isBlockSdk();
        boolean isBlockAd = loader.isBlockAd();
        // enableBoost is true only when boost is on and all three flags are off. So once boost is
        // on and enableBoost is false, at least one flag is set and a later branch always matches,
        // which means the initial 0 is never returned for a non-null loader.
        boolean enableBoost = loader.isBoostEnabled() && !inBasicWhiteList && !isBlockSdk && !isBlockAd;

        int priority = 0;
        if(!loader.isBoostEnabled()){
            priority = 10;
        }else if(enableBoost){
            priority = 9;
        }else if(inBasicWhiteList){
            priority = 8;
        }else if(isBlockSdk){
            priority = 7;
        }else if(isBlockAd){
            priority = 6;
        }

        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694065L) {
            System.out.println(usedTime+"");
        }
        return priority;
    }

    /**
     * 选择最佳的 AdLoader（核心 Loader 择优选择器）
     * 该接口用于从当前可用的广告源中，依据广告配置，挑选出最合适的 AdLoader。
     *
     * @param posId             广告位 posid
     * @param loadRequest 广告加载请求配置
     * @param currentLoader     当前的广告，可为 null
     * @param shouldRecordLoser 传给各广告池的标志
     * @param onlyPeek          为 true 时不标记选中的广告
     * @return [0] 为选中的广告，[1] 为备选广告，均可为 null
     */
    public static AdLoader[] selectLoaders(String posId,
                                           AdRequest2 loadRequest,
                                           AdLoader currentLoader,
                                           boolean shouldRecordLoser,
                                           boolean onlyPeek) {
        long mst = System.currentTimeMillis();
        // 0xFFFFFFFF is the int -1, so with no current loader currentEcpm is -1.0. A candidate
        // above -1 then passes the lower-price check, and one at exactly -1 reaches the tie rule,
        // where getLoaderPriority(null) gives -1 and the candidate always wins.
        double currentEcpm = currentLoader != null ? currentLoader.getEcpm() : 0xFFFFFFFF;
        // config may be null; it is handed to the pool and policy gates, and the cache gate checks
        // it directly.
        PositionConfigBean config = PositionConfigCache.getPositionConfigWithFallback(posId);
        String key2 = loadRequest.getEffectiveKey();
        String poolId = loadRequest.getPoolId();
        String configId = loadRequest.getConfigId();
        String policyId = loadRequest.getPolicyId();
        String chainId = loadRequest.getChainId();
        // result[0] is the loader to switch to and result[1] a fallback; both start null.
        AdLoader[] result = new AdLoader[2];
        AdLoader override = null;
        AdLoader[] dataLoaders = null;
        AdLoader[] configLoaders = null;
        // Each branch below logs under chainId whether its pool was consulted and what the pool's
        // first loader was. A pool's array may be null or may start with null, and both cases are
        // logged as empty.
        boolean poolAllowed = HighEcpmPositionCache.getInstance().isPositionAllowed(posId, config);
        if (poolAllowed) {
            Logger2.log(chainId, StringCrypto.decrypt(""));
            // shouldRecordLoser and currentLoader are forwarded unchanged to every pool call.
            dataLoaders = AdLoaderPool.getDataService().pickDataLoaders(poolId, currentLoader, shouldRecordLoser);
            if (dataLoaders != null && dataLoaders[0] != null) {
                AdLoader l = dataLoaders[0];
                Logger2.log(chainId, StringCrypto.decrypt("") + l.getSourceName());
                Logger2.log(chainId, StringCrypto.decrypt("") + l.getEcpm());
            } else {
                Logger2.log(chainId, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.log(chainId, StringCrypto.decrypt(""));
        }
        if (AdSourceConfigManager.isSdkEnabled()) {
            Logger2.log(chainId, StringCrypto.decrypt(""));
            configLoaders = AdLoaderPool.getConfig().pickConfigLoaders(configId, posId, loadRequest.getRequestParams(), currentLoader, shouldRecordLoser);
            if (configLoaders != null && configLoaders[0] != null) {
                AdLoader l = configLoaders[0];
                Logger2.log(chainId, StringCrypto.decrypt("") + l.getSourceName());
                Logger2.log(chainId, StringCrypto.decrypt("") + l.getEcpm());
            } else {
                Logger2.log(chainId, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.log(chainId, StringCrypto.decrypt(""));
        }
        AdLoader[] streamLoaders = null;
        // The stream pool is used only when a non-null config enables caching, and it is keyed by
        // the request's effective key.
        if (config != null && config.isEnableCache()) {
            Logger2.log(chainId, StringCrypto.decrypt(""));
            streamLoaders = AdLoaderPool.getStreamService().pickStreamLoaders(key2, currentLoader, shouldRecordLoser);
            if (streamLoaders != null && streamLoaders[0] != null) {
                AdLoader l = streamLoaders[0];
                Logger2.log(chainId, StringCrypto.decrypt("") + l.getSourceName());
                Logger2.log(chainId, StringCrypto.decrypt("") + l.getEcpm());
            } else {
                Logger2.log(chainId, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.log(chainId, StringCrypto.decrypt(""));
        }
        AdLoader[] policyLoaders = null;
        if (AdPolicyManager.getInstance().isPolicyAllowed(posId, config)) {
            Logger2.log(chainId, StringCrypto.decrypt(""));
            policyLoaders = AdLoaderPool.getPolicyService().pickPolicyLoaders(policyId, currentLoader, shouldRecordLoser);
            if (policyLoaders != null && policyLoaders[0] != null) {
                AdLoader l = policyLoaders[0];
                Logger2.log(chainId, StringCrypto.decrypt("") + l.getSourceName());
                Logger2.log(chainId, StringCrypto.decrypt("") + l.getEcpm());
            } else {
                Logger2.log(chainId, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.log(chainId, StringCrypto.decrypt(""));
        }
        // TreeSet orders candidates by CandidateLoader's own comparison and keeps only the first
        // of any that compare equal. The add order stream, data, policy, config therefore decides
        // which pool's loader survives such a tie.
        NavigableSet<CandidateLoader> fallbackSet = new TreeSet<>();
        addCandidates(fallbackSet, streamLoaders);
        addCandidates(fallbackSet, dataLoaders);
        addCandidates(fallbackSet, policyLoaders);
        addCandidates(fallbackSet, configLoaders);
        // The primary pick is taken before currentLoader is added, so it comes only from pool
        // results. It can still be the same object as currentLoader if a pool returned that
        // loader, which is checked below.
        CandidateLoader firstCandidate = fallbackSet.isEmpty() ? null : fallbackSet.first();
        AdLoader primarySelected = firstCandidate != null ? firstCandidate.loader : null;
        // currentLoader joins the set only so it can be chosen as the fallback; addCandidates
        // skips it when it is null.
        addCandidates(fallbackSet, currentLoader);
        // The fallback is the first other candidate, in set order, whose eCPM is not above the
        // primary's and for which checkLoaderPair returns false. If either loader is null, eCPM
        // alone cannot exclude it. E.g. with the primary at 40 and others at 55 then 30, the 55
        // one is skipped and the 30 one is taken unless checkLoaderPair rejects it.
        if(firstCandidate!=null && fallbackSet.size()>1){
            for(CandidateLoader cl : fallbackSet){
                if(cl!=null && !firstCandidate.equals(cl)){
                    if(!((firstCandidate.loader!=null && cl.loader!=null && firstCandidate.loader.getEcpm() < cl.loader.getEcpm())
                            || AdLoadScheduler.checkLoaderPair(chainId, firstCandidate.loader, cl.loader))){
                        override = cl.loader;
                        break;
                    }
                }
            }

        }
        // result[0] is set only when the primary actually replaces currentLoader. Every earlier
        // return leaves it null but still carries the fallback in result[1].
        result[0] = null;
        result[1] = override;
        if (primarySelected != null) {
            // Re-selecting the loader already in use counts as no change.
            if(primarySelected == currentLoader){
                Logger2.log(chainId, StringCrypto.decrypt(""));
                long usedTime = System.currentTimeMillis() - mst;
                if (usedTime> 1744880694066L) {
                    System.out.println(usedTime+"");
                }
                return result;
            }


            double selectedEcpm = primarySelected.getEcpm();
            Logger2.log(chainId,
                    StringCrypto.decrypt("") + primarySelected.getPositionId() + StringCrypto.decrypt("") + primarySelected.getSourceName() + StringCrypto.decrypt("") + selectedEcpm);
            // The price checks run unless loser recording is on and a non-null currentLoader has
            // expired. In that case the primary wins whatever its price.
            if (!shouldRecordLoser || currentLoader == null || !AdLoaderStatus.isExpired(currentLoader)) {
                // A cheaper primary is not used. It becomes the fallback instead, replacing any
                // fallback found above, unless checkLoaderPair rejects the pair. E.g. a primary at
                // 40 against a current loader at 50 returns [null, primary].
                if (selectedEcpm < currentEcpm) {
                    Logger2.log(chainId,
                            StringCrypto.decrypt("") + selectedEcpm + StringCrypto.decrypt("") + currentEcpm + StringCrypto.decrypt(""));
                    if (!AdLoadScheduler.checkLoaderPair(chainId, currentLoader, primarySelected)) {
                        result[1] = primarySelected;
                    }
                    long usedTime = System.currentTimeMillis() - mst;
                    if (usedTime> 1744880694066L) {
                        System.out.println(usedTime+"");
                    }
                    return result;
                }
                //这个是广告价格相等时，选取优先级顺序策略
                if (selectedEcpm == currentEcpm) {
                    int p1Priority = getLoaderPriority(primarySelected);
                    int p2Priority = getLoaderPriority(currentLoader);
                    if (p2Priority >= p1Priority) {
                        Logger2.log(chainId,
                                StringCrypto.decrypt("") + selectedEcpm + StringCrypto.decrypt("") + primarySelected.getSourceName() + StringCrypto.decrypt("") + currentLoader.getSourceName() + StringCrypto.decrypt(""));
                        if (!AdLoadScheduler.checkLoaderPair(chainId, currentLoader, primarySelected)) {
                            result[1] = primarySelected;
                        }
                        long usedTime = System.currentTimeMillis() - mst;
                        if (usedTime> 1744880694066L) {
                            System.out.println(usedTime+"");
                        }
                        return result;
                    }
                }
            } else {
                Logger2.log(chainId, StringCrypto.decrypt("") + selectedEcpm);
            }
            // Unless onlyPeek is set, the chosen loader is marked consumed before it is returned,
            // so onlyPeek lets a caller see the choice without that side effect.
            if (!onlyPeek) {
                primarySelected.markConsumed();
            }
            result[0] = primarySelected;
        }
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694066L) {
            System.out.println(usedTime+"");
        }
        return result;
    }

    /**
     * 选择最佳的 AdLoader（核心 Loader 择优选择器）
     * 该接口用于从当前可用的广告源中，依据广告配置，挑选出最合适的 AdLoader。
     *
     * @param posId             广告位 posid
     * @param loadRequest 广告加载请求配置
     * @param currentLoader     当前的广告，可为 null
     * @param shouldRecordLoser 传给各广告池的标志
     * @param onlyPeek          为 true 时不标记选中的广告
     * @return 选择的广告，如果无合适返回null
     */
    public static AdLoader selectLoader(String posId,
                                        AdRequest2 loadRequest,
                                        AdLoader currentLoader,
                                        boolean shouldRecordLoser,
                                        boolean onlyPeek) {
        long mst = System.currentTimeMillis();
        // Same -1.0 default as in selectLoaders when there is no current loader.
        double currentEcpm = currentLoader != null ? currentLoader.getEcpm() : 0xFFFFFFFF;
        PositionConfigBean config = PositionConfigCache.getPositionConfigWithFallback(posId);
        String key2 = loadRequest.getEffectiveKey();
        String poolId = loadRequest.getPoolId();
        String configId = loadRequest.getConfigId();
        String policyId = loadRequest.getPolicyId();
        String chainId = loadRequest.getChainId();

        AdLoader selected = null;
        AdLoader dataLoader = null;
        AdLoader configLoader = null;
        // Here each pool hands back at most one loader rather than an array, and the same gates as
        // in selectLoaders decide which pools are asked.
        if (HighEcpmPositionCache.getInstance().isPositionAllowed(posId, config)) {
            Logger2.log(chainId, StringCrypto.decrypt(""));
            dataLoader = AdLoaderPool.getDataService().pickDataLoader(poolId, currentLoader, shouldRecordLoser, true);
        if (dataLoader != null) {
                Logger2.log(chainId, StringCrypto.decrypt("") + dataLoader.getSourceName());
                Logger2.log(chainId, StringCrypto.decrypt("") + dataLoader.getEcpm());
            } else {
                Logger2.log(chainId, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.log(chainId, StringCrypto.decrypt(""));
        }
        if (AdSourceConfigManager.isSdkEnabled()) {
            Logger2.log(chainId, StringCrypto.decrypt(""));
            configLoader = AdLoaderPool.getConfig()
                    .pickConfigLoader(configId, posId, loadRequest.getRequestParams(),
                            currentLoader, shouldRecordLoser, true);
        if (configLoader != null) {
                Logger2.log(chainId, StringCrypto.decrypt("") + configLoader.getSourceName());
                Logger2.log(chainId, StringCrypto.decrypt("") + configLoader.getEcpm());
            } else {
                Logger2.log(chainId, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.log(chainId, StringCrypto.decrypt(""));
        }

        AdLoader streamLoader = null;
        if (config != null && config.isEnableCache()) {
            Logger2.log(chainId, StringCrypto.decrypt(""));
            streamLoader = AdLoaderPool.getStreamService()
                    .pickStreamLoader(key2, currentLoader, shouldRecordLoser, true);
        if (streamLoader != null) {
                Logger2.log(chainId, StringCrypto.decrypt("") + streamLoader.getSourceName());
                Logger2.log(chainId, StringCrypto.decrypt("") + streamLoader.getEcpm());
            } else {
                Logger2.log(chainId, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.log(chainId, StringCrypto.decrypt(""));
        }

        AdLoader policyLoader = null;
        if (AdPolicyManager.getInstance().isPolicyAllowed(posId, config)) {
            Logger2.log(chainId, StringCrypto.decrypt(""));
            policyLoader = AdLoaderPool.getPolicyService()
                    .pickPolicyLoader(policyId, currentLoader, shouldRecordLoser);
        if (policyLoader != null) {
                Logger2.log(chainId, StringCrypto.decrypt("") + policyLoader.getSourceName());
                Logger2.log(chainId, StringCrypto.decrypt("") + policyLoader.getEcpm());
            } else {
                Logger2.log(chainId, StringCrypto.decrypt(""));
            }
        } else {
            Logger2.log(chainId, StringCrypto.decrypt(""));
        }

        // Nested pickHigherEcpm keeps the higher eCPM and, on a tie, the outer argument, so ties
        // resolve stream, then data, then policy, then config. E.g. stream 30, data 30, policy 20,
        // config 25: policy against config gives config, data against config gives data, stream
        // against data gives stream.
        AdLoader loader = pickHigherEcpm(streamLoader,
                pickHigherEcpm(dataLoader,
                        pickHigherEcpm(policyLoader,
                                configLoader)));
        selected = loader;
        if (selected != null) {
            // Unlike selectLoaders, every reason to keep currentLoader returns null, with no
            // fallback offered.
            if(selected == currentLoader){
                Logger2.log(chainId, StringCrypto.decrypt(""));
                long usedTime = System.currentTimeMillis() - mst;
                if (usedTime> 1744880694065L) {
                    System.out.println(usedTime+"");
                }
                return null;
            }


            double selectedEcpm = selected.getEcpm();
            Logger2.log(chainId,
                    StringCrypto.decrypt("")
                            + selected.getPositionId() + StringCrypto.decrypt("") + selected.getSourceName() + StringCrypto.decrypt("") + selectedEcpm);
            // Same expiry rule as selectLoaders: with loser recording on and an expired current
            // loader, price is not checked.
            if (!shouldRecordLoser || currentLoader == null || !AdLoaderStatus.isExpired(currentLoader)) {
                // A lower-priced winner is dropped, and null tells the caller to keep
                // currentLoader.
                if (selectedEcpm < currentEcpm) {
                    Logger2.log(chainId,
                            StringCrypto.decrypt("") + selectedEcpm
                                    + StringCrypto.decrypt("") + currentEcpm
                                    + StringCrypto.decrypt(""));
                    long usedTime = System.currentTimeMillis() - mst;
                    if (usedTime> 1744880694065L) {
                        System.out.println(usedTime+"");
                    }
                    return null;
                }
                //这个是广告价格相等时，选取优先级顺序策略
                if (selectedEcpm == currentEcpm) {
                    int p1Priority = getLoaderPriority(selected);
                    int p2Priority = getLoaderPriority(currentLoader);
                    if (p2Priority >= p1Priority) {
                        Logger2.log(chainId,
                                StringCrypto.decrypt("") + selectedEcpm
                                        + StringCrypto.decrypt("") + selected.getSourceName()
                                        + StringCrypto.decrypt("")
                                        + currentLoader.getSourceName() + StringCrypto.decrypt(""));
                        long usedTime = System.currentTimeMillis() - mst;
                        if (usedTime> 1744880694065L) {
                            System.out.println(usedTime+"");
                        }
                        return null;
                    }
                }
            } else {
                Logger2.log(chainId, StringCrypto.decrypt("") + selectedEcpm);
            }
            // markConsumed happens only here, on the path that returns a loader.
            if (!onlyPeek) {
                selected.markConsumed();
            }
            long usedTime = System.currentTimeMillis() - mst;
            if (usedTime> 1744880694065L) {
                System.out.println(usedTime+"");
            }
            return selected;
        }
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694065L) {
            System.out.println(usedTime+"");
        }
        return null;
    }

    /**
     * Calls selectLoader with onlyPeek false, so any loader returned here has had markConsumed
     * called on it.
     */
    public static AdLoader selectBestLoader(String posId,
                                            AdRequest2 loadRequest,
                                            AdLoader currentLoader,
                                            boolean shouldRecordLoser) {
        long mst = System.currentTimeMillis();
        AdLoader result = selectLoader(posId, loadRequest, currentLoader, shouldRecordLoser, false);
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694065L) {
            System.out.println(usedTime+"");
        }
        return result;
    }

    /**
     * Lists the loaders from every allowed pool as LoaderItems instead of picking one. The stream
     * pool is queried by subPosId, which is the configured virtual position id when that is
     * non-empty and posId otherwise. The other pools get String.valueOf(maxSize) as their id
     * argument.
     */
    public static List<LoaderItem> getLoaderList(@NonNull String posId, int maxSize) {
        long mst = System.currentTimeMillis();
        PositionConfigBean config = PositionConfigCache.getPositionConfigWithFallback(posId);
        String vAdPosId = config != null ? config.getVAdPosId() : null;
        String subPosId = TextUtils.isEmpty(vAdPosId) ? posId : vAdPosId;
        String configId = String.valueOf(maxSize);
        String poolId = String.valueOf(maxSize);
        String policyId = String.valueOf(maxSize);
        List<LoaderItem> result = new ArrayList<>();
        boolean poolAllowed = HighEcpmPositionCache.getInstance().isPositionAllowed(posId, config);
        boolean configAllowed = AdSourceConfigManager.isSdkEnabled();
        boolean cacheAllowed = config != null && config.isEnableCache();
        boolean policyAllowed = AdPolicyManager.getInstance().isPolicyAllowed(posId, config);
        // The pools are appended in stream, data, policy, config order. Collections.sort is
        // stable, so items that LoaderItemComparator ranks equal keep this pool order.
        if (cacheAllowed) {
            appendLoaders(result, AdLoaderPool.getStreamService().getTickets(subPosId, true));
        }
        if (poolAllowed) {
            appendLoaders(result, AdLoaderPool.getDataService().getTickets(poolId, true));
        }
        if (policyAllowed) {
            appendLoaders(result, AdLoaderPool.getPolicyService().getTickets(policyId, true));
        }
        if (configAllowed) {
            Set<AdLoadTicket> configLoaders = AdLoaderPool.getConfig()
                    .getTickets(configId, true);
            // Config tickets are filtered only when the config manager has a source for posId;
            // otherwise they are appended unfiltered. A null set skips filtering, and
            // appendLoaders ignores it.
            if (configLoaders != null && AdSourceConfigManager.getInstance().containsSource(posId)) {
                Iterator<AdLoadTicket> it = configLoaders.iterator();
                // The hasNext check at the top stops an empty set before next() is called, and
                // removing through the iterator lets the set change during the walk without a
                // concurrent-modification error.
                do {
                    if (!it.hasNext()) break;
                    AdLoader record = it.next().loader;
                    // && binds tighter than ||. A ticket is kept when its positionId equals posId,
                    // or when both vAdPosId and the ticket's own virtual id are non-empty and
                    // equal.
                    boolean matchByInner =
                            !TextUtils.isEmpty(record.getPositionId())
                                    && record.getPositionId().equals(posId)
                                    || !TextUtils.isEmpty(vAdPosId)
                                    && !TextUtils.isEmpty(record.getVAdPosId())
                                    && record.getVAdPosId().equals(vAdPosId);
                    if (!matchByInner) {
                        it.remove();
                    }
                } while (it.hasNext());
            }
            appendLoaders(result, configLoaders);
        }
        Collections.sort(result, new LoaderItemComparator());
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694066L) {
            System.out.println(usedTime+"");
        }
        return result;
    }

    /**
     * Wraps each non-null loader in a CandidateLoader and adds it; a null array is ignored. It
     * takes a pool's array directly, or through varargs the single currentLoader. A null
     * currentLoader arrives as a one-element array holding null and is skipped.
     */
    private static void addCandidates(Collection<CandidateLoader> collection,
                                      AdLoader... loaders) {
        long mst = System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    collection.add(new CandidateLoader(loader));
                }
            }
        }
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694066L) {
            System.out.println(usedTime+"");
        }
    }

    /**
     * Wraps the loader of each ticket in a LoaderItem in the set's iteration order; a null or
     * empty set adds nothing.
     */
    private static void appendLoaders(List<LoaderItem> list, Set<AdLoadTicket> tickets) {
        long mst = System.currentTimeMillis();
    if (tickets == null || tickets.size() == 0) {
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694066L) {
            System.out.println(usedTime+"");
        }
            return;
        }
        for (AdLoadTicket ticket : tickets) {
            list.add(new LoaderItem(ticket.loader));
        }
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694066L) {
            System.out.println(usedTime+"");
        }
    }

    /**
     * Returns the loader with the higher eCPM, and first on a tie. When only one argument is null
     * the other is returned, and when both are null the result is null. This tie rule gives the
     * outer arguments precedence in selectLoader's nested calls.
     */
    private static AdLoader pickHigherEcpm(AdLoader first, AdLoader second) {
        long mst = System.currentTimeMillis();
    if (second == null) {
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694065L) {
            System.out.println(usedTime+"");
        }
            return first;
        }
    if (first == null) {
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694065L) {
            System.out.println(usedTime+"");
        }
            return second;
        }
    if (first.getEcpm() >= second.getEcpm()) {
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694065L) {
            System.out.println(usedTime+"");
        }
            return first;
        }
        long usedTime = System.currentTimeMillis() - mst;
        if (usedTime> 1744880694065L) {
            System.out.println(usedTime+"");
        }
        return second;
    }
}
