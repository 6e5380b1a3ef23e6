/*
 * Captures the session token and the clock time once, at construction, so every toJson call on one
 * instance reports the same deviceId and startTime.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The current session of the SDK statistics (missing from the first commit): its device and start time. */
public class SessionInfo {
    private final String deviceId = AdSdk.getSessionToken(AdSdk.getApplication());
    private final long startTime = System.currentTimeMillis();

    public String toJson() {
        JSONObject json = new JSONObject();
        // The try is needed because JSONObject.put declares the checked JSONException.
        try {
            json.put("deviceId", deviceId);
            json.put("startTime", startTime);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
