/*
 * Wraps a Kotlin class visitor, its optional version-incompatibility data and its ABI flags as a
 * labeled source, naming the visited class file in its label and always reporting the no-source
 * placeholder as its containing file.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedContainerAbiStability

class DeserializedClassSource(
        val binaryClass: KotlinClassVisitor,
        private val compatibilityInfo: IncompatibleVersionErrorData<MetadataVersion>?,
        private val abiCompatible: Boolean,
        private val abiStability: DeserializedContainerAbiStability
) : Labeled {
    override fun toString() = "${DeserializedClassSource::class.java.simpleName}: $binaryClass"

    /**
     * Takes the file name from the visitor's class source and puts it in single quotes after the
     * word Class.
     */
    override val label: String get() = "Class '${binaryClass.classSource.file.name}'"

    override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE

}
