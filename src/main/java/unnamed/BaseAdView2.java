/*
 * Adds a close control to native ads: after the base class fills the view, createView supplies a
 * close button, and clicking it detaches the ad view. It detaches the parent too, but only if the
 * parent's class name matches one of four names. Then it tells the ad's listener onAdClosed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseAdView2 extends BaseAdView {
    public BaseAdView2(Context context, ViewGroup adparent) {
        super(context, adparent);
    }

    private void handleClose(AdViewBase<?> base, View view) {

        // The parent is read before adView is detached.
        ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                try {
                    String name = parent.getClass().getName();
                    // 仅当父容器是这几种类型时才一并移除
                    if(StringCrypto.decrypt("").equals(name) || StringCrypto.decrypt("").equals(name)||StringCrypto.decrypt("").equals(name) || StringCrypto.decrypt("").equals(name)){
                        AdViewUtils.detach(parent);
                    }

                } catch (Exception ignored) {
                }
            }
            try {
                AdViewUtils.detach(adView);
            }catch (Exception ignored) {
            }

        AdListener2 listener2 = base.getListener();
            if (listener2 != null) {
                listener2.onAdClosed();
            }

    }

    @Override
    public void setNativeDate(AdViewBase<?> base) {
        super.setNativeDate(base);

        View closedButtonView=createView();
        // With a null base or no close view, no click handler is set and handleClose never runs.
        if (base!=null && closedButtonView !=null) {
            closedButtonView.setVisibility(View.VISIBLE);
            closedButtonView.setOnClickListener(view -> {
                handleClose(base,view);

            });
        }

    }
}
