package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loader of Kuaishou's content ads (ad type 11 of AdLoaderFactory6): that network service cannot
 * be had here (see MissingAdLoader).
 */
public class ContentAdLoader extends MissingAdLoader {
    public ContentAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
