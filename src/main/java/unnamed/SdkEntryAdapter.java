/*
 * Presents an SdkEntry as an AdProvider: the platform name comes from the entry, and loading does
 * no work beyond marking the provider loaded at once, ignoring the context and the config.
 */
package unnamed;

import android.content.Context;

/** The platform of a module that registered through the app's config (missing from the first commit). */
public class SdkEntryAdapter extends AdProvider {
    private final SdkEntry entry;

    public SdkEntryAdapter(SdkEntry entry) {
        this.entry = entry;
    }

    @Override
    public String getPlatformName() {
        return entry.getPlatformName();
    }

    @Override
    public void doLoad(Context context, AdSdkConfig config) {
        markLoaded();
    }
}
