/*
 * Adds nothing to SequentialStrategy; it gives that behaviour a type of its own, built from the
 * node alone.
 */
package unnamed;

/** The strategy of a node with neither auto strategy nor bidding (missing from the first commit): one after the other. */
public class DefaultStrategy extends SequentialStrategy {
    public DefaultStrategy(AdWrapperNode node) {
        super(node);
    }
}
