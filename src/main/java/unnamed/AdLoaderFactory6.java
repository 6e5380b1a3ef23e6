/*
 * Chooses an ad loader for a provider and ad position. It reads the provider's platform name and
 * the position's ad type. Only when the name equals what NetworkHelper.orName returns for
 * AdProvider.KUAISHOU is the type mapped to a loader class. Every loader gets the same six
 * arguments in the same order. Any other platform, or any type with no case, returns null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂类
 * 用于根据提供商和广告位置类型创建对应的广告加载器
 */
public class AdLoaderFactory6 {

    /**
     * 创建广告加载器
     *
     * @param context      上下文
     * @param provider     广告提供商
     * @param positionItem 广告位置项
     * @param listener     广告监听器
     * @param state        视图状态
     * @param callerClass  传给加载器的字符串参数
     * @return 广告加载器实例，平台或类型不匹配时为null
     */
    public static AdLoader createAdLoader(Context context, AdProvider provider,
                                          PositionConfigBean.PositionConfigItem positionItem,
                                          AdListener2 listener, ViewState state,
                                          String callerClass) {
        // A null provider becomes an empty name, so the equals call at the platform check cannot
        // throw a NullPointerException.
        String platformName = (provider != null) ? provider.getPlatformName() : "";
        // A null position gives type -1, which no case matches, so the method returns null.
        int adType = (positionItem != null) ? positionItem.getAdType() : -1;

        // The name is compared with the exact equals method, so it is case-sensitive; a provider
        // whose name differs only in letter case gets null.
        if (platformName.equals(NetworkHelper.orName(StringCrypto.decrypt(""), AdProvider.KUAISHOU))) {
            // Types 6 and 8 have no case, and neither does any value above 13; for example, type 8
            // falls out of the switch and null is returned.
            switch (adType) {
                case 1:
                    return new SplashAdAdapter(context, provider, positionItem, listener, state, callerClass);
                case 2:
                    return new KsRewardVideoAdapter(context, provider, positionItem, listener, state, callerClass);
                case 3:
                    return new KsFullScreenAd(context, provider, positionItem, listener, state, callerClass);
                case 4:
                    return new FullScreenVideoAdProvider(context, provider, positionItem, listener, state, callerClass);
                case 5:
                    return new KsFeedAdProvider(context, provider, positionItem, listener, state, callerClass);
                case 7:
                    return new KsInterstitialAdapter(context, provider, positionItem, listener, state, callerClass);
                case 9:
                    return new KsFullScreenAdLoader(context, provider, positionItem, listener, state, callerClass);
                case 10:
                    return new EmbeddedAdLoader(context, provider, positionItem, listener, state, callerClass);
                case 11:
                    return new ContentAdLoader(context, provider, positionItem, listener, state, callerClass);
                case 12:
                    return new DrawFeedAdLoader(context, provider, positionItem, listener, state, callerClass);
                case 13:
                    return new KsDrawAdPresenter(context, provider, positionItem, listener, state, callerClass);
            }
        }

        // Callers must handle null: it covers an unmatched platform, an unlisted type, and a
        // missing position.
        return null;
    }
}
