/*
 * Lets each analytics backend implement the single onEventSent method while callers use report or
 * logEvent interchangeably, because both forward their arguments to onEventSent unchanged.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The analytics reporter the SDK hands its events to (missing from the first commit); the app may name its own. */
public abstract class EventReporterBase {
    /**
     * A subclass overrides only this method. Overriding report or logEvent instead would make the
     * two entry points behave differently.
     */
    public abstract void onEventSent(Context context, String tag, JSONObject data);

    /** EventReporter5's name for handing an event on. */
    public void report(Context context, String tag, JSONObject data) {
        onEventSent(context, tag, data);
    }

    /** StatsReporter's name for handing an event on. */
    public void logEvent(Context context, String tag, JSONObject data) {
        onEventSent(context, tag, data);
    }
}
