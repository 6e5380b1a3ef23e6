/*
 * Receives the outcome of a media job as exactly one of two calls.
 */
package unnamed

import com.brimelor.base.tc.DetectResponse
import com.luck.picture.lib.MediaExecError

/** The answer of MediaExecuteHelper (missing from the first commit): the face detection answer, or a failure. */
interface MediaExecCallback {
    fun onSuccess(detectResponse: DetectResponse)

    /**
     * Callers that pass no error get PREPARE_FAILED.
     */
    fun onFailed(mediaExecError: MediaExecError = MediaExecError.PREPARE_FAILED)
}
