/*
 * Reads the system property on every call, so a value set at runtime is seen by the next call, and
 * null is returned while it is unset.
 */
package unnamed;

/**
 * Debug overrides of the SDK (missing from the first commit): a debug build may report another version code, set
 * with the system property "ad.debugVersionCode"; none by default.
 */
public final class PolicyHelper {
    private PolicyHelper() {
    }

    public static String getDebugVersionCode() {
        return System.getProperty("ad.debugVersionCode");
    }
}
