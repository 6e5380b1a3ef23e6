/*
 * Base class for a type that wraps another KotlinType2. A change of annotations wraps this object
 * in an AnnotatedDelegatingType. A change of nullability is applied to the delegate, and the
 * current annotations are then put back on the result.
 */
package unnamed

abstract class DelegatingKotlinType(delegate: KotlinType2) : KotlinTypeBase() {
    private val delegate: KotlinType2

    init {
        this.delegate = delegate
    }

    override fun getDelegate(): KotlinType2 { return delegate }

    override fun replaceAnnotations(newAnnotations: Annotations): DelegatingKotlinType {
        // This compares references, so an equal but distinct Annotations instance still produces a
        // new wrapper.
        if (newAnnotations !== getAnnotations()) {
            return AnnotatedDelegatingType(this, newAnnotations)
        }
        return this
    }

    override fun makeSimpleNullable(nullable: Boolean): SimpleType {
        return makeNullableAsSpecified(nullable)
    }

    override fun makeNullableAsSpecified(nullable: Boolean): KotlinType2 {
        if (nullable == isMarkedNullable()) {
            return this
        }
        return getDelegate().makeNullableAsSpecified(nullable).withAnnotations(getAnnotations())
    }

    override fun withAnnotations(newAnnotations: Annotations): KotlinType2 {
        return this.replaceAnnotations(newAnnotations)
    }
}
