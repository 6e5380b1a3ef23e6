/*
 * Sends a start event to EventReporter when an activity starts after the app has been away longer
 * than a stored interval. onActivityPaused stores the pause time in TimeStore. onActivityStarted
 * compares the current time with that stored time through isIntervalElapsed. Only when the gap is
 * large enough does it make sure the session has a timestamp, clear any pending report flag, and
 * track an event carrying the activity class name and whether this reporter has reported before.
 * The other lifecycle callbacks do no work.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLifecycleReporter implements Application.ActivityLifecycleCallbacks {
    private static final String logTag = StringCrypto.decrypt("");
    /**
     * Kept only in this instance and false until the first event is tracked. Each event carries
     * it, so the receiver can tell this reporter's first report from later ones. It starts over at
     * false when a new reporter is built.
     */
    private boolean reported = false;

    private SessionStore sessionStore;
    private ReportStore reportStore;
    private TimeStore timeStore;

    /**
     * Writes the session timestamp only when none is stored, so a session keeps the time of its
     * first qualifying start and later calls leave it unchanged.
     */
    private void ensureTimestamp() {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(sessionStore.getTimestamp())) {
            sessionStore.setTimestamp(DataFormatter.formatTime(System.currentTimeMillis(), StringCrypto.decrypt("")));
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694407L) {
            System.out.println(duration + "");
        }
    }

    // True when more than the stored interval has passed since the last pause.
    private boolean isIntervalElapsed() {
        long startTime = System.currentTimeMillis();
        // The clock reading is raised to a fixed floor, so a device clock set earlier than that
        // floor counts as the floor rather than as an earlier time.
        long currentTime = Math.max(System.currentTimeMillis(), 946656000000L);

        // The absolute difference lets a stored pause time later than now (clock moved back) count
        // by its size too. For example, with an interval of 600 000, a gap of 900 000 gives true,
        // and a gap of exactly 600 000 gives false.
        boolean result = Math.abs(currentTime - timeStore.getLastPauseTime()) > timeStore.getInterval();
        Logger2.log(logTag, StringCrypto.decrypt("") + result);

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694407L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * Each reporter builds its own store objects, and the pause time written in onActivityPaused
     * is the one read back on the next start.
     */
    public ActivityLifecycleReporter() {
        sessionStore = new SessionStore();
        reportStore = new ReportStore();
        timeStore = new TimeStore();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694407L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long startTime = System.currentTimeMillis();

        // When the user moves between activities in the app, the old one pauses just before the
        // new one starts, so the gap is small and nothing is reported.
        if (isIntervalElapsed()) {
            ensureTimestamp();

            // A pending report flag is cleared whenever a new start is reported.
            if (reportStore.isPending()) {
                reportStore.setPending(false);
            }

            JSONObject eventData = new JSONObject();
            try {
                eventData.put(StringCrypto.decrypt(""), reported);
                // The class name has its own try, so a failure here drops only that field and the
                // event is still tracked.
                try {
                    eventData.put(StringCrypto.decrypt(""), activity.getClass().getName());
                } catch (Exception ignored) {

                }
                EventReporter.getInstance().trackEvent(StringCrypto.decrypt(""), eventData);
                // Reached only when the puts and trackEvent finish without a JSONException, so a
                // failed attempt leaves the next event marked as not yet reported.
                reported = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694407L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694407L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long startTime = System.currentTimeMillis();

        // Every pause overwrites this stamp, and the next start is measured against it.
        timeStore.setLastPauseTime(System.currentTimeMillis());

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694407L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694407L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694407L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long startTime = System.currentTimeMillis();

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1744880694407L) {
            System.out.println(duration + "");
        }
    }
}
