/*
 * Holds a single string constant, decoded once through StringCrypto.decrypt when the interface is
 * first initialised.
 */
package unnamed;

public interface ConfigKeys {
    String KEY_VALUE = StringCrypto.decrypt("");

}
