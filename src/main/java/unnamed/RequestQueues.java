package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The SDK's Volley queue (missing from the first commit): one shared queue, or a new one. */
public final class RequestQueues {
    private static volatile RequestQueue queue;

    private RequestQueues() {
    }

    public static RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            synchronized (RequestQueues.class) {
                if (queue == null) {
                    queue = Volley.newRequestQueue(context.getApplicationContext() != null ? context.getApplicationContext() : context);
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
