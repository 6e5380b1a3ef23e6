/*
 * A two-method callback whose outcomes carry no data; implementers must supply both.
 */
package unnamed

/** The answer to a refresh of the upload credentials (missing from the first commit). */
interface StsRefreshCallback {
    fun onSuccess()

    fun onFailed()
}
