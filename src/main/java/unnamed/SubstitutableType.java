/*
 * Declares a method that returns a ConfigSource-bounded T built by applying a non-null
 * TypeSubstitutor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;

public interface SubstitutableType<T extends ConfigSource> {
    @NotNull
    T substitute(@NotNull TypeSubstitutor substitutor);
}
