/*
 * Static view helpers for the SDK's ad views; the class cannot be instantiated.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the SDK's ad views (missing from the first commit). */
public final class AdViewUtils {
    private AdViewUtils() {
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        // A null view, a view with no parent, or one whose parent is not a ViewGroup is left alone
        // instead of throwing.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
