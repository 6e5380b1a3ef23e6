/*
 * Keeps a process-wide record of the activity most recently created, started or resumed, and tells
 * foreground observers when an activity first appears. init() stores the application and registers
 * lifecycle callbacks. Those callbacks route each activity through notifyActivity into
 * updateActivity. That method swaps the weak reference and, for the first activity seen, pushes
 * TRUE to the ForegroundLiveData that observeForeground built up, then releases it. The static
 * helpers fall back to utilcode's app and top activity while nothing is tracked yet.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.ref.WeakReference;

public final class ActivityTracker {

    /**
     * Volatile so that applicationContext() on any thread sees the value written inside the
     * synchronized init(). It is null until init() runs, which also makes it the "already
     * initialised" flag.
     */
    private static volatile Application application = null;
    /**
     * A weak reference, so the tracker does not keep a finished activity from being collected;
     * get() can then return null.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Created lazily by observeForeground() and set back to null once the first tracked activity
     * has delivered TRUE to it.
     */
    private ForegroundLiveData<Boolean> foregroundData;

    private ActivityTracker() {

    }

    /**
     *  内部类持有全局单例对象
     */
    public static class InstanceHolder {
        private final static ActivityTracker instance = new ActivityTracker();

        private InstanceHolder() {
        }

        public static ActivityTracker getInstance() {
            return instance;
        }

    }

    /**
     * Returns early when the same activity arrives again, for example on resume after start, so
     * its reference is not replaced.
     */
    private void updateActivity(Activity activity) {
        if (null != activityRef) {
            if (activityRef.get() == activity) {
                return;
            }
            activityRef.clear();
        }

        // Read before the new reference is stored, so this is true only when no activity was ever
        // tracked. The first onActivityCreated gives true; a later resume of another activity
        // gives false.
        boolean isForegroundChanged = activityRef == null;
        activityRef = new WeakReference<>(activity);

        if (isForegroundChanged) {
            MutableLiveData<Boolean> data = foregroundData;
            if (data != null) {
                // setValue has to run on the main thread, which is where the lifecycle callbacks
                // below are delivered.
                data.setValue(Boolean.TRUE);

                //对应不再使用的需要释放掉
                foregroundData.release();
                foregroundData = null;
            }
        }
    }

    private void registerLifecycleCallbacks() {
        // Only the created, started and resumed callbacks update the tracker. After a pause, stop
        // or destroy, the reference keeps pointing at the last activity until another one arrives.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                notifyActivity(ActivityTracker.this, activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                notifyActivity(ActivityTracker.this, activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                notifyActivity(ActivityTracker.this, activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }


    public static void notifyActivity(ActivityTracker tracker, Activity activity) {
        tracker.updateActivity(activity);
    }


    public static Application getApplication() {

        return application;
    }

    /** The application (the app's context also before init()). */
    public static Context applicationContext() {
        Application app = application;
        // Before init() this falls back to utilcode's Utils.getApp().
        return app != null ? app : Utils.getApp();
    }

    /** The activity last created, started or resumed (the top one also before init()). */
    public static Activity currentActivity() {
        Activity activity = getInstance().getCurrentActivity();
        return activity != null ? activity : ActivityUtils.getTopActivity();
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 初始化
     */
    public synchronized void init(Context context) {
        // A second init() returns here, so the callbacks are registered once; synchronized stops
        // two threads from both passing this check.
        if (null != application) {
            //已经初始化
            return;
        }

        // The context must be non-null; its application context is cast to Application.
        application = (Application) context.getApplicationContext();
        //注册 Activity 生命周期
        registerLifecycleCallbacks();
    }

    public Activity getCurrentActivity() {
        // Returns null before any activity callback has run, or once the tracked activity has been
        // collected.
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * 注册前台模式监听
     *
     * @param observer 监听
     */
    public void observeForeground(Observer<Boolean> observer) {
        // Observers added before the first activity appears all share this one instance.
        if (null == foregroundData) {
            foregroundData = new ForegroundLiveData<>();
        }
        foregroundData.observeForever(observer);
    }

}
