/*
 * Runs tasks on the main thread through one Handler bound to the main looper, created with the
 * class so any thread can use it. The public methods all funnel into post or straight into the
 * handler. The flagless run, runTask, runOnMain and runOnMainThread pass false, while the flagless
 * post and execute always queue. runAsync leaves the main thread to BackgroundExecutor.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's main-thread runner (missing from the first commit). post* and execute queue the task on the main
 * thread; the forms with a boolean run it at once when called on the main thread and the flag is false.
 * runAsync hands the task to the SDK's worker threads.
 */
public class MainThreadExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void post(Runnable task, boolean alwaysPost) {
        if (!alwaysPost && onMainThread()) {
            // Runs synchronously before the call returns, so removeCallbacks cannot cancel it; a
            // worker thread passing false still queues.
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        // Removes only pending queued copies of this task; a task that is already running, or that
        // ran inline, is not affected.
        MAIN.removeCallbacks(task);
    }

    public static void execute(Runnable task) {
        MAIN.post(task);
    }

    public static void execute(Runnable task, boolean alwaysPost) {
        post(task, alwaysPost);
    }

    public static void run(Runnable task) {
        post(task, false);
    }

    public static void runTask(Runnable task) {
        post(task, false);
    }

    public static void runOnMain(Runnable task) {
        post(task, false);
    }

    public static void runOnMain(Runnable task, boolean alwaysPost) {
        post(task, alwaysPost);
    }

    public static void runOnMainThread(Runnable task) {
        post(task, false);
    }

    public static void runOnMainThread(Runnable task, boolean alwaysPost) {
        post(task, alwaysPost);
    }

    public static void postToMain(Runnable task, boolean alwaysPost) {
        post(task, alwaysPost);
    }

    public static void postWithFlag(Runnable task, boolean alwaysPost) {
        post(task, alwaysPost);
    }

    public static void runAsync(Runnable task) {
        BackgroundExecutor.execute(task);
    }
}
