/*
 * Manages a user's paid membership: purchases, activation codes, order and product queries, and a
 * cached membership status kept in MMKV key-value stores. The constructor loads the cached expiry,
 * token, fetch time and signature, and queryStatus answers from that cache when it can; otherwise
 * it asks the server and writes fresh values back. purchaseWithType and authorizeApp send a
 * request, decode the payload the server returns, hand it to another service, and on success save
 * the returned expiry through saveCachedId. The remaining queries pass a server array or an
 * ErrorResult to the caller's callbacks. userId stays null until setUserId is called, and that
 * field is what sendLogEntry, sendConfigUpdate and sendStats receive.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager implements FunctionInnerBuy {

    /**
     * Store name and key names are resolved once, when the class loads; saveCachedId writes under
     * storeName with timeKey and signKey, and clearStore wipes storeName.
     */
    private static final String storeName;
    private static final String timeKey;
    private static final String cacheKey;
    private static final String secondKey;
    private static final String signKey;

    static {
        storeName = StringCrypto.decrypt("");
        timeKey = StringCrypto.decrypt("");
        cacheKey = StringCrypto.decrypt("");
        secondKey = StringCrypto.decrypt("");
        signKey = StringCrypto.decrypt("");
    }

    private Application application;
    private AnalyticsApiClient apiClient;
    /**
     * Membership value taken from the server's expiry field. queryStatus treats any value above
     * zero as active and returns it without a network call.
     */
    private long cachedId;
    /**
     * In spite of its name, this holds the wall-clock millis of the last successful status fetch,
     * because queryStatus sets it to System.currentTimeMillis(). CommonParams.isValid checks it
     * against the current time to decide whether cached values are still fresh.
     */
    private long expireTime;
    /**
     * Null until setUserId is called, so requests sent earlier carry null.
     */
    private String userId;
    /**
     * Last activated code or sign-in result; an empty string means none, and activateCode then
     * goes to the server.
     */
    private String cachedToken;
    /**
     * Signature loaded at construction and compared with buildSignature() in queryStatus. It is
     * assigned only in the constructor, so later writes to the store do not change it for this
     * instance.
     */
    private String savedSignature;

    /**
     * Reads the cached state. cachedId defaults to 0 and cachedToken to "" when absent; the
     * one-argument decodes fall back to MMKV's own defaults.
     */
    public PurchaseManager(Application app) {
        this.application = app;
        this.apiClient = new AnalyticsApiClient(application);
        MMKV mmkv = KeyValueStore2.getStore(StringCrypto.decrypt(""));
        cachedId = mmkv.decodeLong(StringCrypto.decrypt(""), 0);
        expireTime = mmkv.decodeLong(StringCrypto.decrypt(""));
        cachedToken = mmkv.decodeString(StringCrypto.decrypt(""), "");
        savedSignature = mmkv.decodeString(StringCrypto.decrypt(""));
    }

    /**
     * Joins one field of the device info with the SDK app key and a key built from the SDK config.
     * If any of the three changes, queryStatus stops matching the stored signature and discards
     * the cache. optString yields "" for a missing field, so a missing device field shortens the
     * string instead of failing.
     */
    private String buildSignature() {
        long startTime = System.currentTimeMillis();
        JSONObject info = DeviceParams.buildDeviceInfo(application);
        String signature = info.optString(StringCrypto.decrypt("")) + AdSdk.getAppKey() + AdSdk.getConfig().buildKey();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
        return signature;
    }

    /**
     * A JSONException while filling params is only printed, so the event is still reported with
     * the fields put before the failure.
     */
    private void logEvent(String productId, int purchaseType, int responseCode, String message) {
        long startTime = System.currentTimeMillis();
        JSONObject params = new JSONObject();
        try {
            params.put(StringCrypto.decrypt(""), productId);
            params.put(StringCrypto.decrypt(""), purchaseType);
            params.put(StringCrypto.decrypt(""), responseCode);
            params.put(StringCrypto.decrypt(""), message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator2.get(DeviceInfo3.class).reportEvent(StringCrypto.decrypt(""), params);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Returns whatever setUserId last stored, or null if it was never called.
     */
    @Override
    public String getUserId() {
        long startTime = System.currentTimeMillis();
        String returnVar = userId;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnVar;
    }

    /**
     * Always uses pay type 1 with the current top activity. The type 1 branch passes the
     * Application to the ad service, so the activity goes unused on this path.
     */
    @Override
    public void startPurchase(final PurchaseParam param, final Callback6<AuthResult> callback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        purchaseWithType(ActivityUtils.getTopActivity(), 1, param, callback, errorCallback);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Sends the order number through sendUserData. fastjson maps the whole response onto
     * OrderStatus, and a null mapping result is reported as a -1 error; Volley failures are
     * converted by ErrorResult.from.
     */
    @Override
    public void queryOrderStatus(String orderNo, Callback6<OrderStatus> callback, ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        apiClient.sendUserData(orderNo, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                long startTime = System.currentTimeMillis();
                OrderStatus status = JSON.parseObject(jsonObject.toString(), OrderStatus.class);
                if (status != null) {
                    callback.onSuccess(status);
                } else {
                    errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744880700766L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                long startTime = System.currentTimeMillis();
                errorCallback.onError(ErrorResult.from(volleyError));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744880700766L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Only types 0, 1 and 2 are accepted; any other value fails at once with code -1, and no
     * request is sent.
     */
    @Override
    public void purchaseWithType(final Activity activity, final int payType, final PurchaseParam param, final Callback6<AuthResult> callback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        if (payType != 0 && payType != 1 && payType != 2) {
            errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880700768L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        // type 0 falls back to type 1
        final int realPayType = payType == 0 ? 1 : payType;
        // The request carries userId, the product, channel and extra from param, and the
        // normalised type, so type 0 reaches the server as 1.
        apiClient.sendLogEntry(userId, param.getProductId(), param.getChannel(), realPayType, param.getExtra(), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long startTime = System.currentTimeMillis();
                // A null response is reported as -1 and nothing is cached.
                if (response == null) {
                    errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1744880700765L) {
                        System.out.println((endTime - startTime) + "");
                    }
                    return;
                }
                // Message, payload and expiry are read with opt getters, so missing fields become
                // "", "" and 0 rather than throwing.
                final String responseMessage = response.optString(StringCrypto.decrypt(""));
                final String data = response.optString(StringCrypto.decrypt(""));
                final long expiredAt = response.optLong(StringCrypto.decrypt(""));
                // Anything thrown here, whether by decode or synchronously by the service calls,
                // is reported as code -1, and callback is not called.
                try {
                    final String decoded = CryptoUtils.decode(data);
                    // Type 1 passes the Application; type 2 passes the caller's activity and the
                    // server message as well.
                    if (realPayType == 1) {
                        ServiceLocator2.get(AdService.class).showAd(getApplication(), decoded, new DoneCallback() {
                            @Override
                            public void onDone() {
                                long startTime = System.currentTimeMillis();
                                ExperimentManager.reportMessage(responseMessage);
                                // The expiry is saved before the caller is told, so a queryStatus
                                // made from inside onSuccess already sees the new cachedId.
                                persistCachedId(expiredAt);
                                AuthResult authResult = new AuthResult();
                                authResult.setValue(responseMessage);
                                callback.onSuccess(authResult);
                                // The server message, not param's product id, fills the event's
                                // first field. The code is 200 with an empty message.
                                logEventWith(responseMessage, realPayType, 200, "");
                                long endTime = System.currentTimeMillis();
                                if (endTime - startTime > 1744880700764L) {
                                    System.out.println((endTime - startTime) + "ms)");
                                }
                            }

                            @Override
                            public void onFail(int code, String reason) {
                                long startTime = System.currentTimeMillis();
                                ExperimentManager.reportErrorCode(code, reason);
                                errorCallback.onError(new ErrorResult(code, reason));
                                logEventWith(responseMessage, realPayType, code, reason);
                                long endTime = System.currentTimeMillis();
                                if (endTime - startTime > 1744880700764L) {
                                    System.out.println((endTime - startTime) + "ms)");
                                }
                            }
                        });
                    } else if (realPayType == 2) {
                        // Same success and failure handling as the type 1 branch, through
                        // PayCallback instead of DoneCallback.
                        ServiceLocator2.get(AdRequester.class).requestAd(activity, decoded, responseMessage, new PayCallback() {
                            @Override
                            public void onDone() {
                                long startTime = System.currentTimeMillis();
                                ExperimentManager.reportMessage(responseMessage);
                                persistCachedId(expiredAt);
                                AuthResult authResult = new AuthResult();
                                authResult.setValue(responseMessage);
                                callback.onSuccess(authResult);
                                logEventWith(responseMessage, realPayType, 200, "");
                                long endTime = System.currentTimeMillis();
                                if (endTime - startTime > 1744880700765L) {
                                    System.out.println((endTime - startTime) + "ms)");
                                }
                            }

                            @Override
                            public void onFail(int code, String reason) {
                                long startTime = System.currentTimeMillis();
                                ExperimentManager.reportErrorCode(code, reason);
                                errorCallback.onError(new ErrorResult(code, reason));
                                logEventWith(responseMessage, realPayType, code, reason);
                                long endTime = System.currentTimeMillis();
                                if (endTime - startTime > 1744880700765L) {
                                    System.out.println((endTime - startTime) + "ms)");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    ExperimentManager.reportErrorCode(-1, StringCrypto.decrypt(""));
                    errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744880700765L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        }, error -> {
            long startTime1 = System.currentTimeMillis();
            ErrorResult errorResult = ErrorResult.from(error);
            ExperimentManager.reportErrorCode(errorResult.getCode(), StringCrypto.decrypt("") + errorResult.getMessage());
            errorCallback.onError(errorResult);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime1 > 1744880700768L) {
                System.out.println((endTime - startTime1) + "");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Checks locally first, then asks the server. This is the only method here that tolerates a
     * null errorCallback, and only for the empty-code case.
     */
    @Override
    public void activateCode(final String activationCode, final Callback6<String> callback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(activationCode)) {
            if (errorCallback != null) {
                errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880700768L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        // Once a token is cached, no request is made: the same code succeeds again, and any other
        // code fails with 2. So after one activation, only that exact code is accepted.
        if (!TextUtils.isEmpty(cachedToken)) {
            if (cachedToken.equals(activationCode)) {
                callback.onSuccess(StringCrypto.decrypt(""));
            } else {
                errorCallback.onError(new ErrorResult(2, StringCrypto.decrypt("")));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880700768L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        apiClient.sendFeedback(activationCode, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                long startTime = System.currentTimeMillis();
                // optInt gives 0 when the field is missing, so a reply without a result code falls
                // to the default branch, which reports 0.
                int code = jsonObject.optInt(StringCrypto.decrypt(""));
                switch (code) {
                    case 1:
                        // The code is cached in memory and in the store, so later calls take the
                        // local path at the token check.
                        setCachedToken(activationCode);
                        KeyValueStore2.getStore(StringCrypto.decrypt("")).encode(StringCrypto.decrypt(""), activationCode);
                        callback.onSuccess(StringCrypto.decrypt(""));
                        break;
                    case 2:
                        errorCallback.onError(new ErrorResult(2, StringCrypto.decrypt("")));
                        break;
                    case 3:
                        errorCallback.onError(new ErrorResult(3, StringCrypto.decrypt("")));
                        break;
                    default:
                        errorCallback.onError(new ErrorResult(0, StringCrypto.decrypt("")));
                        break;
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744880700767L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                long startTime = System.currentTimeMillis();
                // Every transport failure is reported as 500 with Volley's message, which may be
                // null.
                errorCallback.onError(new ErrorResult(500, volleyError.getMessage()));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744880700768L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Callback6 is the only outlet: even a network failure is reported through onSuccess, with an
     * empty result.
     */
    @Override
    public void queryStatus(final Callback6<UserInfo> callback) {
        long startTime = System.currentTimeMillis();
        // The signature check runs first, so a cache written under another signature is wiped
        // before cachedId is read. An empty saved signature skips the check.
        if (!TextUtils.isEmpty(savedSignature) && !buildSignature().equals(savedSignature)) {
            clearStore();
            cachedId = 0;
            cachedToken = "";
            expireTime = 0;
        }
        // The UserInfo expiry is filled from cachedId, which holds the server's expiry value.
        if (cachedId > 0) {
            final UserInfo userInfo = new UserInfo();
            userInfo.setExpireTime(cachedId);
            userInfo.setToken(cachedToken);
            callback.onSuccess(userInfo);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880700768L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        // Reached only when cachedId is 0 or below. If the last fetch is still valid for isValid,
        // the cached values are returned without a request. Example: cachedId 0 and a fetch time
        // within isValid's window give expiry 0 and the cached token.
        if (expireTime > 0 && CommonParams.isValid(System.currentTimeMillis(), expireTime)) {
            final UserInfo userInfo = new UserInfo();
            userInfo.setExpireTime(cachedId);
            userInfo.setToken(cachedToken);
            callback.onSuccess(userInfo);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880700768L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        apiClient.sendSessionData(new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                long startTime = System.currentTimeMillis();
                String signInResult = jsonObject.optString(StringCrypto.decrypt(""));
                long expiredAt = jsonObject.optLong(StringCrypto.decrypt(""));
                // A reply equal to this fixed string is turned into an empty token, so it is
                // stored as no token.
                if (StringCrypto.decrypt("").equals(signInResult)) {
                    signInResult = "";
                }
                final UserInfo userInfo = new UserInfo();
                userInfo.setExpireTime(expiredAt);
                userInfo.setToken(signInResult);
                // The fetch time is set before the store writes, because getExpireTime() reads it
                // back below.
                setCachedId(expiredAt);
                setCachedToken(signInResult);
                setExpireTime(System.currentTimeMillis());
                // Writes expiry, token, fetch time and a freshly built signature, the same four
                // values the constructor loads.
                MMKV mmkv = KeyValueStore2.getStore(StringCrypto.decrypt(""));
                mmkv.encode(StringCrypto.decrypt(""), expiredAt);
                mmkv.encode(StringCrypto.decrypt(""), signInResult);
                mmkv.encode(StringCrypto.decrypt(""), getExpireTime());
                mmkv.encode(StringCrypto.decrypt(""), getSignature());
                callback.onSuccess(userInfo);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744880700767L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // The cache is left as it was, so with cachedId 0 and a stale fetch time the next call
            // tries the network again.
            @Override
            public void onError(VolleyError error) {
                long startTime = System.currentTimeMillis();
                final UserInfo userInfo = new UserInfo();
                userInfo.setExpireTime(0);
                userInfo.setToken("");
                callback.onSuccess(userInfo);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744880700767L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Sends userId and returns the response's array. A reply without that array is reported as -1.
     */
    @Override
    public void queryProducts(final Callback6<JSONArray> callback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        apiClient.sendConfigUpdate(userId, jsonObject -> {
            long startTime1 = System.currentTimeMillis();
            JSONArray infoJSON = jsonObject.optJSONArray(StringCrypto.decrypt(""));
            if (infoJSON != null) {
                callback.onSuccess(infoJSON);
            } else {
                errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
            }
            long endTime1 = System.currentTimeMillis();
            if (endTime1 - startTime1 > 1744880700768L) {
                System.out.println((endTime1 - startTime1) + "");
            }
        }, error -> {
            long startTime12 = System.currentTimeMillis();
            errorCallback.onError(ErrorResult.from(error));
            long endTime12 = System.currentTimeMillis();
            if (endTime12 - startTime12 > 1744880700768L) {
                System.out.println((endTime12 - startTime12) + "");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    @Override
    public void setUserId(String uid) {
        long startTime = System.currentTimeMillis();
        this.userId = uid;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Delegates with a null trade number; the array it returns comes from the same field and
     * checks as in queryOrders.
     */
    @Override
    public void queryAllOrders(final Callback6<JSONArray> callback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        queryOrders(null, callback, errorCallback);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * tradeNo is passed to sendOrderQuery as it is, null included. A reply without the records
     * array is reported as -1.
     */
    @Override
    public void queryOrders(String tradeNo, final Callback6<JSONArray> callback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        apiClient.sendOrderQuery(tradeNo, jsonObject -> {
            long startTime1 = System.currentTimeMillis();
            JSONArray purchaseRecords = jsonObject.optJSONArray(StringCrypto.decrypt(""));
            if (purchaseRecords != null) {
                callback.onSuccess(purchaseRecords);
            } else {
                errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
            }
            long endTime1 = System.currentTimeMillis();
            if (endTime1 - startTime1 > 1744880700768L) {
                System.out.println((endTime1 - startTime1) + "");
            }
        }, error -> {
            long startTime12 = System.currentTimeMillis();
            errorCallback.onError(ErrorResult.from(error));
            long endTime12 = System.currentTimeMillis();
            if (endTime12 - startTime12 > 1744880700768L) {
                System.out.println((endTime12 - startTime12) + "");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Fails with -1 and no request unless the named package is installed.
     */
    @Override
    public void authorizeApp(PurchaseParam param, final Callback6<AuthResult> callback, final ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        if (!PackageUtils.isAppInstalled(application, StringCrypto.decrypt(""))) {
            errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744880700768L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }
        // The type is fixed at 2 for this request.
        apiClient.sendStats(userId, param.getProductId(), 2, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                long startTime = System.currentTimeMillis();
                if (jsonObject == null) {
                    errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime > 1744880700766L) {
                        System.out.println((endTime - startTime) + "");
                    }
                    return;
                }
                String data = jsonObject.optString(StringCrypto.decrypt(""));
                String responseMessage = jsonObject.optString(StringCrypto.decrypt(""));
                long expiredAt = jsonObject.optLong(StringCrypto.decrypt(""));
                // The expiry is saved before the payload is decoded, so it stays saved even if
                // decode or saveValue then throws and -1 is reported.
                persistCachedId(expiredAt);
                try {
                    String appInfoContent = CryptoUtils.decode(data);
                    // The decoded payload is stored through the SDK's Application rather than the
                    // one held by this class.
                    ServiceLocator2.get(AdRequester.class).saveValue(AdSdk.getApplication(), appInfoContent);
                    AuthResult authResult = new AuthResult();
                    authResult.setValue(responseMessage);
                    callback.onSuccess(authResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(new ErrorResult(-1, StringCrypto.decrypt("")));
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744880700766L) {
                    System.out.println((endTime - startTime) + "");
                }
            }
        }, error -> {
            long startTime1 = System.currentTimeMillis();
            errorCallback.onError(ErrorResult.from(error));
            long endTime1 = System.currentTimeMillis();
            if (endTime1 - startTime1 > 1744880700768L) {
                System.out.println((endTime1 - startTime1) + "");
            }
        });
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Builds the signature anew on each call rather than returning savedSignature.
     */
    private String getSignature() {
        long startTime = System.currentTimeMillis();
        String returnVar = buildSignature();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnVar;
    }

    private Application getApplication() {
        long startTime = System.currentTimeMillis();
        Application returnVar = application;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnVar;
    }

    /**
     * Returns the fetch timestamp set in queryStatus, or the value loaded at construction.
     */
    private long getExpireTime() {
        long startTime = System.currentTimeMillis();
        long returnVar = expireTime;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnVar;
    }

    /**
     * Updates cachedId and writes it to storeName together with a new signature. Token and fetch
     * time are left as they are.
     */
    private void saveCachedId(long user) {
        long startTime = System.currentTimeMillis();
        this.cachedId = user;
        MMKV second = KeyValueStore2.getStore(storeName);
        second.encode(timeKey, user);
        second.encode(signKey, buildSignature());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Removes every key in storeName. In-memory fields are not touched, so queryStatus resets them
     * itself after calling this.
     */
    private void clearStore() {
        long startTime = System.currentTimeMillis();
        MMKV cached = KeyValueStore2.getStore(storeName);
        cached.clearAll();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Only the in-memory field changes; queryStatus stores the value itself.
     */
    private void setExpireTime(long dataSecond) {
        long startTime = System.currentTimeMillis();
        this.expireTime = dataSecond;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Only the in-memory field changes, unlike saveCachedId, which also writes to the store.
     */
    private void setCachedId(long config) {
        long startTime = System.currentTimeMillis();
        this.cachedId = config;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Same as calling saveCachedId: the store is written and the signature is refreshed.
     */
    private void persistCachedId(long time) {
        long startTime = System.currentTimeMillis();
        saveCachedId(time);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Only the in-memory token changes; activateCode and queryStatus write the store themselves.
     */
    private void setCachedToken(String token) {
        long startTime = System.currentTimeMillis();
        this.cachedToken = token;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Forwards to logEvent with the same four values.
     */
    private void logEventWith(String productId, int purchaseType, int responseCode, String message) {
        long startTime = System.currentTimeMillis();
        logEvent(productId, purchaseType, responseCode, message);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744880700768L) {
            System.out.println((endTime - startTime) + "");
        }
    }
}
