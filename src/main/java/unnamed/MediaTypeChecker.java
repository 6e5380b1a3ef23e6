/*
 * Classifies media with plain string tests: MIME prefixes, file-name endings and URI schemes.
 * Every test returns false for null.
 */
package unnamed;

import java.util.Locale;

/** Kinds of media by MIME type, path or address (missing from the first commit). */
public final class MediaTypeChecker {
    private MediaTypeChecker() {
    }

    public static boolean isAudio(String mimeType) {
        // A prefix test, so "audio/mpeg" passes; like the other MIME tests, it is case-sensitive.
        return mimeType != null && mimeType.startsWith("audio");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isImageFile(String path) {
        if (path == null) return false;
        // Locale.ROOT keeps the lower-casing independent of the device language, so "PHOTO.JPG"
        // matches .jpg.
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")
                || lower.endsWith(".gif") || lower.endsWith(".bmp");
    }

    public static boolean isNetworkUrl(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    public static boolean isContentUri(String path) {
        return path != null && path.startsWith("content://");
    }
}
