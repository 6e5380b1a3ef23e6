/*
 * Singleton that decides whether the app may be used, from flags persisted in SharedPrefsStore
 * that are loaded at construction and rewritten by handleResponse from a server answer.
 * checkStatus answers a CompletionListener at once when the state is known; when the device is
 * online, no answer has been accepted yet and AuthManager reports no agreement, it queues the
 * listener in pendingCallbacks instead. handleResponse or onResponseTimeout later release that
 * queue through notifyPending. When the forced-logout flag is set, listeners are also held in
 * callbacks and bind stores an activity; reset then either reruns AuthManager.checkPrivacy on that
 * activity or calls onComplete on each held listener, and clears both.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.pack.activity.AppUnusableNoticeActivity;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppAuthManager {
    private static final String TAG = StringCrypto.decrypt("");
    private static AppAuthManager instance;
    /**
     * Set to true whenever the unusable notice or the logout tip is started; only setLogoutShown
     * clears it.
     */
    private boolean logoutShown = false;
    private boolean unusable=false;
    private boolean logout;
    private boolean forceLogout;
    /**
     * Listeners waiting for the first accepted server answer or for onResponseTimeout.
     */
    private List<CompletionListener> pendingCallbacks;
    /**
     * Listeners held while the forced logout tip is up; reset releases or drops them.
     */
    private List<CompletionListener> callbacks;
    private  Activity activity;
    private  AuthDialogListener callback;
    /**
     * Last answer with code 200; stays null until one arrives, which checkStatus and
     * onResponseTimeout use to tell that no answer has been accepted.
     */
    private ApiResponse response;
    // 私有化构造
    private AppAuthManager() {
        unusable= new SharedPrefsStore(AdSdk.getApplication(), StringCrypto.decrypt(""))
                .getBoolean(StringCrypto.decrypt(""), false);

        // 加载隐私/登出数据
        SharedPrefsStore privacyPrefs = new SharedPrefsStore(AdSdk.getApplication(), StringCrypto.decrypt(""));
        logout = privacyPrefs.getBoolean(StringCrypto.decrypt(""),false);
        forceLogout = privacyPrefs.getBoolean(StringCrypto.decrypt(""),false);

        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        callbacks = Collections.synchronizedList(new ArrayList<>());

    }

    private void showUnusableNotice() {
        Logger2.logDebug(TAG, StringCrypto.decrypt(""));
        logoutShown=true;
        AppUnusableNoticeActivity.start(AdSdk.getApplication());
    }

    // 单例获取
    public static AppAuthManager getInstance() {
        // Checked again inside the lock so two first callers build only one instance.
        if (instance == null) {
            synchronized (AppAuthManager.class) {
                if (instance == null) {
                    instance = new AppAuthManager();
                }
            }
        }
        return instance;
    }

    // 通知并清空等待中的回调
    private void notifyPending(boolean unusable) {
        // Every waiting listener gets the same flag, then the list is emptied so a later answer or
        // timeout cannot notify them a second time.
        for (CompletionListener callback : pendingCallbacks) {
            callback.onStateChanged(unusable);
        }
        pendingCallbacks.clear();

    }

    // 保存数据
    private void saveState(boolean unusable) {
        // Reads token and phone from this.response, so it must run only after handleResponse has
        // assigned it.
        this.unusable = unusable;
        SharedPrefsStore prefs = new SharedPrefsStore( AdSdk.getApplication(), StringCrypto.decrypt(""));
        prefs.putBoolean(StringCrypto.decrypt(""), unusable);
        prefs.putString(StringCrypto.decrypt(""), response.token);
        prefs.putString(StringCrypto.decrypt(""), response.phone);
    }

    // 从配置中提取登出参数
    private void updateLogoutFromResponse(ApiResponse response) {
        // The answer's forceLogout becomes the logout flag and its silent value becomes the
        // forceLogout flag; a null delay becomes 0.
        updateLogoutState(response.forceLogout, response.silent, response.delay != null ? response.delay : 0);
    }

    /**
     * 显示登出提示
     */
    private void showLogoutTip() {
        Logger2.logDebug(TAG, StringCrypto.decrypt(""));
        logoutShown=true;
        LogoutTipActivity.start(AdSdk.getApplication());
    }

    public void setLogoutShown(boolean logoutShown) {
        this.logoutShown = logoutShown;
    }

    /**
     * With isCheckLogout true, a bound activity makes AuthManager rerun checkPrivacy with the
     * bound listener, otherwise each held callback gets onComplete; either way the held callbacks
     * and binding are cleared, so reset(false) just discards them.
     */
    public  void reset(boolean isCheckLogout){

        if(isCheckLogout){
            if (activity!=null) {
                AuthManager.getInstance().checkPrivacy(activity, callback);
            } else {
                for (CompletionListener callback : callbacks) {
                    callback.onComplete();
                }
            }

        }
        callbacks.clear();
        activity = null;
        callback=null;

    }

    public boolean isLogoutShown() {
        return logoutShown;
    }

    // 更新登出状态
    public void updateLogoutState(boolean logout, boolean forceLogout, long delayMinutes) {
        this.logout = logout;
        this.forceLogout = forceLogout;
        PrivacyManager.getInstance(AdSdk.getApplication()).saveSettings(logout,forceLogout,delayMinutes);
    }

    public void handleResponse(ApiResponse response) {
        Logger2.logDebug(TAG, StringCrypto.decrypt(""));
        // On a null or non-200 answer, waiting listeners are released as not blocked, while the
        // state and response stay unchanged, so a later checkStatus can still queue.
        if (response == null || response.code != 200) {
            notifyPending(false);
            Logger2.logDebug(TAG, StringCrypto.decrypt("")+(response != null ? response.code : null));
            return;
        }
        // Must come before saveState, which reads token and phone from this field.
        this.response=response;
        saveState(response.appUnusable);
        updateLogoutFromResponse(response);
        // The notice or tip is only shown here when a check is waiting; otherwise the new state is
        // just stored and acted on by the next checkStatus.
        if (pendingCallbacks != null && pendingCallbacks.size()>0) {

            if(response.appUnusable){
                showUnusableNotice();
            }else if(response.forceLogout){
                // this.forceLogout now holds the answer's silent value, set just above; the copied
                // listeners can later get onComplete from reset and still get onStateChanged(true)
                // below.
                if (this.forceLogout) {
                    for (CompletionListener callback : pendingCallbacks) {
                        callbacks.add(callback);
                    }
                }
                showLogoutTip();
            }

            // For example, appUnusable false and forceLogout true give true; both false give
            // false.
            notifyPending(response.appUnusable || response.forceLogout);

        }

    }

    // 检查当前状态
    public void checkStatus(CompletionListener callback) {
        Logger2.logDebug(TAG, StringCrypto.decrypt("")+unusable);

        // The order sets precedence: unusable beats logout, which beats an accepted privacy
        // consent.
        if (unusable) {
            showUnusableNotice();
            callback.onStateChanged(true);
            return;
        }

        if (logout) {
            if(forceLogout) {
                callbacks.add(callback);
            }
            showLogoutTip();
            callback.onStateChanged(true);
            return;
        }

        if (ConsentManager2.getInstance().isPrivacyAccepted()) {
            Logger2.logDebug(TAG, StringCrypto.decrypt(""));
            callback.onStateChanged(false);
            return;
        }

        // Offline, or with an answer already accepted, or with AuthManager agreed, the check falls
        // through and reports not blocked at once.
        if (DeviceInfo2.isNetworkConnected(AdSdk.getApplication().getApplicationContext())) {
            if (response == null && !AuthManager.getInstance().isAgreed()) {
                pendingCallbacks.add(callback);
                Logger2.logDebug(TAG, StringCrypto.decrypt(""));
               return;
            }

        }

        Logger2.logDebug(TAG, StringCrypto.decrypt(""));
        callback.onStateChanged(false);

    }
    /**
     * Ignored while unusable, and only stored while the forced-logout flag is set, so a later
     * reset(true) reruns the privacy check on this activity.
     */
    public void bind(Activity activity, AuthDialogListener callback){
        if (unusable) {
            return;
        }
        if(forceLogout) {
            this.activity = activity;
            this.callback = callback;
        }
    }
    /**
     * The forced-logout flag alone does not count here, only unusable or logout.
     */
    public boolean isBlocked() {
        return unusable || logout;
    }

    /**
     * The SDK server did not answer in time (TimeoutProvider): the checks waiting for it go on as if the app were
     * usable; a late answer still applies its state.
     */
    public void onResponseTimeout() {
        // Acts only while no answer has been accepted, so a late answer still applies its state
        // through handleResponse.
        if (response == null && pendingCallbacks != null && !pendingCallbacks.isEmpty()) {
            notifyPending(false);
        }
    }
}
