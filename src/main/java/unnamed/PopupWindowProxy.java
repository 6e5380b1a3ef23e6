/*
 * Runs a PopupWindow on top of a context wrapper whose WINDOW_SERVICE lookup returns a cached
 * PopupWindowManager, so the window calls that PopupWindow makes go through that proxy and its
 * BasePopupHelper. The public dismiss only notifies the helper; the real teardown is
 * performDismiss, which dismisses the proxy window, then the PopupWindow, and then clears state.
 * In full-screen activities, showAtLocation turns off focusability before the window is added and
 * restores it afterwards, after copying the activity's system UI flags onto the content view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import razerdp.basepopup.BasePopupHelper;
import razerdp.library.R;

/**
 * 描述: 通过ContextWrapper替换WindowManager，接管popupWindow的窗口操作
 */
public class PopupWindowProxy extends PopupWindow implements PopupApi {

    private static final String logTag = "PopupWindowProxy";
    /**
     * Fallback visibility flags used by applySystemUiVisibility when it receives no activity.
     */
    private static final int systemUiFlags = 5894;
    /**
     * Set by saveAndClearFocus and reset by restoreFocusable; applySystemUiVisibility does nothing
     * while it is false.
     */
    private boolean focusSaved;
    private boolean focusable = true;
    public PopupContextWrapper wrapper;

    public PopupWindowProxy(PopupContextWrapper contextWrapper) {
        super(contextWrapper);
        wrapper = contextWrapper;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    @Override
    public void dismiss() {
        if (wrapper != null && wrapper.popupHelper != null) {
            wrapper.popupHelper.嚫渆曓垜渆垜嚫(true);
        }
    }

    private void restoreFocusable() {
        setHelperFocusable(focusable);
        setFocusable(focusable);
        focusSaved = false;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // A repeated call while showing is ignored, so focus is not saved twice for one show.
        if (isShowing()) {
            return;
        }

        // An activity is required because its window flags decide the full-screen handling;
        // without one, an error is logged and nothing is shown.
        Activity activity = PopupUtils.getActivity(parent.getContext(), false);
        if (activity == null) {
            Log.e(logTag, PopupUtils.getString(R.string.basepopup_error_non_act_context));
            return;
        }

        // Order matters: focus is cleared before super.showAtLocation so the window is added
        // non-focusable, and it is restored only after the window is shown.
        suspendFocusIfFullscreen(activity);
        super.showAtLocation(parent, gravity, x, y);
        applySystemUiVisibility(activity);
    }

    @Override
    public void update() {
        try {
            // Any exception, including from a missing wrapper or proxy, is printed and swallowed.
            wrapper.windowProxy.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveAndClearFocus() {
        focusable = isFocusable();
        setFocusable(false);
        focusSaved = true;
    }

    @Override
    public void clear(boolean detachWrapper) {
        if (wrapper != null) {
            wrapper.clear(detachWrapper);
        }
        PopupUtils.resetView(getContentView());

        if (detachWrapper) {
            wrapper = null;
        }
    }

    public void applySystemUiVisibility(Activity activity) {
        // Acts only after a full-screen show has cleared focus, and sets the content view's flags
        // before focusability returns on both the proxy and this window.
        if (focusSaved) {
            int fullScreenFlag;
            if (activity != null) {
                fullScreenFlag = activity.getWindow().getDecorView().getSystemUiVisibility();
            } else {
                fullScreenFlag = systemUiFlags;
            }
            getContentView().setSystemUiVisibility(fullScreenFlag);
            restoreFocusable();
        }
    }

    public PopupWindowManager getHelper() {
        if (wrapper != null && wrapper.windowProxy != null) {
            return wrapper.windowProxy.getWindowManager();
        }
        return null;
    }

    public void suspendFocusIfFullscreen(Activity activity) {
        if (isFullscreen(activity)) {
            saveAndClearFocus();
        }
    }

    public void setAnchorPosition(int order, boolean restPosition, int... anchorPosition) {
        if (wrapper != null && wrapper.windowProxy != null) {
            wrapper.windowProxy.setAnchorPosition(order, restPosition, anchorPosition);
        }
    }

    public void performDismiss() {
        // The proxy window goes first, then the PopupWindow. Any exception is printed, and
        // clear(false) runs in every case, which keeps the wrapper attached.
        try {
            if (wrapper != null) {
                PopupWindowManager.Dismisser.getInstance().dismissWindow(wrapper.windowProxy);
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            clear(false);
        }
    }

    public void setHelperFocusable(boolean focusable) {
        if (wrapper != null && wrapper.windowProxy != null) {
            wrapper.windowProxy.setFocusable(focusable);
        }
    }

    /**
     * Full screen means FLAG_FULLSCREEN on the window, or either hide-navigation flag in the
     * decor's visibility. A null activity, or any failure while reading these, counts as not full
     * screen.
     */
    public boolean isFullscreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            View decorView = activity.getWindow().getDecorView();
            int fullscreenFlag = activity.getWindow().getAttributes().flags;

            int systemUiVisibility = decorView.getWindowSystemUiVisibility();
            return (fullscreenFlag & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 || (systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 || (systemUiVisibility & View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 对{@link android.content.ContextWrapper}的代理实现，在popupWindow中传入此对象
     * 从而拦截{@link android.content.Context#getSystemService(String)} 对window服务的调用，
     * 返回代理的{@link WindowManager}
     */
    public static class PopupContextWrapper extends ContextWrapper implements PopupApi {
        /**
         * Created on the first WINDOW_SERVICE lookup and returned for every later lookup until
         * clear(true) drops it.
         */
        public PopupWindowManager windowProxy;
        public BasePopupHelper popupHelper;

        public PopupContextWrapper(Context base, BasePopupHelper popupHelper) {
            super(base);
            this.popupHelper = popupHelper;
        }

        @Override
        public Object getSystemService(String name) {
            if (TextUtils.equals(name, Context.WINDOW_SERVICE)) {
                if (windowProxy != null) {
                    return windowProxy;
                }
                WindowManager windowManager = (WindowManager) super.getSystemService(name);
                windowProxy = new PopupWindowManager(windowManager, popupHelper);
                return windowProxy;
            } else {
                return super.getSystemService(name);
            }
        }

        @Override
        public void clear(boolean detachHelper) {
            if (windowProxy != null) {
                windowProxy.clear(detachHelper);
            }
            if (detachHelper) {
                popupHelper = null;
                windowProxy = null;
            }
        }
    }
}
