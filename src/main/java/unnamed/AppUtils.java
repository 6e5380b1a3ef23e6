/*
 * Static facade: app name, package and version come from blankj's AppUtils, network state from
 * DeviceInfo2, and the ad switch from AdSdk.
 */
package unnamed;

import android.content.Context;

/** App facts the SDK reads (missing from the first commit): blankj's AppUtils and the SDK's switches. */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The library class is named in full because this class shares its simple name, AppUtils.
     */
    public static String getAppPackageName() {
        return com.blankj.utilcode.util.AppUtils.getAppPackageName();
    }

    public static String getAppName() {
        return com.blankj.utilcode.util.AppUtils.getAppName();
    }

    public static int getAppVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }

    /**
     * Delegates to DeviceInfo2 with the given Context.
     */
    public static boolean isNetworkConnected(Context context) {
        return DeviceInfo2.isNetworkConnected(context);
    }

    /** Whether the SDK's ad service is on. */
    public static boolean isAdEnabled() {
        return AdSdk.isServiceEnabled();
    }
}
