package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/*
 * Stand-in for the loader of the template ads of ad type 1 (AdLoaderFactory3, a network whose name is hidden):
 * that network service cannot be had here (see MissingAdLoader).
 */
public class TemplateAdLoader extends MissingAdLoader {
    public TemplateAdLoader(Context context, AdProvider provider, PositionConfigBean.PositionConfigItem item,
              AdListener2 listener, ViewState viewState, String position) {
        super(context, provider, item, listener, viewState, position);
    }
}
