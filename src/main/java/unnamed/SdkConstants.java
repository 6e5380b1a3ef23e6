/*
 * Holds shared constants: eighteen strings set once in the static initializer, plus a set of int
 * values. The int fields are compile-time constants, so other classes get their values inlined
 * without initializing this class. The string fields are not, so the first read of any of them
 * runs all eighteen decrypt calls.
 */
package unnamed;

public final class SdkConstants {

    /**
     * Blank finals: Java requires the static block to assign each one exactly once.
     */
    public static final String stringConstant1;
    /**
     * Private, so readable only inside this class.
     */
    private static final String stringConstant2;
    public static final String stringConstant3;
    public static final String stringConstant4;
    public static final String stringConstant5;
    public static final String stringConstant6;
    public static final String stringConstant7;
    public static final String stringConstant8;
    public static final String stringConstant9;
    public static final String stringConstant10;
    public static final String stringConstant11;
    public static final String stringConstant12;
    public static final String stringConstant13;
    public static final String stringConstant14;
    public static final String stringConstant15;
    public static final String stringConstant16;
    public static final String stringConstant17;
    public static final String stringConstant18;

    public static final int INT_10 = 10;
    public static final int INT_188 = 188;
    public static final int INT_4 = 4;
    public static final int INT_2 = 2;
    /**
     * ActivityLifecycleTracker uses this as its counting step and as the foreground AppStateEvent
     * code, with INT_2 as the background code.
     */
    public static final int INT_1 = 1;
    public static final int INT_60 = 60;
    public static final int INT_1102 = 1102;
    public static final int INT_909 = 909;

    public static final int INT_MINUS_1 = -1;
    /**
     * Same value as INT_1, but a separate name, so changing one leaves the other unchanged.
     */
    public static final int INT_1_B = 1;
    public static final int INT_MINUS_1_B = -1;

    static {
        stringConstant1     = StringCrypto.decrypt("");
        stringConstant2     = StringCrypto.decrypt("");
        stringConstant3     = StringCrypto.decrypt("");
        stringConstant4     = StringCrypto.decrypt("");
        stringConstant5     = StringCrypto.decrypt("");
        stringConstant6     = StringCrypto.decrypt("");
        stringConstant7     = StringCrypto.decrypt("");
        stringConstant8     = StringCrypto.decrypt("");
        stringConstant9     = StringCrypto.decrypt("");
        stringConstant10    = StringCrypto.decrypt("");
        stringConstant11    = StringCrypto.decrypt("");
        stringConstant12    = StringCrypto.decrypt("");
        stringConstant13    = StringCrypto.decrypt("");
        stringConstant14    = StringCrypto.decrypt("");
        stringConstant15    = StringCrypto.decrypt("");
        stringConstant16    = StringCrypto.decrypt("");
        stringConstant17    = StringCrypto.decrypt("");
        stringConstant18    = StringCrypto.decrypt("");
    }

}
