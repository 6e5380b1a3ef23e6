/*
 * Lets callers plug in a test on a single PositionConfigItem; the interface keeps no state of its
 * own.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A filter of a position's ad sources (missing from the first commit): accepts() true blocks the source. */
public interface AdItemBlocker {
    boolean accepts(PositionConfigBean.PositionConfigItem item);
}
