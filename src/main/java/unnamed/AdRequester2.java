/*
 * Contract for ad requesters: report an ad type, load through an AdLoader, and report load
 * failures as messages.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public interface AdRequester2 {

    interface LoadErrorListener {
        void onError(String message);
    }

    int getAdType();

    void loadAd(AdLoader adLoader, LoadErrorListener loadErrorListener);

    void setLoadErrorListener(LoadErrorListener listener);
}
