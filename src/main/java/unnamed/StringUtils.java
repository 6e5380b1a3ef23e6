/*
 * Null-tolerant string tests: a null value counts as empty and blank, and startsWith returns false
 * for a null on either side.
 */
package unnamed;

/**
 * String checks of the app (missing from the first commit). CryptoEncryptBase64 is one of the app's string hiders:
 * it hands back its input and decodes nothing.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isBlank(CharSequence value) {
        // Uses String.trim, so only characters up to U+0020 count as blank; other Unicode spaces
        // do not.
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean startsWith(String value, String prefix) {
        return value != null && prefix != null && value.startsWith(prefix);
    }

    public static String CryptoEncryptBase64(String value) {
        return StringCipher.decode(value);
    }
}
