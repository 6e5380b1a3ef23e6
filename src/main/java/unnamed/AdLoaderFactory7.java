/*
 * Turns a platform name into network-specific objects by reflection. AdCacheHelper maps the name
 * to an AdCacheEntry: its sdkInitializerClass yields a new AdProvider, and its loaderCreatorClass
 * yields a new AdLoaderFactory. createLoader finds the entry from the provider's platform name,
 * then passes all of its own arguments to that factory's createLoader. A missing entry or a failed
 * instantiation yields null rather than an exception, so callers must check for null.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载工厂：根据 Provider 与广告位配置创建 AdLoader
 */

public class AdLoaderFactory7 {

    /**
     * 实例化 Loader 工厂
     * @param clazz 工厂类
     * @return 实例化后的工厂，失败时为 null
     */
    private static AdLoaderFactory instantiateLoader(Class<?> clazz) {
        long start = System.currentTimeMillis();
        AdLoaderFactory factory = null;
        // Calls the no-argument constructor. Any exception, whether from a null class, a class
        // that is not an AdLoaderFactory or a constructor that throws, is swallowed and null is
        // returned.
        try {
            factory = (AdLoaderFactory) clazz.newInstance();
        } catch (Exception e) {
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694010L) {
            System.out.println(cost + "");
        }
        return factory;
    }

    /**
     * 获取 Provider
     * @param platform 平台名
     * @return Provider 实例
     */
    public static AdProvider getProvider(String platform) {
        long start = System.currentTimeMillis();
        AdCacheEntry entry = AdCacheHelper.getEntry(platform);
        if (entry != null) {
            // Builds a new provider object on every call; nothing here caches it.
            AdProvider provider = instantiateProvider(entry.sdkInitializerClass);
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1744880694010L) {
                System.out.println(cost + "");
            }
            return provider;
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694010L) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * 创建 Loader
     * @param context 上下文
     * @param provider Provider
     * @param positionConfig 广告位配置项
     * @param adListener 广告事件回调
     * @return AdLoader 或 null
     */
    public static AdLoader createLoader(Context context,
                                        AdProvider provider,
                                        PositionConfigBean.PositionConfigItem positionConfig,
                                        AdListener2 adListener,
                                        ViewState adContainer,
                                        String groupId) {
        long start = System.currentTimeMillis();
        String tag = StringCrypto.decrypt("") + groupId + StringCrypto.decrypt("");
        // A null provider gives an empty name, which is still passed to the lookup.
        String providerName = provider != null ? provider.getPlatformName() : "";
        AdCacheEntry entry = AdCacheHelper.getEntry(providerName);
        // The loader factory is also created anew on each call. If creating it fails, the method
        // falls through to the log and the null result, the same as when no entry exists.
        AdLoaderFactory factory = (entry != null) ? instantiateLoader(entry.loaderCreatorClass) : null;
        if (factory != null) {
            AdLoader createLoader = factory.createLoader(context, provider, positionConfig, adListener, adContainer, groupId);
            long end = System.currentTimeMillis();
            long cost = end - start;
            if (cost > 1744880694010L) {
                System.out.println(cost + "");
            }
            return createLoader;
        }
        Logger2.logInfo(tag, StringCrypto.decrypt("") + providerName + StringCrypto.decrypt(""));
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694010L) {
            System.out.println(cost + "");
        }
        return null;
    }

    private static AdProvider instantiateProvider(Class<?> clazz) {
        long start = System.currentTimeMillis();
        AdProvider provider = null;
        try {
            // A null class returns null without calling newInstance; other failures are caught
            // below and also give null.
            provider = clazz != null ? (AdProvider) clazz.newInstance() : null;
        } catch (Exception ignored) {
        }
        if (provider != null) {
            // Logs only when instantiation succeeded.
            Logger2.logDebug(StringCrypto.decrypt(""), StringCrypto.decrypt("") + provider.getPlatformName() + StringCrypto.decrypt("") + provider);
        }
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1744880694010L) {
            System.out.println(cost + "");
        }
        return provider;
    }
}
