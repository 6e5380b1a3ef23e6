/*
 * Supplies a TypeParameterDescriptor2 that callers must allow to be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ResultSource {
    @Nullable
    TypeParameterDescriptor2 getDescriptor();
}
