/*
 * Holds a process-wide PrivacyClient and uses stored and remote flags to decide whether to open
 * LogoutTipActivity. checkLogout asks AppAuthManager for a status, and a false state leads to
 * checkRemoteConfig. That method either answers true at once from a stored flag or fetches a
 * config, whose values applyConfig saves through saveSettings before it passes one of them to the
 * callback. The stored values live in SharedPrefsStore files opened on the application that
 * AdConfigManager returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class PrivacyManager {

    private final PrivacyClient client;

    private static volatile PrivacyManager instance;

    /**
     * Decoded once, when the class is initialized.
     */
    private static final String storeName = StringDecoder.decrypt("");

    public static PrivacyManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (PrivacyManager.class) {
                    if (instance == null) {
                        instance = new PrivacyManager(context);
                    }
                }
            }
            return instance;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;

            if (elapsed > 1744880693678L) {
                System.out.println(elapsed + "");
            }
        }
    }

    private PrivacyManager(Context context) {
        // Gives the client the application context rather than the context the caller passed in.
        client = new PrivacyClient(context.getApplicationContext());
    }

    public boolean isEnabled() {
        long startTime = System.currentTimeMillis();

        // Returns false when the flag was never stored.
        boolean apply = new SharedPrefsStore(AdConfigManager.getApplication(), StringDecoder.decrypt(""))
                .getBoolean(StringDecoder.decrypt(""), false);
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880693679L) {
            System.out.println(elapsed + "");
        }
        return apply;
    }

    /**
     * Writes the three values one after another into the same store; applyConfig passes the
     * use-default flag as canContinue, the remote-only flag as beLoggedOut and the until value as
     * logoutUntil.
     */
    public void saveSettings(boolean canContinue, boolean beLoggedOut, long logoutUntil) {
        long startTime = System.currentTimeMillis();
        SharedPrefsStore prefs = new SharedPrefsStore(AdConfigManager.getApplication(), StringDecoder.decrypt(""));
        prefs.putBoolean(StringDecoder.decrypt(""), canContinue);
        prefs.putBoolean(StringDecoder.decrypt(""), beLoggedOut);
        prefs.putLong(StringDecoder.decrypt(""), logoutUntil);
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880693679L) {
            System.out.println(elapsed + "");
        }
    }

    public void checkLogout(Activity activity) {
        long startTime = System.currentTimeMillis();
        AppAuthManager.getInstance().checkStatus(new CompletionListener() {
            @Override
            public void onComplete() {
                long callbackStart = System.currentTimeMillis();
                long callbackElapsed = System.currentTimeMillis() - callbackStart;

                if (callbackElapsed > 1744880693677L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onStateChanged(boolean state) {
                long callbackStart = System.currentTimeMillis();
                // A true state ends here; only a false state goes on to the remote check.
                if (state) {
                    long callbackElapsed = System.currentTimeMillis() - callbackStart;

                    if (callbackElapsed > 1744880693677L) {
                        System.out.println(callbackElapsed + "");
                    }
                    return;
                }
                // The tip screen opens only when checkRemoteConfig reports true, which may happen
                // later, after the fetch returns.
                checkRemoteConfig(bool -> {
                    long lambdaStart = System.currentTimeMillis();
                    if (bool) {
                        LogoutTipActivity.start(activity);
                    }
                    long lambdaElapsed = System.currentTimeMillis() - lambdaStart;

                    if (lambdaElapsed > 1744880693677L) {
                        System.out.println(lambdaElapsed + "");
                    }
                });
                long callbackElapsed = System.currentTimeMillis() - callbackStart;

                if (callbackElapsed > 1744880693677L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880693678L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes both Volley listeners to the client unchanged.
     */
    public void requestConfig(com.android.volley.Response.Listener<JSONObject> consumer, com.android.volley.Response.ErrorListener errorCall) {
        long startTime = System.currentTimeMillis();
        client.request(consumer, errorCall);
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880693679L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 接收远程配置检查结果的回调接口
     */
    public interface BoolCallback {
        void onResult(boolean value);
    }

    /**
     * The callback runs synchronously with true when the stored flag is set; otherwise it runs
     * only from the fetch's success lambda, which hands the config to applyConfig.
     */
    public void checkRemoteConfig(BoolCallback callback) {
        long startTime = System.currentTimeMillis();
        // 先从本地获取 若localOnly的值为true 则直接返回结果
        boolean localOnly = new SharedPrefsStore(AdConfigManager.getApplication(), StringDecoder.decrypt(""))
                .getBoolean(StringDecoder.decrypt(""), false);
        if (localOnly) {
            callback.onResult(true);
        } else {
            client.fetch(config -> applyConfig(callback, config), null);
        }
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880693679L) {
            System.out.println(elapsed + "");
        }
    }

    private void applyConfig(BoolCallback callback, JSONObject config) {
        long startTime = System.currentTimeMillis();
        // Missing keys read as false, so an empty config saves false, false and 0 and reports
        // false.
        boolean originUseDefault = config.optBoolean(StringDecoder.decrypt(""), false);
        boolean originRemoteOnly = config.optBoolean(StringDecoder.decrypt(""), false);
        // The until value is read only when the use-default flag is true; otherwise 0 is stored,
        // so use-default false with an until of 500 in the config still saves 0.
        long originUntil = originUseDefault ? config.optLong(StringDecoder.decrypt(""), 0L) : 0L;
        saveSettings(originUseDefault, originRemoteOnly, originUntil);
        // Reported only after saveSettings has written the values, so the stored state is already
        // updated when checkLogout's callback decides whether to open the tip screen.
        callback.onResult(originUseDefault);
        long elapsed = System.currentTimeMillis() - startTime;

        if (elapsed > 1744880693679L) {
            System.out.println(elapsed + "");
        }
    }
}
