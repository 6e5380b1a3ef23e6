/*
 * Declares what an ad loader controller offers: checks and comparisons between loaders, tagging,
 * result and shown-state updates, event reports, candidate lists, cache and pending clearing, and
 * teardown; the behaviour is left to implementations.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public interface AdLoaderController {
    void clearCache();

    void clearPending();

    boolean canUseLoader(AdLoader loader);

    void destroy();

    String getLoaderTag(AdLoader loader);

    boolean hasAvailableAd();

    boolean isBetterLoader(AdLoader loader, AdLoader other);

    void logMessage(String message);

    void notifyResult(AdLoader loader, boolean success);

    void reportEvent(String eventName, String key, String value);

    void resetAll();

    void setCandidates(List<Ad> candidates);

    void setLoaderShown(AdLoader loader, boolean shown);

    void showLoader(AdLoader loader, int position);
}
