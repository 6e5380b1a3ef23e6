package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** The loader of the template ad type 1 (AdLoaderFactory3): not in the first commit, so it reports no ad (see MissingAdLoader). */
public class TemplateAdLoader extends MissingAdLoader {
    public TemplateAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
