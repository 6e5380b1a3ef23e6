/*
 * Gates ad loader creation by platform. It reads the provider's platform name and the config's ad
 * type, logs them, and returns null for any platform that does not match, ignoring case, the name
 * from NetworkHelper.orName. Matching requests go to AdLoaderFactory5.createLoader, and the result
 * is logged by class name, or at debug level when it is null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderCreator implements AdLoaderFactory {
    @Override
    public AdLoader createLoader(Context context, AdProvider adProvider, PositionConfigBean.PositionConfigItem configItem,
                                 AdListener2 listener, ViewState viewState, String tag) {
        long startTime = System.currentTimeMillis();

        // A null provider gives an empty platform and a null config gives ad type -1, which the
        // factory maps to no loader.
        String platform = (adProvider != null) ? adProvider.getPlatformName() : "";
        int adtype = (configItem != null) ? configItem.getAdType() : -1;
        String logTag = StringCrypto.decrypt("") + tag + StringCrypto.decrypt("");
        Logger2.info(logTag, StringCrypto.decrypt("") + platform
                + StringCrypto.decrypt("") + adtype);
        if (!platform.equalsIgnoreCase(NetworkHelper.orName(StringCrypto.decrypt(""), AdProvider.GDT))) {
            Logger2.warn(logTag, StringCrypto.decrypt("") + platform + StringCrypto.decrypt(""));
            long cost = System.currentTimeMillis() - startTime;
            // Elapsed time is printed only when it exceeds this fixed threshold; below it the
            // measurement is discarded.
            if (cost > 1744880700783L) {
                System.out.println(cost + "");
            }
            return null;
        }

        AdLoader adLoader = AdLoaderFactory5.createLoader(
                context,
                adProvider,
                configItem,
                listener,
                viewState,
                tag
        );

        if (adLoader != null) {
            Logger2.info(logTag, StringCrypto.decrypt("") + adLoader.getClass().getSimpleName());
        } else {
            Logger2.debug(logTag, StringCrypto.decrypt("") + adtype + StringCrypto.decrypt(""));
        }

        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744880700783L) {
            System.out.println(cost + "");
        }
        return adLoader;
    }
}
