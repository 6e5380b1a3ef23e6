/*
 * Adds no behaviour to AdLoaderNode; only its type tells it apart from other nodes.
 */
package unnamed;

/**
 * The last node of a position's chain (missing from the first commit): once it stops, the request is over even if
 * none of its sources had an ad (AdRecordManager reads it so).
 */
public class AdTerminalNode extends AdLoaderNode {
    public AdTerminalNode(SessionState state) {
        super(state);
    }
}
