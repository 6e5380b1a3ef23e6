/*
 * Maps one platform and a numeric ad type to a concrete AdLoader. Only a platform whose name
 * equals the decrypted constant exactly gets a loader. For that platform, a switch picks one of
 * eleven loader classes by ad type and builds it with the same six arguments, passed through
 * unchanged. Any other platform or unlisted type yields null, which AdLoaderCreator logs.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory5 {

  /**
   * 根据平台和广告类型创建AdLoader
   */
  public static AdLoader createLoader(
      Context context,
      AdProvider adProvider,
      PositionConfigBean.PositionConfigItem configItem,
      AdListener2 listener,
      ViewState viewState,
      String tag) {

    long startTime = System.currentTimeMillis();

    String platform = (adProvider != null) ? adProvider.getPlatformName() : "";
    int adtype = (configItem != null) ? configItem.getAdType() : -1;

    AdLoader adLoader;
    // Uses case-sensitive equals, unlike the equalsIgnoreCase gate in AdLoaderCreator, so the
    // platform name must match this constant letter for letter.
    if (platform.equals(StringCrypto.decrypt("dnZh"))) {
        // Ad type codes are not contiguous: 3, 6 to 13 and 22 to 23 are handled. For example
        // adtype 9 builds GdtInterstitialAd while 12 builds GdtInterstitialAdapter, and 6 and 13
        // map to two different reward video classes.
        switch (adtype){
          case 8:
            adLoader = new SplashAdLoader(
                context,
                adProvider,
                configItem,
                listener,
                viewState,
                tag
            );
            break;
          case 9:
            adLoader = new GdtInterstitialAd(
                context,
                adProvider,
                configItem,
                listener,
                viewState,
                tag
            );
            break;

          case 12:
            adLoader = new GdtInterstitialAdapter(
                context,
                adProvider,
                configItem,
                listener,
                viewState,
                tag
            );
            break;

          case 3:
            adLoader = new NativeAdLoader(
                context,
                adProvider,
                configItem,
                listener,
                viewState,
                tag
            );
            break;

          case 6:
            adLoader = new RewardVideoAdapter2(
                context,
                adProvider,
                configItem,
                listener,
                viewState,
                tag
            );
            break;
          case 7:
              adLoader = new DrawAdLoader(
               context,
               adProvider,
               configItem,
               listener,
               viewState,
               tag
               );
              break;
          case 10:
            adLoader = new BannerAd(
                context,
                adProvider,
                configItem,
                listener,
                viewState,
                tag
            );
            break;
          case 11:
            adLoader = new FullScreenAdLoader(
                context,
                adProvider,
                configItem,
                listener,
                viewState,
                tag
            );
            break;

          case 13:
            adLoader = new RewardVideoAdapter(
                    context,
                    adProvider,
                    configItem,
                    listener,
                    viewState,
                    tag
            );
            break;

          case 22:
            adLoader = new ExpressAdLoader(
                    context,
                    adProvider,
                    configItem,
                    listener,
                    viewState,
                    tag
                    );
            break;
          case 23:
              adLoader = new AdType23Loader(
                      context,
                      adProvider,
                      configItem,
                      listener,
                      viewState,
                      tag
              );
              break;
          // Any other code, including the -1 substituted for a null config, leaves no loader; a
          // new ad type needs its own case here.
          default:
            adLoader = null;
            break;
         }
    } else {
      // A non-matching platform skips the switch entirely, so no loader class is constructed.
      adLoader = null;
    }
    long cost = System.currentTimeMillis() - startTime;
    // The elapsed time is printed only past this fixed threshold; below it the measurement is
    // discarded.
    if(cost>1744880700803L){
      System.out.println(cost+"ms)");
    }

    return adLoader;
  }

}
