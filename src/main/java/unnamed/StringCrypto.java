/*
 * Static front to one shared StringCipher: matching, decrypting and encrypting all pass the same
 * fixed key, and decode is only another name for decrypt.
 */
package unnamed;

public final class StringCrypto {
    private static final StringCipher cipher = new StringCipher();

    public static boolean matches(String input) {
        return cipher.matches(input, "STRING_KEY_PLACEHOLDER");
    }

    public static String decrypt(String value) {
        return cipher.decrypt(value, "STRING_KEY_PLACEHOLDER");
    }

    public static String decode(String value) {
        return decrypt(value);
    }

    public static String encrypt(String plainText) {
        return cipher.encrypt(plainText, "STRING_KEY_PLACEHOLDER");
    }
}
