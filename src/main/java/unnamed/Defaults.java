/*
 * Holds one shared string constant, computed by StringCrypto.decrypt when the interface is
 * initialized.
 */
package unnamed;

public interface Defaults {
    public interface Constants {
        String DEFAULT_VALUE = StringCrypto.decrypt("");

    }
}
