/*
 * Two outcome paths: onSuccess carries the DetectResponse, while onFailed carries no reason or
 * error.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse

/** The faces found in a picture, or a failure (missing from the first commit). */
interface DetectFaceCallback {
    fun onSuccess(result: DetectResponse)

    fun onFailed()
}
