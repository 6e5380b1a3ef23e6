/*
 * Encrypts a string with AES under the shared KEY and returns it as Base64. Also builds a request
 * sign: the lowercase hex MD5 of the timestamp's decimal digits followed by the secret. Both
 * methods turn any failure into an empty string, so callers cannot tell a failure from an empty
 * result.
 */
package androidx.core.text.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's request-signing helper (missing from the first commit; it lives in this package in the app, it is
 * not AndroidX's): encrypt() seals a device-info string with AES for the backend, generateSign() signs a request
 * time with a secret (MD5 hex of time and secret).
 */
public final class AESUtils {
    /** The key the app and its backend share for the sealed device info. */
    public static final String KEY = "pipi-wallpaper-k";

    private AESUtils() {
    }

    public static String encrypt(String plain) {
        if (plain == null) return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The key is KEY's UTF-8 bytes used as they are; AES needs 16, 24 or 32 of them, else
            // init throws and an empty string comes back.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String generateSign(long timestamp, String secret) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The number becomes decimal text before the secret is appended, and a null secret
            // counts as empty, so generateSign(5, null) hashes the text "5".
            byte[] digest = md5.digest((timestamp + (secret == null ? "" : secret)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a negative byte as its two unsigned hex digits, so the result is
                // always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
