/*
 * Adds nothing to NormalPlainChain: the constructor only passes the session state on.
 */
package unnamed;

/** A plain waterfall node of a preloading request (missing from the first commit): it loads like NormalPlainChain; the request keeps the loaded ad in the stream cache. */
public class StreamPlainChain extends NormalPlainChain {
    public StreamPlainChain(SessionState state) {
        super(state);
    }
}
