/*
 * Groups the optional nullability and mutability qualifiers of a Java type with two not-null
 * flags.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

class JavaTypeQualifiers(
        val nullability: NullabilityQualifier?,
        val mutability: MutabilityQualifier?,
        val isDefinitelyNotNull: Boolean,
        val isNotNullTypeParameter: Boolean = false
) {
    companion object {
        /**
         * DEFAULT has no qualifiers and both flags false, the second through its default argument.
         */
        val DEFAULT = JavaTypeQualifiers(null, null, false)
    }
}
