/*
 * Wraps a protobuf type table for lookup by index, marking each type at or after firstNullable as
 * nullable once, at construction.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class TypeTableReader(typeTable: ProtoBuf.TypeTable) {

    private val types: List<ProtoBuf.Type>

    init {
        var types = typeTable.typeList
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            // 从 firstNullable 起的类型都标记为可空
            types = types.mapIndexed { index, type ->
                if (index >= firstNullable) {
                    type.toBuilder().setNullable(true).build()
                } else {
                    type
                }
            }
        }
        this.types = types
    }

    /**
     * The index is zero-based into the adjusted list, and an out-of-range index throws from the
     * list access.
     */
    fun getType(index: Int): ProtoBuf.Type {
        return types[index]
    }
}
