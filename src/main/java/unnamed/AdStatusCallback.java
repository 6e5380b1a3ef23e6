/*
 * A single no-argument callback: listeners learn that the state changed, not what changed.
 */
package unnamed;

/** The listener an app hands to the SDK's config (missing from the first commit), told when the SDK's state changes. */
public interface AdStatusCallback {
    void onStatusChanged();
}
