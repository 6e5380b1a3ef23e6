/*
 * Plain holders for bidding figures, plus two factories. create builds a round-level entry whose
 * key, source id and top key are all the leading source and whose prices are the round maximum.
 * createConfig builds a per-source entry whose key, source id and ad id are all the source key and
 * whose prices are its score.
 */
package unnamed;

/**
 * The bidding results of a position's sources (missing from the first commit): for each source the ad server's
 * strategy scored, the price figures and which source led.
 */
public class AdPlatformRegistry2 {

    /**
     * The figures of one source in one round (or of the whole round): its key, price, the round's best and mean
     * prices and the source that led, and the limits the strategy gives.
     */
    public static class PlatformConfig {
        public String key;
        public String platformId;
        public String adId;
        public String sourceId;
        public int version;
        public int retryCount;
        public double ecpm;
        public double bidEcpm;
        public String bidExtra;
        public double maxValue;
        public double avgValue;
        public String topKey;
        public String fallbackKey;
        /**
         * May stay null, since neither factory sets it.
         */
        public LimitInfo limitInfo;

        /** The figures of a round with no source of its own. */
        public static PlatformConfig create(String label, double maxValue, double avgValue, String topKey) {
            // retryCount stays 0 and fallbackKey and limitInfo stay null here; e.g. create("r",
            // 3.0, 1.5, "k") gives key k with ecpm and bidEcpm both 3.0.
            PlatformConfig config = new PlatformConfig();
            config.platformId = label;
            config.key = topKey;
            config.sourceId = topKey;
            config.maxValue = maxValue;
            config.avgValue = avgValue;
            config.topKey = topKey;
            config.ecpm = maxValue;
            config.bidEcpm = maxValue;
            return config;
        }

        public String getKey() {
            return key;
        }

        public String describe() {
            // E.g. key k, ecpm 3.0, max 3.0, avg 1.5 and top k print k ecpm 3.0 max 3.0 avg 1.5
            // top k; the fallback part appears only when fallbackKey is set.
            return key + " ecpm " + ecpm + " max " + maxValue + " avg " + avgValue + " top " + topKey
                    + (fallbackKey != null ? " fallback " + fallbackKey : "");
        }
    }

    /** How often a source may show: at most limit times per count rule of period. */
    public static class LimitInfo {
        public int limit;
        public int count;
        public int period;

        public int getLimit() {
            return limit;
        }

        public int getCount() {
            return count;
        }

        public int getPeriod() {
            return period;
        }
    }

    /** The figures of one source of a position's round; null without a source key. */
    public static PlatformConfig createConfig(int version, String label, int retryCount, double score, String key) {
        // A null or empty key yields null, so callers must check the result before use.
        if (key == null || key.isEmpty()) {
            return null;
        }
        PlatformConfig config = new PlatformConfig();
        config.version = version;
        config.platformId = label;
        config.retryCount = retryCount;
        config.key = key;
        config.sourceId = key;
        config.adId = key;
        // maxValue, avgValue and topKey stay 0 or null here, so describe on such an entry prints
        // max 0.0 avg 0.0 top null.
        config.ecpm = score;
        config.bidEcpm = score;
        return config;
    }
}
