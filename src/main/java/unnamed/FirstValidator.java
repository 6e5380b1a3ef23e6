/*
 * Claims a link only when isWebAddress accepts it. It returns true only if openAddress then also
 * succeeds; any other link, or a failed open, yields false.
 */
package unnamed;

import android.content.Context;

/**
 * A node of the link-opening chain (missing from the first commit): a web address (http or https, as the agreement
 * pages' addresses are) opens that page.
 */
public class FirstValidator extends BaseRouter {
    @Override
    public boolean launchIfMatched(Context context, String link) {
        return isWebAddress(link) && openAddress(context, link);
    }
}
