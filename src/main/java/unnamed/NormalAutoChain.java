/*
 * A loader node built from a session state and a position config; it inherits all its loading
 * behaviour from AdLoaderNode.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A node of a position on the ad server's auto strategy (missing from the first commit): it holds no sources of its own; its strategy node (the wrapper) loads the sources the strategy picks. */
public class NormalAutoChain extends AdLoaderNode {
    public NormalAutoChain(SessionState state, PositionConfigBean positionConfig) {
        super(state);
    }
}
