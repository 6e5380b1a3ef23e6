/*
 * Funnels every public method into write, which drops the call unless debug is set. write then
 * picks a tag, builds one line and prints it at the method's fixed priority. The methods differ
 * only in name and priority. One process-wide flag drives them all and the is* queries. Logger and
 * Log extend this class to reach the same methods.
 */
package unnamed;

import android.util.Log;

/**
 * The app's and the SDK's log facade (missing from the first commit) over android.util.Log. Every log method takes
 * a tag and message parts; the parts are joined into one line. Logging is on only after setDebug(true).
 */
public class Logger2 {
    private static final String TAG = "Logger";
    /**
     * volatile makes a setDebug call on one thread visible to log calls on other threads.
     */
    private static volatile boolean debug = false;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isLoggable() {
        return debug;
    }

    static void write(int priority, Object... parts) {
        if (!debug) return;
        String tag = TAG;
        StringBuilder message = new StringBuilder();
        Throwable error = null;
        for (int i = 0; i < parts.length; i++) {
            Object part = parts[i];
            // A non-empty string first part becomes the tag only when more parts follow: d("Ads",
            // "loaded", 3) logs "loaded 3" under Ads, while d("Ads") logs Ads under Logger.
            if (i == 0 && parts.length > 1 && part instanceof String && !((String) part).isEmpty()) {
                tag = (String) part;
            } else if (part instanceof Throwable) {
                // A throwable is not joined into the text; only the last one is kept, and its
                // stack trace is printed below the message.
                error = (Throwable) part;
            } else if (part != null) {
                if (message.length() > 0) message.append(' ');
                message.append(part);
            }
        }
        // Log here is android.util.Log through the single-type import, which takes precedence over
        // this package's own Log class.
        Log.println(priority, tag, error == null ? message.toString() : message + "\n" + Log.getStackTraceString(error));
    }

    public static void log(Object... parts) { write(Log.DEBUG, parts); }
    public static void logWith(Object... parts) { write(Log.DEBUG, parts); }
    public static void logWithLevel(Object... parts) { write(Log.DEBUG, parts); }
    public static void logWithExtra(Object... parts) { write(Log.DEBUG, parts); }
    public static void logTiming(Object... parts) { write(Log.DEBUG, parts); }
    public static void logMessage(Object... parts) { write(Log.DEBUG, parts); }
    public static void logEvent(Object... parts) { write(Log.DEBUG, parts); }
    /**
     * logTrace and v log at VERBOSE, and the i, w and e groups below use INFO, WARN and ERROR;
     * every other method logs at DEBUG.
     */
    public static void logTrace(Object... parts) { write(Log.VERBOSE, parts); }
    public static void logShow(Object... parts) { write(Log.DEBUG, parts); }
    public static void logLoad(Object... parts) { write(Log.DEBUG, parts); }
    public static void logResponse(Object... parts) { write(Log.DEBUG, parts); }
    public static void markLoaded(Object... parts) { write(Log.DEBUG, parts); }
    public static void handleLoadResult(Object... parts) { write(Log.DEBUG, parts); }
    public static void recordRevenue(Object... parts) { write(Log.DEBUG, parts); }
    public static void print(Object... parts) { write(Log.DEBUG, parts); }
    public static void v(Object... parts) { write(Log.VERBOSE, parts); }
    public static void d(Object... parts) { write(Log.DEBUG, parts); }
    public static void debug(Object... parts) { write(Log.DEBUG, parts); }
    public static void logDebug(Object... parts) { write(Log.DEBUG, parts); }
    public static void i(Object... parts) { write(Log.INFO, parts); }
    public static void info(Object... parts) { write(Log.INFO, parts); }
    public static void logInfo(Object... parts) { write(Log.INFO, parts); }
    public static void w(Object... parts) { write(Log.WARN, parts); }
    public static void warn(Object... parts) { write(Log.WARN, parts); }
    public static void logWarn(Object... parts) { write(Log.WARN, parts); }
    public static void logWarning(Object... parts) { write(Log.WARN, parts); }
    public static void e(Object... parts) { write(Log.ERROR, parts); }
    public static void error(Object... parts) { write(Log.ERROR, parts); }
    public static void logError(Object... parts) { write(Log.ERROR, parts); }
    public static void logException(Object... parts) { write(Log.ERROR, parts); }
    public static void logThrowable(Object... parts) { write(Log.ERROR, parts); }
}
