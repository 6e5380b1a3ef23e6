/*
 * Interstitial ad that keeps everything from BaseInterstitialAd and, when shown, passes the
 * activity straight to the base class's showAdInternal.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class InterstitialAd extends BaseInterstitialAd {
    public InterstitialAd(
        Context context,
        AdProvider provider,
        PositionConfigBean.PositionConfigItem item,
        AdListener2 listener,
        ViewState state,
        String s
    ) {
        super(context, provider, item, listener, state, s);
    }

    @Override
    public void showAd(Activity activity) {
        showAdInternal(activity);
    }
}
