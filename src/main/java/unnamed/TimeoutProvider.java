/*
 * Holds one deadline on the elapsed-realtime clock and posts one delayed main-thread call to
 * AppAuthManager.onResponseTimeout per waitFor. A new waitFor moves the deadline, but earlier
 * posts still fire.
 */
package unnamed;

import android.os.SystemClock;

/**
 * The privacy flow's wait for the SDK server (missing from the first commit): AuthManager starts it when it asks the
 * server before the privacy dialog; when it runs out, the checks still waiting for the server go on
 * (AppAuthManager.onResponseTimeout).
 */
public final class TimeoutProvider {
    private static volatile long until;

    private TimeoutProvider() {
    }

    public static void waitFor(long millis) {
        until = SystemClock.elapsedRealtime() + millis;
        MainThreadExecutor.postDelayed(() -> AppAuthManager.getInstance().onResponseTimeout(), millis);
    }

    public static boolean isWaiting() {
        // Before the first waitFor, until is 0, so this returns false.
        return SystemClock.elapsedRealtime() < until;
    }
}
