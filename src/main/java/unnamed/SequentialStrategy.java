/*
 * Starts only the node's head source, and answers true to every load result, whether or not the ad
 * loaded.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** The auto strategy's order (missing from the first commit): the sources ask one after the other. */
public class SequentialStrategy implements StrategyScheduler {
    protected final AdWrapperNode node;

    public SequentialStrategy(AdWrapperNode node) {
        this.node = node;
    }

    @Override
    public void start() {
        // With no head source, start does nothing.
        if (node.head != null) {
            node.startSource(node.head);
        }
    }

    @Override
    public boolean onResult(AdLoader loader, boolean loaded) {
        return true;
    }
}
