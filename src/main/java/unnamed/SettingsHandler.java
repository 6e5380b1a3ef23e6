/*
 * Stores two integers from applyConfig, and reportEvent returns one of them according to its two
 * flags. Errors and statuses are dropped. Before applyConfig runs, both values are 0, so every
 * event returns 0.
 */
package unnamed;

/**
 * The first handler of HandlerChain (missing from the first commit): it keeps the two values of the server's
 * config (applyConfig) and answers the events FrequencyLimiter leaves alone, those with one of the two flags set:
 * the first flag gets the first value, the second flag the second (0 lets the event through).
 */
public class SettingsHandler implements EventReporter3 {
    private int primaryValue;
    private int secondaryValue;

    public void applyConfig(int primaryValue, int secondaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    public int getPrimaryValue() {
        return primaryValue;
    }

    public int getSecondaryValue() {
        return secondaryValue;
    }

    @Override
    public int reportEvent(String module, String category, String label, boolean isHit, boolean setNonInteractive) {
        // The hit flag is checked first. With values 5 and 9, (true, true) and (true, false) give
        // 5, (false, true) gives 9, and (false, false) gives 0.
        return isHit ? primaryValue : setNonInteractive ? secondaryValue : 0;
    }

    @Override
    public void reportError(String errorModule, String errorType, String errorReason) {
    }

    @Override
    public void reportStatus(String module, String apiname, String requestId, int errcode, String errmsg) {
    }
}
