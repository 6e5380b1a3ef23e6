/*
 * Sends one POST with an empty JSON body and hands the server's JSON answer straight to the
 * caller's listener. fetch and request do the same thing, and errors pass through a wrapper so the
 * caller may leave out an error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * PrivacyManager's client of the SDK server's privacy settings (missing from the first commit): whether the app may
 * go on and whether the user was signed out, as JSON.
 */
public class PrivacyClient extends AdSourceBase {
    public PrivacyClient(Context context) {
        super(context);
    }

    /** Asks the settings; the answer goes to onAnswer, a failure to onError (may be null). */
    public void fetch(Response.Listener<JSONObject> onAnswer, Response.ErrorListener onError) {
        request(onAnswer, onError);
    }

    /**
     * Each call builds and sends a fresh request, so repeated calls are independent and each
     * answer reaches only its own listeners.
     */
    public void request(Response.Listener<JSONObject> onAnswer, Response.ErrorListener onError) {
        newRequest()
                .setUrl(buildUrl(""))
                .setBody(new JSONObject())
                .setMethod(com.android.volley.Request.Method.POST)
                .setResponseListener(onAnswer)
                .setErrorListener(error -> {
                    // A null error listener means failures are dropped here instead of raising a
                    // NullPointerException.
                    if (onError != null) {
                        onError.onErrorResponse(error);
                    }
                })
                .build()
                .send();
    }
}
