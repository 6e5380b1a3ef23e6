/*
 * Decrypts strings made by AESUtils.encrypt: it Base64-decodes the trimmed text, then AES-decrypts
 * it with the same KEY and mode into UTF-8 text.
 */
package androidx.core.text.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's decoder of sealed backend answers (missing from the first commit; it lives in this package in the app,
 * it is not AndroidX's): the inverse of AESUtils.encrypt. Null when the text is no sealed answer.
 */
public final class EncodeUtils {
    private EncodeUtils() {
    }

    public static String aDe3(String sealed) {
        if (sealed == null || sealed.isEmpty()) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            // trim() lets surrounding whitespace or a trailing newline through, which the basic
            // Base64 decoder would reject; bad Base64, bad padding or any other failure yields
            // null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(sealed.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
