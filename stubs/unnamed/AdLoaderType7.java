package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loader of Baidu's banner ads (ad type 7 of AdLoaderFactory4): that network service cannot be
 * had here (see MissingAdLoader).
 */
public class AdLoaderType7 extends MissingAdLoader {
    public AdLoaderType7(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
