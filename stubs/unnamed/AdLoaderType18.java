package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loader of Baidu's ads of ad type 18 (AdLoaderFactory4): that network service cannot be had here
 * (see MissingAdLoader).
 */
public class AdLoaderType18 extends MissingAdLoader {
    public AdLoaderType18(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
