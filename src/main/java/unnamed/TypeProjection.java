/*
 * Exposes a projected type with its variance, a star-projection flag, and substitution into a new
 * projection.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.Variance;

import org.jetbrains.annotations.NotNull;

public interface TypeProjection extends TypeAnnotated {
    boolean isStarProjection();

    @NotNull
    KotlinType getType();

    @NotNull
    Variance getProjectionKind();

    @NotNull
    TypeProjection substitute(@NotNull TypeSubstitution substitution);
}
