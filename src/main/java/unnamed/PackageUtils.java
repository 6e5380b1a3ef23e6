/*
 * Static look-ups of the current process name, the app's label, and the version or presence of any
 * installed package. Every look-up turns a missing answer into a default instead of throwing:
 * empty text, zero, false or the package name.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.List;

/** Package and process look-ups (missing from the first commit). */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static String getProcessName(Context context) {
        // API 28 added Application.getProcessName; older systems must scan the running processes
        // for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // The fallback when no process matched or the list was unavailable; by default the main
        // process is named after the package.
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // An app without a label gives empty text.
        return label == null ? "" : label.toString();
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package, or one this app isn't allowed to see, counts as absent.
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // A missing package and a null versionName both give empty text.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // Gives 0 both for an absent package and for a package whose versionCode is 0.
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null or empty names are rejected before the package manager is asked.
        return packageName != null && !packageName.isEmpty() && getPackageInfo(context, packageName) != null;
    }

    public static boolean isMarketInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // True when some installed activity handles a market details link for this app, which
        // means an app store is present.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
