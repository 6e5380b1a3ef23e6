/*
 * Declares no members of its own; it only names MessageOrBuilder under this type.
 */
package unnamed;

public interface MediaSource extends MessageOrBuilder {
}
