package unnamed;

import android.content.Context;

/**
 * A node of the link-opening chain (missing from the first commit; what it opens is not known): it opens nothing
 * and hands every link on.
 */
public class SecondValidator extends BaseRouter {
    @Override
    public boolean launchIfMatched(Context context, String link) {
        return false;
    }
}
