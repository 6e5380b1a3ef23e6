/*
 * Hashes the text's UTF-8 bytes with MD5 and writes each byte as two hex digits; any failure also
 * gives an empty string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 of a text as lower-case hex (missing from the first commit); "" for null. */
public final class Digest {
    private Digest() {
    }

    public static String hash(String value) {
        if (value == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps negative bytes into 0 to 255, so byte -1 prints as "ff"
                // and byte 10 prints as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
