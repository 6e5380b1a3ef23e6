/*
 * Passes the text straight to AESUtils.encrypt and lets any exception it throws reach the caller
 * unchanged.
 */
package unnamed;

import androidx.core.text.util.AESUtils;

/** Seals the device id that the feedback link carries (missing from the first commit): the app's AES sealing. */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static String encrypt(String value) throws Exception {
        return AESUtils.encrypt(value);
    }
}
