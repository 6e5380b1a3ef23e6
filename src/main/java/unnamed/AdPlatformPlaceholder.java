/*
 * Stands for a named platform with no module behind it. getPlatformName returns the name it was
 * built with, and doLoad only logs a warning, so nothing starts.
 */
package unnamed;

import android.content.Context;

/**
 * The platform of a network the ad server names but the app does not contain (missing from the first commit):
 * it never starts, and its positions get the fallback loader, which has no ad.
 */
public class AdPlatformPlaceholder extends AdProvider {
    private final String platformName;

    public AdPlatformPlaceholder(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public String getPlatformName() {
        return platformName;
    }

    @Override
    public void doLoad(Context context, AdSdkConfig config) {
        Logger2.logWarn(null, "no module for platform", platformName);
    }
}
