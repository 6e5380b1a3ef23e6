/*
 * Hands out one ClientSettings record per position id from a process-wide singleton, creating the
 * record and tagging it with its id the first time that id is asked for.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The report record of each position (missing from the first commit), shared by the position's requests. */
public class PositionSettings {
    private static final PositionSettings INSTANCE = new PositionSettings();
    private final Map<String, ClientSettings> settings = new ConcurrentHashMap<>();

    public static PositionSettings getInstance() {
        return INSTANCE;
    }

    public ClientSettings getSettings(String positionId) {
        String key = positionId == null ? "" : positionId;
        // On a ConcurrentHashMap, computeIfAbsent runs the factory at most once per key, so
        // concurrent first callers for one position all get the same record; a null id is filed
        // under the empty key and shares that record.
        return settings.computeIfAbsent(key, k -> {
            ClientSettings record = new ClientSettings();
            record.setPositionId(k);
            return record;
        });
    }
}
