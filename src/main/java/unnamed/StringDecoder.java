/*
 * Both statics forward to the same-named static methods of StringCipher, so each returns its
 * argument, null included.
 */
package unnamed;

/**
 * The string hider of the SDK files (missing from the first commit): hands back its input unchanged and decodes
 * nothing.
 */
public final class StringDecoder {

    public static String decode(String value) {
        return StringCipher.decode(value);
    }

    public static String decrypt(String value) {
        return StringCipher.decrypt(value);
    }
}
