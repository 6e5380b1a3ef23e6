/*
 * decode only forwards to StringCipher.decode, so it returns its argument, null included.
 */
package unnamed;

/** Another of the app's string hiders (missing from the first commit): hands back its input, decodes nothing. */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String value) {
        return StringCipher.decode(value);
    }
}
