/*
 * Maps a type to a projection through the index of its type parameter, treating parameters and
 * arguments as parallel arrays; types whose owner is not a TypeParameterDescriptor2 get null.
 */
package unnamed

class IndexedSubstitution(
    val parameters: Array<TypeParameterDescriptor2>,
    val arguments: Array<TypeProjection>,
    private val reified: Boolean = false
) :
    TypeSubstitution2() {

    override fun isEmpty() = arguments.isEmpty()

    constructor(
        parameters: List<TypeParameterDescriptor2>,
        argumentsList: List<TypeProjection>
    ) : this(parameters.toTypedArray(), argumentsList.toTypedArray())

    override fun get(key: KotlinType): TypeProjection? {
        val descriptor = key.getConstructorOwner().getDescriptor().let { it as? TypeParameterDescriptor2 }
            ?: return null
        val i = descriptor.index
        val typeParameters = parameters
        // The equality check rejects a parameter from another declaration that shares the index;
        // arguments shorter than parameters would make this indexing throw.
        if (i < typeParameters.size && typeParameters[i] == descriptor) {
            return arguments[i]
        }
        return null
    }

    override fun isTrivial(): Boolean {
        // Reports the reified flag, which stays false unless set through the primary constructor.
        return reified
    }
}
