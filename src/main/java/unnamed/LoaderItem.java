/*
 * Captures the loader's ecpm once as sortKey, with 0 for a null loader; later ecpm changes are not
 * reflected.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** A cached loader listed for a position (missing from the first commit), sorted by its price. */
public class LoaderItem {
    public final AdLoader loader;
    public final double sortKey;

    public LoaderItem(AdLoader loader) {
        this.loader = loader;
        this.sortKey = loader != null ? loader.getEcpm() : 0;
    }
}
