/*
 * Picks a CSJ loader class by the config item's ad type and builds it with the same six arguments
 * every time. It returns null for any other platform, for a null item and for types outside 1 to
 * 7, so callers must check the result.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * The CSJ (Pangle) loaders by ad type (missing from the first commit; InterstitialAdLoaderFactory calls it). The
 * first commit holds no CSJ switch, so the codes are taken from the CSJ kinds table of AdSourceMapping (the table
 * whose kinds are the CSJ loaders' kinds): 1 splash, 2 reward video, 3 full-screen video, 4 interstitial (CSJ's
 * new interstitial is a full-screen video ad), 5 banner. 6 (feed) and 7 (a second interstitial kind) have no loader
 * in the first commit (TTNativeAdWrapper, the feed view, stays out): the stand-in CsjMissingAdLoader answers them.
 */
public final class AdLoaderFactory2 {
    private AdLoaderFactory2() {
    }

    public static AdLoader createLoader(Context context, AdProvider provider,
                                        PositionConfigBean.PositionConfigItem item,
                                        AdListener2 listener, ViewState viewState, String position) {
        // A null provider becomes an empty name, which fails the CSJ check below and yields null.
        String platform = provider != null ? provider.getPlatformName() : "";
        // The match ignores case, so any casing of AdProvider.CSJ passes.
        if (!platform.equalsIgnoreCase(AdProvider.CSJ)) {
            return null;
        }
        // -1 marks a null item and falls to the default branch, so a null item gives null.
        int adType = item != null ? item.getAdType() : -1;
        switch (adType) {
            case 1:
                return new CsjSplashAdProvider(context, provider, item, listener, viewState, position);
            case 2:
                return new RewardVideoAdWrapper(context, provider, item, listener, viewState, position);
            case 3:
                return new FullScreenVideoAdapter(context, provider, item, listener, viewState, position);
            case 4:
                return new FullScreenVideoAdAdapter(context, provider, item, listener, viewState, position);
            case 5:
                return new ToutiaoBannerAd(context, provider, item, listener, viewState, position);
            case 6:
            // Types 6 and 7 fall through to the same loader class.
            case 7:
                return new CsjMissingAdLoader(context, provider, item, listener, viewState, position);
            default:
                // Any other type, e.g. 0 or 8, gives no loader.
                return null;
        }
    }
}
