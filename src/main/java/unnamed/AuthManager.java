/*
 * Tracks whether the user has agreed to the privacy policy, and drives the consent dialogs before
 * the SDK goes on. The singleton loads the stored agreement flag and policy version once, when it
 * is built. checkPrivacy uses the SDK config, the consent token and a fetched AppConfig to finish
 * at once, record agreement silently, or go through showPrivacyFlow. Accepting the dialog saves
 * the agreement with markAgreed and then turns off privacyAccepted through setAgreed, which starts
 * reporting. Revoking clears the stored agreement and version, shows a logout tip and ends the
 * process.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.talratra.guang.pack.activity.LogoutTipActivity;
import com.talratra.guang.pack.dialog.PrivacyPolicyDialog;
import com.talratra.guang.pack.dialog.PrivacyPolicyVChangeDialog;
import com.talratra.guang.pack.dialog.RevokePrivacyPolicyDialog;
import com.talratra.guang.statistics.cache.StatCacheManager;

import org.json.JSONObject;

public class AuthManager {
    /*
     * The store name and keys are hidden in the first commit (all ""), so the agreement, the policy version and the
     * user id collided under one key. Each gets a name of its own here; the store and the agreement key are the ones
     * the app's ConfigLoader reads (ConfigLoader.PRIVACY_PREFS / PRIVACY_AGREED_KEY).
     */
    public static final String PREFS_NAME = "privacy";
    public static final String KEY_AGREED = "privacy_agreed";
    public static final String KEY_POLICY_VERSION = "privacy_version";
    public static final String KEY_USER_ID = "privacy_user_id";

    /**
     * Every preference name goes through this: the decoded name is used when it is non-empty,
     * otherwise the given constant, so a read and a write of one key match when both pass the same
     * pair.
     */
    private static String orFallback(String hidden, String fallback) {
        return TextUtils.isEmpty(hidden) ? fallback : hidden;
    }

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AuthManager instance;
    private ConsentManager2 consent;
    private SharedPrefsStore prefs;
    private String privacyVersion;
    private String cachedId;

    /**
     * agreed mirrors the stored agreement flag; privacyAccepted starts as its inverse and is
     * changed afterwards only by setAgreed.
     */
    private boolean agreed;
    private boolean privacyAccepted = false;

    /**
     * Needs AdConfigManager to hold the Application already; the flag and version are read only
     * here, and performLogout writes the store without updating these fields.
     */
    private AuthManager() {
        consent = ConsentManager2.getInstance();
        Application application = AdConfigManager.getApplication();
        prefs = new SharedPrefsStore(application, orFallback(StringDecoder.decrypt(""), PREFS_NAME));
        agreed = prefs.getBoolean(orFallback(StringDecoder.decrypt(""), KEY_AGREED), false);
        privacyAccepted = !agreed;
        privacyVersion = prefs.getString(orFallback(StringDecoder.decrypt(""), KEY_POLICY_VERSION));
    }

    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false once agreed; otherwise, when the config allows the flow, the AppConfig's
     * cached-enabled flag decides, and when it does not, the dialog is always needed.
     */
    public boolean shouldShowAuth(AppConfig config) {
        if (agreed) return false;
        if (checkConfigAllowed()) {
            return config.isCachedEnabled();
        } else {
            return true;
        }
    }

    /**
     * A missing SDK config counts as allowed; otherwise a token equal to any excluded id
     * disallows, and privacy mode 0 is the only allowed mode; e.g. token "t1" with exclusions
     * ["t1"] gives false whatever the mode.
     */
    public boolean checkConfigAllowed() {
        AdSdkConfig config = AdConfigManager.getConfig();
        if (config != null) {
            // a token listed in the config's exclusions is never allowed
            if (config.getExcludedIds() != null && !TextUtils.isEmpty(consent.getToken())) {
                for (String s : config.getExcludedIds()) {
                    if (consent.getToken().equals(s)) {
                        return false;
                    }
                }
            }
            return config.getPrivacyMode() == 0;
        }
        return true;
    }

    /**
     * Checks run in order: a shown logout state binds the activity to AppAuthManager; an earlier
     * agreement finishes at once; a config requiring privacy shows the flow; with a token, an
     * allowed config whose consent manager reports no acceptance records agreement silently, and
     * any other case shows the flow; without a token the decision waits for requestConfig.
     */
    public void checkPrivacy(final Activity activity, final AuthDialogListener listener) {
        if (AppAuthManager.getInstance().isLogoutShown()) {
            AppAuthManager.getInstance().bind(activity, listener);
        } else {
            if (agreed) {
                listener.onFinished();
                return;
            }
            if (AdConfigManager.getConfig().isPrivacyRequired()) {
                showPrivacyFlow(activity, listener);
                TimeoutProvider.waitFor(2000L);
            } else {
                if (!TextUtils.isEmpty(consent.getToken())) {
                    if (checkConfigAllowed()) {
                        if (!consent.isPrivacyAccepted()) {
                            markAgreed();
                            listener.onFinished();
                        } else {
                            showPrivacyFlow(activity, listener);
                        }
                    } else {
                        showPrivacyFlow(activity, listener);
                    }
                } else {
                    // The callback repeats the allowed check, then the AppConfig's cached-enabled
                    // flag chooses between the dialog and silent agreement, matching
                    // shouldShowAuth.
                    consent.requestConfig(new ConfigCallback() {
                        @Override
                        public void onConfig(AppConfig config) {
                            if (AuthManager.this.checkConfigAllowed()) {
                                if (config.isCachedEnabled()) {
                                    AuthManager.runPrivacyFlow(AuthManager.this, activity, listener);
                                } else {
                                    AuthManager.markAgreedOn(AuthManager.this);
                                    listener.onFinished();
                                }
                            } else {
                                AuthManager.runPrivacyFlow(AuthManager.this, activity, listener);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Static bridges that the anonymous callbacks in this class call with AuthManager.this.
     */
    public static void runPrivacyFlow(AuthManager manager, Activity activity, AuthDialogListener listener) {
        manager.showPrivacyFlow(activity, listener);
    }

    /**
     * checkStatus answers through onStateChanged: true hands the activity to AppAuthManager, false
     * shows the policy dialog; the listener sees status 0 when it opens, 1 and then onFinished on
     * accept, and 2 on the other action.
     */
    private void showPrivacyFlow(final Activity activity, final AuthDialogListener listener) {
        AppAuthManager.getInstance().checkStatus(new CompletionListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onStateChanged(boolean state) {
                if (state) {
                    AppAuthManager.getInstance().bind(activity, listener);
                } else {
                    final PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity);
                    listener.onStatus(0);
                    dialog.showWithActions(new Runnable() {
                        @Override
                        public void run() {
                            // The agreement is saved before setAgreed(false, true) turns off
                            // privacyAccepted and starts the reporters; cached statistics are
                            // flushed last.
                            AuthManager.markAgreedOn(AuthManager.this);
                            AuthManager.this.setAgreed(false, true);
                            listener.onStatus(1);
                            listener.onFinished();
                            StatCacheManager.getInstance(activity).flush();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.onStatus(2);
                        }
                    });
                }
            }
        });
    }

    /**
     * Side effects run only when privacyAccepted goes from true to false, so repeated calls with
     * false do nothing more; refresh also asks the consent manager to check user info when it has
     * none.
     */
    public void setAgreed(boolean value, boolean refresh) {
        boolean previous = privacyAccepted;
        privacyAccepted = value;
        if (previous && !value) {
            EventReporter.getInstance().initialize(value);
            StatsReporter.getInstance(AdConfigManager.getApplication()).flushPending(value);
            if (refresh && !ConsentManager2.getInstance().hasUserInfo()) {
                ConsentManager2.getInstance().checkUserInfo();
            }
        }
    }

    public static void markAgreedOn(AuthManager manager) {
        manager.markAgreed();
    }

    public static void logout(AuthManager manager, Activity activity) {
        manager.performLogout(activity);
    }

    /**
     * Sends the stored policy version; a response goes to applyConfig, while an error leaves the
     * version unchanged.
     */
    public void fetchPrivacyPolicy(final Activity activity) {
        ProcessChecker.markItemChecked(1);
        AdConfigFetcher.getInstance().fetchConfig(privacyVersion,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        applyConfig(activity, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    /**
     * The dialog's first action does nothing; the second notifies the SDK config's completion
     * listener, if one is set, and then logs out.
     */
    public void revokePrivacy(final Activity activity) {
        RevokePrivacyPolicyDialog.show(activity, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                AdSdkConfig config = AdConfigManager.getConfig();
                if (config != null && config.getCompletionListener() != null) {
                    config.getCompletionListener().onComplete();
                }
                AuthManager.logout(AuthManager.this, activity);
            }
        });
    }

    public int getStatusCode() {
        return 0;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    /**
     * A stored id is reused; a missing or empty one is replaced by IdGenerator.uniqueId() and
     * written back, so later calls return the same id.
     */
    public String getOrCreateId() {
        cachedId = prefs.getString(orFallback(StringDecoder.decrypt(""), KEY_USER_ID));
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = IdGenerator.uniqueId();
            prefs.putString(orFallback(StringDecoder.decrypt(""), KEY_USER_ID), cachedId);
        }
        return cachedId;
    }

    public boolean isAgreed() {
        return agreed;
    }

    private void markAgreed() {
        agreed = true;
        prefs.putBoolean(orFallback(StringDecoder.decrypt(""), KEY_AGREED), true);
    }

    /**
     * Clears the stored agreement and version; the in-memory fields keep their values until the
     * process exits 100 ms later, and the next start reads false from the store.
     */
    private void performLogout(Activity activity) {
        prefs.putBoolean(orFallback(StringDecoder.decrypt(""), KEY_AGREED), false);
        prefs.putString(orFallback(StringDecoder.decrypt(""), KEY_POLICY_VERSION), null);
        LogoutTipActivity.start(activity);
        AppAuthManager.getInstance().setLogoutShown(false);
        AppAuthManager.getInstance().reset(false);

        ActivityUtils.finishAllActivities();
        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 100L);
    }

    /**
     * Reads a success flag, a new version and a notice URL; the version is kept and stored whether
     * or not the flag is set, and only a true flag shows the change dialog with that URL.
     */
    private void applyConfig(Activity activity, JSONObject json) {
        boolean isSuccess = json.optBoolean(StringDecoder.decrypt(""), false);
        String newVersion = json.optString(StringDecoder.decrypt(""));
        String noticeUrl = json.optString(StringDecoder.decrypt(""));
        privacyVersion = newVersion;
        if (isSuccess) {
            PrivacyPolicyVChangeDialog.show(activity, noticeUrl);
        }
        prefs.putString(orFallback(StringDecoder.decrypt(""), KEY_POLICY_VERSION), newVersion);
    }

    /** The splash ad may show: the user agreed to the privacy policy. */
    public boolean isSplashEnabled() {
        return agreed;
    }

    /** The user is known to the SDK: they agreed (EventReporter's name). */
    public boolean isLoggedIn() {
        return agreed;
    }

    /** The SDK config allows the consent flow (ExperimentManager's name of checkConfigAllowed). */
    public boolean isAllowedStatus() {
        return checkConfigAllowed();
    }
}
