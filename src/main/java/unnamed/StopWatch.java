package unnamed;

/**
 * Stop watch to measure time.
 */
public class StopWatch {
    private long startTime;

    /**
     * Start the stop watch interval.
     */
    public StopWatch() {
        this(true);
    }

    public StopWatch(final boolean isStart) {
        if (isStart) {
            start();
        }
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Start the stop watch interval.
     *
     * @return the new start point.
     */
    public long start() {
        startTime = System.currentTimeMillis();
        return startTime;
    }

    /**
     * Get elapsed time in the stop watch.
     *
     * @return elapsed time.
     */
    public long getElapsed() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Measure time since last start point, and reset a new start point.
     *
     * @return Elapsed time since last measure.
     */
    public long lap() {
        final long current = System.currentTimeMillis();
        final long interval = current - startTime;
        startTime = current;
        return interval;
    }
}
