/*
 * Holds eight string constants, each produced by StringCrypto.decrypt when the interface is
 * initialized. Because they are method results rather than compile-time constants, they are not
 * inlined into callers and are read at run time.
 */
package unnamed;

public interface StringConstants4 {
    public static final String STRING_1 = StringCrypto.decrypt("");
    public static final String STRING_2 = StringCrypto.decrypt("");
    public static final String STRING_3 = StringCrypto.decrypt("");
    public static final String STRING_4 = StringCrypto.decrypt("");
    public static final String STRING_5 = StringCrypto.decrypt("");
    public static final String STRING_6 = StringCrypto.decrypt("");
    public static final String STRING_7 = StringCrypto.decrypt("");
    public static final String STRING_8 = StringCrypto.decrypt("");
}
