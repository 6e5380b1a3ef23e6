/*
 * Attaches LifecycleObserver instances to an Activity's lifecycle. bindLifecycle picks a registrar
 * by activity type. A FragmentActivity uses its own androidx lifecycle. A plain Activity gets a
 * LifecycleFragment added under a fixed tag, and observers attach to that fragment's lifecycle.
 * The caller keeps the returned registrar and later passes it, with the same observer, to
 * unbindLifecycle.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.talratra.guang.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.talratra.guang.adcore.ad.lifecycle.LifecycleFragment;

public class LifecycleBinder {

    /**
     * Makes a new registrar on every call. For plain activities, registrars still share one tagged
     * fragment, so any of them can remove an observer added through another.
     */
    public static LifecycleRegistrar bindLifecycle(Activity activity, LifecycleObserver observer) {
        long st = System.currentTimeMillis();
        LifecycleRegistrar registrar;
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            registrar = new FragmentActivityLifecycleRegistrar(fragmentActivity);
        } else {
            registrar = new ActivityLifecycleRegistrar(activity);
        }
        registrar.addObserver2(observer);
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880693988L) {
            System.out.println(cost + "");
        }
        return registrar;
    }

    /**
     * A null registrar makes this a no-op.
     */
    public static void unbindLifecycle(LifecycleBinder.LifecycleRegistrar registrar, LifecycleObserver observer) {
        long st = System.currentTimeMillis();
        if (null != registrar) {
            registrar.removeObserver2(observer);
        }
        long cost = System.currentTimeMillis() - st;
        if (cost > 1744880693988L) {
            System.out.println(cost + "");
        }
    }

    public static final class ActivityLifecycleRegistrar implements LifecycleBinder.LifecycleRegistrar {
        private static final String fragmentTag = StringCrypto.decrypt("");
        private final Activity activity;

        public ActivityLifecycleRegistrar(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            long st = System.currentTimeMillis();
            // If the tagged fragment was never added, there is nothing to detach from, and the
            // call does nothing.
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment != null) {
                ((LifecycleOwner) fragment).getLifecycle().removeObserver(observer);
            }
            long cost = System.currentTimeMillis() - st;
            if (cost > 1744880693987L) {
                System.out.println(cost + "");
            }
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            long st = System.currentTimeMillis();
            // The transaction is opened before the lookup but committed only when a new fragment
            // is created.
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();

            Fragment fragment = activity.getFragmentManager().findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = new LifecycleFragment();
                transaction.add(fragment, fragmentTag);
                // commitAllowingStateLoss does not throw if the activity's state is already saved.
                // The observer is attached to the fragment object directly below, so it does not
                // wait for the commit to run.
                transaction.commitAllowingStateLoss();
            }

            // Requires the tagged fragment to implement LifecycleOwner, otherwise this throws
            // ClassCastException.
            Lifecycle lifecycle = ((LifecycleOwner) fragment).getLifecycle();
            // The lifecycle is handed over before addObserver because androidx dispatches catch-up
            // state events during addObserver. The observer therefore already holds its lifecycle
            // when those events arrive.
            if (observer instanceof AutoUnregisterLifeObserver) {
                ((AutoUnregisterLifeObserver) observer).attachLifecycle(lifecycle);
            }
            lifecycle.addObserver(observer);
            long cost = System.currentTimeMillis() - st;
            if (cost > 1744880693987L) {
                System.out.println(cost + "");
            }
        }
    }

    public static final class FragmentActivityLifecycleRegistrar implements LifecycleBinder.LifecycleRegistrar {
        private final FragmentActivity activity;

        public FragmentActivityLifecycleRegistrar(FragmentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void removeObserver2(LifecycleObserver observer) {
            long st = System.currentTimeMillis();
            // Removes directly from the activity's own lifecycle; no fragment is involved.
            activity.getLifecycle().removeObserver(observer);
            long cost = System.currentTimeMillis() - st;
            if (cost > 1744880693987L) {
                System.out.println(cost + "");
            }
        }

        @Override
        public void addObserver2(LifecycleObserver observer) {
            long st = System.currentTimeMillis();
            // androidx delivers catch-up events up to the activity's current state during this
            // call.
            activity.getLifecycle().addObserver(observer);
            long cost = System.currentTimeMillis() - st;
            if (cost > 1744880693987L) {
                System.out.println(cost + "");
            }
        }
    }

    /**
     * Implemented by both registrar classes above, so unbindLifecycle works with either kind.
     */
    public interface LifecycleRegistrar {
        void removeObserver2(LifecycleObserver observer);

        void addObserver2(LifecycleObserver observer);
    }
}
