package unnamed;

import org.json.JSONObject;

/**
 * EventReporter's store of the events not sent yet (missing from the first commit): one JSON object kept in the
 * SDK's MMKV store.
 */
public class JsonStore {
    private static final String STORE = "ad_event_store";
    private static final String KEY = "pending";

    public JSONObject load() {
        try {
            String json = KeyValueStore.open(STORE).decodeString(KEY, null);
            return json == null ? new JSONObject() : new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public void save(JSONObject data) {
        KeyValueStore.open(STORE).encode(KEY, data == null ? "{}" : data.toString());
    }
}
