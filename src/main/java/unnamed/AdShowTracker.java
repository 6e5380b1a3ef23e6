/*
 * Counts ad shows in an AtomicInteger that starts at zero each process. recordShow adds one from
 * any thread, and getShowState reads the current total.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** How many ads this run of the app showed (missing from the first commit), for the SDK's show reports. */
public final class AdShowTracker {
    private static final AtomicInteger shows = new AtomicInteger();

    private AdShowTracker() {
    }

    public static void recordShow() {
        shows.incrementAndGet();
    }

    public static int getShowState() {
        return shows.get();
    }
}
