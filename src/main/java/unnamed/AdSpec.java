/*
 * Adds no members of its own; it only extends BaseSpec under a separate type.
 */
package unnamed;

public interface AdSpec extends BaseSpec {
}
