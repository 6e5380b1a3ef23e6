/*
 * Hands a link to openAddress only when its scheme is well formed, and returns openAddress's
 * answer as this node's answer.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * A node of the link-opening chain (missing from the first commit): an address of another kind (a scheme other than
 * the web's, such as a store or mail link) opens in the app that handles it, if one does. Links without a scheme
 * (JSON, or an address whose hidden parts are empty) go on.
 */
public class SecondValidator extends BaseRouter {
    @Override
    public boolean launchIfMatched(Context context, String link) {
        String scheme = link == null ? null : Uri.parse(link.trim()).getScheme();
        // The pattern rejects text that Uri.parse takes as a scheme: for JSON such as {"a":1}, the
        // part before the first colon is {"a", which fails, so openAddress is never called.
        return scheme != null && scheme.matches("[a-zA-Z][a-zA-Z0-9+.-]*") && openAddress(context, link);
    }
}
