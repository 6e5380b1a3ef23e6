/*
 * Keeps one session start in sessionStart, where -1 means no session is open, and relies on the
 * caller passing the count of started activities after each change. elapsedRealtime keeps the
 * lengths right across wall-clock changes.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Tracks the app's use sessions for the SDK key it is made with (missing from the first commit): a session starts
 * when the first activity starts and ends when the last one stops; the length of each ended session is logged.
 */
public class SessionTracker {
    private final String sessionKey;
    private long sessionStart = -1L;
    private String lastPage = "";

    public SessionTracker(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /** An activity was created while the app may be in the background. */
    public void dispatchPaused(Activity activity) {
        // Only records the page name; this method never opens or closes a session.
        lastPage = activity.getClass().getSimpleName();
    }

    public void onActivityStarted(Activity activity, int startedCount) {
        lastPage = activity.getClass().getSimpleName();
        // A start with count 1 while a session is already open keeps the first start time.
        if (startedCount == 1 && sessionStart < 0) {
            sessionStart = SystemClock.elapsedRealtime();
        }
    }

    /** An activity stopped; with no started activity left the session ends. */
    public void onActivityTick(Activity activity, int startedCount) {
        if (startedCount == 0 && sessionStart >= 0) {
            // For example, a session opened at 10000 ms and ended at 25000 ms logs 15000;
            // sessionStart then returns to -1, so the next first start opens a new session.
            long length = SystemClock.elapsedRealtime() - sessionStart;
            sessionStart = -1L;
            Logger2.log("SessionTracker", sessionKey, "session of", length, "ms ended on", lastPage);
        }
    }
}
