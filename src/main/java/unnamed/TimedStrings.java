/*
 * Returns the given string unchanged, or an empty string when it is null.
 */
package unnamed;

public class TimedStrings {
    public static String nullToEmpty(String str) {
        long start = System.currentTimeMillis();
        String result = str == null ? "" : str;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880700409L) System.out.println(duration + "ms)");
        return result;
    }
}
