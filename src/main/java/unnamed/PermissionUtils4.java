/*
 * Static helpers for Android runtime permissions: checking grant results, checking whether
 * permissions are held, and opening the app's system settings page for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

@SuppressWarnings("unused")
public class PermissionUtils4 {

    /**
     * True only when the array is non-empty and every entry equals PERMISSION_GRANTED; an empty
     * array counts as not granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        final int length = grantResults.length;
        if (length > 0) {
            final int[] arr = grantResults;
            for (final int result : arr) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The result comes back to the activity's onActivityResult with requestCode. Any exception
     * from building or starting the intent is printed and swallowed, so the caller gets no failure
     * signal.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        try {
            final Intent intent = new Intent(StringDecoder.decode(""));
            final String scheme = StringDecoder.decode("");
            // Builds an opaque URI from the scheme and this app's package name, with no fragment.
            Uri uri = Uri.fromParts(scheme, activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否拥有指定的所有权限
     */
    public static boolean hasPermissions(@NonNull Context context,
                                         @NonNull @Size(min = 1) String... permissions) {
        // Android 6.0 以下默认拥有所有权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // 检测是否全部授权
        for (String permission : permissions) {
            // Stops at the first permission not granted; with an empty array the loop never runs
            // and the method returns true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
