/*
 * Represents a type bounded by a lower and an upper type, where each subclass picks a delegate and
 * every type property below is read from it. Subclasses also decide how the type is rendered for a
 * given renderer and options.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class FlexibleType(
        val lowerBound: KotlinType2,
        val upperBound: KotlinType2
) : SimpleType(), FlexibleMarker {
    /**
     * Every forwarded property depends on this, so each subclass must return a usable type here.
     */
    abstract val delegate: KotlinType2

    override val arguments: List<TypeProjection> get() = delegate.arguments
    override val constructor: TypeConstructor get() = delegate.constructor
    override val isMarkedNullable get() = delegate.isMarkedNullable
    override val memberScope: MemberScope get() = delegate.memberScope
    override val annotations: Annotations get() = delegate.annotations

    abstract fun renderWith(renderer: DescriptorRenderer, options: RenderOptions): String

    override fun toString(): String {
        // Passes this type to a member of DescriptorRenderer; renderWith is not called here.
        return DescriptorRenderer.曓曓渆渆曓嚫曓.垜垜嚫渆曓渆垜嚫嚫曓(this)
    }
}
