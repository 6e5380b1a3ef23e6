/*
 * Tracks reward sessions in two insertion-ordered maps keyed by request key, one for tag copies
 * and one for start times. The most recently registered key is the current session. Methods that
 * read or write this state are synchronized on the singleton, and several alias methods simply
 * forward. A session is open while less than SESSION_MILLIS has passed since its last register
 * call.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reward sessions of the SDK (missing from the first commit): a reward ad registers its request key with its
 * report tags when it shows; the loaders then ask whether the key is known, read the current session (the last
 * key registered) and its tags for their reports. A session stays known for SESSION_MILLIS.
 */
public final class AdManager2 {
    /**
     * 30 minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    public static final long SESSION_MILLIS = 30 * 60 * 1000L;
    private static final AdManager2 INSTANCE = new AdManager2();

    private final Map<String, List<String>> tagsByKey = new LinkedHashMap<>();
    private final Map<String, Long> timeByKey = new LinkedHashMap<>();
    private String currentKey;

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    /** A reward ad of the key is shown: its session starts. */
    public synchronized void register(String key, List<String> tags) {
        // A null key is ignored, and the current session stays as it was.
        if (key == null) {
            return;
        }
        // Stores a copy of the tags, so later changes to the caller's list do not reach the
        // session; null tags become an empty list.
        tagsByKey.put(key, tags != null ? new ArrayList<>(tags) : new ArrayList<>());
        // Registering a known key again restarts its clock and makes it current again.
        timeByKey.put(key, System.currentTimeMillis());
        currentKey = key;
    }

    public void registerAd(String key, List<String> tags) {
        register(key, tags);
    }

    public void putReportTags(String key, List<String> tags) {
        register(key, tags);
    }

    /** Whether the key's session is open. */
    public synchronized boolean contains(String key) {
        Long time = key != null ? timeByKey.get(key) : null;
        // The comparison is strict: a key registered at time t is open until t plus 1,799,999 ms
        // and closed from t plus 1,800,000 ms.
        return time != null && System.currentTimeMillis() - time < SESSION_MILLIS;
    }

    public boolean canPlay(String key) {
        return contains(key);
    }

    public boolean checkCache(String key) {
        return contains(key);
    }

    /** The current session's key. */
    public synchronized String getSessionId() {
        return currentKey;
    }

    public String getSessionKey() {
        return getSessionId();
    }

    /** The current session's tags, comma separated. */
    public synchronized String getCurrentTags() {
        List<String> tags = currentKey != null ? tagsByKey.get(currentKey) : null;
        // Returns an empty string when no session has been registered.
        return tags == null ? "" : TextUtils.join(",", tags);
    }

    public synchronized List<String> getTags(String key) {
        List<String> tags = tagsByKey.get(key);
        // A key never registered, including null, gives an empty list; otherwise the result is a
        // read-only view of the stored copy.
        return tags == null ? Collections.emptyList() : Collections.unmodifiableList(tags);
    }

    /** Whether a reward of the current session may still be granted: its session is open. */
    public boolean checkAvailable(String name, Object createdAt) {
        // name and createdAt do not affect the result; only whether the current session is still
        // open does.
        return currentKey != null && contains(currentKey);
    }

    public boolean verifyReward(String name, Object createdAt) {
        return checkAvailable(name, createdAt);
    }

    public boolean isShowAllowed(String name, Object createdAt) {
        return checkAvailable(name, createdAt);
    }
}
