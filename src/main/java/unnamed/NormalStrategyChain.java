/*
 * A wrapper node built only from the session state; it adds nothing to AdWrapperNode.
 */
package unnamed;

/** The strategy node of a position's chain (missing from the first commit). */
public class NormalStrategyChain extends AdWrapperNode {
    public NormalStrategyChain(SessionState state) {
        super(state);
    }
}
