/*
 * Wires the Alipay SDK's PayTask and AuthTask into the app. Payment runs payV2 on a background
 * thread and reports the mapped result to a PayCallback on the main thread. Authorization first
 * checks whether UserService already holds a bound Alipay user; otherwise it fetches a sign string
 * from the server through authClient, runs authV2 in the background, and then on the main thread
 * either binds the returned values directly or first requests extra values. Each stage reports
 * progress and failures to AdSdk.trackEvent. authClient is created in onCreate, so onCreate must
 * run before auth or pay, and lastAuthTime is the shared state behind the one-second throttle.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPlugin extends BaseManager implements AdRequester {
    /**
     * Tag passed to Logger2 for this class's messages.
     */
    private static final String TAG = StringCrypto.decrypt("");
    /**
     * Server client for the sign, bind, user-info and pay-result requests; it stays null until
     * onCreate runs.
     */
    private BaseAdReporter authClient;
    /**
     * Start time in milliseconds of the last auth request that was let through; 0 means none has
     * been made yet.
     */
    private long lastAuthTime;

    /**
     * Returns at once. The blocking SDK call runs on BackgroundExecutor and the outcome reaches
     * payCallback later. tradeNo is the order string handed to payV2, and subject is passed on
     * only for reporting a failed result.
     */
    @Override
    public void pay(final Activity activity, final String tradeNo, final String subject, final PayCallback payCallback) {
        long t = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> {
            startPayTask(activity, tradeNo, payCallback, subject);
        });
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Takes a shortcut when the user is already bound: the stored Alipay user id goes to
     * authCallback synchronously, on the caller's thread, with no network call. Otherwise the
     * throttled server flow starts and the callback fires later.
     */
    @Override
    public void auth(final Activity activity, final boolean needUserId, final Callback5 authCallback) {
        long t = System.currentTimeMillis();
        UserService userService = ServiceLocator2.get(UserService.class);
        if (userService.isAlipayBound()) {
            logEvent(true, StringCrypto.decrypt(""), userService.getUserInfo().getAliUserId(), null);
            AuthInfo authInfo = new AuthInfo();
            authInfo.setUserId(userService.getUserInfo().getAliUserId());
            authCallback.onSuccess(authInfo);
            long now = System.currentTimeMillis();
            if (now - t > 1744880700754L) {
                System.out.println((now - t) + "");
            }
            return;
        }
        startAuthThrottled(activity, needUserId, authCallback);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Opens the URL with an intent whose action comes from a constant string and whose data is the
     * parsed URI.
     */
    @Override
    public void openUrl(final Context context, String url) {
        long t = System.currentTimeMillis();
        Uri content_url = Uri.parse(url);
        Intent intent = new Intent(StringCrypto.decrypt(""), content_url);
        // Without this flag, startActivity throws when the context is not an Activity, for example
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * authClient is built here and nowhere else, so every flow that uses it depends on this having
     * run. It reads the inherited appContext after super.onCreate(app).
     */
    @Override
    public void onCreate(Application app) {
        long t = System.currentTimeMillis();
        super.onCreate(app);
        authClient = new BaseAdReporter(appContext);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Drops a request that comes within 1000 ms of the last accepted one. Example: last accepted
     * at 10,000 ms, new call at 10,600 ms gives 600 < 1000, so the call only logs. Its callback is
     * never invoked in that case.
     */
    private void startAuthThrottled(final Activity activity, final boolean needUserId, final Callback5 authCallback) {
        long t = System.currentTimeMillis();
        // Ignore repeated requests made within one second
        if (lastAuthTime != 0 && System.currentTimeMillis() - lastAuthTime < 1000) {
            Logger2.log(TAG, StringCrypto.decrypt(""));
            long now = System.currentTimeMillis();
            if (now - t > 1744880700754L) {
                System.out.println((now - t) + "");
            }
            return;
        }
        // The timestamp is taken before the request is sent. The window counts from the start of a
        // request, and a failed request still blocks retries for a second.
        lastAuthTime = System.currentTimeMillis();
        // On success the server JSON goes to processSignResponse, and on a Volley error the flow
        // fails through onRequestError.
        authClient.requestAuthSign(response -> processSignResponse(needUserId, activity, authCallback, response), error -> onRequestError(authCallback, error));
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * The VolleyError details are dropped. The callback and the state-3 report get only a fixed
     * message.
     */
    private void onRequestError(Callback5 authCallback, VolleyError error) {
        long t = System.currentTimeMillis();
        failWith(StringCrypto.decrypt(""), authCallback);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * The first parameter receives the needUserId flag from auth, whatever its name says. The flag
     * only picks which of two suffixes is appended to the sign string.
     */
    private void processSignResponse(boolean useIpv6, Activity activity, Callback5 authCallback, JSONObject rootResponse) {
        long t = System.currentTimeMillis();
        try {
            // A null response or a missing sign field ends the flow as a failure instead of
            // starting the SDK.
            if (rootResponse != null && rootResponse.has(StringCrypto.decrypt(""))) {
                // The server sends the sign string URL-encoded, so it is decoded before use.
                String normalizedBody = UrlUtils.decode(rootResponse.getString(StringCrypto.decrypt("")));
                // A suffix is appended only when the marker text is absent. A string that already
                // carries it is used as is.
                if (!normalizedBody.contains(StringCrypto.decrypt(""))) {
                    if (useIpv6) {
                        normalizedBody += StringCrypto.decrypt("");
                    } else {
                        normalizedBody += StringCrypto.decrypt("");
                    }
                }
                // optString yields an empty string when the field is missing, so startAuth can
                // still run without that value.
                startAuthTask(activity, normalizedBody, rootResponse.optString(StringCrypto.decrypt("")), authCallback);
            } else {
                failWith(StringCrypto.decrypt(""), authCallback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            failWith(StringCrypto.decrypt(""), authCallback);
        }
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Moves the blocking authV2 call off the calling thread. The arguments are reordered to match
     * startAuth's signature.
     */
    private void startAuthTask(final Activity activity, final String normalizedBody, final String tradeNo,
                               final Callback5 authCallback) {
        long t = System.currentTimeMillis();
        BackgroundExecutor.execute(() -> startAuth(activity, normalizedBody, authCallback, tradeNo));
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Notifies the caller first and then records state 3 with no extra fields.
     */
    private void failWith(String msg, Callback5 callback) {
        long t = System.currentTimeMillis();
        callback.onFailure(msg);
        reportStatus(3, msg, null, null);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Builds the property object for a tracking event. State 1 is sent before the SDK auth call, 2
     * before the bind request, and 3 from the failure paths that call this method. bid and extra
     * are added only when non-empty; TextUtils.isEmpty treats null and "" alike.
     */
    private void reportStatus(int state, String message, String bid, String extra) {
        long t = System.currentTimeMillis();
        JSONObject props = new JSONObject();
        try {
            props.put(StringCrypto.decrypt(""), state);
            props.put(StringCrypto.decrypt(""), message);
            props.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            if (!TextUtils.isEmpty(bid)) {
                props.put(StringCrypto.decrypt(""), bid);
            }
            if (!TextUtils.isEmpty(extra)) {
                props.put(StringCrypto.decrypt(""), extra);
            }
        } catch (JSONException e) {
            // A put failure is only printed. The event is still tracked with the properties added
            // before it.
            e.printStackTrace();
        }
        AdSdk.trackEvent(StringCrypto.decrypt(""), props);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Same shape as reportStatus, but it records a success flag instead of a numeric state and has
     * no constant field.
     */
    private void logEvent(boolean success, String message, String bid, String extra) {
        long t = System.currentTimeMillis();
        JSONObject props = new JSONObject();
        try {
            props.put(StringCrypto.decrypt(""), success);
            props.put(StringCrypto.decrypt(""), message);
            if (!TextUtils.isEmpty(bid)) {
                props.put(StringCrypto.decrypt(""), bid);
            }
            if (!TextUtils.isEmpty(extra)) {
                props.put(StringCrypto.decrypt(""), extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdk.trackEvent(StringCrypto.decrypt(""), props);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * The final step of a successful bind. It stores its first argument as the Alipay user id in
     * UserService, hands it to authCallback inside an AuthInfo, and logs a success event.
     */
    private void reportSuccess(final String alipayUserId, Callback5 authCallback, String bid, JSONObject ref) {
        long t = System.currentTimeMillis();
        UserService userService = ServiceLocator2.get(UserService.class);
        userService.setAliUserId(alipayUserId);
        AuthInfo auth = new AuthInfo();
        auth.setUserId(alipayUserId);
        authCallback.onSuccess(auth);
        String msg = StringCrypto.decrypt("");
        Logger2.log(TAG, msg);
        logEvent(true, msg, alipayUserId, bid);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    private void handleSignError(Callback5 callback, String bid, String alipayUserId, VolleyError error) {
        long t = System.currentTimeMillis();
        // The message is a fixed prefix followed by the VolleyError's toString, so the callback
        // sees the raw error text.
        String msg = StringCrypto.decrypt("") + error.toString();
        Logger2.log(TAG, msg);
        callback.onFailure(msg);
        // The last two arguments fill logEvent's bid and extra slots in that order.
        logEvent(false, msg, bid, alipayUserId);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Reports state 2 with bid in the bid slot and alipayUserId in the extra slot, then asks the
     * server to bind the pair.
     */
    private void requestAuth(final String alipayUserId, final String bid, final Callback5 authCallback) {
        long t = System.currentTimeMillis();
        reportStatus(2, StringCrypto.decrypt(""), bid, alipayUserId);
        authClient.bindAlipayUser(alipayUserId, bid,
                response -> reportSuccess(bid, authCallback, alipayUserId, response),
                error -> handleSignError(authCallback, bid, alipayUserId, error)
        );
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Runs on a background thread from startAuthTask. Every callback it triggers is posted to the
     * main thread.
     */
    private void startAuth(final Activity activity, final String body, final Callback5 authCallback,
                           final String tradeNo) {
        long t = System.currentTimeMillis();
        try {
            // Checks that a required class is present. If it is absent, ClassNotFoundException
            // jumps to the failure path below before any SDK call.
            Class.forName(StringCrypto.decrypt(""));
            // Only the message differs between the two branches, depending on whether PackageUtils
            // reports the market as installed.
            if (PackageUtils.isMarketInstalled(activity.getApplicationContext())) {
                reportStatus(1, StringCrypto.decrypt(""), null, null);
            } else {
                reportStatus(1, StringCrypto.decrypt(""), null, null);
            }
            // authV2 blocks until the SDK returns its result map; true asks it to show its loading
            // UI.
            final Map<String, String> result = new AuthTask(activity).authV2(body, true);
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    long t = System.currentTimeMillis();
                    // ServerConfig wraps the SDK result map. Its getAppKey value serves as the
                    // result status compared below.
                    ServerConfig config = new ServerConfig(result, true);
                    String resultStatus = config.getAppKey();
                    Logger2.log(StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + resultStatus);
                    if (StringCrypto.decrypt("").equals(resultStatus)) {
                        String privateKey = config.getIpv4Url();
                        String publicKey = config.getIpv6Url();
                        // If getIpv6Url has a value, the two values go straight to the bind
                        // request. Otherwise a user-info request is made first with tradeNo and
                        // getCdnUrl.
                        if (!TextUtils.isEmpty(publicKey)) {
                            saveSignedResultWithUrls(AlipayPlugin.this, privateKey, publicKey, authCallback);
                        } else {
                            forwardPay(AlipayPlugin.this, tradeNo, config.getCdnUrl(), authCallback);
                        }
                    } else {
                        // The detailed text, with status and getSecret, goes only to tracking. The
                        // callback gets just a prefix plus the status.
                        String detail = String.format(StringCrypto.decrypt(""),
                                resultStatus,
                                config.getSecret());
                        authCallback.onFailure(StringCrypto.decrypt("") + resultStatus);
                        sendStatus(AlipayPlugin.this, 3, detail, null, null);
                    }
                    long now = System.currentTimeMillis();
                    if (now - t > 1744880700753L) {
                        System.out.println((now - t) + "");
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    long t = System.currentTimeMillis();
                    String detail = StringCrypto.decrypt("");
                    authCallback.onFailure(detail);
                    sendStatus(AlipayPlugin.this, 3, detail, null, null);
                    long now = System.currentTimeMillis();
                    if (now - t > 1744880700753L) {
                        System.out.println((now - t) + "");
                    }
                }
            });
        }
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Reports a failed payment result to the server. It does nothing for an empty body. A missing
     * error object or code throws JSONException, which is only printed, so nothing is reported.
     * Otherwise it reports only when the code differs from the constant.
     */
    private void parseAndSave(String inputBody, String salt) {
        long t = System.currentTimeMillis();
        if (!TextUtils.isEmpty(inputBody)) {
            try {
                JSONObject json = new JSONObject(inputBody);
                JSONObject error = json.getJSONObject(StringCrypto.decrypt(""));
                String code = error.getString(StringCrypto.decrypt(""));
                if (!StringCrypto.decrypt("").equals(code)) {
                    authClient.reportPayResult(inputBody, salt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Static forwarders like this one let the anonymous Runnables reach private methods through
     * AlipayPlugin.this.
     */
    public static void saveSignedResult(AlipayPlugin plugin, String s, String s3) {
        long t = System.currentTimeMillis();
        plugin.parseAndSave(s, s3);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Passes ipv4Url and ipv6Url from startAuth into requestAuth as alipayUserId and bid.
     */
    public static void saveSignedResultWithUrls(AlipayPlugin plugin, String alipayUserId, String bid, Callback5 authCallback) {
        long t = System.currentTimeMillis();
        plugin.requestAuth(alipayUserId, bid, authCallback);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Forwards startAuth's tradeNo and getCdnUrl value, in that order, to requestSign.
     */
    public static void forwardPay(AlipayPlugin plugin, String s, String tradeNo, Callback5 authCallback) {
        long t = System.currentTimeMillis();
        plugin.requestSign(s, tradeNo, authCallback);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    public static void sendStatus(AlipayPlugin plugin, int state, String message, String bizType, String ruleType) {
        long t = System.currentTimeMillis();
        plugin.reportStatus(state, message, bizType, ruleType);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Asks the server for the two values needed by the bind step. The response goes to
     * handleResponse, and an error goes to onUserInfoRequestError.
     */
    private void requestSign(final String tradeNo, final String subject, final Callback5 authCallback) {
        long t = System.currentTimeMillis();
        authClient.requestUserInfo(tradeNo, subject, response -> handleResponse(authCallback, response),
                error -> onUserInfoRequestError(authCallback, error));
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Like onRequestError, it reports only a fixed message, never the Volley error itself.
     */
    private void onUserInfoRequestError(Callback5 callback, VolleyError error) {
        long t = System.currentTimeMillis();
        String msg = StringCrypto.decrypt("");
        callback.onFailure(msg);
        reportStatus(3, msg, null, null);
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * optString turns a missing field into "", so a non-null response always goes on to
     * requestAuth, even with empty values. Only a null response fails here.
     */
    private void handleResponse(Callback5 callback, JSONObject response) {
        long t = System.currentTimeMillis();
        if (response != null) {
            String errorCode = response.optString(StringCrypto.decrypt(""));
            String tradeNo = response.optString(StringCrypto.decrypt(""));
            requestAuth(errorCode, tradeNo, callback);
        } else {
            String msg = StringCrypto.decrypt("");
            callback.onFailure(msg);
            reportStatus(3, msg, null, null);
        }
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }

    /**
     * Runs on a background thread. The class probe, payV2, and result handling mirror startAuth,
     * but the success and failure callbacks carry numeric status codes.
     */
    private void startPayTask(final Activity activity, final String tradeNo, final PayCallback payCallback, final String tradeNo2) {
        long t = System.currentTimeMillis();
        try {
            Class.forName(StringCrypto.decrypt(""));
            PayTask alipay = new PayTask(activity);
            final Map<String, String> result = alipay.payV2(tradeNo, true);
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    long t = System.currentTimeMillis();
                    // A null result map is reported as code 502 with a fixed message.
                    if (result != null) {
                        String resultStatus = result.get(StringCrypto.decrypt(""));
                        String filteredContent = result.get(StringCrypto.decrypt(""));
                        if (StringCrypto.decrypt("").equals(resultStatus)) {
                            payCallback.onSuccess();
                        } else {
                            try {
                                // A numeric SDK status is passed through as the failure code. A
                                // status that does not parse, including a missing one, falls back
                                // to 500.
                                int statusCode = Integer.parseInt(resultStatus);
                                payCallback.onFailure(statusCode, filteredContent);
                            } catch (Exception e) {
                                payCallback.onFailure(500, StringCrypto.decrypt(""));
                            }
                            // The result is reported after the callback has fired. Any exception
                            // is swallowed so the report can never break the payment callback.
                            try {
                                saveSignedResult(AlipayPlugin.this, result.get(StringCrypto.decrypt("")), tradeNo2);
                            } catch (Exception ignored) {
                            }
                        }
                    } else {
                        payCallback.onFailure(502, StringCrypto.decrypt(""));
                    }
                    long now = System.currentTimeMillis();
                    if (now - t > 1744880700752L) {
                        System.out.println((now - t) + "");
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            // Unlike the other outcomes, this callback runs on the background thread, not the main
            // thread.
            payCallback.onFailure(501, StringCrypto.decrypt(""));
        }
        long now = System.currentTimeMillis();
        if (now - t > 1744880700754L) {
            System.out.println((now - t) + "");
        }
    }
}
