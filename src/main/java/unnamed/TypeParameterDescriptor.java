/*
 * Composite config that exposes its upper bounds as a non-null KType collection.
 */
package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public interface TypeParameterDescriptor extends CompositeConfig {
    @NotNull
    Collection<KType> getUpperBounds();
}
