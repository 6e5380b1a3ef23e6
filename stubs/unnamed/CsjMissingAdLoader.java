package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loaders of CSJ's feed ads (ad type 6 of AdLoaderFactory2) and of its second interstitial kind
 * (ad type 7): that network service cannot be had here (see MissingAdLoader).
 */
public class CsjMissingAdLoader extends MissingAdLoader {
    public CsjMissingAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
                              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
