/*
 * Static-only gate whose answer is whatever AdSdk.isDebug() returns at call time; nothing is
 * cached.
 */
package unnamed;

/** The SDK's debug switch of the chain logs (missing from the first commit): on in a debug build. */
public final class AdSwitch {
    private AdSwitch() {
    }

    public static boolean isEnabled() {
        return AdSdk.isDebug();
    }
}
