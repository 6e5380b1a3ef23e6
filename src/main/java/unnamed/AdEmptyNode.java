/*
 * Overrides startLoad to report no loaders at once through onNoLoaders, without starting any
 * request.
 */
package unnamed;

/**
 * A chain node with no ad source (missing from the first commit): stands for a position whose config named none,
 * so its request reports no ad at once.
 */
public class AdEmptyNode extends AdLoaderNode {
    public AdEmptyNode(SessionState state) {
        super(state);
    }

    @Override
    public void startLoad() {
        onNoLoaders();
    }
}
