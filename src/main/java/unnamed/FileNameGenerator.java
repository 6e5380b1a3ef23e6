/*
 * Builds media file names from a prefix and the current time down to the millisecond.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names for new media files: the prefix and the time (missing from the first commit). */
public final class FileNameGenerator {
    private FileNameGenerator() {
    }

    public static String generate(String prefix) {
        // A null prefix gives the bare timestamp, eight date digits, an underscore and nine time
        // digits. Locale.ROOT keeps the digits ASCII. Two calls within the same millisecond return
        // the same name.
        return (prefix == null ? "" : prefix) + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ROOT).format(new Date());
    }
}
