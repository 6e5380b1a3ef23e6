/*
 * Forwards each tryLogEvent call to a wrapped EventAcceptor and returns its result, printing the
 * call's elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import org.json.JSONObject;

public class DelegatingHandler implements EventAcceptor {

    private final EventAcceptor delegate;

    public DelegatingHandler(EventAcceptor handler) {
        this.delegate = handler;
    }

    @Override
    public boolean tryLogEvent(String eventCode, JSONObject extra) {
        long startTime = System.currentTimeMillis();
        // Stays false without a delegate, so a null handler returns false for every event.
        boolean beneficial = false;
        if (delegate != null) {
            beneficial = delegate.tryLogEvent(eventCode, extra);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880706558L) {
            System.out.println(elapsed + "ms)");
        }
        return beneficial;
    }
}
