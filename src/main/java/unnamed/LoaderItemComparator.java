/*
 * Comparator for LoaderItem that passes the two sortKey values to the inherited compare2.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compares {@code LoaderItem}s by their sort key.
 */
public class LoaderItemComparator extends DoubleComparator implements Comparator<LoaderItem> {

    @Override
    public int compare(LoaderItem a, LoaderItem b) {
        double keyA = a.sortKey;
        double keyB = b.sortKey;
        // The same reference returns 0 without comparing keys.
        if (a == b) {
            return 0;
        }
        return compare2(keyA, keyB);
    }

}
