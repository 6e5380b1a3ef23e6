/*
 * Runs a callback repeatedly on a java.util.Timer, first after delay and then every period
 * milliseconds, and stops itself once an optional tick limit is hit. TimerBuilder collects the
 * settings and build() fixes them; the listener and Handler are attached afterwards through the
 * setters. start() registers the instance and schedules a fresh Timer and TimerTask. Each tick
 * counts itself, stops the timer if the limit is reached, then notifies the listener through the
 * Handler or directly on the Timer's own thread.
 */
package unnamed;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class RepeatTimer {
    private Handler handler;
    private final String tag;
    private final long delay;
    private final long period;
    private Timer timer;
    /**
     * Counts ticks since the last start(); scheduleTask resets it to zero and the Timer thread
     * increments it, hence atomic.
     */
    private final AtomicInteger executeCount = new AtomicInteger();
    /**
     * Negative means unlimited; zero or more caps the number of ticks, see isLimitReached.
     */
    private final int limit;
    private TimerCallback listener;
    private final int id = UUID.randomUUID().hashCode();

    private TimerTask timerTask;

    private boolean stopped;
    private boolean running;

    private RepeatTimer(TimerBuilder builder) {
        tag = builder.tag;
        delay = builder.delay;
        period = builder.period;
        limit = builder.limit;
    }

    /**
     * Clears the stopped flag and registers with TimerRegistry before scheduling, so counting
     * restarts from zero on every start.
     */
    public RepeatTimer start() {
        stopped = false;
        TimerRegistry.register(this);
        return scheduleTask();
    }

    /**
     * Cancels scheduled timer
     */
    public RepeatTimer stop() {
        // Marks the stop as intended, unlike the bare cancelTimer that scheduleTask also calls
        // when restarting.
        stopped = true;
        return cancelTimer();
    }

    /**
     * Cancels both the Timer and its task and drops the references, so a later scheduleTask builds
     * new ones; exceptions from cancelling are ignored and this is still returned.
     */
    private RepeatTimer cancelTimer() {
        running = false;
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {

        }
        return this;
    }

    private RepeatTimer scheduleTask() {
        // A cancelled java.util.Timer cannot be scheduled again, so any previous timer is torn
        // down and a new one is created on each start.
        cancelTimer();
        running = true;
        executeCount.set(0);
        timer = new Timer();
        timerTask = new TimerTask() {
            private void notifyListener(int executeCount, boolean limitReached, boolean isUnlimited) {
                RepeatTimer.this.listener.onTimer(RepeatTimer.this, executeCount, limitReached, isUnlimited);
            }

            @Override
            public void run() {
                running = true;


                // The count is taken before the limit test: with limit 3 the third tick sees 3,
                // stops the timer and reports limitReached true; with limit 0 the very first tick
                // stops it.
                int executeCount = RepeatTimer.this.executeCount.incrementAndGet();
                boolean limitReached = isLimitReached();
                boolean isUnlimited = isUnlimited();
                // Stopping happens before the listener runs, so on the last tick isStopped() is
                // already true inside the callback.
                if (limitReached) {
                    RepeatTimer.this.stop();
                }
                if (RepeatTimer.this.listener != null) {
                    if (RepeatTimer.this.handler != null) {
                        // The values are captured now, so a callback posted to the Handler's
                        // thread reports this tick even if later ticks have already run.
                        RepeatTimer.this.handler.post(()->notifyListener(executeCount, limitReached, isUnlimited));
                    } else {
                        RepeatTimer.this.listener.onTimer(RepeatTimer.this, executeCount, limitReached, isUnlimited);
                    }
                }
            }
        };
        try {
            // Timer.schedule throws for a negative delay or a non-positive period; that failure
            // stops the timer instead of propagating.
            timer.schedule(timerTask, delay, period);
        } catch (Exception e) {

            running = false;
            RepeatTimer.this.stop();
        }
        return this;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isUnlimited() {
        return limit <= -1;
    }

    public RepeatTimer setListener(TimerCallback listener) {
        this.listener = listener;
        return this;
    }

    public long getPeriod() {
        return period;
    }

    public String getTag() {
        return tag;
    }

    public long getDelay() {
        return delay;
    }

    public int getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isLimitReached() {
        // Always false for unlimited timers, because their limit is negative.
        return limit >= 0 && executeCount.get() >= limit;
    }

    public int getExecuteCount() {
        return executeCount.get();
    }

    public RepeatTimer setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public boolean isRunning() {
        return running;
    }


    public static class TimerBuilder {
        private String tag;
        private long delay;
        private long period;
        /**
         * -1 means no limit; delay defaults to 0 and tag to null.
         */
        private int limit = -1;

        public TimerBuilder(long period) {
            this.period = period;
        }

        public TimerBuilder(long delay, long period) {
            this.delay = delay;
            this.period = period;
        }

        public TimerBuilder(long delay, long period, int limit) {
            this.delay = delay;
            this.period = period;
            this.limit = limit;
        }

        public TimerBuilder(long delay, long period, int limit, String tag) {
            this.delay = delay;
            this.period = period;
            this.limit = limit;
            this.tag = tag;
        }

        public TimerBuilder(TimerBuilder timerBuilder) {
            // A null source leaves all defaults in place instead of throwing.
            if (timerBuilder != null) {
                this.tag = timerBuilder.tag;
                this.delay = timerBuilder.delay;
                this.period = timerBuilder.period;
                this.limit = timerBuilder.limit;
            }
        }

        public String getTag() {
            return tag;
        }

        public TimerBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public long getDelay() {
            return delay;
        }

        public TimerBuilder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public long getPeriod() {
            return period;
        }

        public TimerBuilder setPeriod(long period) {
            this.period = period;
            return this;
        }

        public int getLimit() {
            return limit;
        }

        public TimerBuilder setLimit(int limit) {
            this.limit = limit;
            return this;
        }

        public RepeatTimer build() {
            return new RepeatTimer(this);
        }
    }

    public interface TimerCallback {
        /**
         * isLimitless carries the value of isUnlimited() at that tick.
         */
        void onTimer(RepeatTimer timer, int executeCount, boolean isLimitReached, boolean isLimitless);
    }


}
