/*
 * Groups the account callback types; AuthCallback reports one outcome of a request as a success
 * flag together with a message.
 */
package unnamed;

/** The SDK's account callbacks service (missing from the first commit). */
public interface AdCallbacks {
    /** The answer of an account request. */
    interface AuthCallback {
        void onResult(boolean success, String message);
    }
}
