package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/*
 * Stand-in for the mediation SDK's loaders of the ad kinds whose network service cannot be had here (the platform
 * factories name them, the first commit does not hold them, and the network stand-ins offer no such kind): each
 * network answers no fill, so the loader reports no ad at once and the chain goes on to its next source.
 */
public abstract class MissingAdLoader extends AdLoader {
    protected MissingAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
                              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }

    @Override
    public void loadAd() {
        Logger2.logLoad(logTag, getClass().getSimpleName() + ": no fill for ad type " + getAdType());
        loadNext("no fill for ad type " + getAdType());
    }
}
