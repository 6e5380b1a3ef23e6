/*
 * Creates one shared recorder on first use, keeps the application context, and forwards each event
 * and its parameters to StatsReporter.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** AdReporter's local event sink (missing from the first commit): hands each event to the SDK's StatsReporter. */
public final class EventRecorder {
    private static volatile EventRecorder instance;
    private final Context context;

    private EventRecorder(Context context) {
        // Keeping the application context, when there is one, avoids holding an activity for the
        // life of the singleton.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EventRecorder getInstance(Context context) {
        // Double-checked locking on a volatile field; once the instance exists, the context passed
        // in later calls is ignored.
        if (instance == null) {
            synchronized (EventRecorder.class) {
                if (instance == null) {
                    instance = new EventRecorder(context);
                }
            }
        }
        return instance;
    }

    public void record(String event, JSONObject params) {
        StatsReporter.getInstance(context).reportWithParams(event, params);
    }
}
