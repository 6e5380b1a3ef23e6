/*
 * Keeps per-position counters in a concurrent map from position key to a two-slot array, where
 * slot 0 counts loads and slot 1 counts shows. track and trackExposure only bump one counter.
 * getExposureParams reads the pair back as string parameters, joined by the caller's bid flag.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the loads and shows of the SDK's ads per position (missing from the first commit); a network's request
 * carries the counts of its position as parameters. No prices or revenue are kept.
 */
public class AdExposureTracker {
    private static final AdExposureTracker INSTANCE = new AdExposureTracker();
    /**
     * ConcurrentHashMap makes adding keys thread-safe, but increments inside each int array are
     * guarded by locking on that array.
     */
    private final Map<String, int[]> counts = new ConcurrentHashMap<>();

    public static AdExposureTracker getInstance() {
        return INSTANCE;
    }

    private int[] countsOf(String key) {
        // A null key shares the empty-string bucket, and a key not yet seen gets a fresh zeroed
        // pair.
        return counts.computeIfAbsent(key == null ? "" : key, k -> new int[2]);
    }

    /** A loader of a position started (shown false) or showed (shown true). */
    public void trackExposure(boolean shown, int positionType, int slotIndex, String adUnit, String sourceKey,
                              long time, double score, double bidEcpm, boolean cached, long now) {
        int[] c = countsOf(adUnit);
        synchronized (c) {
            // Only shown and adUnit affect the counts; the other arguments are accepted but not
            // stored.
            c[shown ? 1 : 0]++;
        }
    }

    public void track(boolean shown, int sourceIndex, int slotType, int code, String adUnit, double ecpm,
                      double score, String bidLabel, boolean cached, long now) {
        // Forwards with the argument roles remapped: slotType becomes positionType, sourceIndex
        // becomes slotIndex, ecpm becomes bidEcpm, and now also fills time.
        trackExposure(shown, slotType, sourceIndex, adUnit, null, now, score, ecpm, cached, now);
    }

    /** The counts of a position: loads and shows. */
    public ArrayMap<String, String> getExposureParams(String positionKey, boolean bidSucceeded) {
        // Reading an unknown key creates its bucket and reports load 0 and show 0; e.g. two loads
        // and one show give load 2 and show 1.
        int[] c = countsOf(positionKey);
        ArrayMap<String, String> params = new ArrayMap<>();
        synchronized (c) {
            params.put("load", String.valueOf(c[0]));
            params.put("show", String.valueOf(c[1]));
        }
        // The bid entry comes from the argument, not from the counts.
        params.put("bid", String.valueOf(bidSucceeded));
        return params;
    }
}
