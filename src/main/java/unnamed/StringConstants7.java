/*
 * Shared key and name strings, each computed once by StringCrypto.decrypt when the class
 * initializes: show-time keys, config version keys, a group UUID key, and a variable key, name and
 * value.
 */
package unnamed;

public class StringConstants7 {

    public static final String SHOW_TIME_KEY = StringCrypto.decrypt("");
    public static final String FIRST_SHOW_TIME_KEY = StringCrypto.decrypt("");

    public static final String CONFIG_VERSION_KEY = StringCrypto.decrypt("");
    public static final String GROUP_CONFIG_VERSION_KEY = StringCrypto.decrypt("");

    public static final String GROUP_UUID_KEY = StringCrypto.decrypt("");

    public static final String VARIABLE_KEY = StringCrypto.decrypt("");
    public static final String VARIABLE_NAME = StringCrypto.decrypt("");
    public static final String VARIABLE_VALUE = StringCrypto.decrypt("");
}
