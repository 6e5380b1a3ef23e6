package unnamed;
import android.content.Context;
import android.os.SystemClock;

public class AdRequest2 {

    private static final int FLAG_BIT_16 = 1 << 4;
    private static final int FLAG_BIT_64 = 1 << 6;

    private static final int FLAG_BIT_128 = 1 << 7;

    private static final int FLAG_ACTIVE = 1 << 0;

    // FLAG_CACHED — bit 8
    private static final int FLAG_CACHED = 1 << 8;

    // FLAG_BUFFER_2048 — bit 11
    private static final int FLAG_BUFFER_2048 = 1 << 11;


    private static final int BUFFER_SIZE_LARGE     = 1024;
    private static final int BATCH_SIZE            = 32;
    private final String positionId;
    private Context context;
    @Deprecated
    public static final String LEGACY_TEXT = StringDecoder.decrypt("");


    private int adPositionType;

    private AdLoaderNode listener;


    /**
     * Listener for the load result of a request.
     * Forwards the result to the request's own listener and reports it;
     * the result is dropped if {@code owner} is null or still loading.
     */
    public static class ConfigLoadTask implements AdListener {
        private final String tag;
        private final AdRequest2 owner;

        ConfigLoadTask(AdRequest2 owner, String tag) {
            this.owner = owner;
            this.tag = tag;
        }

        @Override
        public void onResult(int resultCode, String message) {
            long startTime = System.currentTimeMillis();

            if (owner != null && !owner.isLoading()) {

                if (getListener(owner) != null) {getListener(owner).onResult(resultCode, message);
                }

                // Record when the content load started for latency tracking
                long ON_GLOBAL_MAX_ZOOM_CHANGED = owner.getOrCreateCacheEntry(tag).getLoadTime();

                if (resultCode == -2) {
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt("") + getPositionId(owner)
                            + StringDecoder.decrypt("") + resultCode + " " + message
                            + StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                    Logger.logDebug(null,
                            StringDecoder.decrypt(""));
                } else {
                    Logger.logDebug(null,
                            getPositionId(owner) + StringDecoder.decrypt("") + resultCode + " " + message);

                }

                long ON_SHAPE_FUTURE_CREATED = SystemClock.uptimeMillis() - ON_GLOBAL_MAX_ZOOM_CHANGED;
                Logger.logTiming(null,
                        StringDecoder.decrypt("") + getPositionId(owner)
                        + StringDecoder.decrypt("") + ON_SHAPE_FUTURE_CREATED);

                // ── Build and send AdModelMonitor payload ─────────────────────────
                AdModelMonitor ON_SHAPE_FUTURE_COMPLETED = new AdModelMonitor();

                // Identify the request by its owner's hash
                int ON_SHAPE_FUTURE_FAILED = owner.hashCode();
                ON_SHAPE_FUTURE_COMPLETED.setMaxLines(ON_SHAPE_FUTURE_FAILED);

                // Tag of the content source
                ON_SHAPE_FUTURE_COMPLETED.setTag(tag);

                // positionId of the initiating request
                ON_SHAPE_FUTURE_COMPLETED.setPositionId(getPositionId(owner));

                // Load start time of the cache entry
                ON_SHAPE_FUTURE_COMPLETED.setLastUpdateTime(ON_GLOBAL_MAX_ZOOM_CHANGED);

                // Request time: the stored start time, or now
                if (owner.isSuppressed()) {
                    ON_SHAPE_FUTURE_COMPLETED.setTimeoutMillis(getRequestStartTime(owner));
                } else {
                    ON_SHAPE_FUTURE_COMPLETED.setTimeoutMillis(SystemClock.uptimeMillis());
                }

                // State of the request at the time of the result
                if (owner.isReady2()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isSuppressed()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isInProgress()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isDestroyed()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isLoadingDisabled()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else if (owner.isExpired()) {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                } else {
                    ON_SHAPE_FUTURE_COMPLETED.setAuthToken(StringDecoder.decrypt(""));
                }

                // Error code and message of this result
                ON_SHAPE_FUTURE_COMPLETED.setErrorCode(resultCode);

                ON_SHAPE_FUTURE_COMPLETED.setMessage(message);

                // Request state flags
                ON_SHAPE_FUTURE_COMPLETED.setStateFlags(owner.getStateFlagsString());

                // ── Extended metadata ─────────────────────────────────────────────
                if (getRequestParams(owner) != null) {
                    ON_SHAPE_FUTURE_COMPLETED.setPayload(getRequestParams(owner).getExtras());
                }
                // ── Send metrics ──────────────────────────────────────────────────
                AdReportHelper.sendAdMetrics(ON_SHAPE_FUTURE_COMPLETED);

                // ── Report the result to analytics ────────────────────────────────
                StatsReporter
                        .getInstance(getAppContext(owner))
                        .recordUserAction(
                                3,
                                getPositionId(owner),
                                "",
                                "",
                                message);
                ThreadHelper.post(() -> {
                    owner.logEvent(message);
                });

                long ON_GAIA_SCROLL_ENDED = System.currentTimeMillis() - startTime;
                if (ON_GAIA_SCROLL_ENDED > 1744880694167L) {
                    System.out.println(ON_GAIA_SCROLL_ENDED + "");
                }
                return;
            }

            long ON_GAIA_SCROLL_ENDED = System.currentTimeMillis() - startTime;
            if (ON_GAIA_SCROLL_ENDED > 1744880694167L) {
                System.out.println(ON_GAIA_SCROLL_ENDED + "");
            }
        }
    }

}
