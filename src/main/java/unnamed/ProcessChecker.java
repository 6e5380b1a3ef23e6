/*
 * Keeps a process-wide set of item numbers; nothing removes entries, so a marked item stays
 * checked until the process ends.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Which one-time steps of this run were done (missing from the first commit; ExperimentManager calls it Gzip). */
public final class ProcessChecker {
    private static final Set<Integer> checked = new HashSet<>();

    private ProcessChecker() {
    }

    /**
     * Both methods lock the class because a HashSet on its own is not thread-safe.
     */
    public static synchronized void markItemChecked(int item) {
        checked.add(item);
    }

    public static synchronized boolean isItemChecked(int item) {
        return checked.contains(item);
    }
}
