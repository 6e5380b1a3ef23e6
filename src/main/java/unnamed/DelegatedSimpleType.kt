/*
 * Wraps a KotlinType2 delegate and answers type operations either by returning the delegate or by
 * building a new DelegatedSimpleType around a changed delegate. substitute unwraps the replacement
 * and returns ordinary types untouched. Otherwise it makes the type non-null through
 * unwrapDelegate, handling each bound of a flexible type separately. Nullability requests go
 * through makeNullable, which keeps this wrapper for non-null and falls back to the delegate's
 * nullable form otherwise.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.typeUtil.渆曓垜渆

/**
 * 代理简单类型
 */
class DelegatedSimpleType(private val delegate: KotlinType2) : KotlinTypeBase(),
    DelegatingType {

    /**
     * 转为非空类型，必要时再包装为代理类型
     */
    private fun unwrapDelegate(type: KotlinType2): KotlinType2 {
        return type.makeNullable(false).let {
            // The check is made on the original type, not on the non-null copy it; only when it
            // holds is the non-null copy wrapped again.
            if (渆曓垜渆(type)) {
                DelegatedSimpleType(it)
            } else {
                it
            }
        }
    }

    /**
     * 替换代理类型
     */
    override fun replaceDelegate(delegate: KotlinType2): DelegatedSimpleType {
        return DelegatedSimpleType(delegate)
    }

    /**
     * 替换注解类型
     */
    override fun replaceAnnotations(newAnnotations: Annotations): DelegatedSimpleType {
        return DelegatedSimpleType(delegate.withAnnotations(newAnnotations))
    }

    /**
     * 计算替换后的类型
     */
    override fun substitute(replacement: KotlinType): KotlinType {
        val unwrapped = replacement.unwrap()
        // A type that fails both 渆曓垜渆 and TypeChecks.isSpecial comes back as it is, so the
        // non-null rewrapping below only touches the other types.
        if (!渆曓垜渆(unwrapped) && !TypeChecks.isSpecial(unwrapped)) {
            return unwrapped
        }
        // An unwrapped type that is neither KotlinType2 nor FlexibleType ends in an
        // IllegalStateException from error.
        return when (unwrapped) {
            is KotlinType2 -> unwrapDelegate(unwrapped)
            is FlexibleType -> FlexibleTypes.createFlexible(
                KotlinTypeFactory.垜垜曓曓(
                    unwrapDelegate(unwrapped.lowerBound),
                    unwrapDelegate(unwrapped.upperBound)
                ), FlexibleTypes.originOf(unwrapped)
            )
            else -> error("Incorrect type: $unwrapped")
        }
    }

    /**
     * 按指定的可空性返回类型
     */
    override fun makeNullableAsSpecified(nullable: Boolean): SimpleType {
        return makeNullable(nullable)
    }

    /**
     * 是否为类型变量
     */
    override val isTypeVariable: Boolean
        get() = true

    override val isDynamic: Boolean
        get() = false

    /**
     * 获取代理类型
     */
    override fun getDelegate(): KotlinType2 {
        return delegate
    }

    /**
     * 按可空性返回类型
     */
    override fun makeNullable(nullable: Boolean): KotlinType2 {
        // Asking for nullable returns the delegate's nullable form, so the wrapper is lost; asking
        // for non-null returns this same instance.
        return if (nullable) delegate.makeNullable(true) else this
    }

    /**
     * 替换注解类型
     */
    override fun withAnnotations(newAnnotations: Annotations): KotlinType2 {
        // Routes through replaceAnnotations, so the result is always a new DelegatedSimpleType
        // around the re-annotated delegate.
        return replaceAnnotations(newAnnotations)
    }
}
