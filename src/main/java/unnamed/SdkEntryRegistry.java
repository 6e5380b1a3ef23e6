/*
 * Looks up the ad-network entries in AdSdk's config, either as the whole list or by platform name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The ad-network modules the app's config names (missing from the first commit). */
public class SdkEntryRegistry {
    public static List<SdkEntry> getEntries() {
        AdSdkConfig config = AdSdk.getConfig();
        List<SdkEntry> sources = config != null ? config.getSources() : null;
        // A missing config or source list gives a new empty list; otherwise the config's own list
        // is returned.
        return sources != null ? sources : new ArrayList<>();
    }

    public static SdkEntry findEntry(String platformName) {
        // The first entry whose name equals platformName wins; entries with a null name are
        // skipped, and a null platformName finds nothing.
        for (SdkEntry entry : getEntries()) {
            if (entry.getPlatformName() != null && entry.getPlatformName().equals(platformName)) {
                return entry;
            }
        }
        return null;
    }
}
