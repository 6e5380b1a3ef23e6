/*
 * Ad source for splash placements: passes every constructor argument unchanged to BaseAdSource and
 * reports AdSourceType.SPLASH as its type.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 开屏广告源
 *
 */
public class SplashAdSource extends BaseAdSource {

    public SplashAdSource(Context activity, AdProvider adContext, PositionConfigBean.PositionConfigItem positionId, AdListener2 adListener, ViewState adCallback, String chainId) {
        super(activity, adContext, positionId, adListener, adCallback, chainId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType temp =  AdSourceType.SPLASH;
        long end = System.currentTimeMillis() - start;
        if (end > 1744880701290L) {
            System.out.println(end + "ms)");
        }
        return  temp;
    }
}
