/*
 * Keeps one process-wide counter that only grows: recordOperation adds one and getOperationCount
 * reads the total, so three loads give 3 until the process restarts.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the ad operations of this run (missing from the first commit): the ad config request reports the count
 * (operationCount). AdRequest2 counts each load it starts.
 */
public final class ResourceReleaser {
    private static final ResourceReleaser INSTANCE = new ResourceReleaser();
    /**
     * An AtomicLong lets loads on different threads count without a lock and without lost
     * increments.
     */
    private final AtomicLong operations = new AtomicLong();

    private ResourceReleaser() {
    }

    public static ResourceReleaser getInstance() {
        return INSTANCE;
    }

    public void recordOperation() {
        operations.incrementAndGet();
    }

    /** Called on each resumed screen to free what closed screens held; this counter holds nothing to free. */
    public void releaseAll() {
    }

    public long getOperationCount() {
        return operations.get();
    }
}
