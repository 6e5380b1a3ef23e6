/*
 * Stamps a request body with the current epoch time in milliseconds under requestTime; a null
 * body, or one that already has the key, stays unchanged.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the request time to a request body of the SDK (missing from the first commit). */
public final class InfoEnricher {
    private InfoEnricher() {
    }

    public static void enrich(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            if (!json.has("requestTime")) {
                json.put("requestTime", System.currentTimeMillis());
            }
        } catch (JSONException ignored) {
            // plain value
        }
    }
}
