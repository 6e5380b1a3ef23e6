package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loader of Kuaishou's embedded ads (ad type 10 of AdLoaderFactory6): that network service cannot
 * be had here (see MissingAdLoader).
 */
public class EmbeddedAdLoader extends MissingAdLoader {
    public EmbeddedAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
