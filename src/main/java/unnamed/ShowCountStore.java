/*
 * Counts shows per key in one named key-value store through a single shared instance. An unknown
 * or null key reads 0, a null key is never written, and increment writes back the stored count
 * plus one.
 */
package unnamed;

/** How often each ad source was shown (missing from the first commit), kept in the SDK's MMKV store. */
public final class ShowCountStore {
    private static final String STORE = "ad_show_count";
    private static final ShowCountStore INSTANCE = new ShowCountStore();

    private ShowCountStore() {
    }

    public static ShowCountStore getInstance() {
        return INSTANCE;
    }

    public int getShowCount(String key) {
        return key == null ? 0 : KeyValueStore.open(STORE).decodeInt(key, 0);
    }

    public void increment(String key) {
        if (key != null) {
            KeyValueStore.open(STORE).encode(key, getShowCount(key) + 1);
        }
    }
}
