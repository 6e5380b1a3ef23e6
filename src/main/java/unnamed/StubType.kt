/*
 * A simple type tied to an original type variable constructor, with its own constructor and a
 * nullability flag; toString prints the variable with a trailing ? when it is nullable.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class StubType(
    originalTypeVariable: TypeConstructor,
    isMarkedNullable: Boolean,
    override val constructor: TypeConstructor
) : AbstractSimpleType(originalTypeVariable,isMarkedNullable), StubMarker {

    /**
     * Read once at construction from the original variable's nested declaration descriptors, not
     * on each access.
     */
    override val memberScope: MemberScope = originalTypeVariable.declarationDescriptor.declarationDescriptor.memberScope

    override fun copyWithNullability(newNullability: Boolean): AbstractSimpleType =
        StubType(originalTypeVariable, newNullability, constructor)

    override fun toString(): String = "Stub (BI): $originalTypeVariable${if (isMarkedNullable) "?" else ""}"
}
