/*
 * Groups the account callback interfaces; BoolCallback delivers a single yes or no result.
 */
package unnamed;

/** The callbacks of the SDK's account work (missing from the first commit). */
public interface LoginCallbacks {
    /** A yes/no answer. */
    interface BoolCallback {
        void onResult(boolean result);
    }
}
