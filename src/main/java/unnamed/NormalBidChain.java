/*
 * A NormalAutoChain for bidding positions; it passes the state and the config straight up and adds
 * nothing.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A node of a position that bids (missing from the first commit): its bidding node (the wrapper) asks the bidding sources. */
public class NormalBidChain extends NormalAutoChain {
    public NormalBidChain(SessionState state, PositionConfigBean positionConfig) {
        super(state, positionConfig);
    }
}
