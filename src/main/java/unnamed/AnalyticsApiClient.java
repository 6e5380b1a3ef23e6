/*
 * Sends JSON requests to a set of fixed server paths on behalf of one Context. Each send method
 * starts a timer, gets its URL from buildUrl, fills a body from its arguments, builds an
 * ApiRequest through RequestFactory2 with the caller's Volley listeners, and sends it. It then
 * prints the elapsed milliseconds, but only if they exceed a fixed threshold. No method returns a
 * result, so success and failure reach the caller only through the listeners. JSON errors while
 * filling a body are swallowed, so the request still goes out with whatever keys were added before
 * the failure.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsApiClient extends AdSourceBase {

    /**
     * Each path field is resolved once, when the class loads, and each is used by exactly one send
     * method; this one belongs to sendSessionData.
     */
    private static final String userPath = StringCrypto.decrypt("");

    /**
     * Used by sendLogEntry, not by sendSessionData.
     */
    private static final String sessionPath = StringCrypto.decrypt("");

    /**
     * Used by sendUserData.
     */
    private static final String eventPath = StringCrypto.decrypt("");

    /**
     * Used by sendConfigUpdate; the three fields below belong to sendStats, sendPing and
     * sendFeedback in that order.
     */
    private static final String configPath = StringCrypto.decrypt("");

    private static final String statsPath = StringCrypto.decrypt("");

    private static final String uploadPath = StringCrypto.decrypt("");

    private static final String feedbackPath = StringCrypto.decrypt("");

    public AnalyticsApiClient(Context context) {
        super(context);
    }

    public void sendSessionData(String androidId,
                                com.android.volley.Response.Listener<JSONObject> responseListener,
                                com.android.volley.Response.ErrorListener errorListener) {
        // The timer covers only the time until send returns, not the server's reply, which arrives
        // later through the listeners.
        long startTime = System.currentTimeMillis();
        String url = buildUrl(userPath);
        JSONObject requestBody = null;

        // A null or empty androidId leaves requestBody null rather than an empty object, and that
        // null is what setBody receives.
        if (!TextUtils.isEmpty(androidId)) {
            requestBody = new JSONObject();
            try {
                requestBody.put(StringCrypto.decrypt(""), androidId);
            } catch (JSONException ignored) {
            }
        }

        // The cast assumes build returns an ApiRequest; any other type would fail here with a
        // ClassCastException before anything is sent.
        ApiRequest apiRequest = (ApiRequest) RequestFactory2.newRequest(context)
                .setUrl(url)
                .setBody(requestBody)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();

        long elapsed = System.currentTimeMillis() - startTime;
        // Prints only when the measured milliseconds exceed this fixed constant; otherwise nothing
        // is written.
        if (elapsed > 1744880700764L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same shape as sendSessionData, including the null body for an empty androidId, but posts to
     * eventPath instead of userPath.
     */
    public void sendUserData(String androidId,
                             com.android.volley.Response.Listener<JSONObject> responseListener,
                             com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(eventPath);
        JSONObject requestBody = null;

        if (!TextUtils.isEmpty(androidId)) {
            requestBody = new JSONObject();
            try {
                requestBody.put(StringCrypto.decrypt(""), androidId);
            } catch (JSONException ignored) {
            }
        }

        ApiRequest apiRequest = (ApiRequest) RequestFactory2.newRequest(context)
                .setUrl(url)
                .setBody(requestBody)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700764L) {
            System.out.println(elapsed + "");
        }
    }

    public void sendLogEntry(String androidId,
                             String seq,
                             int count,
                             int sessionTime,
                             String extra,
                             com.android.volley.Response.Listener<JSONObject> responseListener,
                             com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(sessionPath);
        // Unlike the two methods above, this always sends an object: androidId and extra are
        // optional keys, while seq, count and sessionTime are always written. For example, an
        // empty androidId and a null extra give a body with exactly three keys.
        JSONObject requestBody = new JSONObject();
        try {
            if (!TextUtils.isEmpty(androidId)) {
                requestBody.put(StringCrypto.decrypt(""), androidId);
            }
            // With org.json, putting a null value removes that key instead of storing null, so a
            // null seq simply leaves it out of the body.
            requestBody.put(StringCrypto.decrypt(""), seq);
            requestBody.put(StringCrypto.decrypt(""), count);
            requestBody.put(StringCrypto.decrypt(""), sessionTime);
            if (!TextUtils.isEmpty(extra)) {
                requestBody.put(StringCrypto.decrypt(""), extra);
            }
        } catch (JSONException ignored) {
        }

        ApiRequest apiRequest = (ApiRequest) RequestFactory2.newRequest(context)
                .setUrl(url)
                .setBody(requestBody)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700764L) {
            System.out.println(elapsed + "");
        }
    }

    public void sendConfigUpdate(String androidId,
                                 com.android.volley.Response.Listener<JSONObject> responseListener,
                                 com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(configPath);
        // The body is an empty object, not null, when androidId is empty, which differs from
        // sendSessionData and sendUserData.
        JSONObject requestBody = new JSONObject();

        try {
            if (!TextUtils.isEmpty(androidId)) requestBody.put(StringCrypto.decrypt(""), androidId);
        } catch (JSONException ignored) {
        }

        ApiRequest apiRequest = (ApiRequest) RequestFactory2.newRequest(context)
                .setUrl(url)
                .setBody(requestBody)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700764L) {
            System.out.println(elapsed + "");
        }
    }

    public void sendStats(String deviceId,
                          String gaid,
                          int status,
                          com.android.volley.Response.Listener<JSONObject> responseListener,
                          com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(statsPath);
        // Only deviceId is optional here. gaid, status and a constant 1 are always put, so
        // deviceId null, gaid "x" and status 2 give three keys, and a null gaid drops to two.
        JSONObject requestBody = new JSONObject();
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                requestBody.put(StringCrypto.decrypt(""), deviceId);
            }
            requestBody.put(StringCrypto.decrypt(""), gaid);
            requestBody.put(StringCrypto.decrypt(""), status);
            // The literal 1 is sent under its own key on every call, whatever the arguments.
            requestBody.put(StringCrypto.decrypt(""), 1);
        } catch (JSONException ignored) {
        }

        ApiRequest apiRequest = (ApiRequest) RequestFactory2.newRequest(context)
                .setUrl(url)
                .setBody(requestBody)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700764L) {
            System.out.println(elapsed + "");
        }
    }

    public void sendPing(com.android.volley.Response.Listener<JSONObject> responseListener,
                         com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(uploadPath);
        // The body is always an empty object, because this method takes no data of its own, only
        // the two listeners.
        JSONObject requestBody = new JSONObject();

        ApiRequest apiRequest = (ApiRequest) RequestFactory2.newRequest(context)
                .setUrl(url)
                .setBody(requestBody)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700764L) {
            System.out.println(elapsed + "");
        }
    }

    public void sendFeedback(String feedback,
                             com.android.volley.Response.Listener<JSONObject> responseListener,
                             com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(feedbackPath);
        // feedback is put without an emptiness check, so a null feedback yields an empty object
        // and an empty string is sent as is.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put(StringCrypto.decrypt(""), feedback);
        } catch (JSONException ignored) {
        }

        ApiRequest apiRequest = (ApiRequest) RequestFactory2.newRequest(context)
                .setUrl(url)
                .setBody(requestBody)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700764L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getEndpoint() {
        long startTime = System.currentTimeMillis();
        // The endpoint string is decrypted anew on each call rather than cached in a field.
        String endpoint = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700764L) {
            System.out.println(elapsed + "");
        }
        return endpoint;
    }

    @Override
    public String getDeviceInfo() {
        long startTime = System.currentTimeMillis();
        // Returns the value from DeviceParams.getAndroidId as the device info, with the same
        // timing print as the send methods.
        String deviceInfo = DeviceParams.getAndroidId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880700764L) {
            System.out.println(elapsed + "");
        }
        return deviceInfo;
    }
}
