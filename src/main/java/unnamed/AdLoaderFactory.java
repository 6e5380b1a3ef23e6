/*
 * Declares a factory that turns a context, provider, position config item, listener, view state
 * and cache key into one AdLoader.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderFactory {
    AdLoader createLoader(
        Context context,
        AdProvider adProvider,
        PositionConfigBean.PositionConfigItem positionConfigItem,
        AdListener2 adListener,
        ViewState adDivisionBean,
        String cacheKey
    );

}
