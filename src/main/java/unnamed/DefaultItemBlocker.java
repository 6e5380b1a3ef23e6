/*
 * accepts answers false for every position item, including null, without reading it.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The debug build's source filter (missing from the first commit): it blocks no ad source. */
public class DefaultItemBlocker implements AdItemBlocker {
    @Override
    public boolean accepts(PositionConfigBean.PositionConfigItem item) {
        return false;
    }
}
