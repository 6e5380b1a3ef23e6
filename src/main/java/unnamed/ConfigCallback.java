/*
 * Single-method callback that hands a requested AppConfig back to its caller.
 */
package unnamed;

/** Answer of ConsentManager2.requestConfig (missing from the first commit): the SDK's user config. */
public interface ConfigCallback {
    void onConfig(AppConfig config);
}
