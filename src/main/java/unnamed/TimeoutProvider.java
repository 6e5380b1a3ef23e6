package unnamed;

import android.os.SystemClock;

/**
 * The privacy flow's grace period (missing from the first commit): AuthManager starts it when it shows the dialog;
 * isWaiting tells whether it has not run out yet.
 */
public final class TimeoutProvider {
    private static volatile long until;

    private TimeoutProvider() {
    }

    public static void waitFor(long millis) {
        until = SystemClock.elapsedRealtime() + millis;
    }

    public static boolean isWaiting() {
        return SystemClock.elapsedRealtime() < until;
    }
}
