/*
 * Holds two tag strings, each produced by StringCrypto.decrypt when the interface is first
 * initialized.
 */
package unnamed;

public interface StringConstants3 {
    String PRIMARY_TAG = StringCrypto.decrypt("AA==");
    String SECONDARY_TAG = StringCrypto.decrypt("Aw==");
}
