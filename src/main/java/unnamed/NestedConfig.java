/*
 * A plain holder of a flag and a number, both public and mutable.
 */
package unnamed;

/** A nested switch of the SDK server's user config (missing from the first commit): on/off and a value. */
public class NestedConfig {
    public boolean enabled;
    public long value;
}
