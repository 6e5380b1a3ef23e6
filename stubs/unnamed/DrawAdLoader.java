package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loader of GDT's draw feed ads (ad type 7 of AdLoaderFactory5): that network service cannot be
 * had here (see MissingAdLoader).
 */
public class DrawAdLoader extends MissingAdLoader {
    public DrawAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
