package unnamed;

import android.content.Context;

/**
 * A node of the app's link-opening chain (missing from the first commit): it opens the link if it is its kind,
 * else hands it to the next node.
 */
public abstract class BaseRouter {
    private BaseRouter next;

    public void setNext(BaseRouter next) {
        this.next = next;
    }

    /** Opens the link if this node can; true when it did. */
    public abstract boolean launchIfMatched(Context context, String link);

    public boolean handle(Context context, String link) {
        if (launchIfMatched(context, link)) {
            return true;
        }
        return next != null && next.handle(context, link);
    }
}
