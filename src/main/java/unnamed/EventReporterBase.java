package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The analytics reporter the SDK hands its events to (missing from the first commit); the app may name its own. */
public abstract class EventReporterBase {
    public abstract void onEventSent(Context context, String tag, JSONObject data);
}
