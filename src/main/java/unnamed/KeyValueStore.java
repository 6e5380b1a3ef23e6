/*
 * Opens MMKV stores by id, using the ad_sdk id for a null or empty id; the four other static
 * methods are plain aliases of open.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * The SDK's MMKV store factory (missing from the first commit; also called KeyValueStore2 and MmkvFactory): one
 * MMKV instance per store id, in multi-process mode as the SDK's stores are read from its service processes too.
 */
public class KeyValueStore {
    public static MMKV open(String id) {
        // MMKV must already be initialized in the calling process.
        return MMKV.mmkvWithID(id == null || id.isEmpty() ? "ad_sdk" : id, MMKV.MULTI_PROCESS_MODE);
    }

    public static MMKV getStore(String id) { return open(id); }
    public static MMKV getMmkv(String id) { return open(id); }
    public static MMKV getKeyValueStore(String id) { return open(id); }
    public static MMKV ecpmKey(String id) { return open(id); }
}
