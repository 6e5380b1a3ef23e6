/*
 * Joins CoreConfig and ExtraConfig into one type and adds no members of its own.
 */
package unnamed;

public interface CompositeConfig extends CoreConfig, ExtraConfig {

}
