/*
 * Describes a type reference through its classifier, which may be null, its type arguments, its
 * nullability mark, and two string renderings.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReflectType extends KAnnotated {
    @Nullable ClassifierDescriptor getClassifier();
    
    @NotNull List<KAnnotated> getArguments();
    
    boolean isMarkedNullable();
    
    @NotNull String getJavaTypeName();
    
    @NotNull String getFormattedName();
}
