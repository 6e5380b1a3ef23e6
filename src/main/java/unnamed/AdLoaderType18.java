package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The loader of Baidu ad type 18: not in the first commit, so it reports no ad (see MissingAdLoader). */
public class AdLoaderType18 extends MissingAdLoader {
    public AdLoaderType18(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
