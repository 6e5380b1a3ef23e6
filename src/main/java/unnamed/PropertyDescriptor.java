/*
 * A callable member descriptor that also extends AdAvailabilityChecker. It exposes type
 * parameters, a nullable backing field and delegate field, a nullable setter (an AdStrategy) and
 * getter (an AdShowListener), and substitution with a TypeSubstitutor. It narrows the overridden
 * and original results to PropertyDescriptor.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PropertyDescriptor extends CallableMemberDescriptor, AdAvailabilityChecker
{
    @NotNull
    List<TypeParameterInfo> getTypeParameters();

    @Nullable
    PropertyField getBackingField();

    @Nullable
    PropertyField getDelegateField();

    @Nullable
    AdStrategy getSetter();

    @Nullable
    AdShowListener getGetter();

    PropertyDescriptor substitute(@NotNull TypeSubstitutor substitutor);

    @Override
    @NotNull
    Collection<? extends PropertyDescriptor> getOverriddenDescriptors();

    @NotNull
    PropertyDescriptor getOriginal();
}
