/*
 * Runs one bidding round over the node's loader list. start counts and launches every loadable
 * loader. onResult tallies the answers and tracks the best loaded loader. decide settles the round
 * exactly once. The decided flag stops late answers from changing a round that is already settled.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Bidding (missing from the first commit): every source asks at once; when all have answered, the loaded source
 * with the highest price wins and the others hear that they lost. With no loaded source the node has no ad.
 */
public class BidStrategy implements StrategyScheduler {
    private final AdWrapperNode node;
    private int pending;
    private AdLoader best;
    private boolean decided;

    public BidStrategy(AdWrapperNode node) {
        this.node = node;
    }

    @Override
    public void start() {
        // Resets the round state so the same strategy object can run again.
        pending = 0;
        best = null;
        decided = false;
        for (AdLoader loader = node.head; loader != null; loader = loader.getNext()) {
            if (loader.isLoadable()) {
                pending++;
            }
        }
        // All loaders are counted before any is started. An answer that arrives synchronously
        // inside startSource therefore can't drop pending to zero early.
        for (AdLoader loader = node.head; loader != null; loader = loader.getNext()) {
            if (loader.isLoadable()) {
                node.startSource(loader);
            }
        }
        // With nothing loadable, no answer will ever come. The round is settled at once, and the
        // node is told it has no loaders.
        if (pending == 0) {
            decide();
        }
    }

    @Override
    public boolean onResult(AdLoader loader, boolean loaded) {
        if (decided) {
            return false;
        }
        // Strict greater-than keeps the earlier answer on a tie: with two prices of 5, the first
        // stays best.
        if (loaded && (best == null || loader.getEcpm() > best.getEcpm())) {
            best = loader;
        }
        // Failed answers also count down, so a round where every loader fails still reaches
        // decide.
        pending--;
        if (pending <= 0) {
            decide();
        }
        return false;
    }

    private void decide() {
        decided = true;
        if (best == null) {
            node.onNoLoaders();
            return;
        }
        for (AdLoader loader = node.head; loader != null; loader = loader.getNext()) {
            if (loader != best && loader.isLoaded()) {
                loader.onLose(best);
            }
        }
        best.onWin(best);
        node.deliverLoaded(best);
    }
}
