/*
 * Keeps each ad network's id config in a map keyed by upper-cased platform name, parsed with
 * fastjson from the JSON stored in PositionConfigCache. init and reload both rebuild the whole map
 * and swap it in. Lookups upper-case the name too, so "abc" and "ABC" find the same entry. Nothing
 * is loaded until init or reload runs, so lookups before that return null.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ids of each ad network for this app (missing from the first commit): read from the ad-source config the ad
 * server sent (PositionConfigCache keeps it), a JSON list of AdSourceIDConfig, by platform name.
 */
public final class AdSourceIdConfigLoader {
    private static final AdSourceIdConfigLoader INSTANCE = new AdSourceIdConfigLoader();
    /**
     * Replaced whole and never changed in place, so a reader on another thread sees either the old
     * or the new complete map.
     */
    private volatile Map<String, AdSourceIDConfig> configs = new HashMap<>();

    private AdSourceIdConfigLoader() {
    }

    public static AdSourceIdConfigLoader getInstance() {
        return INSTANCE;
    }

    public static void init() {
        INSTANCE.load();
    }

    public static void reload() {
        INSTANCE.load();
    }

    private void load() {
        Map<String, AdSourceIDConfig> map = new HashMap<>();
        // An empty or missing string leaves the new map empty, and that empty map still replaces
        // the old one.
        String json = PositionConfigCache.loadAdSourceConfig();
        if (!TextUtils.isEmpty(json)) {
            try {
                List<AdSourceIDConfig> list = JSON.parseArray(json, AdSourceIDConfig.class);
                if (list != null) {
                    for (AdSourceIDConfig config : list) {
                        if (config != null && config.platform != null) {
                            // Entries or platforms that are null are skipped. A later entry for
                            // the same platform replaces an earlier one.
                            map.put(config.platform.toUpperCase(), config);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure leaves the new map empty, so lookups return null until a later
                // reload parses cleanly.
                Logger2.warn(null, "ad source config unreadable: " + e.getMessage());
            }
        }
        configs = map;
    }

    public AdSourceIDConfig getSourceIdConfig(String platform) {
        // A null platform returns null without touching the map.
        return platform == null ? null : configs.get(platform.toUpperCase());
    }

    /** Every network's ids, by upper-case platform name. */
    public Map<String, AdSourceIDConfig> getAll() {
        // A read-only view of the map current at the call. A later reload swaps the field, so this
        // view keeps showing the old map.
        return java.util.Collections.unmodifiableMap(configs);
    }
}
