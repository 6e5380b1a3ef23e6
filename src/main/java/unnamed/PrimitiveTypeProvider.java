/*
 * Reflection element that may report a Kotlin primitive type, or null.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;

import org.jetbrains.annotations.Nullable;

public interface PrimitiveTypeProvider extends ReflectElement {

    @Nullable PrimitiveType getType();
}
