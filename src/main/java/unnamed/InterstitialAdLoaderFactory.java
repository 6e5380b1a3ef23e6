/*
 * Picks the ad loader for a position. It logs the provider name and ad type, then returns null
 * unless the name matches, ignoring case, the one that NetworkHelper.orName yields. Otherwise it
 * hands creation to AdLoaderFactory2 and logs whether a loader came back.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class InterstitialAdLoaderFactory implements AdLoaderFactory {
    private static final String LOG_TAG = StringDecoder.decrypt("");

    @Override
    public AdLoader createLoader(Context context, AdProvider adProvider,
                                  PositionConfigBean.PositionConfigItem config, AdListener2 listener, ViewState viewState, String dspId) {
        long startTime = System.currentTimeMillis();
        // A null provider or config turns into an empty name or type -1, so the logging lines
        // never dereference null.
        String vendorName = (adProvider != null) ? adProvider.getPlatformName() : "";
        int adType = (config != null) ? config.getAdType() : -1;
        String logTag = StringDecoder.decrypt("") + dspId + StringDecoder.decrypt("");

        Logger2.info(logTag, StringDecoder.decrypt("") + vendorName
                + StringDecoder.decrypt("") + adType);

        // A mismatch is logged as an error and yields null, so callers must handle a null loader.
        if (!vendorName.equalsIgnoreCase(NetworkHelper.orName(StringDecoder.decrypt(""), AdProvider.CSJ))) {
            Logger2.error(logTag, StringDecoder.decrypt("") + vendorName + StringDecoder.decrypt(""));
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1744880700461L) {
                System.out.println(duration + "");
            }
            return null;
        }

        // AdLoaderFactory2 may also return null; that case is only logged as a warning and passed
        // through.
        AdLoader adLoader = AdLoaderFactory2.createLoader(context, adProvider, config, listener, viewState, dspId);
        if (adLoader != null) {
            Logger2.info(logTag, StringDecoder.decrypt("") + adLoader.getClass().getSimpleName());
        } else {
            Logger2.warn(logTag, StringDecoder.decrypt("") + adType + StringDecoder.decrypt(""));
        }

        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1744880700461L) {
            System.out.println(duration + "");
        }
        return adLoader;
    }
}
