/*
 * Every static entry point funnels into one cached thread pool. Its daemon threads are named with
 * a rising counter. Each task runs inside a catch that logs any Throwable instead of letting it
 * escape the worker. The pool grows with demand, reuses idle threads, and as daemons its threads
 * never keep the process alive.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's worker threads (missing from the first commit): every form runs the task off the main thread.
 * getInstance() serves the callers that ask for the executor first.
 */
public class BackgroundExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ThreadFactory FACTORY = task -> {
        Thread thread = new Thread(task, "ad-sdk-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService POOL = Executors.newCachedThreadPool(FACTORY);
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public static void execute(Runnable task) {
        // Throwable is caught, so Errors are logged and swallowed too. Callers get neither a
        // result nor a failure back.
        POOL.execute(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                Logger2.logError("BackgroundExecutor", "task failed", e);
            }
        });
    }

    /**
     * The boolean is ignored; this form behaves exactly like execute(task), as do post, run,
     * runAsync and runInWorker.
     */
    public static void execute(Runnable task, boolean ignored) {
        execute(task);
    }

    public static void post(Runnable task) {
        execute(task);
    }

    public static void run(Runnable task) {
        execute(task);
    }

    public static void runAsync(Runnable task) {
        execute(task);
    }

    public static void runInWorker(Runnable task) {
        execute(task);
    }
}
