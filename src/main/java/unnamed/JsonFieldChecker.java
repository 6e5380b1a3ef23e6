/*
 * Parses a link as a JSON object and claims it only when its url field passes isWebAddress and
 * openAddress succeeds.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first node of the link-opening chain (missing from the first commit): a link given as JSON that carries a
 * web address in its "url" field opens that page. Other JSON links (DeepLinkRouter's) and plain links go on.
 */
public class JsonFieldChecker extends BaseRouter {
    @Override
    public boolean launchIfMatched(Context context, String link) {
        try {
            String url = new JSONObject(link).optString("url");
            return isWebAddress(url) && openAddress(context, url);
        } catch (JSONException e) {
            // Text that is not a JSON object returns false, leaving the link to later nodes of the
            // chain.
            return false;
        }
    }
}
