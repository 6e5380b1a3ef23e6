/*
 * Creates the single Volley queue on first demand, backed by a disk cache in an "ad_volley" folder
 * under the app's cache directory, and starts it before publishing it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * The SDK's Volley queue (missing from the first commit): one shared queue over HttpURLConnection
 * (UrlConnectionNetwork), built by hand, not with Volley.newRequestQueue.
 */
public final class RequestQueues {
    private static volatile RequestQueue queue;

    private RequestQueues() {
    }

    public static RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            synchronized (RequestQueues.class) {
                if (queue == null) {
                    // The application context is preferred so that the process-long queue does not
                    // keep an activity alive; once the queue exists, the context passed by later
                    // calls is ignored.
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    RequestQueue created = new RequestQueue(new DiskBasedCache(new File(app.getCacheDir(), "ad_volley")),
                            new UrlConnectionNetwork());
                    created.start();
                    // The queue is assigned only after start(), so no thread ever reads an
                    // unstarted queue through the volatile field.
                    queue = created;
                }
            }
        }
        return queue;
    }

    /** The shared queue too: one queue serves every request of the SDK. */
    public static RequestQueue newQueue(Context context) {
        return getRequestQueue(context);
    }
}
