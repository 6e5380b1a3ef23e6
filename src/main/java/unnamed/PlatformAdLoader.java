/*
 * An AdLoader that records its provider's platform name and the position's platform id, then logs
 * and starts a load when asked. It keeps a non-null provider in its own field, and reports its
 * source type as ERROR. When a source fails, reportFailure hands the error to loadNext so the
 * chain tries the next loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 平台相关的广告加载器
 */
public class PlatformAdLoader extends AdLoader {
    /**
     * Holds the provider's platform name, or an empty string when no provider was given.
     */
    public String sourceId;
    public AdProvider sourceConfig;
    public String adPlatform;

    public PlatformAdLoader(Context ctx,
                            AdProvider sourceConfig,
                            final PositionConfigBean.PositionConfigItem positionConfig,
                            AdListener2 listener,
                            ViewState positionConfigLayer,
                            String loaderTag) {
        // The parent receives the provider exactly as passed, possibly null. This class stores a
        // fallback instead, so the base and getSourceProvider can hold different objects.
        super(ctx, sourceConfig, positionConfig, listener, positionConfigLayer, loaderTag);
        this.sourceId = sourceConfig != null ? sourceConfig.getPlatformName() : "";//当前广告源ID
        // positionConfig is dereferenced without a check, so it must not be null.
        this.adPlatform = positionConfig.getAdPlatform(); //平台ID
        // A null provider is replaced by a FallbackAdResponse. As set here, getSourceProvider
        // never returns null.
        this.sourceConfig = sourceConfig != null ? sourceConfig : new FallbackAdResponse();//获取当前广告源的配置信息
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long logicStartTime = System.currentTimeMillis();
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694064L){
            System.out.println(logicTotalTime+"");
        }
    }

    /*
     * 加载广告
     * */
    @Override
    public void loadAd() {
        long logicStartTime = System.currentTimeMillis();
        // The load tag, source id and platform are logged before startLoad is called.
        Logger2.info(null,  StringCrypto.decrypt("") + loadTag);
        logLoadStart(StringCrypto.decrypt("") + loadTag + StringCrypto.decrypt("") +  sourceId+ StringCrypto.decrypt("") +
                this.adPlatform + StringCrypto.decrypt(""));
        startLoad();
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694064L){
            System.out.println(logicTotalTime+"");
        }
    }

    /** The provider of the loader's network (its source config; the base's getSourceConfig is the report one). */
    public AdProvider getSourceProvider() {
        long logicStartTime = System.currentTimeMillis();
        AdProvider result = this.sourceConfig;
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694064L){
            System.out.println(logicTotalTime+"");
        }
        return result;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long logicStartTime = System.currentTimeMillis();
        // Returns the fixed ERROR type for every instance and does not consult sourceConfig.
        AdSourceType result = AdSourceType.ERROR;
        long logicTotalTime = System.currentTimeMillis() - logicStartTime;
        if(logicTotalTime > 1744880694064L){
            System.out.println(logicTotalTime+"");
        }
        return result;
    }


    /** The source failed: the chain goes on with its next loader. */
    public void reportFailure(String error) {
        // The error text is passed to loadNext unchanged.
        loadNext(error);
    }
}
