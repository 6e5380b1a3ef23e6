/*
 * Success hands back the uploaded file's URL as a string; failure carries no detail.
 */
package unnamed

/** The answer to an upload: the file's URL, or a failure (missing from the first commit). */
interface UploadCallback {
    fun onSuccess(url: String)

    fun onFailure()
}
