/*
 * Schedules work on the Android main thread through one Handler bound to the main Looper, created
 * on first use. It also keeps a static map from string ids to Runnables. putTask only stores a
 * runnable, while cancelTask and reschedule look it up by id and then remove it from the handler
 * or re-post it. postRepeating wraps a runnable so it runs a set number of times and then notifies
 * a callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class MainHandler {
    private static final String TAG = "nk3";
    private static final Map<String, Runnable> tasks = new HashMap<>();
    private static Handler mainHandler;

    private MainHandler() {}

    public static Handler getMainHandler() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());

        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void post2(final Runnable runnable) {
        if (runnable != null) {
            getMainHandler().post(runnable);
        }
    }

    public static void postDelayed2(final Runnable runnable,
                                    final long delayMillis) {
        if (runnable != null) {
            getMainHandler().postDelayed(runnable, delayMillis);
        }
    }

    public static void postRepeating(
            final Runnable runnable,
            final long initialDelayMillis,
            final int repeatCount,
            final long repeatInterval,
            final RepeatCallback callback) {
        if (runnable == null) {
            return;
        }
        // The wrapper counts runs. With repeatCount 3 it runs at initialDelayMillis, reposts
        // itself twice at repeatInterval, and calls the callback once after the third run. With
        // repeatCount 0 or less the runnable never runs and the callback fires after the initial
        // delay.
        Runnable repeatingRunnable = new Runnable() {
            private int count = 0;

            @Override
            public void run() {
                if (count < repeatCount) {
                    count++;
                    if (runnable != null) {
                        // Exceptions from the task are swallowed, so a failing run still counts
                        // and later runs stay scheduled.
                        try {
                            runnable.run();
                        } catch (Exception e) {
                            // ignored
                        }
                    }

                    if (count < repeatCount) {
                        getMainHandler().postDelayed(this, repeatInterval);
                    }
                }

                if (count >= repeatCount && callback != null) {
                    callback.onRepeat(initialDelayMillis, repeatCount, repeatInterval);
                }
            }
        };

        // Only the wrapper is posted, so calling cancel on the caller's runnable does not stop the
        // repetition.
        getMainHandler().postDelayed(repeatingRunnable, initialDelayMillis);
    }

    public interface RepeatCallback {
        void onRepeat(long initialDelayMillis, int repeatCount, long repeatInterval);
    }

    public static void postRepeat(
            final Runnable runnable,
            final long initialDelayMillis,
            final int repeatCount,
            final long repeatInterval) {
        postRepeating(runnable, initialDelayMillis, repeatCount, repeatInterval, null);
    }

    public static boolean putTask(final String taskId,
                                  final Runnable runnable) {
        if (taskId == null || runnable == null) {
            return false;
        }
        try {
            // An existing entry with the same id is replaced; storing does not post anything.
            tasks.put(taskId, runnable);
            return true;
        } catch (Exception e) {
            ErrorLogger.error(TAG, e, "put");
            return false;
        }
    }

    public static Map<String, Runnable> getTasks() {
        // Returns a copy, so changes to the result do not alter the registry.
        return new HashMap<>(tasks);
    }

    public static boolean containsTask(final String taskId) {
        return tasks.containsKey(taskId);
    }

    public static boolean removeTask(final String taskId) {
        if (taskId == null) {
            return false;
        }
        try {
            // Reports true even when no task had that id, and it does not cancel a pending post.
            tasks.remove(taskId);
            return true;
        } catch (Exception e) {
            ErrorLogger.error(TAG, e, "remove");
            return false;
        }
    }

    public static void clearTasks() {
        tasks.clear();
    }

    public static void cancel(final Runnable runnable) {
        if (runnable != null) {
            getMainHandler().removeCallbacks(runnable);
        }
    }

    public static void cancelTask(final String taskId) {
        Runnable task = tasks.get(taskId);
        if (task != null) {
            // Removes pending posts of the task but keeps its registry entry, so it can be
            // rescheduled later.
            cancel(task);
        }
    }

    public static void reschedule(final String taskId, final long delayMillis) {
        Runnable task = tasks.get(taskId);
        if (task != null) {
            cancel(task);
            postDelayed2(task, delayMillis);
        }
    }
}
