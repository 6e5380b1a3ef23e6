/*
 * Sends statistics data to a server as JSON POST requests, built with RequestBuilder2 against a
 * URL from buildUrl. postSimple sends a single token field, and postData sends an event type and
 * its data. Both use the same retry policy and the caller's listeners. A JSONException while
 * building the body is reported to the error callback as a VolleyError, and no request is sent.
 * getUserAgent supplies the Android ID from DeviceParams.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsApiClient extends BaseBidAdapter {

    public StatsApiClient(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        // Returned as the base URL that the parent adapter asks for through this override.
        String decrypt = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694417L) {
            System.out.println(elapsed + "");
        }
        return decrypt;
    }

    public void postSimple(String adToken, com.android.volley.Response.Listener<JSONObject> responseListener,
                           com.android.volley.Response.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringCrypto.decrypt(""));
        JSONObject body = new JSONObject();
        try {
            // If adToken is null, JSONObject.put removes the key instead of storing it, so the
            // body goes out with no token field.
            body.put(StringCrypto.decrypt(""), adToken);
            ((NetRequest) RequestBuilder2.with(AdSdk.getApplication())
                    .url(url)
                    .json(body)
                    .listener(responseListener)
                    .errorListener(errorCallback)
                    .method(1)
                    .retryPolicy(new LoggingRetryPolicy(15000, 1, 1.0F))
                    .build())
                    .request();
        } catch (JSONException e) {
            // Without an error callback the exception is dropped silently, and the caller hears
            // nothing back.
            if (errorCallback != null) errorCallback.onError(new VolleyError(e));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694417L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same request shape as postSimple but with two body fields. A null eventType or eventData
     * leaves its key out of the body.
     */
    public void postData(String eventType, String eventData, final com.android.volley.Response.Listener<JSONObject> responseListener,
                         com.android.volley.Response.ErrorListener errorCallback) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringCrypto.decrypt(""));
        JSONObject body = new JSONObject();
        try {
            body.put(StringCrypto.decrypt(""), eventType);
            body.put(StringCrypto.decrypt(""), eventData);
            ((NetRequest) RequestBuilder2.with(AdSdk.getApplication())
                    .url(url)
                    .json(body)
                    .listener(responseListener)
                    .errorListener(errorCallback)
                    .method(1)
                    .retryPolicy(new LoggingRetryPolicy(15000, 1, 1.0F))
                    .build())
                    .request();
        } catch (JSONException e) {
            if (errorCallback != null) errorCallback.onError(new VolleyError(e));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694417L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getUserAgent() {
        long startTime = System.currentTimeMillis();
        // Returned as is, whatever DeviceParams yields, including null or an empty value.
        String androidId = DeviceParams.getAndroidId();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694417L) {
            System.out.println(elapsed + "");
        }
        return androidId;
    }
}
