/*
 * Static checks on AdLoader state, plus a process-wide set of blocked ad ids. Every check returns
 * false for a null loader. record swaps in a fresh read-only set, so each call replaces the
 * previous ids instead of adding to them.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Status checks on loaders that the chains and pools share (missing from the first commit), and the ad ids the
 * ad-source config blocks from being taken again out of a pool.
 */
public final class AdLoaderStatus {
    /**
     * Volatile and replaced whole, so readers see either the old set or the new one, never one
     * mid-update; it starts empty, so nothing is blocked before record runs.
     */
    private static volatile Set<String> blockedIds = Collections.emptySet();

    private AdLoaderStatus() {
    }

    /** Keeps the blocked ids of the SDK's ad-source config. */
    public static void record(AdConfig2 config) {
        Set<String> ids = new HashSet<>();
        if (config != null && config.blockedPositionIds != null) {
            ids.addAll(config.blockedPositionIds);
        }
        // A null config or a null list leaves an empty set, which unblocks every id.
        blockedIds = Collections.unmodifiableSet(ids);
    }

    /** A pooled loader the config blocks from being taken again. */
    public static boolean isBlocked(AdLoader loader) {
        return loader != null && loader.getAdId() != null && blockedIds.contains(loader.getAdId());
    }

    public static boolean isExpired(AdLoader loader) {
        return loader != null && loader.isExpired();
    }

    /** A bidding loader whose price came in. */
    public static boolean isBidWinner(AdLoader loader) {
        // A bidding loader with price 0 is not a winner; it needs a positive price, e.g. 0.5.
        return loader != null && loader.isBidding() && loader.getPrice() > 0;
    }

    /** A loader whose load is over without an ad: nothing more comes of it. */
    public static boolean isTerminal(AdLoader loader) {
        return loader != null && loader.isFailed();
    }

    public static boolean isBidding(AdLoader loader) {
        return loader != null && loader.isBidding();
    }

    /** A loader that may be asked again: it failed but is not released. */
    public static boolean isRetryable(AdLoader loader) {
        // Differs from isTerminal only by the destroyed check: a failed, destroyed loader is
        // terminal but not retryable.
        return loader != null && loader.isFailed() && !loader.isDestroyed();
    }
}
