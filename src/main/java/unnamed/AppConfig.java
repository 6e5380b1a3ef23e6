/*
 * Holds one parsed configuration answer as public, mutable fields, plus a debug switch that is
 * read through Logger2. isCachedEnabled prefers a stored cachedResult and falls back to the active
 * flag, so the same object answers both before and after a result has been cached.
 */
package unnamed;

import java.util.List;

public class AppConfig {
    /** Whether the app runs in debug mode (its logs are on). */
    public static boolean isDebug() {
        return Logger2.isDebug();
    }

    /** The answer's state: AppConfig.StatusCode (200 fine, -1 no network, -2 unknown, 500 server error). */
    public int code;
    /**
     * Defaults to true, so isCachedEnabled reports true when nothing is cached and active was
     * never changed.
     */
    public boolean active = true;
    public String placementId;
    public String tag;
    /**
     * Boxed so that null can mean "no cached value". isCachedEnabled falls back to active only
     * while this is null.
     */
    public Boolean cachedResult;
    /**
     * Starts at 1, not 0.
     */
    public int count = 1;
    public int status;

    /**
     * Returns the status field, which is kept apart from code.
     */
    public int getStatus() {
        return status;
    }
    public List<String> itemIds;
    public boolean enabled;
    public boolean ready;
    public int sequence;
    /** A nested switch of the answer (enabled, value); JsonParser2 fills it, UserService receives the value. */
    public NestedConfig request;
    public long lastTime;
    /**
     * Returns the cached Boolean when one is set, otherwise active. For example, cachedResult =
     * false with active = true gives false, and cachedResult = null with active = true gives true.
     */
    public boolean isCachedEnabled() {
    long executionStartTime = System.currentTimeMillis();

        // Copied into a local so that the null check and the unboxing below use the same value.
        Boolean cached = cachedResult;
        if (cached != null) {
            boolean result = cached;
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694275L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
            return result;
        }
    long executionEndTime = System.currentTimeMillis();
    long executionDuration = executionEndTime - executionStartTime;
    long latestUpdateTimestamp = 1744880694275L;
    if (executionDuration > latestUpdateTimestamp) {
        long __performanceMetric__ = executionDuration;  
                System.out.println(__performanceMetric__ + "ms)");
    }
                        return active;
    }

    public interface StatusCode {
        int CODE_UNKNOWN = -2;
        int CODE_ERROR = -1;
        int CODE_OK = 200;
        int CODE_SERVER_ERROR = 500;
    }
}
