package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The loader of Kuaishou ad type 11 (content): not in the first commit, so it reports no ad (see MissingAdLoader). */
public class ContentAdLoader extends MissingAdLoader {
    public ContentAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
