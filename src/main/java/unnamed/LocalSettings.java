/*
 * Sends both reads and writes through ConfigRequester.requestConfig with the stored context. A
 * read posts an empty JSON object and hands the answer to the given listeners. A write posts the
 * setting with no listeners, so its answer and any failure go unseen.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ConsentManager2's client of the SDK server's user settings (missing from the first commit): asks the user
 * config and posts the settings the user changed, through ConfigRequester.
 */
public class LocalSettings {
    private final Context context;

    public LocalSettings(Context context) {
        this.context = context;
    }

    /** Asks the SDK server for the user config. */
    public void requestRemote(Response.Listener<JSONObject> listener) {
        requestRemote(listener, null);
    }

    public void requestRemote(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ConfigRequester.requestConfig(context, new JSONObject(), listener, errorListener);
    }

    /** Posts a setting of the user (its code). */
    public void saveIntSetting(int code) {
        saveSetting(code, null);
    }

    /** Posts a setting of the user (its code and value). */
    public void saveSetting(int code, String value) {
        // saveSetting(3, "on") posts {"code":3,"value":"on"}; a null value, as saveIntSetting
        // passes, leaves out the value key.
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            if (value != null) {
                params.put("value", value);
            }
        } catch (JSONException ignored) {
            // plain values
        }
        ConfigRequester.requestConfig(context, params, null, null);
    }
}
