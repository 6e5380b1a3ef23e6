/*
 * A chain node that hands loading to a StrategyScheduler when it has one, instead of running
 * AdLoaderNode's own load. It lets the strategy decide which load results reach the base class.
 * The strategy calls back through startSource to launch a loader and through deliverLoaded to
 * announce a winner. When no source succeeds, the node marks itself done and starts its parent
 * controller, handing over its account if the parent has none. fetchLoader likewise falls back to
 * that parent.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The strategy node of a position's chain (missing from the first commit): it holds the ad sources of the ad
 * server's bidding or auto strategy and loads them as its strategy says. When none of them has an ad, the plain
 * chain of the position (its parent controller) takes over.
 */
public class AdWrapperNode extends AdLoaderNode {
    private StrategyScheduler strategy;
    private AdLoaderNode parentController;
    /** The platform figures of the node's best source, for the position's fallback choice (AdLoaderNode sets it). */
    public AdPlatformRegistry2.PlatformConfig fallbackConfig;

    public AdWrapperNode(SessionState state) {
        super(state);
    }

    public void setStrategy(StrategyScheduler strategy) {
        this.strategy = strategy;
    }

    public void setParentController(AdLoaderNode parentController) {
        this.parentController = parentController;
    }

    public AdLoaderNode getParentController() {
        return parentController;
    }

    /** The state value stamped into the report of each loader added: how many sources the node holds. */
    public int getChainState() {
        return size();
    }

    @Override
    public void startLoad() {
        // Strategy mode needs a strategy, at least one loader (head) and a node not yet destroyed;
        // missing any of these, the base class's own load runs.
        if (strategy != null && head != null && !destroyed) {
            started = true;
            done = false;
            strategy.start();
        } else {
            super.startLoad();
        }
    }

    /** Starts one of the node's loaders (for the strategies). */
    public void startSource(AdLoader loader) {
        postStartLoader(loader);
    }

    @Override
    public void onLoaderAdded(AdLoader loader) {
        // Every success goes to the strategy first. Only when onResult returns true does the base
        // class take it as the request's result, so the strategy can hold a success back.
        if (strategy == null || strategy.onResult(loader, true)) {
            super.onLoaderAdded(loader);
        }
    }

    /** The strategy's winner: the request has an ad to show. */
    public void deliverLoaded(AdLoader loader) {
        // Skips onResult, so a loader the strategy has already chosen is not judged a second time.
        super.onLoaderAdded(loader);
    }

    @Override
    public void onLoaderFailed(AdLoader loader) {
        // Failures pass the same gate: with a strategy present, the base class sees a failure only
        // when onResult returns false-case approval (true).
        if (strategy == null || strategy.onResult(loader, false)) {
            super.onLoaderFailed(loader);
        }
    }

    /** No strategy source has an ad: the plain chain of the position asks its sources. */
    @Override
    public void onNoLoaders() {
        // The parentController != this check keeps a node that is its own parent from restarting
        // itself.
        if (parentController != null && parentController != this && !destroyed) {
            done = true;
            // An account already set on the parent is kept; only a missing one is filled from this
            // node.
            if (parentController.account == null) {
                parentController.account = account;
            }
            parentController.startLoad();
        } else {
            super.onNoLoaders();
        }
    }

    @Override
    public AdLoader fetchLoader(boolean isAnyLoaded) {
        AdLoader loader = super.fetchLoader(isAnyLoaded);
        // Asks the parent only when this node has no loader, passing the same isAnyLoaded flag.
        if (loader == null && parentController != null && parentController != this) {
            loader = parentController.fetchLoader(isAnyLoaded);
        }
        return loader;
    }
}
