/*
 * Keeps one shared AdManager, created lazily with double-checked locking, plus logEvent and flush
 * calls that only time themselves. Only the call that creates the instance passes its Context to
 * the constructor; later calls get the existing instance whatever Context they pass.
 */
package unnamed;

import android.content.Context;

@Deprecated
public class AdManager {
    /**
     * volatile lets threads reading outside the lock see a fully built instance.
     */
    private static volatile AdManager instance;

    private AdManager(Context context) {
    }

    public static AdManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();

        if (instance == null) {
            try {
                synchronized (AdManager.class) {
                    // Second check inside the lock stops two threads that both passed the outer
                    // check from each creating an instance.
                    if (instance == null) {
                        instance = new AdManager(context);
                    }
                }
            } catch (RuntimeException | Error e) {
                // Timing is still reported on failure, then the same exception is rethrown
                // unchanged.
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880693721L) System.out.println(elapsed + "ms)");
                throw e;
            }
        }
        AdManager result = instance;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693721L) System.out.println(elapsed + "ms)");
        return result;
    }

    public void logEvent(String event) {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693721L) System.out.println(elapsed + "ms)");
    }

    public void flush() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693721L) System.out.println(elapsed + "ms)");
    }
}
