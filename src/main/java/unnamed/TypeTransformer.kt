/*
 * Type-system interface whose only shown default, expand, returns the receiver unchanged when
 * asSimpleType gives null and otherwise returns that simple type marked nullable. Every other
 * listed member stays abstract, so each implementer must supply subtyping, primitive and
 * value-class queries, descriptors and type creation.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

interface TypeTransformer :
    TypeSystemBuilder {
    override fun isSubtype(type: Payload, other: AdEventData): Boolean
    override fun isPrimitiveClass(type: BaseInterface): Boolean
    override fun getPrimitiveType(type: BaseInterface): PrimitiveType?
    override fun getUnderlyingPrimitiveType(type: BaseInterface): PrimitiveType?
    override fun isValueClass(type: BaseInterface): Boolean
    override fun expand(receiver: Payload): Payload {
        val simpleType = receiver.asSimpleType() ?: return receiver
        return simpleType.withNullability(true)
    }

    override fun getClassDescriptor(type: BaseInterface): ClassDescriptor?
    override fun abbreviate(type: Payload): Payload?
    override fun simplify(type: Payload): Payload

    override fun createType(
        source: TypeSource
    ): Payload
}
