/*
 * Wraps one nullable Double price. getEcpm and getPrice return the same value, null included.
 */
package unnamed;

/** The result of a bid for a position (missing from the first commit): its price. */
public class BidResult {
    private final Double ecpm;

    public BidResult(Double ecpm) {
        this.ecpm = ecpm;
    }

    public Double getEcpm() {
        return ecpm;
    }

    public Double getPrice() {
        return ecpm;
    }
}
