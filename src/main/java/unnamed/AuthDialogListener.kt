/*
 * Implementers write only onSuccess and onError; the default onFinished and onStatus route the
 * SDK's reports into them.
 */
package unnamed

/**
 * Listener of the privacy dialog (missing from the first commit). The app implements onSuccess/onError; the SDK's
 * AuthManager reports onFinished when the user has agreed and onStatus(0 shown, 1 agreed, 2 declined).
 */
interface AuthDialogListener {
    fun onSuccess()

    fun onError(code: Int)

    fun onFinished() {
        onSuccess()
    }

    fun onStatus(status: Int) {
        // Only status 2 reaches onError, with 2 as the code; 0 and 1 do nothing here.
        if (status == 2) {
            onError(status)
        }
    }
}
