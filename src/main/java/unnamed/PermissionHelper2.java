package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.talratra.guang.standard.PermissionTipDialog;

import java.util.List;

/**
 * Runtime permission requests with a one-day cooldown after a denial, during which
 * the user is pointed to the app settings instead of being asked again.
 */
public class PermissionHelper2 {
    private static PermissionHelper2 instance;
    
    private static final String TAG = StringCrypto.decrypt("");
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    
    private long lastShowTime;
    private long lastDenyTime;
    private PermissionTipScheduler callback;
    
    private PermissionHelper2() {
        SharedPrefsStore prefs = new SharedPrefsStore(AdSdk.getApplication(), StringCrypto.decrypt(""));
        lastShowTime = prefs.getLong(StringCrypto.decrypt(""));
        lastDenyTime = prefs.getLong(StringCrypto.decrypt(""));
     
        callback = new PermissionTipScheduler();
        
    }
    private void showSettingsDialog(Activity activity, String content) {
        new PermissionTipDialog(activity).show(
                StringCrypto.decrypt(""), 
                content, 
                () -> {
                    ToastUtils.showLong(StringCrypto.decrypt(""));
                    Intent intent = new Intent(StringCrypto.decrypt(""));
                    intent.setData(Uri.fromParts(StringCrypto.decrypt(""), activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    
                },
                () ->{
                //取消
                    
                });
    }

    static public void requestAgain(PermissionHelper2 permissionHelper, Activity activity, String content) {
      
        
     permissionHelper.showSettingsDialog(activity, content);
        
    }
    
    public static PermissionHelper2 getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
       
        return instance;
    }

    public long getStoredLong(String s) {
        long val = new SharedPrefsStore(AdSdk.getApplication(), StringCrypto.decrypt("")).getLong(s);
   
        return val;
    }

    /**
 * Runs {@code onGranted} if the permission is already held. Otherwise requests it,
 * unless a denial happened within the last 24 hours; then {@code onDenied} runs and
 * a dialog leading to the app settings is shown.
 */
public void requestPermission(
        Activity activity,
        String content,
        Runnable onGranted,
        Runnable onDenied
) {
    // If the permission is already granted, immediately call onGranted
    if (Build.VERSION.SDK_INT >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) {
        if (ContextCompat.checkSelfPermission(activity, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
    } else {
        if (ContextCompat.checkSelfPermission(activity, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
    }

    String message;
    if (TextUtils.isEmpty(content)) {
        message = StringCrypto.decrypt("");
    } else {
        message = content;
    }
    // If user has denied recently (within 24 hours), show settings dialog
    if (this.lastDenyTime != 0 && System.currentTimeMillis() - this.lastDenyTime < ONE_DAY_MILLIS) {
     
            // User has denied before within 24 hours, call onDenied
        Logger2.log(TAG, StringCrypto.decrypt(""));
        onDenied.run();
        showSettingsDialog(activity, message);
        
        
        return;
        
    }

    // Record the request time and the message to show
    saveTime(StringCrypto.decrypt(""));
    markShown(message);

    long requestStartTime = System.currentTimeMillis();

    // Permissions to request depend on the API level
    String[] permissionArray;
    if (Build.VERSION.SDK_INT >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) {
        permissionArray = new String[]{
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        };
    } else {
        permissionArray = PermissionConstants.getPermissions(StringCrypto.decrypt(""));
    }

    PermissionUtils.permission(permissionArray)
            .rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                    shouldRequest.again(true);
                }
            })
            .callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    notifyDone();
                    onGranted.run();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever,
                                     List<String> permissionsDenied) {
                    notifyDone();
                    boolean denyForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                    boolean denyNoneFinal = permissionsDenied != null && permissionsDenied.size() > 0;
                    // A denial right after the request means the system did not ask the user
                    if (denyForever && denyNoneFinal && (System.currentTimeMillis() - requestStartTime) < 500) {
                        requestAgain(PermissionHelper2.this, activity, message);
                    }
                    onDenied.run();
                }
            })
            .theme(activity1 -> ScreenUtils.setFullScreen(activity1))
            .request();
}

    public void requestNotification(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            Logger2.log(TAG, StringCrypto.decrypt(""));
            RemoteConfigManager.getInstance().scheduleRefresh(1);
        } else {
                RemoteConfigManager.getInstance().scheduleRefresh(2);
        }

    }

    /**
     * Called when the permission request has finished.
     */
    public void notifyDone() {
        callback.cancel();
    }

    /**
     * Persist the current timestamp under the given key and update in-memory value.
     */
    public void saveTime(String key) {
        long now = System.currentTimeMillis();
        new SharedPrefsStore(AdSdk.getApplication(), StringCrypto.decrypt("")).putLong(key, now);
        if (StringCrypto.decrypt("").equals(key)) {
            lastShowTime = now;
        } else if (StringCrypto.decrypt("").equals(key)) {
            lastDenyTime = now;
        }
    }

    /**
     * Passes the message to the tip scheduler.
     */
    public void markShown(String content) {
        callback.setText(content);
    }
}
