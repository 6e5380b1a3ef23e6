/*
 * Read-only contract for a function descriptor that redeclares Descriptor's return-type and
 * type-parameter getters as @NotNull and adds signature, substitution, container and visibility
 * queries.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FunctionDescriptorView extends Descriptor {
    @Override
    @NotNull
    ResolvedType getReturnType();

    @Override
    @NotNull
    List<TypeParameterDescriptor2> getTypeParameters();

    boolean hasStableSignature();

    @Nullable
    FunctionDescriptorView substitute2(@NotNull TypeSubstitutor typeSubstitutor);

    @NotNull
    ContainerInfo getContainerInfo();

    @NotNull
    TreeNode getVisibilityInfo();
}
