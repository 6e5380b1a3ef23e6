package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Base of the loaders the platform factories name but the first commit does not hold (AdLoaderType7/14/18,
 * AdType23Loader, DrawAdLoader, ...): such an ad type of a network cannot load here, so the loader reports no ad
 * at once and the chain goes on to its next source.
 */
public abstract class MissingAdLoader extends AdLoader {
    protected MissingAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
                              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }

    @Override
    public void loadAd() {
        Logger2.logLoad(logTag, getClass().getSimpleName() + ": this ad type's loader is not part of the build");
        loadNext("no loader for ad type " + getAdType());
    }
}
