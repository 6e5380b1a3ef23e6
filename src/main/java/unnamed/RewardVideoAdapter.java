/*
 * A reward-video loader that takes all its loading and showing from RewardVideoAdapter2. It passes
 * its constructor arguments straight to the superclass and only overrides the source type,
 * reporting REWARD_VIDEO.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class RewardVideoAdapter extends RewardVideoAdapter2 {
    public RewardVideoAdapter(Context context, AdProvider manager, PositionConfigBean.PositionConfigItem configItem, AdListener2 listener, ViewState adState, String advId) {
        super(context, manager, configItem, listener, adState, advId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        long targetTimeMillis = System.currentTimeMillis();
        AdSourceType g = AdSourceType.REWARD_VIDEO;
        long s = System.currentTimeMillis() - targetTimeMillis;
        if (s > 1744880700792L) {
            System.out.println(s + "ms)");
        }
        return g;
    }
}
