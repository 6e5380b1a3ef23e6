/*
 * Single-method contract that takes an event sequence string and a JSON payload and returns a
 * boolean.
 */
package unnamed;

import org.json.JSONObject;

public interface EventAcceptor {
    boolean tryLogEvent(String eventSeq, JSONObject payload);
}
