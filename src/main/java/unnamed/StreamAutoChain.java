/*
 * Adds nothing to NormalAutoChain: the constructor hands the session state and position config
 * straight to it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The auto-strategy node of a preloading request (missing from the first commit), loading like NormalAutoChain. */
public class StreamAutoChain extends NormalAutoChain {
    public StreamAutoChain(SessionState state, PositionConfigBean positionConfig) {
        super(state, positionConfig);
    }
}
