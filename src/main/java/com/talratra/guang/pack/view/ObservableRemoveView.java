/*
 * Plain View subclass that reports its own detachment from the window to one listener, which can
 * be set at any time, replaced, or cleared with null.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.view.View;

/**
 * A zero-sized view that tells when it is taken off the window (missing from the first commit): ViewRemoveHelper
 * adds one to a container to hear when the container's content goes away.
 */
public class ObservableRemoveView extends View {
    /** Hears the removal. */
    public interface OnRemoveListener {
        void onRemove();
    }

    private OnRemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Fires on every detach, including when the whole window goes away, not only on removal
        // from the parent; the super call runs first.
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }
}
