/*
 * Answers each registration at once, on the caller's thread, with AdSdk's channel id; the listener
 * is not kept, so it hears exactly one call, and the context goes unused.
 */
package unnamed;

import android.content.Context;

/** The app's install channel for ConsentManager2 (missing from the first commit): the SDK config's channel. */
public final class SessionManager {
    /** Hears the channel once known. */
    public interface CgChannelListener {
        void onChannel(String channel);
    }

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, CgChannelListener listener) {
        if (listener != null) {
            listener.onChannel(AdSdk.getChannelId());
        }
    }
}
