/*
 * Declares how class descriptors and Kotlin types map to a non-null result type T. findSuperType
 * and getClassName default to null, and implementers must supply the rest.
 */
package unnamed

// 映射器
interface DescriptorTypeMapper<out T : Any> {
    fun mapClassDescriptor(klass: ClassDescriptor): T?

    fun findSuperType(kotlinType: KotlinType): KotlinType? = null

    fun getInternalName(klass: ClassDescriptor): String?

    fun getClassName(classDescriptor: ClassDescriptor): String? = null

    fun commonSupertype(types: Collection<KotlinType>): KotlinType

    fun recordSupertype(kotlinType: KotlinType, superType: ClassDescriptor)


}
