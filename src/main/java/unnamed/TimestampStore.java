/*
 * Keeps one shared map from identifiers to the wall-clock time they were last recorded.
 * getInstance creates the single instance lazily, recordTime writes to the map and getTime reads
 * from it.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimestampStore {

    /**
     * The field is volatile so that the unlocked first null check in double-checked locking sees a
     * fully built instance.
     */
    private static volatile TimestampStore INSTANCE;
    /**
     * ConcurrentHashMap lets threads record and read at once, but it rejects null keys, which is
     * why both methods check for null first.
     */
    private Map<String, Long> timestamps = new ConcurrentHashMap<>();

    public static TimestampStore getInstance() {
        long l = System.currentTimeMillis();
        if (INSTANCE == null) {
            synchronized (TimestampStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TimestampStore();
                }
            }
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744880693680L) {
            System.out.println((l1 - l) + "ms)");
        }
        return INSTANCE;
    }

    public void recordTime(String identifier) {
        long l = System.currentTimeMillis();
        if (identifier != null) {
            // Recording again overwrites the earlier time.
            timestamps.put(identifier, System.currentTimeMillis());
        }
        long l1 = System.currentTimeMillis();
        if (l1 - l > 1744880693681L) {
            System.out.println((l1 - l) + "ms)");
        }
    }

    public long getTime(String identifier) {
        long l = System.currentTimeMillis();
        if (identifier == null) {
            long l1 = System.currentTimeMillis();
            if (l1 - l > 1744880693681L) {
                System.out.println((l1 - l) + "ms)");
            }
            return 0;
        }
        Long timestampObj = timestamps.get(identifier);
        long l2 = System.currentTimeMillis();
        if (l2 - l > 1744880693681L) {
            System.out.println((l2 - l) + "ms)");
        }
        // 0 is returned both for a null identifier and for one never recorded, so a caller cannot
        // tell those cases apart.
        return timestampObj != null ? timestampObj.longValue() : 0;
    }
}
