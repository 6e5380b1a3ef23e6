/*
 * Posts event data through the inherited request builder, each call using the same retry policy: a
 * 15000 ms timeout and one retry. postEvent encrypts the event data with CryptoUtils and marks it
 * with a flag, falling back to the raw object if that fails. postData and postFlagged wrap their
 * object unencrypted. postData and postFlagged always log a PayloadEncryptor-encrypted copy of the
 * body under storageKey, while postEvent does so only in debug mode and only for non-null data.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteApiClient extends AdSourceBase {

    /**
     * Log tag under which every encrypted copy of a body in this class is written.
     */
    private static final String storageKey = StringCrypto.decrypt("");

    public RemoteApiClient(Context context) {
        super(context);
    }

    @Override
    public String getEndpoint() {
        long startTime = System.currentTimeMillis();
        // Decrypted on every call rather than cached.
        String endpoint = StringCrypto.decrypt("");
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694409L) {
            System.out.println(elapsed + "");
        }
        return endpoint;
    }

    public void postEvent(String eventName, JSONObject eventData,
                          com.android.volley.Response.Listener<JSONObject> responseListener,
                          com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringCrypto.decrypt(""));
        // With Volley's DefaultRetryPolicy and a multiplier of 1, the timeout doubles on retry:
        // the first attempt gets 15000 ms and the single retry 30000 ms. A second failure makes
        // retry throw, which ends retrying.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1f);

        JSONObject requestBody = new JSONObject();
        try {
            // eventName is put first, so it stays in the body even if encryption below throws.
            requestBody.put(StringCrypto.decrypt(""), eventName);
            if (eventData != null) {
                // The encrypted string and the true flag are both put only after encrypt returns,
                // so a failed encryption never leaves the flag without its data.
                String encryptedEventData = CryptoUtils.encrypt(eventData.toString());
                requestBody.put(StringCrypto.decrypt(""), encryptedEventData);
                requestBody.put(StringCrypto.decrypt(""), true);
            }
        } catch (Exception e) {
            // Any Exception, including one from CryptoUtils, falls back to the unencrypted object
            // under its own key, without the flag.
            e.printStackTrace();
            try {
                requestBody.put(StringCrypto.decrypt(""), eventData);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        // The debug copy is a separate object holding the name and the raw data. It is encrypted
        // and logged, and its failures are ignored so that logging can never stop the send below.
        if (AdSdk.isDebug() && eventData != null) {
            try {
                JSONObject debugConfigData = new JSONObject();
                debugConfigData.put(StringCrypto.decrypt(""), eventName);
                debugConfigData.put(StringCrypto.decrypt(""), eventData);
                String encryptedEventData = PayloadEncryptor.encrypt(debugConfigData.toString());
                Logger2.log(storageKey, encryptedEventData);
            } catch (Exception e) {
            }
        }

        ApiRequest apiRequest = (ApiRequest) requestBuilder()
                .setUrl(url)
                .setBody(requestBody)
                .setRetryPolicy(retryPolicy)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694409L) {
            System.out.println(elapsed + "");
        }
    }

    public void postData(JSONObject eventData,
                         com.android.volley.Response.Listener<JSONObject> responseListener,
                         com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringCrypto.decrypt(""));
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1f);

        JSONObject requestBody = new JSONObject();
        try {
            // eventData goes in unencrypted; a null eventData removes the key and leaves an empty
            // object.
            requestBody.put(StringCrypto.decrypt(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This copy is logged on every call, unlike postEvent's debug-only copy.
        String encryptedEventData = PayloadEncryptor.encrypt(requestBody.toString());
        Logger2.log(storageKey, encryptedEventData);

        ApiRequest apiRequest = (ApiRequest) requestBuilder()
                .setUrl(url)
                .setBody(requestBody)
                .setRetryPolicy(retryPolicy)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694409L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Sends the body wrapped together with a flag set to true.
     */
    public void postFlagged(JSONObject body,
                            com.android.volley.Response.Listener<JSONObject> responseListener,
                            com.android.volley.Response.ErrorListener errorListener) {
        long startTime = System.currentTimeMillis();
        String url = buildUrl(StringCrypto.decrypt(""));
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1f);
        JSONObject requestBody = new JSONObject();
        try {
            // The flag is written before the body, so a null body leaves an object holding only
            // the flag.
            requestBody.put(StringCrypto.decrypt(""), true);
            requestBody.put(StringCrypto.decrypt(""), body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in postData, the encrypted copy is logged unconditionally before the request is
        // built.
        String encryptedEventData = PayloadEncryptor.encrypt(requestBody.toString());
        Logger2.log(storageKey, encryptedEventData);
        ApiRequest apiRequest = (ApiRequest) requestBuilder()
                .setUrl(url)
                .setBody(requestBody)
                .setRetryPolicy(retryPolicy)
                .setResponseListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        apiRequest.send();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694409L) {
            System.out.println(elapsed + "");
        }
    }
}
