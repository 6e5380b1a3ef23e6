/*
 * Wraps config text in UTF-8 Base64 for storage and unwraps it again; a null value passes through
 * unchanged in both directions.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Encodes the ad-source config for the SDK's cache and decodes it again (missing from the first commit): Base64. */
public final class ConfigEncoder {
    private ConfigEncoder() {
    }

    public static String encode(String value) {
        return value == null ? null : Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Text that is not valid Base64, for example "{a}", is returned as it stands, so a
            // non-null input always gives a string back.
            return value;
        }
    }
}
