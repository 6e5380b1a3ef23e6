/*
 * A single shared holder for one splash ad and its views. bind records the ad and the views.
 * setReady marks the small window as allowed. show moves a view into the given container and marks
 * it as showing. dismiss detaches the view and clears all state, so each new splash must bind and
 * set ready again. Views are held through weak references, so this holder does not stop them, or
 * the pages they belong to, from being collected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

import java.lang.ref.WeakReference;

/**
 * The CSJ splash "click eye" (missing from the first commit): after a CSJ splash closes, its view may shrink into a
 * small window over the next page. This keeps the splash bound to it and moves the splash view into the small
 * window's container when asked.
 */
public final class ClickEyeManager {
    /** The outcome of show(). */
    public interface Callback {
        void onSuccess();

        void onFail(int errCode);
    }

    public static final int ERROR_NOT_READY = 1;
    public static final int ERROR_NO_VIEW = 2;

    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    /**
     * The ad itself is held strongly until dismiss clears it.
     */
    private CSJSplashAd splashAd;
    /**
     * Starts as an empty reference, so get() returns null before the first bind instead of
     * failing.
     */
    private WeakReference<View> splashView = new WeakReference<>(null);
    private WeakReference<View> decorView = new WeakReference<>(null);
    private boolean ready;
    private boolean showing;

    private ClickEyeManager() {
    }

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void bind(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = new WeakReference<>(splashView);
        this.decorView = new WeakReference<>(decorView);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isShowing() {
        return showing;
    }

    public CSJSplashAd getSplashAd() {
        return splashAd;
    }

    /** Moves the splash view into container (the small window). */
    public void show(View view, ViewGroup container, Callback callback) {
        // Readiness is checked first. A call made while not ready reports ERROR_NOT_READY even
        // when the view is also null.
        if (!ready) {
            if (callback != null) {
                callback.onFail(ERROR_NOT_READY);
            }
            return;
        }
        if (view == null || container == null) {
            if (callback != null) {
                callback.onFail(ERROR_NO_VIEW);
            }
            return;
        }
        ViewParent parent = view.getParent();
        // Android refuses to add a view that still has a parent, so the view is first detached
        // from where it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        // Remembers the moved view, which may differ from the one passed to bind, so dismiss
        // removes whatever is actually on screen.
        splashView = new WeakReference<>(view);
        showing = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Takes the small window away and forgets the splash. */
    public void dismiss() {
        // get() may return null if the view was already collected. In that case only the state is
        // reset.
        View view = splashView.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        showing = false;
        ready = false;
        splashAd = null;
        splashView = new WeakReference<>(null);
        decorView = new WeakReference<>(null);
    }
}
