/*
 * Keeps one RecordBundle in memory and mirrors it as JSON under a single key in an MMKV store
 * opened through KeyValueStore. getResult loads the stored JSON on first use. Every change goes
 * through saveResult, which updates the cached copy and the store together and writes a saved-at
 * time next to any non-null bundle. Reads and writes share the class lock, so the read-modify-save
 * steps cannot interleave.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the auto strategies (RecordBundle) the ad server sent, as JSON in the SDK's MMKV store (missing from the first
 * commit). Single sections are added or replaced by title, among the records (the file-addressed strategies).
 */
public final class EcpmResultStore {
    private static final String STORE = "ad_auto_strategy";
    private static final String KEY = "record_bundle";
    private static final String SAVED_AT = "saved_at";
    private static RecordBundle cached;

    private EcpmResultStore() {
    }

    public static synchronized RecordBundle getResult() {
        if (cached == null) {
            try {
                String json = store().decodeString(KEY, null);
                if (json != null) {
                    cached = JSON.parseObject(json, RecordBundle.class);
                }
            } catch (Exception e) {
                // JSON that does not parse leaves the cache null, so the next call tries the store
                // again instead of failing.
                cached = null;
            }
        }
        return cached;
    }

    public static synchronized void saveResult(RecordBundle bundle) {
        cached = bundle;
        MMKV store = store();
        // Saving null clears only the bundle key; the saved_at entry is left as it is.
        if (bundle == null) {
            store.removeValueForKey(KEY);
        } else {
            store.encode(KEY, JSON.toJSONString(bundle));
            store.encode(SAVED_AT, System.currentTimeMillis());
        }
    }

    /** Adds the section, replacing one with the same title. */
    public static synchronized void saveStrategyItem(RecordBundle.Section section) {
        if (section == null) {
            return;
        }
        RecordBundle bundle = getResult();
        if (bundle == null) {
            bundle = new RecordBundle();
        }
        if (bundle.getRecords() == null) {
            bundle.setRecords(new ArrayList<>());
        }
        // Removing by title first keeps titles unique among the records. A section whose title is
        // null matches nothing, so each such save appends another entry.
        remove(bundle.getRecords(), section.getTitle());
        bundle.getRecords().add(section);
        saveResult(bundle);
    }

    /** Drops the section with the section's title. */
    public static synchronized void removeStrategyItem(RecordBundle.Section section) {
        RecordBundle bundle = getResult();
        if (section == null || bundle == null) {
            return;
        }
        // Unlike saving, removal also sweeps the groups list, so the title is dropped from both
        // lists.
        remove(bundle.getGroups(), section.getTitle());
        remove(bundle.getRecords(), section.getTitle());
        saveResult(bundle);
    }

    /** Whether auto strategies were saved already (then the config request waits out the refresh period). */
    public static boolean isEnabled() {
        return getResult() != null;
    }

    private static void remove(ArrayList<RecordBundle.Section> sections, String title) {
        if (sections == null) {
            return;
        }
        for (Iterator<RecordBundle.Section> it = sections.iterator(); it.hasNext(); ) {
            RecordBundle.Section s = it.next();
            // An entry whose own title is null is never removed.
            if (s.getTitle() != null && s.getTitle().equals(title)) {
                it.remove();
            }
        }
    }

    private static MMKV store() {
        return KeyValueStore.open(STORE);
    }
}
