/*
 * Keeps one lazily built sender for the whole process, made with AdSdk's application, so AdSdk
 * must hold its application before the first getInstance. Each report becomes a separate POST
 * whose JSON answer or error goes to the listeners the caller passes.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/** EventReporter's sender (missing from the first commit): posts an event report to the SDK's server. */
public final class ReportClient extends AdSourceBase {
    private static volatile ReportClient instance;

    private ReportClient() {
        super(AdSdk.getApplication());
    }

    public static ReportClient getInstance() {
        // Double-checked locking: the volatile field lets callers skip the lock once the instance
        // is published, and the second check inside the lock stops two threads from each creating
        // one.
        if (instance == null) {
            synchronized (ReportClient.class) {
                if (instance == null) {
                    instance = new ReportClient();
                }
            }
        }
        return instance;
    }

    /** A report of the visit events. */
    public void sendReport(JSONObject data, Response.Listener<JSONObject> onAnswer, Response.ErrorListener onError) {
        send(data, onAnswer, onError);
    }

    public void send(JSONObject data, Response.Listener<JSONObject> onAnswer, Response.ErrorListener onError) {
        RequestFactory2.create(AdSdk.getApplication())
                .setUrl(buildUrl(""))
                .setBody(data)
                .setResponseListener(onAnswer)
                .setErrorListener(onError)
                .setMethod(com.android.volley.Request.Method.POST)
                .build()
                .send();
    }
}
