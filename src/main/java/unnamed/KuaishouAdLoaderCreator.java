/*
 * Builds a loader only when the provider's platform name matches AdProvider.KUAISHOU, ignoring
 * case. Every other provider gets null, and creation itself is left to AdLoaderFactory6.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Creates the Kuaishou loaders (missing from the first commit; the Baidu one is DefaultAdLoaderCreator, the GDT
 * one AdLoaderCreator): a position's Kuaishou source to its loader by ad type (AdLoaderFactory6).
 */
public class KuaishouAdLoaderCreator implements AdLoaderFactory {
    @Override
    public AdLoader createLoader(Context context, AdProvider provider,
                                 PositionConfigBean.PositionConfigItem item,
                                 AdListener2 listener, ViewState viewState, String positionId) {
        String name = provider != null ? provider.getPlatformName() : "";
        if (!name.equalsIgnoreCase(AdProvider.KUAISHOU)) {
            return null;
        }
        AdLoader loader = AdLoaderFactory6.createAdLoader(context, provider, item, listener, viewState, positionId);
        if (loader == null) {
            // A null first part leaves Logger2's default tag in place, and a missing item prints
            // -1 as the ad type.
            Logger2.warn(null, name + " has no loader for ad type " + (item != null ? item.getAdType() : -1));
        }
        return loader;
    }
}
