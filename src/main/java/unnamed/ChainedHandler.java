/*
 * Adds no members; a named subtype of ChainedHandlerBase.
 */
package unnamed;

public interface ChainedHandler extends ChainedHandlerBase {
}
