/*
 * Extends TimerBase into a timer that restarts itself a set number of rounds, or without end when
 * the count is INFINITE_COUNT. Each countDown call lowers the remaining count, restarts the timer
 * by stop then start while rounds remain, and reports the count through notifyCount. The running
 * flag keeps start from starting an already running timer; start, stop, cancel and finish are
 * synchronized and keep that flag in step with TimerBase.
 */
package unnamed;

public class CountdownTimer extends TimerBase {
    /**
     * Used as a sentinel: when remaining equals it, countDown never decrements, so the timer
     * repeats without end.
     */
    public static final int INFINITE_COUNT = Integer.MAX_VALUE;
    private boolean running = false;
    /**
     * Rounds left. With count 3, the first countDown leaves 2 and restarts, the second leaves 1
     * and restarts, the third reaches 0, notifies 0 and stops.
     */
    private int remaining;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval, INFINITE_COUNT);
    }

    /**
     * stop must come first: it clears running, without which start would return early and the
     * timer would not restart.
     */
    private void performStep() {
        long startTime = System.currentTimeMillis();

        stop();
        start();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693676L) System.out.println(elapsed + "ms)");
    }

    public CountdownTimer(long millisInFuture, long countDownInterval, int count) {
        super(millisInFuture, countDownInterval);
        remaining = count;
    }

    @Override
    public final synchronized TimerBase start() {
        long startTime = System.currentTimeMillis();

        // A second start while running returns this without calling TimerBase.start again.
        if (running) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
            return this;
        }
        running = true;
        TimerBase result = super.start();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
        return result;
    }

    @Override
    public final synchronized void stop() {
        long startTime = System.currentTimeMillis();

        super.stop();
        running = false;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
    }

    /**
     * Calls finish, which clears running; the TimerBase returned by finish is discarded here.
     */
    public void restartTimer() {
        long startTime = System.currentTimeMillis();

        finish();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
    }

    /**
     * Has no effect if the timer is already running, because start returns early then.
     */
    public void resume() {
        long startTime = System.currentTimeMillis();

        start();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693676L) System.out.println(elapsed + "ms)");
    }

    @Override
    public final synchronized void cancel() {
        long startTime = System.currentTimeMillis();

        super.cancel();
        running = false;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
    }

    @Override
    public final void countDown(long millisUntilFinished) {
        long startTime = System.currentTimeMillis();

        if (remaining == INFINITE_COUNT) {
            performStep();
            notifyCount(INFINITE_COUNT);
        } else {
            // Decrements before testing, so a count of 1 gives one round with no restart.
            remaining--;
            if (remaining > 0) {
                performStep();
                notifyCount(remaining);
            } else {
                // The last round reports 0 and only clears the running flag; it does not call stop
                // or start.
                notifyCount(0);
                markStopped();
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
    }

    public void markStopped() {
        long startTime = System.currentTimeMillis();

        running = false;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
    }

    /**
     * Receives the rounds left, or INFINITE_COUNT in the endless mode; the base version does
     * nothing, so subclasses can override it to react.
     */
    public void notifyCount(int count) {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
    }

    @Override
    public final synchronized TimerBase finish() {
        long startTime = System.currentTimeMillis();

        // running is cleared before TimerBase.finish, so a start called after finish is not
        // blocked.
        running = false;
        TimerBase result = super.finish();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880693675L) System.out.println(elapsed + "ms)");
        return result;
    }
}
