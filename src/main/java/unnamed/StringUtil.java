/*
 * nullToEmpty turns null into the empty string and returns any other value as given.
 */
package unnamed;

/** String helpers of the SDK (missing from the first commit; also called ValueEncoder and TimedStrings). */
public final class StringUtil {
    private StringUtil() {
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
