/*
 * Holds string tags in a concurrent map and copies them into a JSON object or a plain map on
 * demand. Status codes and flags are stored as their text.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The custom tags of the SDK's requests (missing from the first commit): values the requests of a position leave
 * (a stored result, an error status, a flag), sent along with the next config requests.
 */
public class AdCacheStore {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        // ConcurrentHashMap rejects null keys and values, so a null key is ignored and a null
        // value removes the tag.
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void remove(String key) {
        if (key != null) {
            values.remove(key);
        }
    }

    public void reportError(String key, int status) {
        put(key, String.valueOf(status));
    }

    public void setFlag(String key, boolean flag) {
        put(key, String.valueOf(flag));
    }

    /** Whether there are tags to send. */
    public boolean flushStats() {
        // Only reports whether any tag is held; it clears nothing.
        return !values.isEmpty();
    }

    public void recordJson(JSONObject json) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException ignored) {
            }
        }
    }

    public Map<String, String> getStatsMap() {
        // Returns a copy, so callers can change it without touching the stored tags.
        return new HashMap<>(values);
    }
}
