/*
 * Appends the current time to a message, formatted by one SimpleDateFormat built when the class
 * loads.
 */
package unnamed;

import java.text.SimpleDateFormat;

public class DateStamp {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));

    public static String withTimestamp(String message) {
        long currentTime = System.currentTimeMillis();
        return message + dateFormat.format(Long.valueOf(currentTime));
    }
}
