/*
 * A type that adds no members of its own to MessageOrBuilder.
 */
package unnamed;

public interface TypeFilter extends MessageOrBuilder {
}
