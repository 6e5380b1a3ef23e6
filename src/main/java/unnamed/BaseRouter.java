/*
 * Passes a link along a singly linked chain of routers: handle asks each node in turn until one of
 * them opens the link. Nodes are joined with setNext before the first call. The static helpers let
 * subclasses test whether a link is a web address and open it through the system.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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

    /**
     * Recurses down the chain. A node that matches stops the walk. The last node has no next and
     * returns false, so an unmatched link reports false back to the first caller.
     */
    public boolean handle(Context context, String link) {
        if (launchIfMatched(context, link)) {
            return true;
        }
        return next != null && next.handle(context, link);
    }

    /** Whether the link is a web page's address. */
    static boolean isWebAddress(String link) {
        // A null link, or one without a scheme part, gives a null scheme, and equalsIgnoreCase
        // never matches null. A scheme written as HTTPS in capitals still counts.
        String scheme = link == null ? null : Uri.parse(link.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Opens an address: the app has no web page of its own, so through the system (a browser, or the app that
     * handles the address). False when nothing on the device opens it.
     */
    static boolean openAddress(Context context, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address.trim()));
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that isn't an
        // Activity. Without it the launch fails with a runtime exception.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
