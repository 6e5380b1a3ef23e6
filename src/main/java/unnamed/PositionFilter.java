/*
 * Predicate deciding whether a position config item is accepted.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public interface PositionFilter {
    boolean accepts(PositionConfigBean.PositionConfigItem item);
}
