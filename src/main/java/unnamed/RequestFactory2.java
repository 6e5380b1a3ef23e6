/*
 * Returns a new JsonApiRequest.Builder on every call, and create and newRequest behave the same,
 * so builders are never shared between requests.
 */
package unnamed;

import android.content.Context;

/** The SDK's JSON request builder (missing from the first commit): POSTs a JSON body, answers with a JSON object. */
public class RequestFactory2 {
    public static JsonApiRequest.Builder create(Context context) {
        return new JsonApiRequest.Builder(context);
    }

    public static JsonApiRequest.Builder newRequest(Context context) {
        return create(context);
    }
}
