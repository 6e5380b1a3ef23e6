/*
 * Every method returns its input as given, null included. matches only checks that the value is
 * non-null and non-empty.
 */
package unnamed;

/**
 * The app's string hider (missing from the first commit). Hidden strings stay hidden: every method hands back
 * its input unchanged and decodes nothing.
 */
public final class StringCipher {

    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }

    public boolean matches(String value, String key) {
        return value != null && !value.isEmpty();
    }

    public String decrypt(String value, String key) {
        return value;
    }

    public String encrypt(String value, String key) {
        return value;
    }
}
