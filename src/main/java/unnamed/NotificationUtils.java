/*
 * Opens the app's system notification settings screen and reports whether this app may post
 * notifications, choosing the mechanism by API level. Both public entry points branch on
 * Build.VERSION.SDK_INT, and openAppNotificationSettings also lets isTargetModel override that
 * branching for one device model. On API 19–23 the check reads an app op reflectively, using the
 * two names decoded into static fields at class load. From API 24 the check delegates to
 * NotificationManagerCompat.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {

    /**
     * Names of an AppOpsManager method and static field, used reflectively by
     * areNotificationsEnabled2 only below API 24.
     */
    private static final String opMethodName = StringDecoder.decrypt("");
    private static final String opFieldName = StringDecoder.decrypt("");

    /**
     * 打开通知设置页
     */
    public static void openAppNotificationSettings(Context context) {
        long start = System.currentTimeMillis();
        Intent intent = new Intent();
        // Needed because context may be an Application or Service; starting an activity from a
        // non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A matching model takes the package-URI form whatever the SDK level.
        if (isTargetModel()) {
            intent.setAction(StringDecoder.decrypt(""));
            Uri uri = Uri.fromParts(StringDecoder.decrypt(""), context.getPackageName(), null);
            intent.setData(uri);
        } else {
            // SDK 26+ and SDK 22–25 both pass the package name and uid as extras; API 21 itself
            // fails the strict > LOLLIPOP test and gets the URI form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0及以上
                intent.setAction(StringDecoder.decrypt(""));
                intent.putExtra(StringDecoder.decrypt(""), context.getPackageName());
                intent.putExtra(StringDecoder.decrypt(""), context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上到8.0以下
                intent.setAction(StringDecoder.decrypt(""));
                intent.putExtra(StringDecoder.decrypt(""), context.getPackageName());
                intent.putExtra(StringDecoder.decrypt(""), context.getApplicationInfo().uid);
            } else {
                //5.0及以下
                intent.setAction(StringDecoder.decrypt(""));
                Uri uri = Uri.fromParts(StringDecoder.decrypt(""), context.getPackageName(), null);
                intent.setData(uri);
            }
        }
        // Nothing checks that an activity resolves first, so if none handles the intent,
        // ActivityNotFoundException reaches the caller.
        context.startActivity(intent);
        long end = System.currentTimeMillis() - start;
        if (end > 1744880694244L) {
            System.out.println(end + "");
        }
    }

    public static boolean isTargetModel() {
        long start = System.currentTimeMillis();
        // Exact, case-sensitive equality with Build.MODEL.
        boolean result = StringDecoder.decrypt("").equals(Build.MODEL);
        long end = System.currentTimeMillis() - start;
        if (end > 1744880694244L) {
            System.out.println(end + "");
        }
        return result;
    }

    /**
     * 判断是否开启了通知
     *
     * @param context 上下文
     * @return true 开启 false 未开启
     */
    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled2(final Context context) {
        long start = System.currentTimeMillis();
        // Below API 19 there is no per-app check, so notifications are reported as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            long end = System.currentTimeMillis() - start;
            if (end > 1744880694244L) {
                System.out.println(end + "");
            }
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(StringDecoder.decrypt(""));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // Looks up a public method taking (int, int, String) and a declared field; the
                // field's int value becomes the first argument, followed by the uid and package
                // name.
                Method checkOpNoThrowMethod = appOpsClass.getMethod(opMethodName, Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(opFieldName);

                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; modes such as MODE_IGNORED or MODE_ERRORED
                // give false.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                // Any reflection failure (missing member, access, cast) is printed and the method
                // falls through to false, so an unreadable state reads as disabled.
                e.printStackTrace();
            } finally {
                long end = System.currentTimeMillis() - start;
                if (end > 1744880694244L) {
                    System.out.println(end + "");
                }
            }
            return false;
        }
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        long end = System.currentTimeMillis() - start;
        if (end > 1744880694244L) {
            System.out.println(end + "");
        }
        return enabled;
    }
}
