/*
 * Sorts null loaders after all others and returns 0 for equal ecpms, so a stable sort keeps their
 * order; 3.5 against 2.0 gives -1, placing 3.5 first.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/** Orders the cached loaders of a request best first (missing from the first commit): higher ecpm first, none last. */
public class LoaderComparator implements Comparator<AdLoader> {
    @Override
    public int compare(AdLoader a, AdLoader b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return 1;
        }
        if (b == null) {
            return -1;
        }
        return Double.compare(b.getEcpm(), a.getEcpm());
    }
}
