/*
 * onSuccess carries the Base64 text; onFailed carries no reason.
 */
package unnamed

/** The Base64 text of a file, or a failure (missing from the first commit). */
interface Base64Callback {
    fun onSuccess(base64: String)

    fun onFailed()
}
