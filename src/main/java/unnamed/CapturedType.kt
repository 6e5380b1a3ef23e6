/*
 * Represents a captured type: a KotlinType built on a NewCapturedTypeConstructor with an optional
 * lower bound, annotations and a nullability flag. It exposes no type arguments and answers member
 * lookups with an error scope. All its properties are vals, so refine, withNullability and
 * withAnnotations each build a new CapturedType instead of changing this one.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus

class CapturedType(
    val captureStatus: CaptureStatus, // 捕获状态，用于表示捕获类型的状态
    override val constructor: NewCapturedTypeConstructor, // 新捕获类型构造函数，用于创建捕获类型的构造函数
    val lowerType: SimpleType?, // 捕获类型的下界，如果存在的话
    override val annotations: Annotations = Annotations.EMPTY, // 捕获类型的注解，默认为空注解
    override val isMarkedNullable: Boolean = false, // 是否标记为可空类型，默认为非可空类型
    val isProjectionNotNull: Boolean = false // 捕获类型是否为非空投影，默认为否
) : KotlinType(), CapturedTypeMarker {

    /**
     * Convenience form that builds the captured constructor from a projection and a type
     * parameter, leaving annotations empty and both flags false.
     */
    constructor(
        captureStatus: CaptureStatus,
        lowerType: SimpleType?,
        projection: TypeProjection,
        typeParameter: TypeParameterDescriptor
    ) : this(
        captureStatus = captureStatus,
        constructor = NewCapturedTypeConstructor(projection, typeParameter = typeParameter),
        lowerType = lowerType
    )

    override val arguments: List<TypeProjection>
        get() = emptyList()

    /**
     * A new error scope is created on every access, and its message says that members must not be
     * resolved on a captured type.
     */
    override val memberScope: MemberScope
        get() = ErrorUtils.createErrorScope("No member resolution should be done on captured type!", true)

    override fun refine(kotlinTypeRefiner: TypeSubstitution): CapturedType {
        val refinedSubstitution = this.captureStatus
        // Only the constructor and the lower bound pass through the refiner; capture status,
        // annotations and nullability are carried over unchanged.
        val refinedConstructor = constructor.refine(kotlinTypeRefiner)
        // A null lower bound stays null; otherwise the refined type is unwrapped before it is
        // stored.
        val refinedLowerType = this.lowerType?.let { kotlinTypeRefiner.refineType(it).unwrap() }
        val refinedAnnotations = this.annotations
        val isMarkedNullable = this.isMarkedNullable
        return CapturedType(
            captureStatus = refinedSubstitution,
            constructor = refinedConstructor,
            lowerType = refinedLowerType,
            annotations = refinedAnnotations,
            isMarkedNullable = isMarkedNullable
        )
    }

    override fun withNullability(newNullability: Boolean): CapturedType {
        return CapturedType(captureStatus, constructor, lowerType, annotations, newNullability)
    }

    override fun withAnnotations(newAnnotations: Annotations): CapturedType {
        return CapturedType(captureStatus, constructor, lowerType, newAnnotations, isMarkedNullable)
    }

}
