/*
 * Posts statistics events as a JSON body of the form {event, properties} through RequestFactory2,
 * and requests tracking URLs through RequestFactory. Both requests are sent without waiting for
 * them. A failure only logs a warning naming the event or the URL; nothing is retried or returned
 * to the caller.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the SDK's statistics events to the SDK's server and asks tracking URLs (missing from the first commit). */
public class EventSender {
    private final Context context;

    public EventSender(Context context) {
        this.context = context;
    }

    public void dispatch(String eventName, JSONObject params) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", eventName);
            // Null params are sent as an empty properties object, so the body always has both
            // keys.
            body.put("properties", params != null ? params : new JSONObject());
        } catch (JSONException ignored) {
        }
        // The target address is whatever DeviceParams.getAppKey builds from the device id.
        RequestFactory2.create(context)
                .setUrl(DeviceParams.getAppKey(DeviceParams.getDeviceId(), "", ""))
                .setBody(body)
                .setErrorListener(error -> Logger2.logWarn("EventSender", "event not sent", eventName))
                .build().send();
    }

    public void trackUrl(String url) {
        RequestFactory.with(context).url(url)
                .errorListener(error -> Logger2.logWarn("EventSender", "tracking url failed", url))
                .build().send();
    }
}
