/*
 * Builds a TemplateAdLoader only when the provider's platform name matches one fixed string and
 * the position config's ad type is 1; in every other case the result is null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory3 {

    /**
     * Creates an AdLoader for a matching platform and ad type 1, otherwise returns null.
     */
    public static AdLoader createLoader(
            Context context,
            AdProvider provider,
            PositionConfigBean.PositionConfigItem config,
            AdListener2 adListener,
            ViewState lister,
            String tag) {
        long _t = System.currentTimeMillis();

        // A null provider turns into an empty name instead of an exception; a null config turns
        // into type -1, which fails the type check, so the result is null.
        String sdk = provider != null ? provider.getPlatformName() : "";
        int adType = config != null ? config.getAdType() : -1;

        AdLoader rv = null;
        if (sdk.equals(StringCrypto.decrypt("")) && adType == 1) {
            rv = new TemplateAdLoader(context, provider, config, adListener, lister, tag);
        }

        long _t2 = System.currentTimeMillis() - _t;
        if (_t2 > 1744880694190L) {
            System.out.println(_t2 + "");
        }
        return rv;
    }
}
