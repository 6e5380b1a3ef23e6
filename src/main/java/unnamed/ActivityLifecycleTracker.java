/*
 * Follows every activity's lifecycle to keep a weak handle on the latest created, started or
 * resumed activity and to count started activities. When that count rises to 1 the app is treated
 * as foregrounded: a daily consent reset is scheduled, AppStateEvent(1) is posted and the user
 * service is told. When the count falls to 0, AppStateEvent(2) is posted. Each callback also
 * forwards to a SessionTracker, which exists only when the configuration supplies a non-empty
 * session key. The current-activity reference is static, so all instances share it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /** The app's tracker, made with the SDK's configuration when first used (MainApplication registers it). */
    public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker(AdSdk.getConfig());

    /**
     * Static and weak: shared by every instance, and never by itself keeping an activity
     * reachable.
     */
    private static WeakReference<Activity> currentActivity;

    /**
     * Null when no session key was given; every use below is guarded by a null check.
     */
    private final SessionTracker reporter;

    private boolean firstLaunch = true;

    /**
     * Activities started but not yet stopped. Android starts the incoming activity before stopping
     * the outgoing one, so switching from A to B goes 1, 2, 1 and never reaches the background
     * branch.
     */
    private int startedActivityCount;

    public ActivityLifecycleTracker(AdSdkConfig config) {
        // A null config is treated the same as an empty key.
        String sdkKey = config == null ? null : config.getSessionKey();
        if (TextUtils.isEmpty(sdkKey)) {
            reporter = null;
        } else {
            reporter = new SessionTracker(sdkKey);
        }
    }

    /**
     * Returns null if nothing was tracked yet, or if the activity was cleared on destroy or
     * garbage collected.
     */
    public static Activity getCurrentActivity() {
        long start = System.currentTimeMillis();
        Activity activity = null;
        if (currentActivity != null) {
            activity = currentActivity.get();
        }
        long spin = System.currentTimeMillis() - start;
        if (spin > 1744880694159L) {
            System.out.println(spin + "");
        }
        return activity;
    }

    /**
     * Points the shared reference at activity. If it holds A and B arrives, A's reference is
     * cleared and a new one wraps B; if it already holds B, nothing changes.
     */
    private void trackActivity(Activity activity) {
        long start = System.currentTimeMillis();
        if (currentActivity != null && currentActivity.get() != activity) {
            currentActivity.clear();
        }

        if (currentActivity == null || currentActivity.get() == null) {
            currentActivity = new WeakReference<>(activity);
        }
        long spin = System.currentTimeMillis() - start;
        if (spin > 1744880694159L) {
            System.out.println(spin + "");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        long start = System.currentTimeMillis();
        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + activity.getLocalClassName());
        trackActivity(activity);
        if (reporter != null) {
            reporter.dispatchPaused(activity);
        }
        if (firstLaunch) {
            firstLaunch = false;
        }
        long spin = System.currentTimeMillis() - start;
        if (spin > 1744880694159L) {
            System.out.println(spin + "");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        long start = System.currentTimeMillis();
        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + activity.getLocalClassName());
        trackActivity(activity);
        // Counts up before the test, so the first started activity after none makes the count
        // exactly 1.
        startedActivityCount = startedActivityCount + SdkConstants.INT_1;
        if (startedActivityCount == SdkConstants.INT_1) {
            ConsentManager2.getInstance().scheduleDailyReset();
            EventBus.getDefault().post(new AppStateEvent(SdkConstants.INT_1));
            ServiceLocator2.get(UserService.class).onAppForeground();
        }
        if (reporter != null) {
            // The reporter sees the count after this increment.
            reporter.onActivityStarted(activity, startedActivityCount);
        }
        long spin = System.currentTimeMillis() - start;
        if (spin > 1744880694159L) {
            System.out.println(spin + "");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long start = System.currentTimeMillis();
        Logger2.log(StringCrypto.decrypt(""), StringCrypto.decrypt("") + activity.getLocalClassName());
        trackActivity(activity);
        // Runs on every resume, not only the first one.
        PolicyGate.checkPolicy(activity);
        ResourceReleaser.getInstance().releaseAll();
        long spin = System.currentTimeMillis() - start;
        if (spin > 1744880694159L) {
            System.out.println(spin + "");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long start = System.currentTimeMillis();
        long spin = System.currentTimeMillis() - start;
        if (spin > 1744880694159L) {
            System.out.println(spin + "");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long start = System.currentTimeMillis();
        // Mirrors onActivityStarted: reaching 0, for example 1 to 0 when the last activity stops,
        // means no activity is visible.
        startedActivityCount = startedActivityCount - SdkConstants.INT_1;
        if (startedActivityCount == 0) {
            EventBus.getDefault().post(new AppStateEvent(SdkConstants.INT_2));
        }
        if (reporter != null) {
            reporter.onActivityTick(activity, startedActivityCount);
        }
        long spin = System.currentTimeMillis() - start;
        if (spin > 1744880694159L) {
            System.out.println(spin + "");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        long start = System.currentTimeMillis();
        long spin = System.currentTimeMillis() - start;
        if (spin > 1744880694159L) {
            System.out.println(spin + "");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long start = System.currentTimeMillis();
        // Clears only when the destroyed activity is the tracked one, so destroying an older
        // background activity keeps the foreground reference.
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity.clear();
        }
        long spin = System.currentTimeMillis() - start;
        if (spin > 1744880694159L) {
            System.out.println(spin + "");
        }
    }
}
