package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loader of Kuaishou's draw feed ads (ad type 12 of AdLoaderFactory6): that network service
 * cannot be had here (see MissingAdLoader).
 */
public class DrawFeedAdLoader extends MissingAdLoader {
    public DrawFeedAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
