/*
 * Static helpers for modular arithmetic, dp-to-pixel conversion and logging, where logging is
 * gated by a global flag that setDebugEnabled switches and both log methods read.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

public class ViewUtils {

    private static boolean debugEnabled = false;

    private static final String logTag = "BVP";

    // Largest multiple of x that does not exceed 500
    public static int remainderTo500(int x) {
        // For example, x = 30 gives 500 - 20 = 480; an x of zero throws ArithmeticException.
        return 500 - 500 % x;
    }

    public static int safeMod(int a, int b) {
        if(b == 0){
            return 0;
        }
        // Adding b first keeps the result non-negative when a is at least -b. For example, a = -3
        // and b = 5 gives 2, where -3 % 5 alone gives -3.
        int remain = (a + b) % b;
        return remain;
    }

    public static void logError(String tag, String message) {
        if(isDebugEnabled()) {
            Log.e(tag, message);
        }
    }

    public static void logDebug(String message) {
        if(isDebugEnabled()) {
            // Output goes to the error level under the fixed tag, because this delegates to
            // logError.
            logError(logTag, message);
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel; for
        // example, 10 dp at density 2.75 becomes 27.5 + 0.5, which gives 28.
        int px = (int)(dp * density + 0.5f);
        return px;
    }

    public static void setDebugEnabled(boolean flag) {
        debugEnabled = flag;
    }
}
