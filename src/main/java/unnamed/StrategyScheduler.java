package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** How a strategy node loads its sources (missing from the first commit). */
public interface StrategyScheduler {
    /** Starts loading the node's sources. */
    void start();

    /**
     * A source answered. Returns true when the node goes on as a plain waterfall with this answer (a loaded ad wins,
     * a failure moves to the next source); false when the strategy handles it.
     */
    boolean onResult(AdLoader loader, boolean loaded);
}
