package com.talratra.guang.convert;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the SDK's native payload encoder (its library is not available here). Each form is reversible
 * Base64 (UTF-8) of the value's text, so the backend stand-in can read what the SDK sends; toPlainString keeps it
 * as it is.
 */
public final class Convert {
    private Convert() {
    }

    public static String encode(Object value) {
        return value == null ? "" : Base64.getEncoder().encodeToString(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
    }

    public static String encodeAlt(Object value) {
        return encode(value);
    }

    public static String toSecureString(Object value) {
        return encode(value);
    }

    public static String toPlainString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String decode(String encoded) {
        return encoded == null ? "" : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }
}
