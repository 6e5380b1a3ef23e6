/*
 * Adds nothing to NormalStrategyChain: the constructor only passes the session state on.
 */
package unnamed;

/** The strategy node of a preloading request (missing from the first commit), loading like NormalStrategyChain. */
public class StreamStrategyChain extends NormalStrategyChain {
    public StreamStrategyChain(SessionState state) {
        super(state);
    }
}
