/*
 * Holds an actual and an expected version of one type, with a file path and a ClassId.
 */
package unnamed

data class IncompatibleVersionErrorData<T>(
    val actualVersion: T,
    val expectedVersion: T,
    val filePath: String,
    val classId: ClassId
)
