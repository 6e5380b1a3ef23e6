// Stand-in for BasePopup (razerdp.basepopup, not served by the registry): a popup shown as an overlay in the
// activity's decor view, with the members the app calls (setContentView, createPopupById, getContentView,
// setPopupGravity, setOutSideDismiss, setBackPressEnable, setOnDismissListener, showPopupWindow, dismiss) and the
// hooks it overrides (onViewCreated, onBeforeShow, onCreateShow/DismissAnimation, onCreateShow/DismissAnimator).
package razerdp.basepopup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public abstract class BasePopupWindow {
    private static final int DIM_COLOR = 0x7F000000;

    private final Context context;
    private final FrameLayout root;
    private View contentView;
    private int gravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private OnDismissListener onDismissListener;
    private boolean viewCreated;
    private boolean showing;
    private boolean dismissing;
    private boolean settingUp;
    private boolean cancelled;
    private OnBackPressedCallback backCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context) {
            private boolean downOutside;

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downOutside = !insideContent(event);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (downOutside && !insideContent(event) && outSideDismiss) dismiss();
                    downOutside = false;
                }
                return true; // the screen under the popup gets no touch
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
                    if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) onBackKey();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        root.setBackgroundColor(DIM_COLOR);
        root.setFocusableInTouchMode(true);
    }

    public Context getContext() {
        return context;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    public void setContentView(int layoutId) {
        setContentView(createPopupById(layoutId));
    }

    public void setContentView(View view) {
        if (contentView != null) root.removeView(contentView);
        contentView = view;
        viewCreated = false;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // a view inflated with no parent takes the screen's width
        int w = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        root.addView(view, new FrameLayout.LayoutParams(w, h, gravity));
    }

    public View getContentView() {
        return contentView;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        if (contentView != null) ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = gravity;
        return this;
    }

    /** Whether a touch outside the content dismisses the popup. */
    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    /** Whether the back key dismisses the popup. */
    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Called once with the content view, before its first show. */
    public void onViewCreated(View contentView) {
    }

    /** Called before each show; false stops it. */
    public boolean onBeforeShow() {
        return true;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animator onCreateShowAnimator(int width, int height) {
        return null;
    }

    protected Animator onCreateDismissAnimator() {
        return null;
    }

    public void showPopupWindow() {
        Activity activity = findActivity(context);
        if (showing || contentView == null || activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        settingUp = true;
        cancelled = false;
        if (!viewCreated) {
            viewCreated = true;
            onViewCreated(contentView);
        }
        boolean go = !cancelled && onBeforeShow() && !cancelled;
        settingUp = false;
        if (!go) return;
        // Here the popup is a view added to the activity's decor view, not a window of its own as
        // BasePopup's PopupWindow is, so a dialog window of the activity stays above it.
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(root,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        dismissing = false;
        root.requestFocus();
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    onBackKey();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        run(onCreateShowAnimation(), onCreateShowAnimator(root.getWidth(), root.getHeight()), null);
    }

    public void dismiss() {
        if (settingUp) {
            cancelled = true;
            return;
        }
        if (!showing || dismissing) return;
        dismissing = true;
        run(onCreateDismissAnimation(), onCreateDismissAnimator(), this::finishDismiss);
    }

    private void finishDismiss() {
        showing = false;
        dismissing = false;
        if (backCallback != null) backCallback.remove();
        backCallback = null;
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    private void run(Animation animation, Animator animator, Runnable end) {
        if (animation != null) {
            contentView.startAnimation(animation);
            // the end is timed, not left to the drawing that drives view animations
            if (end != null) handler.postDelayed(end, animation.getStartOffset() + animation.getDuration());
        } else if (animator != null) {
            animator.setTarget(contentView);
            if (end != null) animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    end.run();
                }
            });
            animator.start();
        } else if (end != null) {
            handler.post(end);
        }
    }

    private void onBackKey() {
        if (backPressEnable) dismiss();
    }

    private boolean insideContent(MotionEvent event) {
        if (contentView == null) return false;
        Rect r = new Rect();
        contentView.getHitRect(r);
        return r.contains((int) event.getX(), (int) event.getY());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Told (onDismiss) when the popup is gone. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
