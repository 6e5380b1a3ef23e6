// Stand-in for XPopup (com.lxj.xpopup, not served by the registry): a popup shown as an overlay in the
// activity's decor view, with the hooks the app overrides (getImplLayoutId, onCreate, beforeShow/doAfterShow/onShow,
// beforeDismiss/onDismiss, onDestroy, onBackPressed, getMaxWidth) and show/dismiss/dismissWith/isShow. It is a
// LifecycleOwner: created on its first show, resumed while shown, destroyed with onDestroy. As the library's own
// window does, the popup takes the Back key itself while it has the focus; the activity's own back is left to it.
package com.lxj.xpopup.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    /**
     * The shade is fixed black at this alpha, and the animation length is fixed at 300 ms here;
     * XPopup takes both from global settings the app can change.
     */
    private static final int SHADOW_ALPHA = 0x7F;
    private static final long ANIMATION_DURATION = 300;

    private enum Status { Showing, Show, Dismissing, Dismiss }

    public PopupInfo popupInfo;
    private Status status = Status.Dismiss;
    private boolean created;
    private View implView;
    private FrameLayout contentView;
    private final ColorDrawable shadow = new ColorDrawable(0xFF000000);
    private Runnable afterDismiss;
    private Animator animator;
    private boolean downOutside;
    private LifecycleEventObserver lifecycleObserver;
    private Lifecycle lifecycle;
    private LifecycleRegistry registry = new LifecycleRegistry(this);

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /** The app's own content layout, inflated into the popup on its first show. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest width of the content in px; 0 means no limit. */
    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    /** Where the content sits in the screen-sized popup. */
    protected abstract FrameLayout.LayoutParams contentLayoutParams();

    /** The animation used when the Builder names none. */
    protected abstract PopupAnimation defaultAnimation();

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    public View getPopupImplView() {
        return implView;
    }

    public View getPopupContentView() {
        return contentView;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void doAfterShow() {
        onShow();
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void doAfterDismiss() {
        onDismiss();
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    /** Called on the back key while shown; true when the popup handled it itself. */
    protected boolean onBackPressed() {
        return false;
    }

    public boolean isShow() {
        return status == Status.Showing || status == Status.Show;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || isShow()) return this;
        if (popupInfo == null) popupInfo = new PopupInfo();
        if (animator != null) animator.cancel();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        if (contentView == null) buildContent();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        status = Status.Showing;
        watchActivity(activity);
        requestFocus();
        if (!created) {
            created = true;
            if (registry.getCurrentState() == Lifecycle.State.DESTROYED) registry = new LifecycleRegistry(this);
            registry.setCurrentState(Lifecycle.State.CREATED);
            onCreate();
        }
        registry.setCurrentState(Lifecycle.State.RESUMED);
        beforeShow();
        animate(true, () -> {
            status = Status.Show;
            doAfterShow();
        });
        return this;
    }

    public void dismiss() {
        if (status == Status.Dismissing || status == Status.Dismiss) return;
        status = Status.Dismissing;
        beforeDismiss();
        animate(false, this::finishDismiss);
    }

    /** Dismisses, then runs the given code once the popup is gone. */
    public void dismissWith(Runnable runnable) {
        afterDismiss = runnable;
        dismiss();
    }

    private void finishDismiss() {
        status = Status.Dismiss;
        unwatchActivity();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        // the popup under it, if any, takes the Back key again (as its window would)
        for (int i = parent == null ? -1 : parent.getChildCount() - 1; i >= 0; i--) {
            View v = parent.getChildAt(i);
            if (v instanceof BasePopupView && ((BasePopupView) v).isShow()) { v.requestFocus(); break; }
        }
        registry.setCurrentState(Lifecycle.State.CREATED);
        doAfterDismiss();
        Runnable r = afterDismiss;
        afterDismiss = null;
        if (r != null) r.run();
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) destroy();
    }

    private void destroy() {
        onDestroy();
        if (created) registry.setCurrentState(Lifecycle.State.DESTROYED);
        removeAllViews();
        contentView = null;
        implView = null;
        created = false;
    }

    private void buildContent() {
        contentView = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int max = getMaxWidth();
                int size = MeasureSpec.getSize(widthMeasureSpec);
                if (max > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > max)) {
                    int mode = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(max, mode);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            implView = LayoutInflater.from(getContext()).inflate(layoutId, contentView, false);
            contentView.addView(implView);
        }
        FrameLayout.LayoutParams lp = contentLayoutParams();
        lp.leftMargin += popupInfo.offsetX;
        addView(contentView, lp);
    }

    private void animate(boolean in, Runnable end) {
        if (animator != null) animator.cancel();
        setBackground(popupInfo.hasShadowBg ? shadow : null);
        PopupAnimation kind = popupInfo.popupAnimation != null ? popupInfo.popupAnimation : defaultAnimation();
        if (kind == PopupAnimation.NoAnimation) {
            apply(kind, in ? 1f : 0f);
            post(end);
            return;
        }
        ValueAnimator va = in ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        va.setDuration(ANIMATION_DURATION);
        va.addUpdateListener(a -> apply(kind, (float) a.getAnimatedValue()));
        va.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) animator = null;
                if (!cancelled) end.run();
            }
        });
        animator = va;
        apply(kind, in ? 0f : 1f);
        va.start();
    }

    /** Puts the content at the given point of its animation (0 hidden, 1 shown). */
    private void apply(PopupAnimation kind, float f) {
        shadow.setAlpha((int) (SHADOW_ALPHA * f));
        View v = contentView;
        if (v == null) return;
        switch (kind) {
            case ScaleAlphaFromCenter:
                v.setAlpha(f);
                v.setScaleX(0.85f + 0.15f * f);
                v.setScaleY(0.85f + 0.15f * f);
                break;
            case TranslateFromBottom:
                v.setTranslationY((1f - f) * Math.max(v.getHeight(), getHeight()));
                break;
            case ScrollAlphaFromBottom:
                v.setAlpha(f);
                v.setTranslationY((1f - f) * v.getHeight() / 2f);
                break;
            default:
                v.setAlpha(1f);
                v.setScaleX(1f);
                v.setScaleY(1f);
                v.setTranslationY(0f);
        }
    }

    private void onBackKey() {
        if (!onBackPressed() && popupInfo.isDismissOnBackPressed) dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShow()) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) onBackKey();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downOutside = !insideContent(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (downOutside && !insideContent(event) && popupInfo != null && popupInfo.isDismissOnTouchOutside) dismiss();
            downOutside = false;
        }
        return true; // the popup takes every touch: the screen under it gets none
    }

    private boolean insideContent(MotionEvent event) {
        if (contentView == null) return false;
        Rect r = new Rect();
        contentView.getHitRect(r);
        return r.contains((int) event.getX(), (int) event.getY());
    }

    private void watchActivity(Activity activity) {
        unwatchActivity();
        if (activity instanceof LifecycleOwner) {
            lifecycle = ((LifecycleOwner) activity).getLifecycle();
            lifecycleObserver = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    if (animator != null) animator.cancel();
                    status = Status.Dismiss;
                    unwatchActivity();
                    if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
                    destroy();
                }
            };
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    private void unwatchActivity() {
        if (lifecycle != null && lifecycleObserver != null) lifecycle.removeObserver(lifecycleObserver);
        lifecycle = null;
        lifecycleObserver = null;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
