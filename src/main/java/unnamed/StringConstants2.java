/*
 * Holds fifteen string constants, each produced once when the interface is first initialized by
 * passing a literal to StringCrypto.decrypt; any exception from that call would surface during
 * class initialization, when a constant is first used.
 */
package unnamed;

public interface StringConstants2 {
    String CONSTANT_1 = StringCrypto.decrypt("");
    String CONSTANT_2 = StringCrypto.decrypt("");
    String CONSTANT_3 = StringCrypto.decrypt("");
    String CONSTANT_4 = StringCrypto.decrypt("");
    String CONSTANT_5 = StringCrypto.decrypt("");
    String CONSTANT_6 = StringCrypto.decrypt("");
    String CONSTANT_7 = StringCrypto.decrypt("");
    String CONSTANT_8 = StringCrypto.decrypt("");
    String CONSTANT_9 = StringCrypto.decrypt("");
    String CONSTANT_10 = StringCrypto.decrypt("");
    String CONSTANT_11 = StringCrypto.decrypt("");
    String CONSTANT_12 = StringCrypto.decrypt("");
    String CONSTANT_13 = StringCrypto.decrypt("");
    String CONSTANT_14 = StringCrypto.decrypt("");
    String CONSTANT_15 = StringCrypto.decrypt("");
}
