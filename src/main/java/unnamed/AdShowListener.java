/*
 * Adds no members, so it offers only what StatusProvider declares.
 */
package unnamed;

public interface AdShowListener extends StatusProvider {
}
