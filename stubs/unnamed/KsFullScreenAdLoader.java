package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loader of Kuaishou's full-screen ads of ad type 9 (AdLoaderFactory6): that network service
 * cannot be had here (see MissingAdLoader).
 */
public class KsFullScreenAdLoader extends MissingAdLoader {
    public KsFullScreenAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
