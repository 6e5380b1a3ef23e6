/*
 * Holds the preset strategy list together with two flags: whether it came from cache and whether
 * it is valid. Each item pairs a PositionConfigBean with the position ids and the position type it
 * serves, and can wrap that config as a PositionConfigHolder for lookups.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

/**
 * The SDK's preset strategies (missing from the first commit), read from its preset file: for each kind of
 * position, the config to use when the ad server gives none.
 */
public class AdConfig {
    public List<AdConfigItem> items;
    public boolean fromCache;
    public boolean valid;

    /** The preset config of one kind of position and the positions it serves. */
    public static class AdConfigItem {
        public PositionConfigBean config;
        public List<String> positionIds;
        public int positionType;

        /** The item's config as a lookup result; enabled says whether it may be used. */
        public PositionConfigHolder toHolder(boolean enabled) {
            PositionConfigHolder holder = new PositionConfigHolder();
            // A holder is enabled only when the caller allows it and a config exists, so an item
            // with a null config yields a disabled holder even for toHolder(true).
            holder.enabled = enabled && config != null;
            holder.setConfig(config);
            return holder;
        }

        @Override
        public String toString() {
            // Prints the type and then the id list, e.g. positionType 2 with ids a and b gives 2
            // [a, b].
            return positionType + " " + positionIds;
        }
    }
}
