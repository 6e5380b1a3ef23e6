/*
 * Compares Build.VERSION.SDK_INT with the platform's version codes at call time; isPreNougat and
 * isNougatOrLater are exact opposites, so exactly one of them is true on any device.
 */
package unnamed;

import android.os.Build;

/** Android version checks (missing from the first commit). */
public final class SdkVersionChecker {
    private SdkVersionChecker() {
    }

    /** Android 10 (Q) or later: media go into the MediaStore by relative path. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Before Android 7 (N): files may be shared by file:// URI. */
    public static boolean isPreNougat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /** Android 7 (N) or later: files are shared through a FileProvider. */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
