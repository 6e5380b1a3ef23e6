/*
 * A loader node that hands its session state to AdLoaderNode and adds no behaviour.
 */
package unnamed;

/** A plain waterfall node of a position's chain (missing from the first commit): its ad sources of one priority ask their networks one after the other. */
public class NormalPlainChain extends AdLoaderNode {
    public NormalPlainChain(SessionState state) {
        super(state);
    }
}
