/*
 * Holds one shared Keyed.Key, created once as an anonymous implementation and returned by
 * getTypeHolder.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypeHolder2 {
    @NotNull
    private static final Keyed.Key<Object> typeHolder = new Keyed.Key<Object>() {
    };

    @NotNull
    public static final Keyed.Key<Object> getTypeHolder() {
        return typeHolder;
    }
}
