/*
 * Holds 48 string values, each produced by passing an encoded literal to StringCrypto.decrypt and
 * exposed as a static field for direct reads. All of them are computed together, in declaration
 * order, the first time the object is touched, so a single read pays for every decode. Nothing
 * reassigns them afterwards.
 */
package unnamed

/**
 * Encoded string constants, each decoded once when the object is initialized.
 */
object StringTable2 {
    /**
     * These initializers run top to bottom inside one static initializer, so if any decrypt call
     * throws, the whole object fails to load and every later access to any field fails too, not
     * only the one whose value went bad.
     */
    @JvmField val stringConstant01: String = StringCrypto.decrypt("")
    @JvmField val stringConstant02: String = StringCrypto.decrypt("")
    @JvmField val stringConstant03: String = StringCrypto.decrypt("")
    @JvmField val stringConstant04: String = StringCrypto.decrypt("")
    @JvmField val stringConstant05: String = StringCrypto.decrypt("")
    @JvmField val stringConstant06: String = StringCrypto.decrypt("")
    @JvmField val stringConstant07: String = StringCrypto.decrypt("")
    @JvmField val stringConstant08: String = StringCrypto.decrypt("")
    @JvmField val stringConstant09: String = StringCrypto.decrypt("")
    @JvmField val stringConstant10: String = StringCrypto.decrypt("")

    /**
     * Because each value is a JvmField, Java callers read the static field directly with no
     * getter, and Kotlin callers compile to the same field read.
     */
    @JvmField val stringConstant11: String = StringCrypto.decrypt("")
    @JvmField val stringConstant12: String = StringCrypto.decrypt("")
    @JvmField val stringConstant13: String = StringCrypto.decrypt("")
    @JvmField val stringConstant14: String = StringCrypto.decrypt("")
    @JvmField val stringConstant15: String = StringCrypto.decrypt("")
    @JvmField val stringConstant16: String = StringCrypto.decrypt("")
    @JvmField val stringConstant17: String = StringCrypto.decrypt("")
    @JvmField val stringConstant18: String = StringCrypto.decrypt("")
    @JvmField val stringConstant19: String = StringCrypto.decrypt("")
    @JvmField val stringConstant20: String = StringCrypto.decrypt("")

    /**
     * Reordering these declarations only changes the order in which decrypt runs; renaming one
     * breaks each caller that reads it by name.
     */
    @JvmField val stringConstant21: String = StringCrypto.decrypt("")
    @JvmField val stringConstant22: String = StringCrypto.decrypt("")
    @JvmField val stringConstant23: String = StringCrypto.decrypt("")
    @JvmField val stringConstant24: String = StringCrypto.decrypt("")
    @JvmField val stringConstant25: String = StringCrypto.decrypt("")
    @JvmField val stringConstant26: String = StringCrypto.decrypt("")
    @JvmField val stringConstant27: String = StringCrypto.decrypt("")
    @JvmField val stringConstant28: String = StringCrypto.decrypt("")
    @JvmField val stringConstant29: String = StringCrypto.decrypt("")
    @JvmField val stringConstant30: String = StringCrypto.decrypt("")

    /**
     * The JVM synchronizes class initialization, so once the object has loaded, any thread sees
     * the finished values without further locking.
     */
    @JvmField val stringConstant31: String = StringCrypto.decrypt("")
    @JvmField val stringConstant32: String = StringCrypto.decrypt("")
    @JvmField val stringConstant33: String = StringCrypto.decrypt("")
    @JvmField val stringConstant34: String = StringCrypto.decrypt("")
    @JvmField val stringConstant35: String = StringCrypto.decrypt("")
    @JvmField val stringConstant36: String = StringCrypto.decrypt("")
    @JvmField val stringConstant37: String = StringCrypto.decrypt("")
    @JvmField val stringConstant38: String = StringCrypto.decrypt("")
    @JvmField val stringConstant39: String = StringCrypto.decrypt("")
    @JvmField val stringConstant40: String = StringCrypto.decrypt("")

    @JvmField val stringConstant41: String = StringCrypto.decrypt("")
    @JvmField val stringConstant42: String = StringCrypto.decrypt("")
    @JvmField val stringConstant43: String = StringCrypto.decrypt("")
    @JvmField val stringConstant44: String = StringCrypto.decrypt("")
    @JvmField val stringConstant45: String = StringCrypto.decrypt("")
    @JvmField val stringConstant46: String = StringCrypto.decrypt("")
    @JvmField val stringConstant47: String = StringCrypto.decrypt("")
    @JvmField val stringConstant48: String = StringCrypto.decrypt("")
}
