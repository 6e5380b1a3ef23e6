/*
 * Stands in for an unregistered network. It returns an empty platform name, doLoad does nothing
 * and no callback ever fires, so no ad can come from it.
 */
package unnamed;

import android.content.Context;

/**
 * The provider a loader gets when its network is not registered (missing from the first commit): it has no name
 * of its own, starts nothing and supports no position, so the loader reports no ad.
 */
public class FallbackAdResponse extends AdProvider {
    @Override
    public String getPlatformName() {
        return "";
    }

    @Override
    public void doLoad(Context context, AdSdkConfig config) {
    }

    @Override
    public boolean isPositionSupported(int adTypeCode) {
        // Returns false for every ad type code, which keeps the loader from requesting anything.
        return false;
    }
}
