// Stand-in for PictureSelector's PictureThreadUtils (com.luck.picture.lib, not served by the registry): runs a task's
// doInBackground on an IO thread and hands its result to onSuccess on the main thread, unless cancelled.
package com.luck.picture.lib.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PictureThreadUtils {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PictureThreadUtils() {
    }

    public static <T> void executeByIo(Task<T> task) {
        IO.execute(() -> {
            if (task.cancelled) return;
            try {
                T result = task.doInBackground();
                MAIN.post(() -> {
                    if (!task.cancelled) task.onSuccess(result);
                });
            } catch (Throwable t) {
                MAIN.post(() -> {
                    if (!task.cancelled) task.onFail(t);
                });
            }
        });
    }

    /** Stops a task: its pending result is dropped. */
    public static void cancel(Task<?> task) {
        // This only sets a flag: a doInBackground that is already running goes on, and no onCancel
        // call reaches the task, whereas the library interrupts the worker and calls onCancel.
        if (task != null) task.cancelled = true;
    }

    public abstract static class Task<T> {
        private volatile boolean cancelled;

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public void onFail(Throwable t) {
        }
    }

    public abstract static class SimpleTask<T> extends Task<T> {
    }
}
