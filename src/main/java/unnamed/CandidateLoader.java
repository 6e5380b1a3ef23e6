/*
 * Wraps a loader with a creation number so that candidates can be sorted. The static counter is
 * bumped under the class lock, which gives each wrapper a distinct order value. equals and
 * hashCode go by loader identity, which matches compareTo returning zero for the same loader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A loader LoaderSelector weighs against the others (missing from the first commit). Sorted best first: higher
 * ecpm, then higher priority, then the order they were offered in; two candidates are equal only for one loader.
 */
public class CandidateLoader implements Comparable<CandidateLoader> {
    private static long counter;
    public final AdLoader loader;
    private final long order;

    public CandidateLoader(AdLoader loader) {
        this.loader = loader;
        synchronized (CandidateLoader.class) {
            this.order = counter++;
        }
    }

    @Override
    public int compareTo(CandidateLoader other) {
        if (other == null) {
            // A non-null candidate sorts before null.
            return -1;
        }
        if (loader == other.loader) {
            return 0;
        }
        // The arguments are swapped so that higher values sort first: ecpm 5 against 3 gives a
        // negative result, which puts the 5 ahead.
        int byEcpm = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        if (byEcpm != 0) {
            return byEcpm;
        }
        int byPriority = Integer.compare(other.loader.getPriority(), loader.getPriority());
        if (byPriority != 0) {
            return byPriority;
        }
        // A smaller order value, meaning the wrapper was created earlier, comes first.
        return Long.compare(order, other.order);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CandidateLoader && ((CandidateLoader) o).loader == loader;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(loader);
    }
}
