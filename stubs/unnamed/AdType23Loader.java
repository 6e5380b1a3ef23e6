package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loader of GDT's ads of ad type 23 (AdLoaderFactory5): that network service cannot be had here
 * (see MissingAdLoader).
 */
public class AdType23Loader extends MissingAdLoader {
    public AdType23Loader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
