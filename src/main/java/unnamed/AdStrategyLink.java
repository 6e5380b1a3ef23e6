/*
 * Marker interface that adds no members to AdConfigListener.
 */
package unnamed;

public interface AdStrategyLink extends AdConfigListener {
}
