/*
 * Keeps one shared account session that logs in over the network, saves a session value and a
 * timestamp in a key-value store, and reports each outcome to a caller's callback. login posts the
 * credentials. On success, buyProduct passes the key to the in-app purchase service when one
 * exists, saves the key under sessionKey, calls back with success and the response JSON, and
 * reports a success state. On failure, dispatchError turns the error into a failure callback and a
 * failure state is reported. fetchSessionInfo saves the clock under timeKey, which
 * getCooldownSeconds reads later.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号会话
 */
public class AccountSession {


    private AccountSession() {
    }

    /**
     * 单例持有者
     */
    public static final class SingletonHolder {
        /**
         * The holder class is initialized only when it is first used, so the JVM creates the
         * instance lazily and exactly once.
         */
        private static final AccountSession INSTANCE = new AccountSession();

        private SingletonHolder() {
        }

        public static AccountSession get() {
            return INSTANCE;
        }
    }

    /**
     * 获取 AccountSession 单例实例
     *
     * @return AccountSession 单例对象
     */
    public static AccountSession getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Both store keys are resolved once, when the class loads, and every read and write below uses
     * them.
     */
    private static final String sessionKey = StringCrypto.decrypt("");
    private static final String timeKey = StringCrypto.decrypt("");

    public void login(String key, String password, final AdCallbacks.AuthCallback authCallback) {
        // A successful post goes on to buyProduct with the login key and the response JSON, and a
        // failed post goes to handleRequestError.
        new StatsApiClient(AdSdk.getApplication()).postData(key, password,
                params -> buyProduct(key, authCallback, params), error -> handleRequestError(authCallback, error));
    }

    private void handleRequestError(AdCallbacks.AuthCallback authCallback, VolleyError error) {
        dispatchError(error, authCallback);
        // Unlike handleFetchError, a failed login also reports a failure state.
        reportState(false);
    }

    public boolean hasStoredValue() {
        // The store read falls back to an empty default when nothing has been saved, so this is
        // false until buyProduct has run.
        return !TextUtils.isEmpty(getStoredString());
    }

    public String getStoredString() {
        return MmkvFactory.getKeyValueStore(StringCrypto.decrypt("")).decodeString(sessionKey, "");
    }

    /**
     * 获取冷却时间
     *
     * @return 返回剩余冷却秒数（60秒窗口），无记录或已过期时返回0
     */
    public long getCooldownSeconds() {
        return getRemainingCooldown(60L);
    }

    private long getRemainingCooldown(long cooldownWindowSeconds) {
        if (cooldownWindowSeconds <= 0L) {
            // A window of zero or less falls back to 60 seconds.
            cooldownWindowSeconds = 60L;
        }
        long lastTimeStamp = MmkvFactory.getKeyValueStore(StringCrypto.decrypt("")).decodeLong(timeKey, 0L);
        if (lastTimeStamp == 0L) {
            return 0L;
        }

        long elapsedMs = SystemClock.elapsedRealtime() - lastTimeStamp;
        if (elapsedMs <= 0L) {
            return 0L;
        }

        // With a 60-second window and 12,300 ms elapsed, this is ceil(47.7) = 48. Once more than
        // 60,000 ms have passed the value turns negative and is clamped to 0.
        long remainingSeconds = (long) Math.ceil((cooldownWindowSeconds * 1000.0 - elapsedMs) / 1000.0);
        return remainingSeconds >= 0 ? remainingSeconds : 0L;
    }

    //购买
    private void buyProduct(String productItem, final AdCallbacks.AuthCallback authCallback, JSONObject dataProduct) {
        FunctionInnerBuy buyService = AdSdk.getInnerBuyService();
        if (buyService != null){
            buyService.purchase(productItem, new Callback6() {
                @Override
                public void onSuccess(Object result) {
                    handleResult((String) result);
                }

                public void handleResult(String token) {

                }
            }, new ErrorCallback() {
                @Override
                public void onError(ErrorResult error) {

                }
            });
        }

        // The key is saved without waiting for the purchase callbacks, so hasStoredValue becomes
        // true as soon as the login response arrives.
        MmkvFactory.getKeyValueStore(StringCrypto.decrypt("")).encode(sessionKey, productItem);
        if (authCallback != null) {
            authCallback.onAuthResult(true, StringCrypto.decrypt(""), StringCrypto.decrypt(""), dataProduct);
        }
        reportState(true);
    }

    public void fetchSessionInfo(String account, final AdCallbacks.AuthCallback authCallback) {
        new StatsApiClient(AdSdk.getApplication()).postSimple(account, response -> {
            // Records the clock reading that getRemainingCooldown measures against.
            MmkvFactory.getKeyValueStore(StringCrypto.decrypt("")).encode(timeKey, SystemClock.elapsedRealtime());
            if (authCallback != null) {
                authCallback.onAuthResult(true, StringCrypto.decrypt(""), StringCrypto.decrypt(""), response);
            }

        }, error -> handleFetchError(authCallback, error));
    }

    private void handleFetchError(AdCallbacks.AuthCallback authCallback, VolleyError error) {
        dispatchError(error, authCallback);

    }

    private void dispatchError(VolleyError error, final AdCallbacks.AuthCallback authCallback) {
        String codeStr = StringCrypto.decrypt("");
        String message = StringCrypto.decrypt("");
        // Only YGServerError supplies a numeric code and a message; every other Volley error keeps
        // the defaults set above.
        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            codeStr = String.valueOf(serverError.getErrorCode());
            message = serverError.getMessage();
        }
        if (authCallback != null) {
            // Failure callbacks get a new empty JSONObject in place of response data.
            authCallback.onAuthResult(false, codeStr, message, new JSONObject());
        }
    }

    /**
     * Builds a two-field payload whose second value depends on success, passes it to DeviceInfo3
     * when the locator returns one, and logs it in debug builds.
     */
    private void reportState(final boolean success) {
        JSONObject data = new JSONObject();
        try {
            data.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            data.put(StringCrypto.decrypt(""), StringCrypto.decrypt(success ? "" : ""));
            DeviceInfo3 deviceInfo = ServiceLocator2.get(DeviceInfo3.class);
            if (deviceInfo != null) {
                deviceInfo.report(StringCrypto.decrypt(""), data);

            }
        } catch (JSONException e) {
            // A JSONException skips the report, but the debug log below still prints whatever
            // fields were already added.
            e.printStackTrace();
        }
        if (AdSdk.isDebug()) {
            Logger2.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + data.toString());
        }
    }
}
