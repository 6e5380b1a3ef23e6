/*
 * Maps a provider and a position's ad type to the loader that serves it. createLoader reads the
 * provider's platform name and the item's ad type, and goes on only when that name equals the
 * value NetworkHelper.orName derives. Inside that branch the ad type picks one concrete AdLoader,
 * and each one is built from the same six arguments. Every other combination returns null, so
 * callers must check the result before using it.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory4 {
    /**
     * Builds a new loader on each call and caches nothing, so two calls with the same arguments
     * give two separate objects. The context, listener, view state and request id go unchanged
     * into the chosen loader's constructor.
     */
    public static AdLoader createLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem positionConfigItem,
                                        AdListener2 adListener2, ViewState viewState, String reqId) {
        // 1. 判断流程
        String channel = provider != null ? provider.getPlatformName() : "";
        // Neither input can throw here. A null provider still gives a non-null channel, so the
        // equals call below is safe. A null item gives ad type -1, which no case matches, so the
        // method falls through to null.
        int adType = (positionConfigItem != null) ? positionConfigItem.getAdType() : -1;

        if (channel.equals(NetworkHelper.orName(StringCrypto.decrypt(""), AdProvider.BAIDU))) {
                // Type 18 is tested before the switch, but no case repeats it, so moving it into
                // the switch would not change which loader is returned.
                if (adType == 18) {
                    return new AdLoaderType18(context, provider, positionConfigItem, adListener2, viewState, reqId);
                }
                switch (adType) {
                    case 3:
                        return new BaiduFeedAdapter(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 4:
                        return new NativeFeedAd(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 5:
                        return new BaiduFeedAd2(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 6:
                        return new RewardVideoAdAdapter(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 9:
                        return new BaiduExpressAd(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 11:
                        return new RewardVideoAdapter3(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 2:
                        return new BaiduSplashAdapter(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 8:
                        return new BaiduFeedAd(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 12:
                        return new BaiduFeedAdapter2(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 13:
                        return new BaiduFeedAdLoader(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 7:
                        return new AdLoaderType7(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 14:
                        return new AdLoaderType14(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 15:
                        return new SplashAdSource(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    case 10:
                        return new BaseAdSource(context, provider, positionConfigItem, adListener2, viewState, reqId);
                    default:
                        break;
                }
        }
        // Reached for unlisted types such as 1, 16 or -1, and whenever the channel test fails.
        return null;
    }
}
