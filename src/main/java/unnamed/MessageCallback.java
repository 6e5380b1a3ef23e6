/*
 * Single-method callback that delivers a text message with a busy flag.
 */
package unnamed;

public interface MessageCallback {
    void onMessage(boolean isBusy, String message);
}
