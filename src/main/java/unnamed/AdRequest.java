/*
 * Carries the parameters of one ad config request plus the listener that receives its outcome.
 * Values are set through Builder, where several method names write the same field. For example,
 * unitId and setAdSlot both write productId, and price and setBidPrice both write price. The
 * getters likewise expose some fields under two names. The static helpers classify a bid strategy
 * type number as bidding or waterfall for logging.
 */
package unnamed;

import java.util.Map;

/**
 * A request for one position's config from the ad server (missing from the first commit): the position, its
 * product and ad unit, the request's session tag, price and state, the bid strategy, and the listener that gets
 * the config (onSuccess) or the failure (onFail).
 */
public class AdRequest {
    private String productId;
    private String posId;
    private String adUnitId;
    private int adPositionType;
    private String sessionId;
    private Double price;
    private int state;
    private int bidStrategyType;
    private int requestCount;
    private Map<String, Double> prices;
    private AdListener listener;
    private boolean localOnly;
    private boolean silent;

    /**
     * Each call returns a new Builder holding its own fresh request.
     */
    public static Builder builder() {
        return new Builder();
    }

    /** A readable name of a bid strategy type, for the logs. */
    public static String describeBidStrategy(int bidStrategyType) {
        // For example, describeBidStrategy(3) gives "bidding 3", while 0 or -1 gives "waterfall".
        return isBiddingStrategy(bidStrategyType) ? "bidding " + bidStrategyType : "waterfall";
    }

    public static boolean isBiddingStrategy(int bidStrategyType) {
        // Only positive values count as bidding. Zero is the field's default, so a request built
        // without bidStrategyType is treated as waterfall.
        return bidStrategyType > 0;
    }

    public String getProductId() {
        return productId;
    }

    public String getPosId() {
        return posId;
    }

    /**
     * Reads the same field as getPosId.
     */
    public String getPosition() {
        return posId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * A boxed Double that stays null when no price was set, so unboxing it into a double throws
     * NullPointerException.
     */
    public Double getCachePrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public int getStgType() {
        return bidStrategyType;
    }

    /**
     * getStgType and getRealTimeBidType return the same bidStrategyType value.
     */
    public int getRealTimeBidType() {
        return bidStrategyType;
    }

    public int getRequestCount() {
        return requestCount;
    }

    /** The prices of the loaders the requester holds already, by source. */
    public Map<String, Double> getMaxBidEcpmMap() {
        return prices;
    }

    /**
     * Returns the same map as getMaxBidEcpmMap. setPrices stores the caller's map reference, so
     * later changes the caller makes to that map show here.
     */
    public Map<String, Double> getCachedItems() {
        return prices;
    }

    public AdListener getListener() {
        return listener;
    }

    /** Whether the SDK's own preset configs may answer the request. */
    public boolean isLocalOnly() {
        return localOnly;
    }

    /** A silent request falls back on no cached config when the server fails. */
    public boolean isSilent() {
        return silent;
    }

    public static class Builder {
        /**
         * The builder fills a single instance, and build returns that instance. Setters called
         * after build therefore change the request already handed out, and building twice yields
         * the same object.
         */
        private final AdRequest request = new AdRequest();

        public Builder unitId(String value) {
            request.productId = value;
            return this;
        }

        /**
         * Each set-prefixed alias forwards to the short-named setter, so either name writes the
         * same field.
         */
        public Builder setAdSlot(String value) {
            return unitId(value);
        }

        public Builder positionId(String value) {
            request.posId = value;
            return this;
        }

        public Builder setPositionId(String value) {
            return positionId(value);
        }

        public Builder setAdUnitId(String value) {
            request.adUnitId = value;
            return this;
        }

        public Builder positionType(int value) {
            request.adPositionType = value;
            return this;
        }

        public Builder setAdPositionType(int value) {
            return positionType(value);
        }

        public Builder itemId(String value) {
            request.sessionId = value;
            return this;
        }

        public Builder price(Double value) {
            request.price = value;
            return this;
        }

        public Builder setBidPrice(Double value) {
            return price(value);
        }

        public Builder state(int value) {
            request.state = value;
            return this;
        }

        public Builder setState(int value) {
            return state(value);
        }

        public Builder bidStrategyType(int value) {
            request.bidStrategyType = value;
            return this;
        }

        public Builder setRequestCount(int value) {
            request.requestCount = value;
            return this;
        }

        public Builder setPrices(Map<String, Double> value) {
            request.prices = value;
            return this;
        }

        public Builder callback(AdListener value) {
            request.listener = value;
            return this;
        }

        public Builder setListener(AdListener value) {
            return callback(value);
        }

        /**
         * Writes localOnly, the flag read by isLocalOnly.
         */
        public Builder enabled(boolean value) {
            request.localOnly = value;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
