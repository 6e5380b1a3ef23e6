/*
 * Helpers over Kotlin compiler types for error checks, nullability and type abbreviations. Both
 * nullability functions follow the same chain of steps, and each step yields null to hand off to
 * the next. First they try ErrorType's handling. Next they rebuild an intersection type with its
 * definitely-not-null supertypes approximated. Last, they set the type's own nullability to false.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor

fun KotlinType.isErrorType(): Boolean = unwrap() is ErrorType

fun SimpleType.makeNullableSimple(allowErrors: Boolean = false): SimpleType {
    return ErrorType.tryMakeNullableSimple(this, allowErrors) ?:
            getIntersectionApproximation() ?:
            withSimpleNullability(false)
}

private fun KotlinType.getIntersectionApproximation() =
    (constructor as? IntersectionTypeConstructor)?.let { it.approximateIntersection()?.createType() }

// Returns null when no supertype had to be replaced
private fun IntersectionTypeConstructor.approximateIntersection(): IntersectionTypeConstructor? {
    // Only definitely-not-null supertypes are rewritten, recursively through
    // approximateFlexibleTypes, and the modified flag records whether any were rewritten.
    var modified = false
    val newSupertypes = supertypes.map {
        if (it.isDefinitelyNotNullType) {
            modified = true
            it.unwrap().approximateFlexibleTypes()
        } else it
    }
    if (!modified) return null
    // The alternative type, if present, is mapped by the same definitely-not-null rule as the
    // supertypes.
    val newAlternative = getAlternativeType()?.let {
        if (it.isDefinitelyNotNullType) {
            it.unwrap().approximateFlexibleTypes()
        } else it
    }
    return IntersectionTypeConstructor(newSupertypes).setAlternative(newAlternative)
}

fun UnwrappedType.approximateFlexibleTypes(allowErrors: Boolean = false): UnwrappedType {
    return ErrorType.tryMakeNullable(this, allowErrors) ?:
            getIntersectionApproximation() ?:
            withNullability(false)
}

/**
 * Rebuilds the captured type from its own fields and passes true as the final argument.
 */
fun CapturedType.withDefinitelyNotNull(): CapturedType =
    CapturedType(captureStatus, constructor, lowerType, annotations, isMarkedNullable, true)


fun KotlinType.getAbbreviatedType(): AbbreviatedType? = unwrap() as? AbbreviatedType

/**
 * Yields null when the unwrapped type is not an AbbreviatedType.
 */
fun KotlinType.getExpandedTypeOrNull(): SimpleType? = getAbbreviatedType()?.expandedType

fun SimpleType.withAbbreviation(abbreviatedType: SimpleType): SimpleType {
    if (AbbreviationUtils.shouldNotAbbreviate(this)) return this
    return AbbreviatedType(this, abbreviatedType)
}
