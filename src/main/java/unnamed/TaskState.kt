/*
 * Failure extends TaskState<Nothing>, which the out variance lets stand in for any TaskState<T>.
 * Its task id may be null but its message may not.
 */
package unnamed

/**
 * The state of a polled cloud task (missing from the first commit; other versions call it QueryResult and
 * ApiResult): still running, done with its result, or failed.
 */
sealed class TaskState<out T> {
    class Running<T>(val data: T) : TaskState<T>()

    class Success<T>(val data: T) : TaskState<T>()

    class Failure(val taskId: String?, val message: String) : TaskState<Nothing>()
}
