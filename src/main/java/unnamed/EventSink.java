/*
 * Contract to log sequenced JSON events, flush them, or discard pending ones.
 */
package unnamed;

import org.json.JSONObject;

public interface EventSink {
    void flush();
    void discardPending();
    void logEvent(String eventSeq, JSONObject params);
}
