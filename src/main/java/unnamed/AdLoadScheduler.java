/*
 * A static scheduler decides whether ad loaders of one source type get started and, for a single
 * loader, first adjusts its price against competing loaders. The shared state is a load mode and
 * two pool counts, all held in atomics: setLoadMode sets the mode and setCounts fills the counts.
 * dispatchLoader and loadFromSet start loaders only when the counts are not both -1 and neither is
 * 0. dispatchLoader handles one loader, running resolveLoader's price competition when the request
 * is loaded and the loader can load, then starting it. loadFromSet starts up to the chosen pool's
 * count of usable loaders from a set.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告加载调度器，支持两种加载策略和动态定价竞争。
 * 执行加载，主/备加载池状态跟踪，报价竞争。
 */
public class AdLoadScheduler {

    /**
     * isLoading treats a mode above this value as loading, and isModeTwo compares the mode against
     * this value plus 2.
     */
    public static final int STATE_IDLE = 0;

    /** 加载池耗尽状态值 */
    private static final int STATE_PENDING = -1;

    /**
     * The value 0 serves several roles: it is the initial count of both pools, the value
     * hasZeroCount tests for, and the starting index in loadFromSet; dispatchLoader subtracts one
     * from it to pass -1.
     */
    private static final int STATE_EXHAUSTED = 0;

    public static final int STATE_UNSET = 0;

    /** 日志标签 */
    private static final String LOG_TAG = StringCrypto.decrypt(
            ""
    );

    /** 当前加载模式，未设置时为空 */
    private static AtomicInteger loadMode = null;

    /** 主加载池计数 */
    private static final AtomicInteger primaryCount = new AtomicInteger(STATE_EXHAUSTED);

    /** 副加载池计数 */
    private static final AtomicInteger secondaryCount = new AtomicInteger(STATE_EXHAUSTED);

    // ==================== 模式控制 ====================

    /**
     * 设置加载模式。
     * @param mode 加载模式
     */
    public static void setLoadMode(int mode) {
        // The first call creates the holder with the mode, and the set below then writes the same
        // value again; later calls only run the set.
        if (loadMode == null) {
            loadMode = new AtomicInteger(mode);
        }
        loadMode.set(mode);
        if (AdSdk.isDebug()) {
            Logger2.log(LOG_TAG, StringCrypto.decrypt(
                    ""
            ) + mode);
        }
    }

    // ==================== 加载器分发 ====================

    /**
     * 按请求状态对加载器进行竞价处理，并在加载池可用时启动加载。
     */
    public static void dispatchLoader(AdRequest2 loadRequest, AdLoader adLoader) {
        // A loader without a config is dropped here, before its source type is read.
        if (adLoader == null || adLoader.getConfig() == null) {
            return;
        }
        // Only loaders whose config source type equals the decrypted type string go on; any other
        // loader is neither priced nor started.
        if (!StringCrypto.decrypt(
                ""
        ).equals(adLoader.getConfig().getSourceType())) {
            return;
        }

        if (loadRequest != null) {
            // Competition runs only for a loaded request whose loader reports it can load. When
            // the loader cannot load it is only logged, and an unloaded request is logged only in
            // debug builds.
            if (loadRequest.isLoaded()) {
                if (adLoader.canLoad()) {
                    // 竞争模式
                    resolveLoader(loadRequest, adLoader);
                } else {
                    // 不可加载时仅记录
                    logLoaderInfo(
                            StringCrypto.decrypt(
                                    ""
                            ),
                            adLoader,
                            ""
                    );
                }
            } else if (AdSdk.isDebug()) {
                Logger2.log(
                        StringCrypto.decrypt(
                                ""
                        ),
                        StringCrypto.decrypt(
                                ""
                        ) + loadRequest.isLoaded()
                );
            }
        }
        // This start depends only on the pool counts. It is reached whether or not the request was
        // null and whatever resolveLoader did, including its early returns when a pricier rival
        // exists. The index passed is -1, which startLoader only prints.
        if (!isFinished() && !hasZeroCount()) {
            startLoader(adLoader, STATE_EXHAUSTED - 1);
        }
    }

    // ==================== 状态查询 ====================

    /** 加载模式是否已设置且大于0 */
    public static boolean isLoading() {
        // A mode of 0 or below, or no mode at all, counts as not loading, and this makes
        // checkLoaderPair return false.
        return loadMode != null && loadMode.get() > STATE_IDLE;
    }

    /** 两个加载池均已耗尽（-1状态） */
    public static boolean isFinished() {
        // Both counts must be -1 at once; primary at -1 with secondary at 3 is not finished.
        return primaryCount.get() == STATE_PENDING
                && secondaryCount.get() == STATE_PENDING;
    }

    /** 任一加载池计数为0 */
    public static boolean hasZeroCount() {
        // Either pool at exactly 0 is enough to stop dispatchLoader and loadFromSet, even if the
        // other pool still has a positive count.
        return primaryCount.get() == STATE_EXHAUSTED
                || secondaryCount.get() == STATE_EXHAUSTED;
    }

    /** 当前是否为模式2 */
    public static boolean isModeTwo() {
        // True only when the mode is exactly 2; no mode set gives false.
        return loadMode != null && loadMode.get() == STATE_IDLE + 2;
    }

    // ==================== 状态设置 ====================

    /**
     * 设置主/副加载池的初始计数。
     * @param primary   主加载器数量
     * @param secondary 副加载器数量
     */
    public static void setCounts(int primary, int secondary) {
        // A positive count caps how many loaders loadFromSet starts from that pool, while -1 and 0
        // carry the meanings tested by isFinished and hasZeroCount.
        primaryCount.set(primary);
        secondaryCount.set(secondary);
        if (AdSdk.isDebug()) {
            Logger2.log(LOG_TAG, StringCrypto.decrypt(
                    ""
            ) + primaryCount.get() + StringCrypto.decrypt(
                    ""
            ) + secondaryCount.get());
        }
    }

    // ==================== 批量加载 ====================

    /**
     * 从广告加载器集合中按加载池计数启动加载。
     * @param loaders       广告加载器集合
     * @param isPrimaryPool 是否为主池
     */
    public static void loadFromSet(Set<AdLoadTicket> loaders, boolean isPrimaryPool) {
        // A null or empty set is logged, unconditionally, and ignored.
        if (loaders == null || loaders.size() < 1) {
            Logger2.log(LOG_TAG, StringCrypto.decrypt(
                    ""
            ));
            return;
        }

        if (AdSdk.isDebug()) {
            Logger2.log(LOG_TAG, StringCrypto.decrypt(
                    ""
            ) + loaders.toString());
        }

        // This gate covers both pools whichever one this call is for, so a 0 in the other pool
        // also stops this pool.
        if (isFinished() || hasZeroCount()) {
            if (AdSdk.isDebug()) {
                Logger2.log(LOG_TAG, StringCrypto.decrypt(
                        ""
                ) + primaryCount.get() + StringCrypto.decrypt(
                        ""
                ) + secondaryCount.get());
            }
            return;
        }

        // Only the chosen pool's count limits this call; primary 2 and secondary 5 with
        // isPrimaryPool true give a cap of 2.
        int currentPoolCount = (isPrimaryPool ? primaryCount : secondaryCount).get();

        if (AdSdk.isDebug()) {
            Logger2.log(LOG_TAG, StringCrypto.decrypt(
                    ""
            ) + currentPoolCount + StringCrypto.decrypt(
                    ""
            ) + (isPrimaryPool ? StringCrypto.decrypt(
                    ""
            ) : StringCrypto.decrypt(
                    ""
            )));
        }

        // Zero was already rejected above, so this catches a negative count, such as the chosen
        // pool at -1 while the other pool is positive.
        if (currentPoolCount < 1) {
            if (AdSdk.isDebug()) {
                Logger2.log(LOG_TAG, StringCrypto.decrypt(
                        ""
                ) + currentPoolCount + StringCrypto.decrypt(
                        ""
                ) + (isPrimaryPool ? StringCrypto.decrypt(
                        ""
                ) : StringCrypto.decrypt(
                        ""
                )));
            }
            return;
        }

        // startIndex counts loaders actually started, not entries visited, because every skip
        // continues before the increment.
        int startIndex = STATE_EXHAUSTED;
        for (AdLoadTicket loadEntry : loaders) {
            // Null entries and entries that want a refresh are skipped without using up a slot.
            if (loadEntry == null || loadEntry.shouldRefresh()) {
                if (AdSdk.isDebug()) {
                    Logger2.log(LOG_TAG, StringCrypto.decrypt(
                            ""
                    ) + startIndex + StringCrypto.decrypt(
                            ""
                    ) + (loadEntry != null ? loadEntry.toString() : StringCrypto.decrypt(
                            ""
                    )));
                }
                continue;
            }

            AdLoader adLoader = loadEntry.loader;
            if (adLoader == null || adLoader.isClosed()) {
                if (AdSdk.isDebug()) {
                    Logger2.log(LOG_TAG, StringCrypto.decrypt(
                            ""
                    ) + startIndex + StringCrypto.decrypt(
                            ""
                    ));
                }
                continue;
            }
            if (AdSdk.isDebug()) {
                logLoaderInfo(StringCrypto.decrypt(
                        ""
                ), adLoader, adLoader.getName());
            }
            startLoader(adLoader, startIndex);

            startIndex++;
            // For example, with a cap of 2 and entries A (closed), B, C, D in iteration order, B
            // starts at index 0 and C at index 1, then the loop breaks and D is not touched.
            if (startIndex >= currentPoolCount) {
                if (AdSdk.isDebug()) {
                    Logger2.log(LOG_TAG, StringCrypto.decrypt(
                            ""
                    ));
                }
                break;
            }
        }
        if (AdSdk.isDebug()) {
            Logger2.log(LOG_TAG, StringCrypto.decrypt(
                    ""
            ));
        }
    }

    // ==================== 竞争引擎 ====================

    /**
     * 核心动态定价竞争引擎：
     * 查询加载池与流服务中的竞争者，并据此调整当前加载器的价格。
     * @param adLoader 当前广告加载器
     */
    private static void resolveLoader(AdRequest2 loadRequest, AdLoader adLoader) {
        // With no request, the loader's price is left as it is.
        if (loadRequest == null) {
            return;
        }

        // 检查阻止标志
        if (adLoader.isBlocked()) {
            // A blocked loader is logged and keeps its current price.
            Logger2.log(
                    StringCrypto.decrypt(
                            ""
                    ),
                    StringCrypto.decrypt(
                            ""
                    )
            );
            return;
        }

        // The slot id drives the pool query, while the config tag is used only as extra text in
        // the logs.
        String placementId = loadRequest.getSlotId();
        String label = loadRequest.getConfigTag();
        logLoaderInfo(StringCrypto.decrypt(
                ""
        ), adLoader, label);

        // === 竞争查询 ===
        AdLoader rivalLoader = null;
        // 查询当前加载池中的竞争者
        AdLoader[] poolResult = LoaderSelector.selectLoaders(placementId,
                loadRequest, null, true, true);
        // Whenever element 0 is non-null, elements 0 and 1 are both read, so selectLoaders must
        // then return at least two elements. A null runner-up is allowed, since logLoaderInfo
        // ignores null.
        if (poolResult != null && poolResult[0] != null) {
            logLoaderInfo(StringCrypto.decrypt(
                    ""
            ), poolResult[0],
                    label);
            logLoaderInfo(StringCrypto.decrypt(
                    ""
            ), poolResult[1],
                    label);
            // 如果竞争者价格更高，竞争失败
            if (poolResult[0].getPrice() > adLoader.getPrice()) {
                // A pool top with a higher price means adLoader loses: the method returns before
                // any updatePrice, so its price is unchanged. An equal price does not lose.
                Logger2.log(
                        StringCrypto.decrypt(
                                ""
                        ),
                        StringCrypto.decrypt(
                                ""
                        )
                );
                return;
            }
            // 从主流加载器中筛选有效竞争者
            if (poolResult[0].equals(adLoader) || checkLoaderPair(StringCrypto.decrypt(
                    ""
            ), adLoader,
                    poolResult[0])) {
                // When the pool top is adLoader itself, or checkLoaderPair accepts the pair, the
                // top cannot be the rival, so the runner-up is taken, possibly null; otherwise the
                // top is the rival.
                rivalLoader = poolResult[1];
            } else {
                rivalLoader = poolResult[0];
            }
            logLoaderInfo(StringCrypto.decrypt(
                    ""
            ), poolResult[1],
                    label);
        }

        // 查询流服务的竞争者
        if (loadRequest.getOrCreateConfig() instanceof StreamService) {
            // The stream query runs only when the request's config object is a StreamService, and
            // it uses the request label rather than the slot id.
            AdLoader[] streamResult = ((StreamService) loadRequest.getOrCreateConfig())
                    .fetchLoaders(loadRequest.getLabel(),
                            null, true);
            if (streamResult != null && streamResult[0] != null) {
                logLoaderInfo(StringCrypto.decrypt(
                        ""
                ), streamResult[0],
                        label);
                logLoaderInfo(StringCrypto.decrypt(
                        ""
                ), streamResult[1],
                        label);
                // The same rule as for the pool applies: a pricier stream top ends the method with
                // no price change, even when a pool rival was already chosen.
                if (streamResult[0].getPrice() > adLoader.getPrice()) {
                    Logger2.log(
                            StringCrypto.decrypt(
                                    ""
                            ),
                            StringCrypto.decrypt(
                                    ""
                            )
                    );
                    return;
                }
                // 从流搜索结果中筛选有效竞争者
                if (!streamResult[0].equals(adLoader)) {
                    // A stream top other than adLoader counts only when there is no rival yet or
                    // it beats the current rival. For example, with a pool rival at 3.0, an
                    // unpaired stream top at 5.0 becomes the rival, while one at 2.0 leaves the
                    // pool rival in place.
                    if (rivalLoader == null || rivalLoader.getPrice() < streamResult[0].getPrice()) {
                        if (checkLoaderPair(StringCrypto.decrypt(
                                ""
                        ),
                                adLoader, streamResult[0])) {
                            // the paired loader's runner-up replaces the pool's rival only when it is dearer
                            if (rivalLoader == null || streamResult[1] != null && rivalLoader.getPrice() < streamResult[1].getPrice()) {
                                // If there was no rival and the stream runner-up is null, the
                                // rival stays null.
                                rivalLoader = streamResult[1];
                            }
                        } else {
                            rivalLoader = streamResult[0];
                        }
                    }
                } else if (streamResult[1] != null) {
                    // When the stream top is adLoader itself, only its runner-up is a candidate,
                    // and it is taken if there is no rival or it is dearer than the current one.
                    if (rivalLoader == null || rivalLoader.getPrice() < streamResult[1].getPrice()) {
                        rivalLoader = streamResult[1];
                    }
                }
            }
        }
        logLoaderInfo(StringCrypto.decrypt(
                ""
        ), rivalLoader, label);

        // With no rival, updatePrice is called with the loader's own current price, so the price
        // is applied again unchanged.
        if (rivalLoader == null) {
            Logger2.log(
                    StringCrypto.decrypt(
                            ""
                    ),
                    StringCrypto.decrypt(
                            ""
                    ) + adLoader.getPrice()
            );
            // 无竞争者：沿用当前价格
            adLoader.updatePrice(adLoader.getPrice());
        } else {
            // 有竞争者：取竞争者价格步长加1与当前价格中的较小值
            double newPrice = BigDecimal.valueOf(rivalLoader.getPriceStep()).add(BigDecimal.valueOf(1.0)).doubleValue();
            // The sum is formed with BigDecimal from the doubles' decimal forms and then converted
            // back. For example, a rival step of 4.5 and an own price of 10.0 give 5.5, while an
            // own price of 5.0 gives 5.0, so this branch never raises the price.
            newPrice = Math.min(adLoader.getPrice(), newPrice);
            Logger2.log(
                    StringCrypto.decrypt(
                            ""
                    ),
                    StringCrypto.decrypt(
                            ""
                    ) + newPrice
            );
            // updatePrice is reached only on this path and in the no-rival case above; every early
            // return skips it.
            adLoader.updatePrice(newPrice);
        }
    }

    // ==================== 竞争筛选 ====================

    /**
     * 检查两个加载器是否均为指定来源类型且未被阻止。
     * @param logTag 日志标签
     * @param primary 主竞争者
     * @param rival   副竞争者
     * @return 两者均满足时为 true
     */
    /** The pool's loaders changed: load from it (AdLoaderPool's name for loadFromSet). */
    public static void scheduleRefill(Set<AdLoadTicket> loaders, boolean isPrimaryPool) {
        // Passes the arguments straight through, so all of loadFromSet's gates and caps apply.
        loadFromSet(loaders, isPrimaryPool);
    }

    /** Whether the rival is the primary's pair, so only one of them may be taken (AdLoaderPool's name). */
    public static boolean isDuplicate(String logTag, AdLoader primary, AdLoader rival) {
        // Passes the arguments straight through; it returns the same result as checkLoaderPair
        // with the same log tag.
        return checkLoaderPair(logTag, primary, rival);
    }

    /**
     * Returns true only when the mode is above 0, both loaders have configs whose source type
     * equals the decrypted type string, and neither is blocked. resolveLoader reads true as
     * meaning the candidate must be passed over in favour of its runner-up. The log tag is used
     * only for debug output.
     */
    public static boolean checkLoaderPair(String logTag,
                                          AdLoader primary, AdLoader rival) {
        // 成对加载检查
        if (!isLoading() || primary == null || primary.getConfig() == null) {
            // When not loading, the result is false for any loaders, so in that state no candidate
            // is ever passed over.
            return false;
        }
        String primaryType = primary.getConfig().getSourceType();
        if (!StringCrypto.decrypt(
                ""
        ).equals(primaryType) || primary.isBlocked()) {
            return false;
        }
        // 验证副竞争者
        if (rival == null || rival.getConfig() == null) {
            // A null rival, or one without a config, fails before its type is read.
            return false;
        }
        String rivalType = rival.getConfig().getSourceType();
        if (!StringCrypto.decrypt(
                ""
        ).equals(rivalType) || rival.isBlocked()) {
            if (AdSdk.isDebug()) {
                Logger2.log(logTag, StringCrypto.decrypt(
                        ""
                ) + rivalType);
            }
            return false;
        }
        if (AdSdk.isDebug()) {
            Logger2.log(logTag, StringCrypto.decrypt(
                    ""
            ));
        }
        return true;
    }

    // ==================== 日志 ====================

    /**
     * 记录加载器的诊断信息。
     * @param logTag    日志标签
     * @param adLoader  要记录的加载器
     * @param extraInfo 可选的额外信息
     */
    private static void logLoaderInfo(String logTag, AdLoader adLoader, String extraInfo) {
        // Null is ignored here, which lets callers pass a null runner-up or rival without checking
        // it first.
        if (adLoader == null) {
            return;
        }
        // The string is built only in debug builds; a loader with no config prints a decrypted
        // placeholder in place of its source type.
        if (AdSdk.isDebug()) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(StringCrypto.decrypt(
                    ""
            )).append(logTag)
                    .append(StringCrypto.decrypt(
                            ""
                    ))
                    .append(adLoader.getConfig() != null ? adLoader.getConfig().getSourceType() : StringCrypto.decrypt(
                    "")).append(StringCrypto.decrypt(
                    "")).append(adLoader.getPrice())
                    .append(StringCrypto.decrypt(
                            ""))
                    .append(adLoader.getState()).append(StringCrypto.decrypt(
                    ""))
                    .append(adLoader.getTimeout()).append(StringCrypto.decrypt(
                    ""))
                    .append(adLoader.getRank()).append(StringCrypto.decrypt(
                    ""))
                    .append(adLoader.getUnitId()).append(StringCrypto.decrypt(
                    ""))
                    .append(adLoader.getSessionId()).append(StringCrypto.decrypt(
                    ""))
                    .append(adLoader.getName())
                    .append(StringCrypto.decrypt(
                            "")).append(extraInfo);
            Logger2.log(
                    StringCrypto.decrypt(
                            ""
                    ),
                    logBuilder.toString()
            );
        }
    }

    // ==================== 内部方法 ====================

    /**
     * 启动指定索引的广告加载。
     * @param adLoader 要启动的广告加载器
     * @param index   加载器索引
     */
    public static void startLoader(AdLoader adLoader, int index) {
        // 前置校验
        if (adLoader == null || adLoader.isClosed() || adLoader.getConfig() == null) {
            // A null loader, a closed one, or one without a config is not started; the index
            // appears only in log output.
            if (AdSdk.isDebug()) {
                Logger2.log(LOG_TAG, StringCrypto.decrypt(
                        ""
                ) + index + StringCrypto.decrypt(
                        ""
                ));
            }
            return;
        }
        // 非指定来源类型不处理
        if (!StringCrypto.decrypt(
                ""
        ).equals(adLoader.getConfig().getSourceType())) {
            // The source type check repeats the one in dispatchLoader, because loadFromSet and
            // outside callers reach this method without it.
            if (AdSdk.isDebug()) {
                Logger2.log(LOG_TAG, StringCrypto.decrypt(
                        ""
                ) + index + StringCrypto.decrypt(
                        ""
                ) + adLoader.getConfig().getSourceType());
            }
            return;
        }

        if (AdSdk.isDebug()) {
            Logger2.log(LOG_TAG, StringCrypto.decrypt(
                    ""
            ) + index + StringCrypto.decrypt(
                    "")
            );
        }
        // Starting a loader does not change either pool count, so the counts change only through
        // setCounts.
        adLoader.startLoad();
    }
}
