/*
 * Wraps one high-price pool position config item, fixed at construction. getResult returns that
 * same reference unchanged, null if null was passed.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;

/** A high-price pool's position config that a preloading request works on (missing from the first commit). */
public class AdPoolItemTask {
    private final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem result;

    public AdPoolItemTask(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        this.result = item;
    }

    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem getResult() {
        return result;
    }
}
