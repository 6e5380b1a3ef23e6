/*
 * Adds nothing to NormalBidChain: the constructor hands the session state and position config
 * straight to it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The bidding node of a preloading request (missing from the first commit), loading like NormalBidChain. */
public class StreamBidChain extends NormalBidChain {
    public StreamBidChain(SessionState state, PositionConfigBean positionConfig) {
        super(state, positionConfig);
    }
}
