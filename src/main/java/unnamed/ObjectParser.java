/*
 * Turns any object into a string, number or boolean without throwing. Each converter works on the
 * trimmed toString text and returns a fallback when the object is null or the text fails to parse.
 * The single-argument overloads fall back to zero or false.
 */
package unnamed;

public class ObjectParser {
    /**
     * A null obj throws inside the try, so the result is the empty string rather than an
     * exception.
     */
    public static String toStringSafe(Object obj) {
        String str = "";
        try {
            str = obj.toString();
        } catch (Exception ignored) {

        }
        return str;
    }

    public static float toFloat(Object obj) {
        return toFloat(obj, 0);
    }

    public static float toFloat(Object obj, long defaultValue) {
        if (obj == null)
            return defaultValue;
        try {
            // Float.parseFloat also accepts forms such as "1e3" and "NaN".
            return Float.parseFloat(obj.toString().trim());
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static double toDouble(Object obj) {
        return toDouble(obj, 0);
    }

    public static double toDouble(Object obj, int defaultValue) {
        if (obj == null)
            return defaultValue;
        try {
            return Double.parseDouble(obj.toString().trim());
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    public static int toInt(Object obj) {
        return toInt(obj, 0);
    }

    public static int toInt(Object obj, int res) {
        if (obj == null)
            return res;
        try {
            String str = obj.toString().trim();
            // When the text contains the decoded marker, only the part before its last occurrence
            // is parsed. Any parse failure returns res, including overflow: "3000000000" exceeds
            // the int range and yields res.
            if (str.contains(StringCodec.decode("")))
                return Integer.parseInt(str.substring(0, str.lastIndexOf(StringCodec.decode(""))));
            else
                return Integer.parseInt(str);
        } catch (Exception ignored) {
        }

        return res;
    }

    public static long toLong(Object obj) {
        return toLong(obj, 0l);
    }

    public static long toLong(Object obj, long defaultValue) {
        if (obj == null)
            return defaultValue;
        try {
            String str = obj.toString().trim();
            // Cuts the text the same way toInt does, but parses into a long, so "3000000000"
            // succeeds here.
            if (str.contains(StringCodec.decode("")))
                return Long.parseLong(str.substring(0, str.lastIndexOf(StringCodec.decode(""))));
            else
                return Long.parseLong(str);
        } catch (Exception ignored) {
        }

        return defaultValue;
    }

    public static boolean toBoolean(Object obj) {
        return toBoolean(obj, false);
    }

    public static boolean toBoolean(Object obj, boolean defaultValue) {
        if (obj == null)
            return defaultValue;
        try {
            String str = obj.toString().trim();
            // Every trimmed text counts as true except one equal to the decoded marker.
            // defaultValue comes back only for a null obj or an exception.
            return !StringCodec.decode("").equals(str.trim());
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * The cast is unchecked, so an object of the wrong type fails only where the caller uses the
     * result as T.
     */
    public static <T extends Object> T orDefault(Object object, T defaultValue) {
        if (object == null)
            return defaultValue;
        else{
            return (T) object;}
    }
}
