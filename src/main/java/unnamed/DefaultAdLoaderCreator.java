/*
 * Accepts a loader request for only one provider. It reads the provider name and ad type
 * defensively and logs them. It returns null unless the name matches, ignoring case, the one
 * NetworkHelper.orName resolves. A matching request is handed to AdLoaderFactory4, and the result
 * is logged as found or missing.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 默认的广告加载器创建类
 *
 */
public class DefaultAdLoaderCreator implements AdLoaderFactory {

    private static final String logTag = StringCrypto.decrypt("");

    @Override
    public AdLoader createLoader(Context context, AdProvider provider,
                                 PositionConfigBean.PositionConfigItem mAdConfigBean,
                                 AdListener2 adListener, ViewState adCallback, String newPositionId) {

        // The empty default keeps the equalsIgnoreCase call below from failing when provider is
        // null.
        String providerName = "";
        if (provider != null) {
            providerName = provider.getPlatformName();
        }
        // -1 marks a missing config and is used only in the log messages; the config itself is
        // passed on unchanged.
        int adtype = -1;
        if (mAdConfigBean != null) {
            adtype = mAdConfigBean.getAdType();
        }

        String logStr = StringCrypto.decrypt("") + newPositionId + StringCrypto.decrypt("");
        Logger2.info(logStr, StringCrypto.decrypt("") + providerName + StringCrypto.decrypt("") + adtype);

        if (!providerName.equalsIgnoreCase(NetworkHelper.orName(StringCrypto.decrypt(""), AdProvider.BAIDU))) {
            Logger2.debug(logStr, StringCrypto.decrypt("") + providerName + StringCrypto.decrypt(""));
            return null;
        }

        // Null from the delegate is logged as a warning and returned as is, so callers must expect
        // null both here and in the rejected branch.
        AdLoader loader = AdLoaderFactory4.createLoader(context, provider, mAdConfigBean, adListener, adCallback, newPositionId);
        if (loader != null) {
            Logger2.info(logStr, StringCrypto.decrypt("") + loader.getClass().getSimpleName());
        } else {
            Logger2.warn(logStr, StringCrypto.decrypt("") + adtype + StringCrypto.decrypt(""));
        }
        return loader;
    }


}
