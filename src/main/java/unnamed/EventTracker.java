/*
 * Turns logged events into batched deliveries by handing each event to a StatHandler worker and
 * posting one delayed flush on an Android Handler. The scheduled flag lets only one delayed task
 * be queued at a time: scheduleFlush returns early while it is set, and the posted task clears it
 * before flushing. Source 3 queues a task that calls worker.flush(), and every other source queues
 * this object, whose run() calls worker.flushNow(). The constructor starts the cycle itself, and
 * every logEvent call also asks for a flush.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class EventTracker implements EventSink, Runnable, FlushListener {
    private static final int BATCH_SIZE = 20;
    /**
     * Delay for every posted flush task: 15 seconds, or 15000 ms.
     */
    private static final long FLUSH_DELAY_MILLIS =
            TimeUnit.SECONDS.toMillis(15);
    private final StatHandler worker;
    /**
     * True from the moment scheduleFlush posts a task until that task starts. It is volatile
     * because the handler's looper thread clears it while callers of scheduleFlush read it.
     */
    private volatile boolean scheduled;
    /**
     * Set to null by cancelScheduled, and no shown code assigns it again.
     */
    private Handler handler;

    public EventTracker(JsonCallback callback) {
        worker = new StatHandler(
                callback, this);
        handler = Log2.createHandler(
                StringCrypto.decrypt(""));
        // The handler already exists when init runs, and scheduleFlush(1) below queues the first
        // delayed flush.
        worker.init();
        worker.flushCount(1);
        scheduleFlush(1);
    }

    private void runScheduledFlush() {
        long start = System.currentTimeMillis();
        // The flag is cleared before flushing, so a scheduleFlush call made during worker.flush()
        // queues a new task instead of being dropped.
        scheduled = false;
        worker.flush();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880706549L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void flush() {
        long start = System.currentTimeMillis();
        // Flushes at once through flushNow and leaves the flag and any queued task as they are.
        worker.flushNow();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880706549L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        // Cleared first for the same reason as in runScheduledFlush. This path then uses flushNow
        // rather than flush.
        scheduled = false;
        worker.flushNow();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880706549L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void discardPending() {
        long start = System.currentTimeMillis();
        // Calls the same worker.flush() as the source-3 delayed task, but right away.
        worker.flush();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880706549L) {
            System.out.println(duration + "");
        }
    }

    public void cancelScheduled() {
        long start = System.currentTimeMillis();
        // Cancels only while a task is queued. The flag stays true afterwards, so later
        // scheduleFlush calls return early.
        if (scheduled && handler != null) {
            // A null token removes every pending callback and message on this handler, whether the
            // queued task is the lambda or this object.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880706549L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void logEvent(String eventName, JSONObject payload) {
        long start = System.currentTimeMillis();
        // The event is queued first, then worker.flushCount(20) is called, then a delayed flush is
        // requested with source 4. If a task is already queued, that request is ignored.
        worker.postStatAsync(eventName, payload);
        worker.flushCount(20);
        scheduleFlush(4);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880706549L) {
            System.out.println(duration + "");
        }
    }

    public void applyConfig(JSONObject config) {
        long start = System.currentTimeMillis();
        worker.saveJson(config);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880706549L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void scheduleFlush(int source) {
        long start = System.currentTimeMillis();
        Log2.log(StringCrypto.decrypt("") + source);
        // A task is already queued, so this request only logs and does nothing else.
        if (scheduled) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744880706549L) {
                System.out.println(duration + "");
            }
            return;
        }
        scheduled = true;
        Log2.log(StringCrypto.decrypt("") + source);
        // The source value chooses which task runs after the delay. It does not change the delay.
        if (source == 3) {
            handler.postDelayed(() -> runScheduledFlush(), FLUSH_DELAY_MILLIS);
        } else {
            handler.postDelayed(this, FLUSH_DELAY_MILLIS);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744880706549L) {
            System.out.println(duration + "");
        }
    }
}
