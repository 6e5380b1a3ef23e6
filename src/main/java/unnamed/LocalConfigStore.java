/*
 * Reads, writes and removes JSON texts by key in the STORE store, opening it through KeyValueStore
 * on every call; get returns null for an absent key.
 */
package unnamed;

/**
 * AdDispatcher's local copy of the configs it fetched (missing from the first commit): JSON texts by key in the
 * SDK's MMKV store.
 */
public class LocalConfigStore {
    private static final String STORE = "ad_local_config";

    public String get(String key) {
        return KeyValueStore.open(STORE).decodeString(key, null);
    }

    public void put(String key, String json) {
        KeyValueStore.open(STORE).encode(key, json);
    }

    public void remove(String key) {
        KeyValueStore.open(STORE).removeValueForKey(key);
    }
}
