/*
 * Static helpers that turn a throwable into log text. When the throwable is null they fall back to
 * a caller-given string, or to the fixed "error(null)" in the one-argument forms. The stack-trace
 * path writes through a PrintWriter over a StringWriter. The message path prefers the direct cause
 * over the throwable itself.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>工具类用于各种可抛出异常的工具方法</p>。
 *
 */
public final class ThrowableUtils {
    private static final String TAG = "xo3";

    private ThrowableUtils() {
    }

    /** Get stackTrace for logs */
    public static String getStackTrace(final Throwable throwable) {
        return getStackTraceWithInfo(throwable, "error(null)");
    }

    /** Get stackTrace for logs, or errorInfo when throwable is null */
    public static String getStackTraceWithInfo(final Throwable throwable, final String errorInfo) {
        if (throwable != null) {
            PrintWriter printWriter = null;
            try {
                StringWriter writer = new StringWriter();
                printWriter = new PrintWriter(writer);
                // printStackTrace fills the StringWriter, and its text is read before the finally
                // block closes the PrintWriter.
                throwable.printStackTrace(printWriter);
                return writer.toString();
            } catch (Exception e) {
              Logger3.logError(TAG, e,"getThrowableStackTrace");
                return e.toString();
            } finally {
                IoUtils.closeQuietly(printWriter);
            }
        } else {
            return errorInfo;
        }
    }

    /** Get error msg for logs */
    public static String getErrorMessage(final Throwable throwable) {
        return getErrorMessageWithInfo(throwable, "error(null)");
    }

    /** Get error msg for logs. */
    public static String getErrorMessageWithInfo(final Throwable throwable, final String errorInfo) {
        if (throwable != null) {
            // Only one level of cause is used: for a RuntimeException wrapping an IOException, the
            // IOException's toString is returned, not the wrapper's, and deeper causes are
            // ignored.
            final Throwable causeThrowable = throwable.getCause();
            if (causeThrowable != null) {
                return causeThrowable.toString();
            }
            return throwable.toString();
        } else {
            return errorInfo;
        }
    }
}
