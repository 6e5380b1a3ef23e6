/*
 * Defines a type substitution whose abstract get maps a KotlinType to a TypeProjection.
 * Overridable hooks for emptiness, annotation filtering, top-level type preparation and capture
 * approximation default to false or to returning the input unchanged. createSubstitutor hands the
 * instance to TypeSubstitutor.create, createSafeView wraps it in a delegating object, and EMPTY is
 * a shared substitution that maps nothing.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance

/**
 * 表示类型替换的抽象类。通过实现此类的某些方法可以自定义替换规则。
 *
 * 此类定义了类型替换的基本操作，包括判断是否为空、获取类型投影、过滤注解等方法。
 *
 * 此类还提供了创建类型替换器和创建安全视图的方法。
 */
abstract class TypeSubstitution2 {
    open fun isEmpty(): Boolean = false

    abstract fun get(key: KotlinType): TypeProjection?

    open fun filterAnnotations(annotations: Annotations): Annotations = annotations

    open fun approximatesCaptured(): Boolean = false

    open fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType = topLevelType

    open fun isTrivial(): Boolean = false

    fun createSubstitutor(): TypeSubstitutor {
        return TypeSubstitutor.create(this)
    }

    /**
     * The view forwards isEmpty, get, filterAnnotations and prepareTopLevelType to this instance.
     * It always reports false for approximatesCaptured and isTrivial, whatever this instance
     * overrides.
     */
    fun createSafeView(): TypeSubstitution2 {
        val typeSubstitution =
            object : TypeSubstitution2() {
                override fun isEmpty(): Boolean = this@TypeSubstitution2.isEmpty()

                override fun get(key: KotlinType): TypeProjection? = this@TypeSubstitution2.get(key)

                override fun filterAnnotations(annotations: Annotations): Annotations = this@TypeSubstitution2.filterAnnotations(annotations)

                override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType =
                    this@TypeSubstitution2.prepareTopLevelType(topLevelType, position)

                override fun approximatesCaptured(): Boolean = false
                override fun isTrivial(): Boolean = false
            }
        return typeSubstitution
    }

    companion object {
        @JvmField
        val EMPTY =
            object : TypeSubstitution2() {
                override fun isEmpty(): Boolean = true

                // Returns null for every key, which matches isEmpty returning true.
                override fun get(key: KotlinType): Nothing? = null

                override fun toString(): String = "Empty TypeSubstitution"
            }
    }
}
