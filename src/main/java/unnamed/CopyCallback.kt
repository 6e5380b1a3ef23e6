/*
 * Generic result callback whose file and error types are chosen by the user; onError may receive
 * null.
 */
package unnamed

/** The answer of a copy into the cache (missing from the first commit): the copy, or an error. */
interface CopyCallback<T, E> {
    fun onSuccess(file: T)

    fun onError(error: E?)
}
